/*
 * Stand-in for the Amazon mobile ads SDK, which no registry serves: only the members the app
 * calls. It reaches no network, so a load never reports a loaded ad and nothing is shown.
 */
package com.amazon.device.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

	public InterstitialAd(Context context) {
	}

	public void setListener(DefaultAdListener listener) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}
}
