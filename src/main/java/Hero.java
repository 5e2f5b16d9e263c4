import javax.microedition.lcdui.Graphics;

/**
 * Герой: позиция на карте, движение по клавишам, стены и камера.
 */
public class Hero {

	/** Позиция героя на карте в пикселях, 16.16. */
	public static int posX;
	public static int posY;

	/** Шаг героя за тик в пикселях. */
	private static final int STEP = 4;

	/** Направление движения за тик. */
	private int dx;
	private int dy;

	public Hero(Level level, MFMain midlet, MainCanvas canvas) {
	}

	/** Ставит героя в пиксель карты (x, y). */
	public void setPosition(int x, int y) {
		posX = x << 16;
		posY = y << 16;
	}

	/** Герой на старте: стоит, камера на нём. */
	public void reset() {
		dx = 0;
		dy = 0;
		follow();
	}

	/** Направление по нажатым клавишам. */
	public void readKeys() {
		dx = 0;
		dy = 0;
		if (MainCanvas.keys[20] || MainCanvas.keys[2]) dy = -STEP;
		else if (MainCanvas.keys[19] || MainCanvas.keys[8]) dy = STEP;
		else if (MainCanvas.keys[18] || MainCanvas.keys[4]) dx = -STEP;
		else if (MainCanvas.keys[17] || MainCanvas.keys[6]) dx = STEP;
	}

	/** Шаг героя, если там нет стены, и камера за ним. */
	public void move() {
		int x = (posX >> 16) + dx;
		int y = (posY >> 16) + dy;
		if (isFree(x, y)) setPosition(x, y);
		follow();
	}

	/** Квадрат 16×16 в (x, y) лежит на карте и только на тайлах с кодом 0. */
	private static boolean isFree(int x, int y) {
		if (x < 0 || y < 0 || x > 640 - 16 || y > 640 - 16) return false;
		for (int row = y >> 4; row <= (y + 15) >> 4; row++) {
			for (int col = x >> 4; col <= (x + 15) >> 4; col++) {
				if (Level.tiles[row * 40 + col] != 0) return false;
			}
		}
		return true;
	}

	/** Камера держит героя в центре вида 208×288, не выходя за карту 640×640. */
	private static void follow() {
		MFMain.cameraX = Math.max(0, Math.min(640 - 208, (posX >> 16) + 8 - 104));
		MFMain.cameraY = Math.max(0, Math.min(640 - 288, (posY >> 16) + 8 - 144));
	}

	/** Рисует героя квадратом 16×16 в виде карты. */
	public void paint(Graphics graphics) {
		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());
		graphics.setClip(16, 16, 208, 288);
		graphics.setColor(0, 255, 0);
		graphics.fillRect((posX >> 16) - MFMain.cameraX + 16, (posY >> 16) - MFMain.cameraY + 16, 16, 16);
		graphics.setClip(0, 0, g.width, g.height);
	}
}
