import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Основной полноэкранный Canvas игры: рисует через MFMain.drawScreen
 * и хранит нажатые клавиши.
 */
public class e extends Canvas {

	/**
	 * Нажатые клавиши: 0..9 — цифры, 14 — правый софт, 15 — левый софт,
	 * 16 — огонь, 17 — вправо, 18 — влево, 19 — вниз, 20 — вверх.
	 */
	public static boolean[] a_2 = new boolean[21];

	private MFMain midlet;

	public e(MFMain midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	protected void paint(Graphics graphics) {
		midlet.drawScreen(graphics);
	}

	protected void keyPressed(int keyCode) {
		setKey(keyCode, true);
	}

	protected void keyReleased(int keyCode) {
		setKey(keyCode, false);
	}

	/** Отмечает клавишу и её игровое действие. */
	private void setKey(int keyCode, boolean down) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) a_2[keyCode - KEY_NUM0] = down;
		if (keyCode == -7) a_2[14] = down;
		if (keyCode == -6) a_2[15] = down;

		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException ex) {
			return;
		}
		if (action == FIRE) a_2[16] = down;
		else if (action == RIGHT) a_2[17] = down;
		else if (action == LEFT) a_2[18] = down;
		else if (action == DOWN) a_2[19] = down;
		else if (action == UP) a_2[20] = down;
	}
}
