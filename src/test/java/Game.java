import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * The real MIDlet in MicroEmulator's Headless host inside the test JVM: starts it, presses its
 * keys through the game's canvas and reads what a screen draws.
 */
public class Game {

	static final int UP = -1;
	static final int DOWN = -2;
	static final int LEFT = -3;
	static final int RIGHT = -4;
	static final int FIRE = -5;
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;

	interface Condition {
		boolean met();
	}

	/** Starts the MIDlet unless it runs, and waits for the main menu. */
	static void start() throws Exception {
		if (MFMain.instance == null) {
			Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
					"--rms", "memory", "--appclassloader", "system", "MFMain"});
		} else if (!MFMain.running) {
			// A host that loads the MIDlet through its own class loader gives a new start fresh
			// statics and ends the old timer; the system class loader keeps them.
			MFMain.timer.cancel();
			MFMain.mainCanvas = null;
			// The same host starts the MIDlet again, with the same record stores.
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		// A test that failed midway may have left a game or a submenu open.
		if (MFMain.screenState == 0) {
			waitFor("the level", () -> !MFMain.introActive);
			leave();
		}
		if (MFMain.screenState > 1 && MFMain.screenState < 5) key(RIGHT_SOFT);
		waitFor("the main menu", () -> MFMain.screenState == 1);
	}

	/** Presses and releases a key, held long enough for a few ticks of the game loop. */
	static void key(int keyCode) throws InterruptedException {
		hold(keyCode, 150);
	}

	static void hold(int keyCode, long ms) throws InterruptedException {
		MFMain.mainCanvas.keyPressed(keyCode);
		Thread.sleep(ms);
		MFMain.mainCanvas.keyReleased(keyCode);
		Thread.sleep(100);
	}

	static void waitFor(String what, Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) Assert.fail("no " + what);
			Thread.sleep(20);
		}
	}

	/** Moves the main menu's highlight to the item. */
	static void menu(int item) throws InterruptedException {
		while (MFMain.menuIndex != item) key(DOWN);
	}

	/** ИГРАТЬ from the main menu, past the stage's intro. */
	static void play() throws InterruptedException {
		menu(0);
		key(FIRE);
		waitFor("the level", () -> MFMain.screenState == 0 && !MFMain.introActive);
	}

	/** Walks the hero onto heart i from its left. */
	static void takeHeart(int i) throws InterruptedException {
		int taken = MFMain.collected;
		MFMain.player.setPosition(MFMain.heartX[i] - 24, MFMain.heartY[i]);
		MFMain.mainCanvas.keyPressed(RIGHT);
		waitFor("heart " + i, () -> MFMain.collected > taken);
		MFMain.mainCanvas.keyReleased(RIGHT);
	}

	/** Sets the level clock just after one of its ticks. */
	static void setClock(int minutes, int tens, int units) throws InterruptedException {
		int time = MFMain.totalTime;
		waitFor("a tick", () -> MFMain.totalTime != time);
		MFMain.minutes = minutes;
		MFMain.secondsTens = tens;
		MFMain.secondsUnits = units;
		MFMain.totalTime = minutes * 60 + tens * 10 + units;
	}

	/** The pause dialog's "yes": back to the main menu through the records table. */
	static void leave() throws InterruptedException {
		key('0');
		key(LEFT_SOFT);
		waitFor("the records table", () -> MFMain.screenState == 5);
		waitFor("the main menu", () -> MFMain.screenState == 1);
	}

	/** State of the MIDlet's music player. */
	static int music() throws Exception {
		Field field = MFMain.class.getDeclaredField("midiPlayer");
		field.setAccessible(true);
		return ((Player) field.get(MFMain.instance)).getState();
	}

	/** What the current screen draws: a line a string, and "#rrggbb x,y" a filled rectangle. */
	static String screen() {
		Recorder recorder = new Recorder();
		MFMain.instance.drawScreen(recorder);
		return recorder.drawn.toString();
	}

	static class Recorder extends Graphics {
		final StringBuffer drawn = new StringBuffer("\n");
		int color;

		public void drawString(String text, int x, int y, int anchor) {
			drawn.append(text).append('\n');
		}

		public void fillRect(int x, int y, int width, int height) {
			drawn.append('#').append(Integer.toHexString(color)).append(' ')
					.append(x + getTranslateX()).append(',').append(y + getTranslateY()).append('\n');
		}

		public void setColor(int red, int green, int blue) {
			color = (red << 16) | (green << 8) | blue;
		}

		public void setColor(int rgb) {
			color = rgb & 0xFFFFFF;
		}

		public void setFont(Font font) {
		}

		public void setClip(int x, int y, int width, int height) {
		}

		public void clipRect(int x, int y, int width, int height) {
		}

		public void drawImage(Image image, int x, int y, int anchor) {
		}

		public void drawRect(int x, int y, int width, int height) {
		}

		public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		}

		public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		}
	}
}
