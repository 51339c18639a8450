/*
 * Stand-in for the Google mobile ads SDK, which no registry serves: only the members the app
 * calls. It reaches no network, so a load never reports a loaded ad and nothing is shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
