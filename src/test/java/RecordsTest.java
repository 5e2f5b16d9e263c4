/*
 * Tests the records table and the stage choice. Each game ends through the pause dialog, which
 * sends the score to the table. The host keeps its record stores in memory, so a restart in the
 * same host reads back what the MIDlet saved.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The records and the stage choice. */
public class RecordsTest {

	@Before
	public void start() throws Exception {
		Game.start();
	}

	@Test
	public void recordsShowsTheFiveRows() throws Exception {
		Game.menu(2);
		Game.key(Game.FIRE);
		assertEquals(3, MFMain.screenState);
		String screen = Game.screen();
		for (int i = 0; i < 5; i++) {
			// A row is drawn as three strings in turn: its rank, its name and its score.
			assertTrue(screen.contains("\n" + (i + 1) + "\n" + Records.names[i] + "\n" + Records.scores[i] + "\n"));
		}
		Game.key(Game.RIGHT_SOFT);
		assertEquals(1, MFMain.screenState);
	}

	/** Plays a game that ends with this score. */
	private static void endGameWith(int score) throws Exception {
		Game.play();
		// Set just before leaving, so this is the score the ended game adds to the table.
		MFMain.score = score;
		Game.leave();
	}

	/** The table with the score put in by rank, below equal scores. */
	private static int[] ranked(int score) {
		// Mirrors addScore's strict comparison: {50, 40, 0, 0, 0} with 40 becomes {50, 40, 40, 0,
		// 0}, and a score that beats no row leaves the table as it is.
		int[] rows = Records.scores.clone();
		for (int i = 0; i < 5; i++) {
			if (score > rows[i]) {
				System.arraycopy(rows, i, rows, i + 1, 4 - i);
				rows[i] = score;
				break;
			}
		}
		return rows;
	}

	@Test
	public void scoresTakeTheirPlaceByRank() throws Exception {
		int top = Records.scores[0];
		// top + 30 takes the first row, the second top + 10 lands below the first one, and 0 beats
		// no row.
		int[] scores = {top + 30, top + 10, top + 20, top + 10, 0};
		for (int i = 0; i < scores.length; i++) {
			int[] expected = ranked(scores[i]);
			endGameWith(scores[i]);
			assertArrayEquals("score " + scores[i], expected, Records.scores);
		}
		Game.menu(2);
		Game.key(Game.FIRE);
		assertTrue(Game.screen().contains("\n1\nИГРОК\n" + (top + 30) + "\n"));
		Game.key(Game.RIGHT_SOFT);
	}

	@Test
	public void theTableAndTheStageReachedOutliveARestart() throws Exception {
		// A score above the last row, so the stored table changes.
		endGameWith(Records.scores[4] + 5);
		int[] scores = Records.scores.clone();
		String[] names = Records.names.clone();
		int maxStage = MFMain.maxStage;

		Game.menu(5);
		Game.key(Game.FIRE);
		Game.waitFor("the end of the game", () -> !MFMain.running);
		// Clears the static copies, so the equal values after the restart can only come from the
		// record store.
		Records.scores = new int[5];
		MFMain.maxStage = -1;
		Game.start();
		assertArrayEquals(scores, Records.scores);
		assertArrayEquals(names, Records.names);
		assertEquals(maxStage, MFMain.maxStage);
	}

	@Test
	public void theStageChoiceStepsThroughTheStagesReached() throws Exception {
		Game.play();
		// Stage reached = 1 × 6 + 1 = 7, which leaving the game saves as maxStage if it is higher.
		MFMain.group = 1;
		MFMain.stage = 1;
		Game.leave();
		int max = MFMain.maxStage;
		assertTrue(max >= 7);

		Game.menu(1);
		MFMain.selectedStage = 0;
		// Left from stage 0 wraps to the highest stage reached, and right or 6 from there wraps
		// back to 0.
		Game.key(Game.LEFT);
		assertEquals(max, MFMain.selectedStage);
		assertTrue(Game.screen().contains("\n<  " + (max + 1) + " ЭТАП>\n"));
		Game.key('6');
		assertEquals(0, MFMain.selectedStage);
		for (int i = 0; i < 7; i++) Game.key(Game.RIGHT);
		assertEquals(7, MFMain.selectedStage);

		Game.key(Game.FIRE);
		assertEquals(1, MFMain.group);
		assertEquals(1, MFMain.stage);
		// Group 1 needs one heart more than the first round: 11.
		assertTrue(Game.screen().contains("\nСоберите 11 сердец\n"));
		Game.waitFor("the level", () -> !MFMain.introActive);
		Game.leave();
		// Resets the static stage choice so later tests start at stage 1.
		MFMain.selectedStage = 0;
	}
}
