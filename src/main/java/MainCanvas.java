import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Основной полноэкранный Canvas игры: рисует через MFMain.drawScreen
 * и хранит нажатые клавиши.
 */
public class MainCanvas extends Canvas {

	/**
	 * Нажатые клавиши: 0..9 — цифры, 14 — правый софт, 15 — левый софт,
	 * 16 — огонь, 17 — вправо, 18 — влево, 19 — вниз, 20 — вверх.
	 */
	public static boolean[] keys = new boolean[21];

	private MFMain midlet;

	public MainCanvas(MFMain midlet) {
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
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) keys[keyCode - KEY_NUM0] = down;
		if (keyCode == -7) keys[14] = down;
		if (keyCode == -6) keys[15] = down;

		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException ex) {
			return;
		}
		if (action == FIRE) keys[16] = down;
		else if (action == RIGHT) keys[17] = down;
		else if (action == LEFT) keys[18] = down;
		else if (action == DOWN) keys[19] = down;
		else if (action == UP) keys[20] = down;
	}
}
