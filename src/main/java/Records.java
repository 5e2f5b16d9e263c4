import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * Таблица рекордов: пять имён и очков, лучшие сверху, и максимальный этап.
 * Хранится одной записью в RecordStore.
 */
public class Records {

	/** Имена и очки, лучшие сверху. */
	public static String[] names = new String[5];
	public static int[] scores = new int[5];

	private static final String STORE = "records";

	/** Имя для новой строки таблицы. */
	private static final String NAME = "ИГРОК";

	/** Строка нового рекорда (-1 — нет). */
	private static int newRow = -1;

	private MFMain midlet;

	/** Читает таблицу и максимальный этап; пустое хранилище даёт нули. */
	public Records(MFMain midlet) {
		this.midlet = midlet;
		for (int i = 0; i < 5; i++) {
			names[i] = NAME;
			scores[i] = 0;
		}
		MFMain.maxStage = 0;
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				for (int i = 0; i < 5; i++) {
					names[i] = in.readUTF();
					scores[i] = in.readInt();
				}
				MFMain.maxStage = in.readInt();
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Конец игры: очки выше последней строки занимают своё место,
	 * этап запоминается, всё сохраняется, таблица видна 3 секунды.
	 */
	public void addScore(int score) {
		newRow = -1;
		if (score > scores[4]) {
			int row = 4;
			for (; row > 0 && score > scores[row - 1]; row--) {
				names[row] = names[row - 1];
				scores[row] = scores[row - 1];
			}
			names[row] = NAME;
			scores[row] = score;
			newRow = row;
		}
		int reached = MFMain.group * 6 + MFMain.stage;
		if (reached > MFMain.maxStage) MFMain.maxStage = reached;
		save();

		MFMain.screenState = 5;
		midlet.repaintAndWait(3000L);
	}

	private static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < 5; i++) {
				out.writeUTF(names[i]);
				out.writeInt(scores[i]);
			}
			out.writeInt(MFMain.maxStage);
			byte[] data = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0) store.setRecord(1, data, 0, data.length);
			else store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Таблица рекордов после игры, новая строка выделена. */
	public static void paintTable(Graphics graphics) {
		graphics.setFont(MFMain.largeFont);
		int lh = MFMain.largeFont.getHeight();
		int py = g.centerY - lh * 3;

		graphics.setColor(255, 255, 255);
		graphics.drawString("РЕКОРДЫ", g.centerX, py, 17);

		for (int i = 0; i < 5; i++) {
			py += lh;
			if (i == newRow) graphics.setColor(255, 64, 16);
			else graphics.setColor(255, 255, 0);
			graphics.drawString("" + (i + 1), 48, py, 20);
			graphics.drawString(names[i], 64, py, 20);
			graphics.drawString("" + scores[i], 120, py, 20);
		}
	}
}
