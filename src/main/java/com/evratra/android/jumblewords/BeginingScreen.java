/*
 * Start menu whose two options each start another activity with a bare Intent, without finishing
 * this one.
 */
package com.evratra.android.jumblewords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start menu. Begin starts a round on the game board, and the game volume option opens the
 * volume screen.
 */
public class BeginingScreen extends Activity {

	/**
	 * A round's time budget in milliseconds.
	 */
	static long time_board = 60000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondscrn);
		findViewById(R.id.begintext).setOnClickListener(beginonclicklistener);
		findViewById(R.id.option1).setOnClickListener(gamevolumeonclicklistener);
	}

	/**
	 * The listeners are field initializers, so they already exist when onCreate attaches them.
	 */
	private View.OnClickListener beginonclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(BeginingScreen.this, Gameboard.class));
		}
	};

	private View.OnClickListener gamevolumeonclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(BeginingScreen.this, SeekBarVolume.class));
		}
	};
}
