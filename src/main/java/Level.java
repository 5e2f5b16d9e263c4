import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Карта уровня: 40×40 тайлов по 16 px, загрузка .MAP и отрисовка видимой части.
 */
public class Level {

	/** Коды тайлов карты, построчно (0 — пол). */
	public static byte[] tiles = new byte[40 * 40];

	/** Где вид карты на экране и его размер в пикселях. */
	private int viewX;
	private int viewY;
	private int viewWidth;
	private int viewHeight;

	/** Пиксель карты в левом верхнем углу вида. */
	private int mapX;
	private int mapY;

	public Level(MFMain midlet) {
	}

	/** Читает карту из файла в корне jar. */
	public void load(String name) {
		try {
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/" + name));
			in.readFully(tiles);
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/** Пиксель карты в левом верхнем углу вида. */
	public void scrollTo(int x, int y) {
		mapX = x;
		mapY = y;
	}

	/** Где вид начинается на экране. */
	public void setViewPosition(int x, int y) {
		viewX = x;
		viewY = y;
	}

	/** Размер вида в тайлах. */
	public void setViewSize(int width, int height) {
		viewWidth = width << 4;
		viewHeight = height << 4;
	}

	/** Рисует тайлы, попадающие в вид, цветами мини-карты. */
	public void paint(Graphics graphics) {
		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());
		graphics.setClip(viewX, viewY, viewWidth, viewHeight);
		for (int row = mapY >> 4; row < 40 && (row << 4) < mapY + viewHeight; row++) {
			for (int col = mapX >> 4; col < 40 && (col << 4) < mapX + viewWidth; col++) {
				MFMain.setTileColor(graphics, tiles[row * 40 + col]);
				graphics.fillRect(viewX + (col << 4) - mapX, viewY + (row << 4) - mapY, 16, 16);
			}
		}
		graphics.setClip(0, 0, g.width, g.height);
	}
}
