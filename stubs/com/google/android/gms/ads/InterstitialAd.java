/*
 * Stand-in for the Google mobile ads SDK, which no registry serves: only the members the app
 * calls. It reaches no network, so a load never reports a loaded ad and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Never throws, unlike the SDK without a unit id.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
