/*
 * Covers the token shop reached from the board's tokens button. A purchase credits tokens only
 * when the billing answer is paid, and going back resumes the board. Balances are read through the
 * board's token count.
 */
package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.StoreBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evratra.android.jumblewords")
public class MainActivityTest {

	@Rule
	public AppHost host = new AppHost();

	Gameboard board;
	MainActivity shop;

	@Before
	public void setUp() throws Exception {
		board = AppHost.startRound();
		board.findViewById(R.id.tokens).performClick();
		shop = AppHost.next(board, MainActivity.class);
	}

	@After
	public void tearDown() {
		// setAnswerPaid is static, so a paid answer would otherwise carry into the next test.
		StoreBilling.setAnswerPaid(false);
	}

	@Test
	public void anUnpaidPurchaseLeavesTheBalance() {
		shop.findViewById(R.id.buy_basic).performClick();
		assertEquals(Constants.freetokens, board.gettokens(shop));
	}

	@Test
	public void aPaidPurchaseAddsThePacksTokens() {
		StoreBilling.setAnswerPaid(true);
		shop.findViewById(R.id.buy_premium).performClick();
		assertEquals(Constants.freetokens + 100, board.gettokens(shop));
	}

	@Test
	public void backFromTheShopRestartsTheClockAndTheButtons() {
		shop.onBackPressed();
		// One token is left, fewer than the whole word costs, so buying it opens the
		// not-enough-tokens dialog, whose yes leads to the shop.
		board.deducttokens(Constants.freetokens - 1, board);
		AppHost.buy(board, 2).findViewById(R.id.insufficienttokensyesbutton).performClick();
		AppHost.next(board, MainActivity.class).onBackPressed();
		long left = Gameboard.lFinalTime;
		AppHost.idle(Duration.ofSeconds(3));
		assertEquals(left - 3000, Gameboard.lFinalTime, 150);
		assertTrue(board.findViewById(R.id.powerups).isEnabled());
	}
}
