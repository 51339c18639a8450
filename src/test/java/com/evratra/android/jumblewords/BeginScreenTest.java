/*
 * Checks the begin screen's two exits. Begin reaches a board that uses the begin screen's time
 * budget. The volume screen shows and sets the music stream volume, and finishes on done.
 */
package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeginScreenTest {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void beginStartsTheGameBoard() {
		Gameboard board = AppHost.startRound();
		assertEquals(BeginingScreen.time_board, Gameboard.lTimerFixedTime);
	}

	@Test
	public void volumeScreenFollowsAndSetsTheMusicStream() {
		BeginingScreen begin = AppHost.launch();
		AudioManager am = (AudioManager) begin.getSystemService(Context.AUDIO_SERVICE);
		// The stream is set before the volume screen opens, so a progress of 4 shows it read the
		// current volume; moving the bar to 7 must write straight back.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		begin.findViewById(R.id.option1).performClick();
		SeekBarVolume volume = AppHost.next(begin, SeekBarVolume.class);
		SeekBar sb = volume.findViewById(R.id.sbVolume);
		assertEquals(4, sb.getProgress());
		sb.setProgress(7);
		assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		volume.findViewById(R.id.gamevolumedonebutton).performClick();
		assertTrue(volume.isFinishing());
	}
}
