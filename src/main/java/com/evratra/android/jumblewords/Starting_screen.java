/*
 * Splash screen that starts looping background music in the static player mp, which other screens
 * share. It sizes the splash container and progress bar from the screen width, then runs
 * ReadTextTask. On first run the task unpacks the zipped dictionary from a raw resource into the
 * app's databases directory and creates the extras database with its token table. Otherwise it
 * steps the progress bar for about two seconds. When the task finishes, BeginingScreen is started
 * and the splash is finished.
 */
package com.evratra.android.jumblewords;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressLint("NewApi")
public class Starting_screen extends Activity {

	
	
	LinearLayout adViewLayout;
	/**
	 * Static, so the same player is reached from other screens; SeekBarVolume starts and stops it
	 * when musicON is false.
	 */
	static MediaPlayer mp;
	public static boolean musicON=true;
	
	ProgressDialog boggle_database_process=null;
	public int screen_width=0;
	public int screen_height=0;
	float fscreen_ratio=0;
	
	ProgressDialog boggle_progress=null;
	boolean boggle_unzip_finished=false;
	ProgressBar p=null;
	int margins=10;
	float fScreenRatio=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.splash_screen);
		
		// a splash created again, e.g. on rotation, replaces the player that is still playing
		if(mp!=null) mp.release();
		mp = MediaPlayer.create(Starting_screen.this, R.raw.backgroundmusic);
		mp.start();
		mp.setLooping(true);
		    LinearLayout s=(LinearLayout)findViewById(R.id.splash_container);
		    
		    
			int screen_width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
			int screen_height = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
			// Scale factor against a 240-pixel-wide baseline, the same rule SeekBarVolume uses.
			fScreenRatio = screen_width/ 240.0f;
			float fscreen_ratio = ((1.0f*screen_width)/(1.0f*screen_height));
			int image_width=800;
			int image_height=1232;
			int new_image_height,new_image_width;
			float image_ratio=(image_width*1.0f)/(image_height*1.0f);
			// The splash image is 800x1232, a ratio of about 0.65. When the screen ratio is
			// larger, the image height is set to the screen height and its width scaled to match;
			// otherwise the width is matched.
			if(image_ratio<fscreen_ratio){
				new_image_height=screen_height;
				new_image_width=(int)(((1.0f*new_image_height)/(1.0f*image_height))*image_width) ;
			}else{
				new_image_width=screen_width;
				new_image_height=(int)(((1.0f*new_image_width)/(1.0f*image_width))*image_height) ;
			}
		    ImageView overlaychild=(ImageView)findViewById(R.id.overlay_container);
		    
		    	  overlaychild.setBackgroundResource(R.drawable.splash4);
		    	  LinearLayout.LayoutParams sl=(LinearLayout.LayoutParams) s.getLayoutParams();
		      	  // At 480 pixels wide the ratio is 2.0: the container is 240 wide, its left
		      	  // margin is 240-20=220 and its bottom margin is 40.
		      	  sl.width=screen_width/2;
		    	  sl.setMargins((int)(screen_width/2-margins*fScreenRatio),0,0,(int)(margins*2*fScreenRatio));
		    	  s.setLayoutParams(sl);
		    
		    
		    
		    
		    ProgressBar p = (ProgressBar)findViewById(R.id.splash_progress_bar);
			p.setSoundEffectsEnabled(true);
			ViewGroup.LayoutParams pl=p.getLayoutParams();
			pl.width=screen_width/2;
			// Height is a raw 10 pixels and is not scaled.
			pl.height=10;
			p.setLayoutParams(pl);
		   
			// The task keeps this bar, and its UI-thread callbacks move it.
			new ReadTextTask(p).execute(null,null,null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_strating_screen, menu);
		return true;
	}
	
	
 
	/**
	 * Prepares the databases in the background and reports the progress
	 * on the splash progress bar, then opens the begining screen.
	 */
	 public class ReadTextTask extends AsyncTask<Void, String, Integer>{
		private final ProgressBar progressBar;
		public ReadTextTask(ProgressBar progressBar){
			this.progressBar=progressBar;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressBar.setProgress(0);
			
		}

		@Override
		protected Integer doInBackground(Void... params) {
			byte[] data =new byte[1024];
			// The path is built by hand, while openOrCreateDatabase below is given only the
			// database name.
			String csDestinationpath= Environment.getDataDirectory() + "/data/" + Constants.packagename + "/databases";
			File csDir = new File(csDestinationpath);
			if(csDir.exists() == false){
				// mkdir creates only the last directory, so the parent must already exist.
				csDir.mkdir();
			}
			//create db if not present
				File csFile=new File(csDestinationpath + "/" + Constants.db_dictionary);
				File csFile2=new File(csDestinationpath + "/" + Constants.db_extras);
			// Each missing file is handled on its own, so an existing dictionary or extras
			// database is left untouched.
			if(csFile.exists() == false || csFile2.exists() == false){
				if((csFile.exists()) == false){
					try {
					    csFile.createNewFile();
					} catch (IOException csException) {
					    csException.printStackTrace();
					}
					ZipInputStream zin = null;
					FileOutputStream fout = null;
					try{
						zin = new ZipInputStream(getResources().openRawResource(R.raw.refinedlistofwords));
						ZipEntry ze = null;
						// Each entry is written to csFile through a new FileOutputStream, which
						// truncates the file first.
						while ((ze = zin.getNextEntry()) != null) {
							Log.v("Decompress", "Unzipping " + ze.getName());
							// size of the unpacked dictionary, used to scale the progress
							long lengthoffile=1169408;
							Log.i("Dt", ze.getName()+"");
								long total =0;
							 fout = new FileOutputStream(csFile);
						        for (int c = zin.read(data); c != -1; c = zin.read(data)) {
						        	total += c;
						        	// Percent of the expected unpacked size, computed as a long to
						        	// avoid overflow: after 584704 bytes it is 584704*100/1169408
						        	// = 50. Progress is published after every read of up to 1024
						        	// bytes.
						        	this.publishProgress(""+(int)((total * 100)/lengthoffile)); 									
						            fout.write(data, 0, c);
						        }
							zin.closeEntry();
							fout.close();
						}
					 
						zin.close();
					}catch(Exception e){
						Log.e("Decompress", "unzip", e);	
						// A partial dictionary would count as unpacked at the next start, so it goes.
						try { if(fout!=null) fout.close(); if(zin!=null) zin.close(); } catch (IOException ce) { }
						csFile.delete();
					}
					 
				}
				if((csFile2.exists()) == false){
					Context context=Starting_screen.this;
					// Creates the tokens table and seeds one row with Constants.freetokens and the
					// current SQLite time, which is UTC.
					SQLiteDatabase d=context.openOrCreateDatabase(Constants.db_extras,Context.MODE_PRIVATE,null);
					d.execSQL("CREATE TABLE "+Constants.table_tokens+"(tokens INTEGER, dt DATETIME default (DATETIME('now')))");
					d.execSQL("INSERT INTO "+Constants.table_tokens+" (tokens,dt) VALUES ("+Constants.freetokens+",(DATETIME('now')))");
					d.close();
				}
				}else{//if the databases exist, just show the progress bar going from 0 to 100%.
				// Ten steps of 200 ms publish 0, 10 … 90, taking about two seconds; 100 is never
				// published on this path.
				int count = 10;  
			    for (int i = 0; i < count; i++) {
			    	
					//Update the progress bar
			    	int progress=(int) ((i/(float)count) * 100);
					publishProgress(""+progress);

			        try {  
			                Thread.sleep(200);    
			            } catch (InterruptedException e) {  
			            }  
			    }  
			}
			return 1234;
		}

		@Override
		protected void onProgressUpdate(String...progress) { 
		        super.onProgressUpdate(progress);
		        // Progress comes in as a string and is parsed back to an int for the bar.
		        this.progressBar.setProgress(Integer.parseInt(progress[0]));
		}
		
		@Override
		protected void onPostExecute(Integer result) { 
			super.onPostExecute(result);
			// Finishing the splash after starting the next screen keeps Back from returning to it.
			Starting_screen.this.startActivity(new Intent(Starting_screen.this,BeginingScreen.class));
			 Starting_screen.this.finish();
		}
		
		
	}
	 
	private void completeSplash() {
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// System.exit ends the whole process when Back is pressed on the splash.
		System.exit(0);
		 mp.release();
		 finish();
		 System.gc();
	}
	
	 /**
     * Intent to jump from start up screen to main screen
     */

    private void startApp() {
        // Same navigation as onPostExecute, but the splash is not finished.
        Intent intent = new Intent(Starting_screen.this, BeginingScreen.class);
        startActivity(intent);
    }


}
