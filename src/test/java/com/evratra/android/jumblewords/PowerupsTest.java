/*
 * Covers the pause button and the four power-ups bought through AppHost.buy: each one's token
 * cost, its effect on the clock or the rows, and its dialogs. The costs checked are two tokens for
 * extra time, one per hint, three for the whole word and two for a new word. With too few tokens
 * the player is sent to the shop instead.
 */
package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evratra.android.jumblewords")
public class PowerupsTest {

	@Rule
	public AppHost host = new AppHost();

	Gameboard board;

	@Before
	public void setUp() throws Exception {
		board = AppHost.startRound();
	}

	private int tokens() {
		return board.gettokens(board);
	}

	/**
	 * Reads each item of a dialog's list through its adapter, taking the text of the item view's
	 * textView1.
	 */
	private static List<String> items(Dialog dialog, int list) {
		ListAdapter adapter = ((ListView) dialog.findViewById(list)).getAdapter();
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			r.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.textView1)).getText().toString());
		}
		return r;
	}

	@Test
	public void pauseStopsTheCountdownAndResumeRestartsIt() {
		AppHost.idle(Duration.ofSeconds(2));
		board.findViewById(R.id.pausebutton).performClick();
		long left = Gameboard.lFinalTime;
		AppHost.idle(Duration.ofSeconds(5));
		// While paused the clock does not move at all; after resume three seconds take 3000 ms
		// off, within 150 ms.
		assertEquals(left, Gameboard.lFinalTime);
		ShadowDialog.getLatestDialog().findViewById(R.id.resumebutton).performClick();
		AppHost.idle(Duration.ofSeconds(3));
		assertEquals(left - 3000, Gameboard.lFinalTime, 150);
	}

	@Test
	public void anExtraMinuteCostsTwoTokensAndAddsSixtySeconds() {
		AppHost.idle(Duration.ofSeconds(1));
		long left = Gameboard.lFinalTime;
		Dialog d = AppHost.buy(board, 0);
		assertEquals(Constants.freetokens - 2, tokens());
		d.findViewById(R.id.extratimedonebutton).performClick();
		AppHost.idle(Duration.ofSeconds(1));
		// One second passes after the minute is added, so the time left is the earlier value plus
		// 60000 minus 1000.
		assertEquals(left + 60000 - 1000, Gameboard.lFinalTime, 150);
	}

	@Test
	public void aSingleLetterHintShowsTheAnagramsWithOneMoreLetterEachTime() {
		String word = Gameboard.words[0][0];
		for (int shown = 1; shown <= 2; shown++) {
			Dialog d = AppHost.buy(board, 1);
			assertEquals(Constants.freetokens - shown, tokens());
			d.findViewById(R.id.word1).performClick();
			List<String> hints = items(d, R.id.hintlist);
			// The blanks cover the letters not yet shown: for a three-letter word, one shown
			// letter leaves two blanks and two shown letters leave one. Each item is a space, the
			// shown prefix and the blanks, so its length is 1 + shown + blanks.
			String blanks = word.length() - shown == 1 ? " _" : " _ _";
			assertTrue(hints.toString(), hints.contains(" " + word.substring(0, shown) + blanks));
			for (String h : hints) {
				assertTrue(h, h.endsWith(blanks) && h.length() == 1 + shown + blanks.length());
			}
			// The count line starts with the list size and the singular text, which is also a
			// prefix of the plural.
			assertTrue(((TextView) d.findViewById(R.id.noofwordspossible)).getText().toString()
					.startsWith(hints.size() + " possible word"));
			d.findViewById(R.id.donebutton).performClick();
		}
	}

	@Test
	public void theWholeWordListsTheAnagramsInFull() {
		String word = Gameboard.words[0][1];
		Dialog d = AppHost.buy(board, 2);
		assertEquals(Constants.freetokens - 3, tokens());
		d.findViewById(R.id.wholeword2).performClick();
		List<String> words = items(d, R.id.wholewordlist);
		assertTrue(words.toString(), words.contains(" " + word));
		for (String w : words) {
			// Every listed word, trimmed of the leading space items carry, is an anagram of the
			// row's word.
			assertEquals(AppHost.sorted(word), AppHost.sorted(w.trim()));
		}
	}

	@Test
	public void aNewWordReplacesTheRowWithAnotherOfTheSameLength() {
		String old = Gameboard.words[0][2];
		Dialog d = AppHost.buy(board, 3);
		assertEquals(Constants.freetokens - 2, tokens());
		d.findViewById(R.id.newword3).performClick();
		String now = Gameboard.words[0][2];
		assertNotEquals(old, now);
		assertTrue(now, board.isValid(now, board));
		String row = AppHost.letters(board.findViewById(R.id.draglayout3));
		assertEquals(5, row.length());
		assertEquals(AppHost.sorted(now), AppHost.sorted(row));
		// The message shows the word as it was dealt, jumbled in the row, not the word itself.
		assertEquals(Constants.newwordmessage2 + row, ((TextView) d.findViewById(R.id.newwordmessage)).getText().toString());
	}

	@Test
	public void aNewWordIsDrawnAgainWhenTheRandomTableHasNoOtherWordOfItsLength() {
		String old = Gameboard.words[0][0];
		// only dicta keeps words of three letters
		SQLiteDatabase dictionary = SQLiteDatabase.openDatabase(AppHost.database(Constants.db_dictionary).getPath(), null, 0);
		for (char c = 'b'; c <= 'z'; c++) {
			dictionary.execSQL("DELETE FROM dict" + c + " WHERE LENGTH(word) = ?", new Object[] {3});
		}
		dictionary.close();
		Dialog d = AppHost.buy(board, 3);
		d.findViewById(R.id.newword1).performClick();
		String now = Gameboard.words[0][0];
		// The replacement must start with A, have three letters, differ from the old word and be
		// dealt into the first row.
		assertTrue(now, now.startsWith("A") && now.length() == 3 && !now.equals(old));
		assertEquals(AppHost.sorted(now), AppHost.sorted(AppHost.letters(board.findViewById(R.id.draglayout))));
	}

	@Test
	public void tooFewTokensTakeNothingAndOfferTheShop() {
		board.deducttokens(Constants.freetokens - 2, board);
		Dialog d = AppHost.buy(board, 2);
		assertEquals(2, tokens());
		d.findViewById(R.id.insufficienttokensyesbutton).performClick();
		AppHost.next(board, MainActivity.class);
	}

	@Test
	public void theWholeWordCanBeBoughtAgainAfterItsDialogIsCancelled() {
		Dialog first = AppHost.buy(board, 2);
		first.findViewById(R.id.wholeword1).performClick();
		// Cancelling after the word was shown must reset the dialog, so the next purchase opens a
		// new one at its first message.
		first.cancel();
		AppHost.idle(Duration.ofMillis(100));
		Dialog d = AppHost.buy(board, 2);
		assertNotSame(first, d);
		assertEquals(Constants.wholewordmessage1, ((TextView) d.findViewById(R.id.wholewordmessage)).getText().toString());
		// Two whole-word purchases at three tokens each.
		assertEquals(Constants.freetokens - 6, tokens());
	}
}
