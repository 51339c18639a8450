/*
 * Covers the round summary that opens after a round ends: its score lines, the count-up to the
 * final score, and where its two buttons lead depending on how the round went.
 */
package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evratra.android.draganddrop.ImageCell;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evratra.android.jumblewords")
public class RoundCompletedTest {

	@Rule
	public AppHost host = new AppHost();

	Gameboard board;

	@Before
	public void setUp() throws Exception {
		board = AppHost.startRound();
	}

	/**
	 * 61 seconds of looper time runs past the 60-second budget, so the board itself starts the
	 * summary.
	 */
	private RoundCompleted timeOver() {
		AppHost.idle(Duration.ofSeconds(61));
		return AppHost.next(board, RoundCompleted.class);
	}

	/**
	 * Collects the texts of all non-tile TextViews under v, depth first in child order.
	 */
	private static void texts(View v, List<String> out) {
		if (v instanceof ImageCell) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static List<String> texts(RoundCompleted done) {
		List<String> out = new ArrayList<String>();
		texts(done.findViewById(R.id.frame), out);
		return out;
	}

	/** The score once counted up to its end. */
	private static String finalScore(RoundCompleted done) {
		// Twenty seconds lets the count-up finish in every case here; index 1 is where the running
		// score shows.
		AppHost.idle(Duration.ofSeconds(20));
		return texts(done).get(1);
	}

	/** 0 is home, 1 the next round (or play again, or new game). */
	private static View button(RoundCompleted done, int i) {
		LinearLayout outer = (LinearLayout) ((ViewGroup) done.findViewById(R.id.frame)).getChildAt(0);
		// The buttons sit in the last child of the frame's first layout, with home first.
		return ((ViewGroup) outer.getChildAt(outer.getChildCount() - 1)).getChildAt(i);
	}

	@Test
	public void someWordsSolvedAreScoredAndNextStartsRoundTwo() {
		AppHost.solve(board, 0);
		RoundCompleted done = timeOver();
		List<String> t = texts(done);
		// heading, the three word scores, bonus label and bonus, then the round total
		assertEquals(List.of("Round 1", "Scores", "BONUS", "30", "0", "0", "0", "Round 1 Total", "30"), t.subList(2, 11));
		// The three-letter row alone makes the 30; the other rows and the bonus add nothing.
		assertEquals("30", finalScore(done));
		button(done, 1).performClick();
		Gameboard two = AppHost.next(done, Gameboard.class);
		assertEquals(1, Gameboard.currentround);
		// Round two deals four words, the fourth with six tiles.
		assertEquals(4, Gameboard.wordscopy.get(1).size());
		assertEquals(6, ((LinearLayout) two.findViewById(R.id.draglayout4)).getChildCount());
	}

	@Test
	public void nothingSolvedOffersPlayAgainOfTheSameRound() {
		RoundCompleted done = timeOver();
		assertEquals("0", finalScore(done));
		button(done, 1).performClick();
		AppHost.next(done, Gameboard.class);
		assertEquals(0, Gameboard.currentround);
		// Play again restarts round one with its row statuses cleared back to 0.
		assertEquals(0, (int) Gameboard.wordsstatus.get(0).get(0));
	}

	@Test
	public void threeRoundsSolvedWithFiveHundredEarnATokenAndStartANewGame() {
		RoundCompleted done = null;
		int expected = 0;
		for (int round = 0; round < 3; round++) {
			if (done != null) {
				button(done, 1).performClick();
				board = AppHost.next(done, Gameboard.class);
			}
			AppHost.idle(Duration.ofSeconds(2));
			AppHost.solveAll(board);
			AppHost.idle(Duration.ofMillis(200));
			done = AppHost.next(board, RoundCompleted.class);
			// Each round adds a fixed base of ten times 12, 18 or 22, plus one point per whole
			// second saved. For round one, 120 is ten for each letter of the 3, 4 and 5 letter
			// rows, the rate the 30 above shows.
			expected += 10 * (round == 0 ? 12 : round == 1 ? 18 : 22) + Gameboard.timesaved.get(round) / 1000;
		}
		// A total of at least 500 is what earns the extra token checked below.
		assertTrue(expected >= 500);
		assertEquals("" + expected, finalScore(done));
		assertEquals(Constants.freetokens + 1, board.gettokens(board));
		button(done, 1).performClick();
		AppHost.next(done, Gameboard.class);
		// After the third round the second button starts a new game from round one.
		assertEquals(0, Gameboard.currentround);
	}

	@Test
	public void homeOpensTheBeginScreenWithTheRoundReset() {
		AppHost.solve(board, 0);
		RoundCompleted done = timeOver();
		button(done, 0).performClick();
		AppHost.next(done, BeginingScreen.class);
		assertEquals(0, Gameboard.currentround);
	}
}
