/*
 * Shows a seek bar tied to the music stream volume, with a done button that closes the screen. The
 * button is sized from a 240-pixel-wide baseline scaled to the current screen width. The seek bar
 * range is the stream's maximum volume, and each change writes straight to the system. When
 * Starting_screen.musicON is false, the shared Starting_screen.mp player is started in onCreate
 * and stopped in onPause, so music plays only while this screen is in front.
 */
package com.evratra.android.jumblewords;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.IOException;

public class SeekBarVolume extends Activity implements SeekBar.OnSeekBarChangeListener{

	SeekBar sb;
	AudioManager am;
	static int screen_width=0;
	static int screen_height=0;
	/**
	 * Done button width and height at the 240-pixel baseline; onCreate scales them in place for
	 * this instance.
	 */
	private int[] done={25,13};
	private float scalefactor=0;
	float fScreenRatio=0;
	int dpiClassification=240;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seekbarvolume);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		dpiClassification=dm.densityDpi;
		screen_width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screen_height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		// Scale against a 240-pixel-wide baseline: a 480-pixel-wide screen gives 2.0, turning done
		// into {50,26}.
		fScreenRatio = screen_width/ 240.0f;
		scalefactor=(fScreenRatio);
		
		for(int i=0 ; i <2 ; i++){
			done[i]=(int)(done[i]*scalefactor);
		}
		this.setTitle(Constants.gamevolumetitle);
		ImageView donebutton=(ImageView)findViewById(R.id.gamevolumedonebutton);
		donebutton.setVisibility(View.VISIBLE);
		donebutton.setOnClickListener(gamevolumedonebuttononclicklistener);
		//sets the dimensions for the image view
		LinearLayout.LayoutParams imageparams=new LinearLayout.LayoutParams(done[0],done[1]);
		donebutton.setLayoutParams(imageparams);
		sb=(SeekBar)findViewById(R.id.sbVolume);
		// prepare() is called before start() because a stopped MediaPlayer has to be prepared
		// again before it can play; failures are only printed and the screen still opens.
		if(Starting_screen.musicON==false){
			try {
				Starting_screen.mp.prepare();
				Starting_screen.mp.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		am=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int maxV=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curV=am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Progress runs from 0 to the stream's maximum, so each seek bar step is one volume index.
		sb.setMax(maxV);
		sb.setProgress(curV);
		// The listener is attached after setProgress, so showing the current volume does not write
		// it back to the system.
		sb.setOnSeekBarChangeListener(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		if(Starting_screen.musicON==false){
			Starting_screen.mp.stop();
		}
	}
	
	private View.OnClickListener gamevolumedonebuttononclicklistener=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Flag 0 sets the volume without showing the system volume panel.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
