/*
 * Tests the menus, sound, exit and host pause by driving the running MIDlet through the Game
 * helpers and checking its static state and the strings and rectangles a screen draws. Every test
 * starts from the main menu (screenState 1). Options is screenState 2 and the about text is
 * screenState 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Start, the menu screens, sound, exit and the host's pause. */
public class MenuTest {

	/**
	 * Runs before each test, so a test that exits the MIDlet or leaves a screen open does not
	 * break the next one.
	 */
	@Before
	public void start() throws Exception {
		Game.start();
	}

	@Test
	public void startShowsTheMainMenuAndPlaysMusic() throws Exception {
		String screen = Game.screen();
		// The stage item has two spaces after the bracket: with selectedStage 0 it reads "<  1
		// ЭТАП>".
		String[] items = {"ИГРАТЬ", "< " + " " + (MFMain.selectedStage + 1) + " ЭТАП>", "РЕКОРДЫ", "ОПЦИИ", "ОБ ИГРЕ", "ВЫХОД"};
		for (int i = 0; i < items.length; i++) {
			// The recorder puts each drawString on its own line, so the newlines make this match a
			// whole string.
			assertTrue(items[i], screen.contains("\n" + items[i] + "\n"));
		}
		assertEquals(Player.STARTED, Game.music());
	}

	@Test
	public void upAndDownMoveTheHighlightAndWrap() throws Exception {
		Game.menu(0);
		// Up from the first of the six items wraps to the last, index 5.
		Game.key(Game.UP);
		assertEquals(5, MFMain.menuIndex);
		Game.key(Game.DOWN);
		assertEquals(0, MFMain.menuIndex);
		// The digit keys 8 and 2 move the highlight the same way as down and up.
		Game.key('8');
		assertEquals(1, MFMain.menuIndex);
		Game.key('2');
		assertEquals(0, MFMain.menuIndex);
	}

	@Test
	public void optionsTurnTheSoundOffAndOn() throws Exception {
		Game.menu(3);
		Game.key(Game.FIRE);
		assertEquals(2, MFMain.screenState);

		// Key 5 switches the volume between 0 and 100 and stops or restarts the music with it.
		Game.key('5');
		assertEquals(0, g.volume);
		assertFalse(Game.music() == Player.STARTED);
		assertTrue(Game.screen().contains("\nЗвук: \nнет\n"));

		Game.key('5');
		assertEquals(100, g.volume);
		assertEquals(Player.STARTED, Game.music());
		assertTrue(Game.screen().contains("\nЗвук: \nда\n"));

		Game.key(Game.RIGHT_SOFT);
		assertEquals(1, MFMain.screenState);
	}

	@Test
	public void aboutShowsTheTextAndPagesIt() throws Exception {
		Game.menu(4);
		Game.key(Game.FIRE);
		assertEquals(4, MFMain.screenState);
		assertTrue(Game.screen().contains("\n" + g.aboutText[0] + "\n"));
		Game.key(Game.DOWN);
		assertEquals("the text fits on one page", 0, MFMain.aboutScroll);

		String[] text = g.aboutText;
		try {
			g.aboutText = new String[60];
			for (int i = 0; i < g.aboutText.length; i++) g.aboutText[i] = "line " + i;
			// Lines on one page: for example, height 320 and a 14 px font give 300 / 15 = 20
			// lines.
			int visible = (g.height - 20) / (MFMain.smallFont.getHeight() + 1);
			Game.key(Game.DOWN);
			// One press of down moves the scroll by a whole page, not by one line.
			assertEquals(visible, MFMain.aboutScroll);
			assertTrue(Game.screen().contains("\nline " + visible + "\n"));
			Game.key(Game.DOWN);
			Game.key(Game.DOWN);
			// The third press does not move it: with 20 lines on a page the scroll goes 0, 20, 40
			// and stays at 40, the page that holds the last lines.
			assertEquals("stops at the last page", 2 * visible, MFMain.aboutScroll);
			Game.key(Game.UP);
			assertEquals(visible, MFMain.aboutScroll);
			Game.key(Game.UP);
			Game.key(Game.UP);
			assertEquals(0, MFMain.aboutScroll);
		} finally {
			// aboutText is static, so it is put back even when an assert fails, or later tests
			// would see the 60 made-up lines.
			g.aboutText = text;
		}

		Game.key(Game.RIGHT_SOFT);
		assertEquals(1, MFMain.screenState);
	}

	@Test
	public void exitStopsTheMusicAndEndsTheMIDlet() throws Exception {
		MFMain midlet = MFMain.instance;
		Game.menu(5);
		Game.key(Game.FIRE);
		Game.waitFor("the end of the game thread", () -> !MFMain.gameThread.isAlive());
		assertFalse(Game.music() == Player.STARTED);
		// After exit the host no longer reports this instance as its current MIDlet.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void theHostsPauseStopsDrawingAndTheClock() throws Exception {
		Game.play();
		Thread thread = MFMain.gameThread;

		// Calls the MIDlet's pause directly, the same way the host does.
		MIDletBridge.getMIDletAccess().pauseApp();
		int time = MFMain.totalTime;
		// Longer than two seconds, so a clock that kept running would have ticked.
		Thread.sleep(2100);
		assertEquals(time, MFMain.totalTime);
		// A paused MIDlet draws nothing: the recorder holds only its starting newline.
		assertEquals("\n", Game.screen());

		MIDletBridge.getMIDletAccess().startApp();
		Game.waitFor("the clock", () -> MFMain.totalTime < time);
		// "#ff00 " is the green hero square: toHexString drops the leading zeros of 0x00ff00.
		assertTrue(Game.screen().contains("#ff00 "));
		assertSame(thread, MFMain.gameThread);
		// Resuming reuses the same loop thread and does not start a second one.
		assertEquals(1, gameThreads());
		Game.leave();
	}

	/** Threads in the game loop. */
	private static int gameThreads() {
		// Counts every MFMain.run frame on the stack of every live thread.
		int count = 0;
		for (Iterator it = Thread.getAllStackTraces().values().iterator(); it.hasNext();) {
			StackTraceElement[] stack = (StackTraceElement[]) it.next();
			for (int i = 0; i < stack.length; i++) {
				if (stack[i].getClassName().equals("MFMain") && stack[i].getMethodName().equals("run")) count++;
			}
		}
		return count;
	}

	@Test
	public void soundCuesPlayToTheirEndAndAreSilentWhenTheSoundIsOff() {
		long start = System.currentTimeMillis();
		// Wait mode 1 plays on the calling thread and sleeps through each note: 120 × 3 + 360 =
		// 720 ms.
		g.playTune(1, g.winTune);
		assertTrue(System.currentTimeMillis() - start >= 720);

		g.volume = 0;
		try {
			start = System.currentTimeMillis();
			g.playTune(1, g.winTune);
			// With the volume at 0, playTune returns at once.
			assertTrue(System.currentTimeMillis() - start < 100);
		} finally {
			g.volume = 100;
		}
	}
}
