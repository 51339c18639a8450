/*
 * Stand-in for the app store's billing service, which is not rebuilt here. It reaches no store
 * and takes no payment: every purchase answers unpaid, unless a test has called
 * setAnswerPaid(true).
 */
package com.android.vending.billing;

import android.app.Activity;

public class StoreBilling {

	public interface PurchaseListener {
		void onPurchaseFinished(String sku, boolean paid);
	}

	private static boolean answerPaid = false;

	/** For tests only. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public void purchase(Activity activity, String sku, PurchaseListener listener) {
		listener.onPurchaseFinished(sku, answerPaid);
	}
}
