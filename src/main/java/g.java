import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Общее: размеры экрана, загрузка картинок, текст "Об игре",
 * громкость и короткие мелодии тонами.
 */
public class g {

	/** Ширина и высота экрана. */
	public static int width = 240;
	public static int height = 320;

	/** Начало координат экрана. */
	public static int g = 0;
	public static int d = 0;

	/** Центр экрана. */
	public static int centerX = 120;
	public static int centerY = 160;

	/** Текст экрана "Об игре". */
	public static String[] aboutText = {
		"Соберите сердца в лабиринте,",
		"пока не кончилось время.",
		"Этап пройден, когда собрано",
		"10 сердец (в каждом новом",
		"круге этапов - на одно больше).",
		"",
		"Стрелки, 2, 4, 6, 8 - ходьба",
		"Огонь, лев.софт - выбор в меню",
		"Прав.софт - назад",
		"0, лев.софт - пауза",
		"5 в опциях - звук вкл/выкл"
	};

	/** Громкость звука (0 — выключен). */
	public static int volume = 100;

	// Мелодии: пары (нота, длительность в мс)

	/** Меню. */
	public static int[] menuTune = {72, 120, 76, 120, 79, 240};

	/** Конец игры. */
	public static int[] gameOverTune = {67, 240, 64, 240, 60, 480};

	/** Время вышло. */
	public static int[] timeOutTune = {72, 160, 72, 160, 72, 320};

	/** Победа. */
	public static int[] winTune = {60, 120, 64, 120, 67, 120, 72, 360};

	/** Номер текущей мелодии: новый номер останавливает прежнюю. */
	private static volatile int tuneId;

	/** Картинка из корня jar. */
	public static Image loadImage(String name) {
		try {
			return Image.createImage("/" + name);
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/** Освобождает память перед загрузкой картинок. */
	public static void freeMemory() {
		System.gc();
	}

	/**
	 * Играет мелодию: wait == 1 — до конца, иначе в фоне.
	 */
	public static void playTune(int wait, final int[] tune) {
		if (volume == 0) return;
		final int id = ++tuneId;
		if (wait == 1) {
			play(id, tune);
		} else {
			new Thread(new Runnable() {
				public void run() {
					play(id, tune);
				}
			}).start();
		}
	}

	/** Останавливает играющую мелодию. */
	public static void stopTune() {
		tuneId++;
	}

	private static void play(int id, int[] tune) {
		try {
			for (int n = 0; n < tune.length && id == tuneId && volume != 0; n += 2) {
				Manager.playTone(tune[n], tune[n + 1], volume);
				Thread.sleep(tune[n + 1]);
			}
		} catch (MediaException ex) {
			ex.printStackTrace();
		} catch (InterruptedException ex) {
		}
	}
}
