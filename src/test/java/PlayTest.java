/*
 * Tests the game itself: each test plays stage 1 from the menu, reads or sets MFMain's static game
 * state, and leaves through the pause dialog. The hero starts at map pixel (320, 328), and the
 * clock starts at 330 seconds, 5:30. Overlay 1 is game over, 3 is time out and 4 is victory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The game: level, hero, hearts, clock, pause, win and lose. */
public class PlayTest {

	@Before
	public void start() throws Exception {
		Game.start();
		// selectedStage is static and other tests change it, so resetting it makes play start at
		// stage 1.
		MFMain.selectedStage = 0;
	}

	@Test
	public void playShowsTheIntroThenTheLevel() throws Exception {
		Game.menu(0);
		Game.key(Game.FIRE);
		assertTrue(MFMain.introActive);
		String intro = Game.screen();
		assertTrue(intro.contains("\n< 1 этап>\n"));
		assertTrue(intro.contains("\nСоберите 10 сердец\n"));
		Thread.sleep(1200);
		// 330 = 5 × 60 + 3 × 10. After 1200 ms the clock has not moved, so it does not run during
		// the intro.
		assertEquals("no clock in the intro", 330, MFMain.totalTime);

		Game.waitFor("the level", () -> !MFMain.introActive);
		assertEquals(5, MFMain.lives);
		assertEquals(0, MFMain.collected);
		assertEquals(0, MFMain.score);
		assertEquals(5, MFMain.minutes);
		assertEquals(3, MFMain.secondsTens);
		for (int i = 0; i < 12; i++) assertTrue(MFMain.heartAlive[i]);
		String level = Game.screen();
		// The hero's rectangle is its map position minus the camera, plus the view's 16 px offset
		// on the screen.
		assertTrue("hero", level.contains("#ff00 " + (320 - MFMain.cameraX + 16) + "," + (328 - MFMain.cameraY + 16)));
		Game.leave();
	}

	@Test
	public void theHeroWalksStopsAtWallsAndTheViewFollows() throws Exception {
		Game.play();
		Game.hold('6', 500);
		int x = Hero.posX >> 16;
		assertTrue(x > 320);
		// The camera centres the 16 px hero in the 208 px view: for example, x 340 gives 340 + 8 −
		// 104 = 244.
		assertEquals(x + 8 - 104, MFMain.cameraX);

		MFMain.player.setPosition(28, 328);
		Game.hold(Game.LEFT, 500);
		// From x 28 the hero steps 4 px to 24, 20 and 16. At 12 it would overlap tile column 0, so
		// isFree refuses the step.
		assertEquals("the wall of tile 0 stops it", 16, Hero.posX >> 16);
		// 16 + 8 − 104 is negative, so follow clamps the camera to 0.
		assertEquals("the view stops at the map's edge", 0, MFMain.cameraX);

		Game.hold(Game.DOWN, 300);
		assertTrue(Hero.posY >> 16 > 328);
		Game.leave();
	}

	@Test
	public void walkingOntoAHeartTakesIt() throws Exception {
		Game.play();
		Game.takeHeart(0);
		assertEquals(1, MFMain.collected);
		// The first heart of a game is worth 25 points.
		assertEquals(25, MFMain.score);
		assertFalse(MFMain.heartAlive[0]);
		Game.leave();
	}

	@Test
	public void theClockCountsDownOnceASecondAndBorrowsLikeAClock() throws Exception {
		Game.play();
		// 1:01, set just after a tick. Reaching 59 takes two ticks, so more than 1800 ms shows
		// about one tick a second, and 1:00 to 0:59 borrows a minute.
		Game.setClock(1, 0, 1);
		long start = System.currentTimeMillis();
		Game.waitFor("0:59", () -> MFMain.totalTime == 59);
		assertTrue(System.currentTimeMillis() - start > 1800);
		assertEquals(0, MFMain.minutes);
		assertEquals(5, MFMain.secondsTens);
		assertEquals(9, MFMain.secondsUnits);
		Game.leave();
	}

	@Test
	public void pauseShowsTheMapStopsTheClockAndLeaves() throws Exception {
		Game.play();
		Game.takeHeart(0);
		Game.key('0');
		assertTrue(MFMain.gamePaused);
		int time = MFMain.totalTime;
		String screen = Game.screen();
		assertTrue(screen.contains("\nВыйти?\n"));
		// The minimap draws each map pixel at an eighth of its size: a heart at x 160 is marked at
		// centerX − 40 + 20.
		int x = g.centerX - 40 + (MFMain.heartX[0] >> 3);
		int y = MFMain.minimapY + 30 + (MFMain.heartY[0] >> 3);
		assertTrue("grey mark on the heart taken", screen.contains("#707070 " + x + "," + y + "\n"));
		Thread.sleep(1500);
		assertEquals(time, MFMain.totalTime);

		// Right soft is the dialog's "no", so play and the clock resume.
		Game.key(Game.RIGHT_SOFT);
		assertFalse(MFMain.gamePaused);
		Game.waitFor("the clock", () -> MFMain.totalTime < time);
		Game.leave();
	}

	@Test
	public void timeOutCostsALifeAndTheLastOneEndsTheGame() throws Exception {
		Game.play();
		// With one life left the time out ends the game, and moving the hero shows that the time
		// out puts it back at the start.
		MFMain.lives = 1;
		MFMain.player.setPosition(100, 100);
		Game.setClock(0, 0, 2);
		Game.waitFor("the time out", () -> MFMain.overlay == 3);
		assertEquals("0:00 on the clock", 0, MFMain.secondsUnits);
		assertTrue(Game.screen().contains("\nВы исчерпали\nвремя!\n"));

		Game.waitFor("the end of the time out", () -> MFMain.overlay != 3);
		assertEquals(0, MFMain.lives);
		assertEquals(320, Hero.posX >> 16);
		assertEquals(328, Hero.posY >> 16);
		assertEquals(330, MFMain.totalTime);
		// After game over, the records table appears (screenState 5) and then the main menu.
		Game.waitFor("game over", () -> MFMain.overlay == 1);
		assertTrue(Game.screen().contains("\nКОНЕЦ ИГРЫ\n"));
		Game.waitFor("the records table", () -> MFMain.screenState == 5);
		Game.waitFor("the main menu", () -> MFMain.screenState == 1);
	}

	@Test
	public void theHeartsOfAStageWinItAndTheStagesWrap() throws Exception {
		Game.play();
		// Nine hearts are already counted, so the next heart is the tenth that stage 1 needs.
		MFMain.collected = 9;
		Game.takeHeart(0);
		Game.waitFor("the victory", () -> MFMain.overlay == 4);
		assertTrue(Game.screen().contains("\nПОБЕДА!\n"));
		// The victory bonus is twice the seconds left, read while the victory overlay shows.
		int bonus = MFMain.totalTime * 2;
		Game.waitFor("the next stage", () -> MFMain.introActive);
		assertEquals(25 + bonus, MFMain.score);
		assertEquals(1, MFMain.stage);
		assertTrue(Game.screen().contains("\n< 2 этап>\n"));

		Game.waitFor("the level", () -> !MFMain.introActive);
		// The last stage (5) of the third group (2). That round needs 10 + 2 = 12 hearts, so the
		// eleven already counted plus one win it and wrap to stage 0 of group 0.
		MFMain.stage = 5;
		MFMain.group = 2;
		MFMain.collected = 11;
		Game.takeHeart(4);
		Game.waitFor("the next round", () -> MFMain.introActive);
		assertEquals(0, MFMain.stage);
		assertEquals(0, MFMain.group);
		assertEquals(0, MFMain.levelIndex);
		Game.waitFor("the level", () -> !MFMain.introActive);
		Game.leave();
	}
}
