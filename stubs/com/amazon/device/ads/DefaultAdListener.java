/*
 * Stand-in for the Amazon mobile ads SDK, which no registry serves: only the members the app
 * calls. It reaches no network, so a load never reports a loaded ad and nothing is shown.
 */
package com.amazon.device.ads;

public class DefaultAdListener {

	public void onAdLoaded(Ad ad, AdProperties adProperties) {
	}

	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	public void onAdDismissed(Ad ad) {
	}
}
