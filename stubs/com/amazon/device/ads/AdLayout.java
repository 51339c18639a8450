/*
 * Stand-in for the Amazon mobile ads SDK, which no registry serves: only the members the app
 * calls. It reaches no network, so a load never reports a loaded ad and nothing is shown.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.view.View;

public class AdLayout extends View implements Ad {

	public AdLayout(Context context, AdSize adSize) {
		super(context);
		// no ad is ever loaded, so the view takes no room
		setVisibility(GONE);
	}

	/**
	 * Takes no targeting options and never calls the listener.
	 */
	public void loadAd(AdTargetingOptions options) {
	}

	public void setListener(DefaultAdListener listener) {
	}
}
