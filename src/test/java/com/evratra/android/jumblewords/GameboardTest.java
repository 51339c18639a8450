/*
 * Covers round one on the board: the rows dealt, a row locking once put in order, and swaps that
 * leave a row open. It also covers the round ending by solving every row or by the sixty-second
 * clock running out. Each test starts from a fresh first round through AppHost.
 */
package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evratra.android.draganddrop.DragLayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evratra.android.jumblewords")
public class GameboardTest {

	@Rule
	public AppHost host = new AppHost();

	Gameboard board;

	@Before
	public void setUp() throws Exception {
		board = AppHost.startRound();
	}

	private LinearLayout row(int i) {
		return board.findViewById(AppHost.ROWS[i]);
	}

	@Test
	public void firstRoundShowsJumbledDictionaryWordsOfThreeFourAndFiveLetters() {
		int[] lengths = {3, 4, 5};
		for (int i = 0; i < 3; i++) {
			String word = Gameboard.words[0][i];
			assertEquals(lengths[i], row(i).getChildCount());
			// The row shows the word's letters in some order, and the word itself must pass
			// isValid.
			assertEquals(AppHost.sorted(word), AppHost.sorted(AppHost.letters(row(i))));
			assertTrue(word, board.isValid(word, board));
			TextView tile = (TextView) row(i).getChildAt(0);
			// Each tile's background resource must be the one getDrawable picks for its letter.
			assertEquals(Gameboard.getDrawable(board, tile.getText().toString()),
					shadowOf(tile.getBackground()).getCreatedFromResId());
		}
		assertEquals(0, row(3).getChildCount());
	}

	@Test
	public void puttingARowInOrderTurnsItGreenAndLocksIt() {
		AppHost.solve(board, 0);
		for (int j = 0; j < 3; j++) {
			TextView tile = (TextView) row(0).getChildAt(j);
			assertFalse(tile.isEnabled());
			int image = shadowOf(tile.getBackground()).getCreatedFromResId();
			assertTrue(image == R.drawable.green_button || image == R.drawable.green_q144x144);
		}
		// wordsstatus is indexed by round, then row; 1 marks row 0 of round 0 solved.
		assertEquals(1, (int) Gameboard.wordsstatus.get(0).get(0));
		// a locked row takes no more drags
		String solved = AppHost.letters(row(0));
		// Dropping on a disabled tile returns early in DragLayer.onDrop, so the order must not
		// change.
		AppHost.drag((DragLayer) board.findViewById(R.id.drag_layer), row(0).getChildAt(0), row(0).getChildAt(2));
		assertEquals(solved, AppHost.letters(row(0)));
	}

	@Test
	public void anOrderThatSpellsNoWordOrADropOutsideTheTilesChangesNothing() {
		DragLayer layer = board.findViewById(R.id.drag_layer3);
		LinearLayout five = row(2);
		String before = AppHost.letters(five);
		// Dragging onto the layer itself releases at its corner, outside every tile, so the row
		// stays as it was.
		AppHost.drag(layer, five.getChildAt(0), layer);
		assertEquals(before, AppHost.letters(five));
		for (int a = 0; a < 5; a++) {
			for (int b = a + 1; b < 5; b++) {
				char[] c = before.toCharArray();
				char t = c[a]; c[a] = c[b]; c[b] = t;
				// Finds the first swap that really changes the row and spells no dictionary word.
				// That swap must go through but leave the row enabled and unsolved.
				if (c[a] != c[b] && !board.isValid(new String(c), board)) {
					AppHost.drag(layer, five.getChildAt(a), five.getChildAt(b));
					assertEquals(new String(c), AppHost.letters(five));
					assertTrue(five.getChildAt(a).isEnabled());
					assertEquals(0, (int) Gameboard.wordsstatus.get(0).get(2));
					return;
				}
			}
		}
	}

	@Test
	public void solvingEveryRowEndsTheRoundWithTheTimeLeftRecorded() {
		// Five of sixty seconds used leaves at most 55000 ms to save; the lower bound allows for
		// clock movement before the round is recorded.
		AppHost.idle(Duration.ofSeconds(5));
		AppHost.solveAll(board);
		AppHost.idle(Duration.ofMillis(200));
		AppHost.next(board, RoundCompleted.class);
		assertTrue(Gameboard.timesaved.get(0) > 50000 && Gameboard.timesaved.get(0) <= 55000);
	}

	@Test
	public void aRoundLeftAloneEndsAtTimeOverWithNoTimeRecorded() {
		AppHost.idle(Duration.ofSeconds(10));
		// After ten of sixty seconds at most 50000 ms remain. The timer label shows whole seconds
		// after a fixed 00: prefix.
		assertTrue(Gameboard.lFinalTime > 49000 && Gameboard.lFinalTime <= 50000);
		assertEquals("00: " + Gameboard.lFinalTime / 1000, ((TextView) board.findViewById(R.id.textView1_timer)).getText().toString());
		// Another 51 seconds runs past the budget, so the round ends by itself and saves no time.
		AppHost.idle(Duration.ofSeconds(51));
		AppHost.next(board, RoundCompleted.class);
		assertEquals(0L, (long) Gameboard.timesaved.get(0));
	}

	@Test
	public void homeLeavesForTheBeginScreenAndTheRoundsClockStops() {
		board.findViewById(R.id.homebutton).performClick();
		AppHost.next(board, BeginingScreen.class);
		// Had the clock kept running, 61 seconds would have ended the round and started
		// RoundCompleted.
		AppHost.idle(Duration.ofSeconds(61));
		assertNull(shadowOf(board).getNextStartedActivity());
	}
}
