/*
 * Runs one timed round of a word-unscrambling game. Words of fixed lengths are drawn at random
 * from a SQLite dictionary, shuffled, and laid out as rows of draggable letter tiles; matchword
 * checks each spelled row against the dictionary and marks it solved. A TimerHandler counts down
 * from lTimerFixedTime since lTimerStartTime, re-posting itself every 100 ms; pausegame freezes
 * the remaining time and resumegame restarts the count. Power-ups are bought with tokens kept in a
 * second database through numbered dialogs: 1 to choose, 3 to pause, 4 to 7 for each power-up, and
 * 100 when tokens run short. When time runs out or every word is solved, the time left goes into
 * the static timesaved list and RoundCompleted starts.
 */
package com.evratra.android.jumblewords;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.evratra.android.draganddrop.DragController;
import com.evratra.android.draganddrop.DragLayer;
import com.evratra.android.draganddrop.DragSource;
import com.evratra.android.draganddrop.ImageCell;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import junit.framework.Assert;

/**
 * The activity is also the touch listener for the first word row's tiles. Rows two to four use
 * ontouchlistener2 to ontouchlistener4, so each row starts drags through its own DragController.
 */
public class Gameboard extends Activity implements View.OnTouchListener {
	
	public static final boolean Debugging = false;
	/**
	 * These header controls are static so that the static resumegame can re-enable them without an
	 * instance.
	 */
	public static ImageView homebutton = null;
	public static ImageView powerupsbutton = null;
	public static ImageView tokensbutton = null;
	public static ImageView pausebutton = null;
	public static ImageView option = null;
	public static LinearLayout adViewLayout = null;
	public static LinearLayout pauseadViewLayout = null;

	static long hint_board;

	/**
	 * There is one DragController and DragLayer pair per word row. onCreate links each pair to
	 * each other and gives each layer its own drag-drop panel through setGridView.
	 */
	private DragController mDragController;
    private DragController mDragController2;
    private DragController mDragController3;
    private DragController mDragController4;
    private DragLayer mDragLayer;
    private DragLayer mDragLayer2;
    private DragLayer mDragLayer3;
    private DragLayer mDragLayer4;

    private boolean mLongClickStartsDrag = false;

	boolean is_boggle_word_list = true;
	boolean is_boggle_time_run = true;
	
	/**
	 * The dictionary is opened read-only in onCreate. getwords closes it once its query finishes.
	 */
	SQLiteDatabase database = null;

	ImageView facebook_button = null;
	
	LinearLayout root_layout = null;
	
	/**
	 * Tiles are sized so that this many fit across the screen. The longest word, 7 letters in the
	 * last round, therefore fits in one row.
	 */
	public static int maxwordsize = 7;
	static int word_size = 0;
	static int screen_width = 0;
	static int screen_height = 0;
	
	static String word_original = "";
	
	int[] easy_panel = {R.drawable.square_box5,R.drawable.square_box6};

	/**
	 * These are the square layout params shared by every letter tile. onCreate builds them from
	 * alphabet_width before any tile is made.
	 */
	static LinearLayout.LayoutParams lparams = null;
	
	/**
	 * lFinalTime is the remaining milliseconds last computed by TimerHandler. lTimerFixedTime is
	 * the budget counted down from lTimerStartTime. Pausing copies the remaining time into the
	 * budget, and resuming resets the start, so paused time is never counted. Example: a 120000 ms
	 * budget checked 30000 ms after the start leaves 90000. A pause then sets the budget to 90000,
	 * and the resume counts down from 90000 again.
	 */
	public static long lFinalTime = 0;
    public static long lTimerFixedTime = 0;
	public static long lTimerStartTime = 0;
	/**
	 * This handler drives the countdown loop. It is static so resumegame and the home button can
	 * restart or stop it.
	 */
	public static TimerHandler cstimer = null;
	
	TextView csTimerTextView = null;
	
	AdView adview = null;
	
	/**
	 * The sound state is static. csSoundPoolMap maps a play index (a position in iRawSounds) to
	 * the sample id that SoundPool returned. csAvailableSounds lists the indexes that were
	 * registered. csKillSoundQueue holds the playing stream ids in the order they started, for the
	 * delayed stops in playSound.
	 */
	public static SoundPool csSoundPool = null;
	public static HashMap<Integer, Integer> csSoundPoolMap = null;
	public static AudioManager csAudioManager = null;
	private static Context csContext = null;
	public static Vector<Integer> csAvailableSounds = new Vector<Integer>();
	public static Vector<Integer> csKillSoundQueue = new Vector<Integer>();
	public static Handler csHandler = new Handler();
	
	/**
	 * Each letter names one dictionary table, "dict" plus the letter. getwords and getnewword pick
	 * one of them at random.
	 */
	final String[] alphabets = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q",
			"r","s","t","u","v","w","x","y","z"};
	
	/**
	 * This is the screen width divided by a 240-pixel base layout. For example, a 480-pixel-wide
	 * screen gives 2.0. It scales button sizes, margins and text.
	 */
	float fScreenRatio = 0;
	
	/**
	 * This index selects the row of noofletters and words, and the entry of wordscopy, wordsstatus
	 * and timesaved, for the round being played.
	 */
	public static int currentround = 0;

    /**
     * Array order fixes the playSound indexes. Index 1 is the success sound played by matchword,
     * and index 4 is the sound played on tile touches and the home button.
     */
    public int[] iRawSounds = new int[]{
       R.raw.select,R.raw.success,R.raw.repeat,R.raw.lost,R.raw.scroll,R.raw.points
                    };
	
	/**
	 * These resource id arrays are indexed by word position 0 to 3, the same position used by
	 * jumbledwords, wordsstatus and numberofhints.
	 */
	int[] dragviews = {R.id.draglayout,R.id.draglayout2,R.id.draglayout3,R.id.draglayout4};
	int[] powerupsviews = {R.id.powerup1,R.id.powerup2,R.id.powerup3,R.id.powerup4};
	int[] hintviews = {R.id.word1,R.id.word2,R.id.word3,R.id.word4};
	int[] hintwholewordviews = {R.id.wholeword1,R.id.wholeword2,R.id.wholeword3,R.id.wholeword4};
	int[] hintnewwordviews = {R.id.newword1,R.id.newword2,R.id.newword3,R.id.newword4};
	
	/**
	 * There is one row per round, and each entry is the length of one word in that round. Round 0
	 * therefore has three words of 3, 4 and 5 letters, and round 2 has four words of 4 to 7
	 * letters. The lengths within a row are distinct, which lets matchword find a word's slot by
	 * length alone.
	 */
	int[][] noofletters = {{3,4,5},{3,4,5,6},{4,5,6,7}};
	
	/**
	 * This sizes the first dimension of words, so it must cover every row of noofletters.
	 */
	static int rounds = 3;
	static int text_size = 0;
	
	public static LinearLayout drag_panel = null;
	public static LinearLayout drag_panel2 = null;
	public static LinearLayout drag_panel3 = null;
	public static LinearLayout drag_panel4 = null;
	/**
	 * The drag_drop_panel layouts are handed to the DragLayers as their grid views in onCreate.
	 */
	public static LinearLayout drag_drop_panel = null;
	public static LinearLayout drag_drop_panel2 = null;
	public static LinearLayout drag_drop_panel3 = null;
	public static LinearLayout drag_drop_panel4 = null;
	public static LinearLayout drop_panel = null;
	public static LinearLayout drop_panel2 = null;
	public static LinearLayout drop_panel3 = null;
	public static LinearLayout drop_panel4 = null;
	
	/**
	 * Both lists hold one list per round, indexed by word position. wordsstatus entries start at 0
	 * and become 1 when matchword accepts that word. matchword also writes the player's word into
	 * wordscopy.
	 */
	public static ArrayList<ArrayList<String>> wordscopy = new ArrayList<ArrayList<String>>();
	public static ArrayList<ArrayList<Integer>> wordsstatus = new ArrayList<ArrayList<Integer>>();
	
	/**
	 * These are the shuffled strings shown in the hint dialogs. jumble_word appends to the list,
	 * and its two-argument overload replaces an entry in place.
	 */
	public ArrayList<String> jumbledwords = null;
	/**
	 * This counts the single-letter hints used per word and is passed to replacewithblanks as
	 * skip. It starts at 0, so the first hint shows one letter. It grows by one per hint, up to
	 * the word's length minus one.
	 */
	public int[] numberofhints = null;
	
	Random no = null;
	/**
	 * loadWords fills this with the drag row for each word position. The new-word power-up
	 * rebuilds one entry.
	 */
	public static LinearLayout[] dragpanels = null;
	public static LinearLayout[] droppanels = null;
	
	/**
	 * matchword sets this once every word in the round is solved. TimerHandler ends the round on
	 * its next tick.
	 */
	static boolean roundcomplete = false;
	/**
	 * This holds the milliseconds left per round, or 0 when time ran out or a power-up was bought.
	 */
	public static ArrayList<Long> timesaved = new ArrayList<Long>();
	
	/**
	 * The labels and costs share one order. powerupsdonebuttononclicklistener uses the same index
	 * to charge powerupscost and to open dialog index+4.
	 */
	String[] powerups = {"An Extra Minute (2 Tokens)","Single Letter Hint (1 Token)","Unjumble Whole Word (3 Tokens)",
			"New Word (2 Tokens)"};
	int[] powerupscost = {2,1,3,2};
	
	private int alphabet_width = 0;
	/**
	 * These are base sizes in pixels for a 240-pixel-wide screen. onCreate multiplies them by
	 * scalefactor once.
	 */
	private int[] home = {51,25};
	private int[] pause = {49,25};
	private int[] done = {49,25};
	private int[] hint = {25,25};
	private int[] music = {25,25};
	private int[] resume = {61,25};
	
	private float scalefactor = 0;
	/**
	 * This is the base text size. onCreate scales it by screen ratio and density and never lets it
	 * fall below 10.
	 */
	private int timertextsize=10;
	
	private TextView powerupsbuttontext = null;
	private TextView tokensbuttontext = null;
	
	private boolean[] checkedItems = {false,true,false,false,false,false};
	
	/**
	 * The single-letter, whole-word and new-word dialogs all reuse this array. Each
	 * onPrepareDialog case refills it from its own dialog's views.
	 */
	CheckBox[] hintdialogcheckboxes = null;
	CheckBox musicon = null;
	CheckBox musicoff = null;
	
	AlertDialog hint_dialog = null;
	
	/**
	 * Words per round, as [round][word position]. There are four columns to cover the largest
	 * round.
	 */
	public static String[][] words = null;

	Bitmap hints_temp = null;
	
	Dialog powerups_dialog = null;
	Dialog hints_dialog = null;
	Dialog music_dialog = null;
	Dialog pause_dialog = null;
	Dialog extratime_dialog = null;
	Dialog singleletter_dialog = null;
	Dialog wholeword_dialog = null;
	Dialog newword_dialog = null;
	Dialog insufficienttokens_dialog = null;
	CheckBox[] powerupsdialogcheckboxes = null;
	
	public static Typeface fonttype = null;

	/**
	 * While this is true, TimerHandler neither updates the clock nor schedules another tick, so
	 * the loop stops until resumegame calls sleep(0).
	 */
	public static boolean gamepausedstate = false;

	/**
	 * This holds the screen density in dpi and is overwritten in onCreate. Sizes are multiplied by
	 * 160 and divided by it, so denser screens get smaller sizes.
	 */
	int dpiClassification = DisplayMetrics.DENSITY_HIGH;
	
	/**
	 * These are the candidate words built by permute for the hint dialogs, then filtered to
	 * dictionary words.
	 */
	public ArrayList<String> hintwords = null;
	
	  LinearLayout adlayout1 = null;
	  LinearLayout adlayout2 = null;
	  LinearLayout adlayout3 = null;
	  LinearLayout adlayout4 = null;

		private InterstitialAd am_interstitial;
		private AdLayout amazonAdView;
		private com.google.android.gms.ads.InterstitialAd interstitial;
		
		  AdView adView = null;
		  
		  /**
		   * This is cleared when any power-up is bought. A round ended afterwards stores 0 in
		   * timesaved instead of the time left.
		   */
		  public boolean bonusflag = true;
	
		     @Override
		     protected void onCreate(Bundle savedInstanceState) {
		    	 
		         super.onCreate(savedInstanceState);
		 	      // The title feature must be removed before setContentView, or the window request
		 	      // fails.
		 	      requestWindowFeature(Window.FEATURE_NO_TITLE);
				  this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				  		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 	      setContentView(R.layout.gameboard);
		 			fonttype = Typeface.createFromAsset(this.getAssets(),"Engravers MT.ttf");

				 // The sound pool has to exist before addSound. Each raw sound is registered under
				 // its array position, which is the index later passed to playSound.
				 initSounds(this);
				 
				 int iCount = 0;
				 
				 while(iCount<iRawSounds.length)
				 {
					addSound(iCount, iRawSounds[iCount]);
				 	iCount++;
				 }

		 	      DisplayMetrics dm = new DisplayMetrics();
		 	      getWindowManager().getDefaultDisplay().getMetrics(dm);
		 	       dpiClassification = dm.densityDpi;
		           
		 	      // The round's time budget comes from BeginingScreen.time_board.
		 	      lTimerFixedTime = BeginingScreen.time_board;
		          
		 	      screen_width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		 	      screen_height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		 	 	  fScreenRatio = screen_width/240.f;
		 	 	  scalefactor = fScreenRatio;
		 	      
		 	     // Example: with a ratio of 2.0 at 240 dpi, the size is 10×2×160/240 = 13. On a
		 	     // denser screen the product can fall below 10, and Math.max keeps it at 10.
		 	     timertextsize = Math.max(timertextsize, (int)((timertextsize*fScreenRatio)*160f/dpiClassification));
		 	      
                  bonusflag = true;
		 	      
		 	     ImageView backgroundcontainer3 = (ImageView)findViewById(R.id.backgroundcontainer3);
		 	     backgroundcontainer3.setBackgroundResource(R.drawable.offwhitebackground);

		 	      // The six base sizes are scaled in place, once per activity instance, because
		 	      // onCreate builds a fresh set of arrays each time.
		 	      for(int i =0 ; i <2;i++)
		 	      {
		 	      home[i] = (int)(home[i]*scalefactor);
		 	      pause[i] = (int)(pause[i]*scalefactor);
		 	      done[i]  = (int)(done[i]*scalefactor);
		 	      hint[i]  = (int)(hint[i]*scalefactor);
		 	      music[i] = (int)(music[i]*scalefactor);
		 	      resume[i] = (int)(resume[i]*scalefactor);
		 	      }		 	      
		 	      
		 	      LinearLayout titleimagecontainer = (LinearLayout)findViewById(R.id.titleimagecontainer);
		 	      LinearLayout.LayoutParams tilp = (LinearLayout.LayoutParams)titleimagecontainer.getLayoutParams();
		 	     // The width is scaled by screen ratio and density, and the height by the same
		 	     // factor, to keep the title's aspect ratio. The original width is the divisor, so
		 	     // the layout must give a nonzero width. Example: a width of 200, ratio 2.0 and
		 	     // 320 dpi gives 200×2×160/320 = 200.
		 	     int temp = tilp.width;
		 	     tilp.width =(int) ((tilp.width*fScreenRatio)*160f/dpiClassification);
		 	      tilp.height =  tilp.height*tilp.width/temp;
		 	      titleimagecontainer.setLayoutParams(tilp);
		 	      titleimagecontainer.setGravity(Gravity.CENTER);
		 	      
		 	      powerupsbutton = (ImageView)findViewById(R.id.powerups);
		 	      powerupsbuttontext = (TextView)findViewById(R.id.powerupstext);
		 	      tokensbutton = (ImageView)findViewById(R.id.tokens);
		 	      tokensbuttontext = (TextView)findViewById(R.id.tokenstext);
		 	      homebutton = (ImageView)findViewById(R.id.homebutton);
		 	      pausebutton = (ImageView)findViewById(R.id.pausebutton);

		 	      powerupsbutton.setOnTouchListener(powerupsontouchlistener);
		 	 	 tokensbutton.setOnClickListener(buytokensonclicklistener);
		 	      homebutton.setOnClickListener(homebuttonclick);
		 	      pausebutton.setOnClickListener(pausebuttononclick);
		 	      
		 		  LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
		 				  (hint[0],hint[1]);
		 		  powerupsbutton.setLayoutParams(imageparams);
		 		  powerupsbuttontext.setTextSize(timertextsize);

		 		 LinearLayout.LayoutParams imageparams1 = new LinearLayout.LayoutParams
		 				  (music[0],music[1]);
		 		 tokensbutton.setLayoutParams(imageparams1);
		 		 tokensbuttontext.setText(gettokens(Gameboard.this)+" Tokens");
		 		 tokensbuttontext.setTextSize(timertextsize);
		 		 
		 		  LinearLayout.LayoutParams imageparams2 = new LinearLayout.LayoutParams
		 				  (home[0],home[1]);
		 		  homebutton.setLayoutParams(imageparams2);

		 		  LinearLayout.LayoutParams imageparams3 = new LinearLayout.LayoutParams
		 				  (pause[0],pause[1]);
		 		  // The left margin fills the width not taken by the home and pause buttons, which
		 		  // pushes the pause button to the right edge.
		 		  imageparams3.setMargins((screen_width-home[0]-pause[0]), (0),(0), (0));
		 		  pausebutton.setLayoutParams(imageparams3);
		 		  
		 	      drag_panel = ((LinearLayout)findViewById(R.id.draglayout));
			      drag_panel2 = ((LinearLayout)findViewById(R.id.draglayout2));
				  drag_panel3 = ((LinearLayout)findViewById(R.id.draglayout3));
				  drag_panel4 = ((LinearLayout)findViewById(R.id.draglayout4));

		 		  drag_drop_panel = ((LinearLayout)findViewById(R.id.dragdroplayout));
		 	      drag_drop_panel2 = ((LinearLayout)findViewById(R.id.dragdroplayout2));
				  drag_drop_panel3 = ((LinearLayout)findViewById(R.id.dragdroplayout3));
				  drag_drop_panel4 = ((LinearLayout)findViewById(R.id.dragdroplayout4));

		   		  root_layout = ((LinearLayout)findViewById(R.id.rootlay));
		   		  
		 		  csTimerTextView = ((TextView)findViewById(R.id.textView1_timer));
		 		  
		 		  csTimerTextView.setTextSize(timertextsize);

		 		  // These arrays are sized before getwords and loadWords write into them. words
		 		  // takes four columns per round.
		 		  dragpanels = new LinearLayout[dragviews.length];
		 		words = new String[rounds][4];	
			   jumbledwords = new ArrayList<String>();
				hintdialogcheckboxes = new CheckBox[hintviews.length];
				powerupsdialogcheckboxes = new CheckBox[powerupsviews.length];
		   		  numberofhints = new int[4];

		   		// The timer is created here, but its first tick is only posted after the words are
		   		// loaded.
		   		cstimer = new TimerHandler();
		   		  
		 	      database = openOrCreateDatabase(Constants.db_dictionary, SQLiteDatabase.OPEN_READONLY, null);
		 	      
			        // Each controller reports drags to its own layer, and each layer drops into
			        // its own row. This keeps the four word rows independent.
			        mDragController = new DragController(this);
			        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
			        mDragLayer.setDragController(mDragController);
			        mDragController.setDragListener(mDragLayer);
			        mDragLayer.setGridView(drag_drop_panel);

			        mDragController2 = new DragController(this);
			        mDragLayer2 = (DragLayer) findViewById(R.id.drag_layer2);
			        mDragLayer2.setDragController(mDragController2);
			        mDragController2.setDragListener(mDragLayer2);
			        mDragLayer2.setGridView(drag_drop_panel2);

			        mDragController3 = new DragController(this);
			        mDragLayer3 = (DragLayer) findViewById(R.id.drag_layer3);
			        mDragLayer3.setDragController(mDragController3);
			        mDragController3.setDragListener(mDragLayer3);
			        mDragLayer3.setGridView(drag_drop_panel3);

			        mDragController4 = new DragController(this);
			        mDragLayer4 = (DragLayer) findViewById(R.id.drag_layer4);
			        mDragLayer4.setDragController(mDragController4);
			        mDragController4.setDragListener(mDragLayer4);
			        mDragLayer4.setGridView(drag_drop_panel4);
		 	
		 		  // The width left after a 5×ratio margin on each side is split into maxwordsize
		 		  // columns. Example: 480 px gives (480-20)/7 = 65 px per tile, and text_size =
		 		  // 65×0.7×160/240 = 30 at 240 dpi.
		 		  alphabet_width = (screen_width - (int)(5*fScreenRatio*2))/
		 				      maxwordsize; 
		 				      text_size = (int)((alphabet_width*.7)*160/dpiClassification);
		 				      
		 				    lparams = new LinearLayout.LayoutParams(alphabet_width,alphabet_width);                        

		 					// getwords must run first. It fills words, wordscopy and wordsstatus
		 					// for the round, and loadWords turns the returned list into tiles.
		 					loadWords(getwords(currentround));

		 					// The clock starts counting here, and sleep(0) posts the first tick at
		 					// once.
		 					lTimerStartTime = System.currentTimeMillis();
		   				  	cstimer.sleep(0);

		   				  	// The banner needs adViewLayout to be looked up before ads() adds the
		   				  	// view to it.
		   				  	adViewLayout = (LinearLayout)findViewById(R.id.adlay1);
		   				  	ads();				  	

		     }



		 	@Override
		 	public void onConfigurationChanged(Configuration newConfig) {	 		

		 		super.onConfigurationChanged(newConfig);
		 		
		 		// Both orientation branches are empty, so a configuration change only reaches the
		 		// superclass.
		 		switch (newConfig.orientation) {
				case Configuration.ORIENTATION_PORTRAIT:

		   			
		   			break;		 		
		   			case Configuration.ORIENTATION_LANDSCAPE:
		   			
		   			break;		 		
		 		}

		 	}
		 	
		 	/**
		 	 * Builds a smart-banner AdView with a default request, loads it, and adds it to
		 	 * adViewLayout. amazonads also falls back to this method when its banner fails.
		 	 */
		 	protected void ads()
			  {
				  adView = new AdView(this);
			      adView.setAdSize(AdSize.SMART_BANNER);
			      adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");  
			   
			      
			      AdRequest adRequest = new AdRequest.Builder()
			                               .build();

			      adView.loadAd(adRequest);
			      adViewLayout.addView(adView);
			  }
			
			/**
			 * Loads a 320x50 banner from the Amazon ads library into adViewLayout. If that banner
			 * fails, MyCustomAdListener falls back to ads().
			 */
			protected void amazonads()
			{
			  AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
			  amazonAdView = new AdLayout(this, com.amazon.device.ads.AdSize.SIZE_320x50);
			 
			  if(amazonAdView!=null)
			  {
				  adViewLayout.addView(amazonAdView);
				  amazonAdView.loadAd(new AdTargetingOptions());
				  amazonAdView.setListener(new MyCustomAdListener());
			  }
			}
			
			/**
			 * The interstitial is shown from onAdLoaded, so it appears as soon as loading finishes
			 * rather than at a chosen moment.
			 */
			protected void ads_interstitial(String adunitid)
			  {
				  interstitial = new com.google.android.gms.ads.InterstitialAd(this);
			      interstitial.setAdUnitId(adunitid);  
				   
		    	    AdRequest adRequest = new AdRequest.Builder().build();
		    	    interstitial.loadAd(adRequest);
	    	    
	    	    	interstitial.setAdListener(new AdListener() {
	    	    		@Override
	    	    		public void onAdLoaded() {
	    	    			interstitial.show();
	    	    		}
	    	    	});
			  }
			 
			 /**
			  * Loads an Amazon interstitial. MyCustomAdListener shows it when its load callback
			  * reports this same ad object.
			  */
			 protected void ads_am_interstitial()
			  {
				  AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
				  
				 am_interstitial = new InterstitialAd(Gameboard.this); 
				 am_interstitial.setListener(new MyCustomAdListener());
				 am_interstitial.loadAd();
			  }
			 
	          /**
	           * Ads are told apart by reference. A loaded interstitial is shown, and a failed
	           * Amazon banner falls back to ads().
	           */
	          class MyCustomAdListener extends DefaultAdListener {
	                    @Override
	                    public void onAdLoaded(Ad ad, AdProperties adProperties) {
	                            if(ad == am_interstitial)
	                            {
	                            	am_interstitial.showAd();
	                            }
	                    }
	                    @Override
	                    public void onAdFailedToLoad(Ad ad, AdError error) {
	                    		if(ad == amazonAdView)
	                    		{
	                    			ads();
	                    		}
	                    }
	                    @Override
	                    public void onAdDismissed(Ad ad) {
	                    	
	                    }
	            }	 	
		 	
		 	
		 	/**
		 	 * Builds one subquery per word length in the round, each drawing a random word of that
		 	 * length from a randomly chosen letter table, and joins them with UNION. The outer
		 	 * query sorts by length, so row i has length noofletters[round][i]. Example: round 0
		 	 * joins three subqueries with lengths 3, 4 and 5. Words come back uppercase to match
		 	 * the tile letters. A table with no word of some length gives fewer rows.
		 	 */
		 	public ArrayList<String> getwords(int round) {
		 		
		 					int noofwords = noofletters[round].length;
		 					String query = "";
		 					ArrayList<String> thisroundwordlist = new ArrayList<String>();
		 					ArrayList<Integer> ws = new ArrayList<Integer>();

		 				    Random r = new Random();
		 				    
		 				    for(int i=0;i<noofwords;i++)
		 				    {
		 				    	int index = r.nextInt(alphabets.length);
		 				        String tablename = "dict"+alphabets[index];	 		    
		 				        String q = "SELECT * FROM (SELECT UPPER(word) AS word"
		 				      	      .concat(" FROM ").concat(tablename).concat(" WHERE LENGTH(word) = "+noofletters[round][i]).concat(" ORDER BY RANDOM() LIMIT 1)");
		 				        if(i<noofwords-1)
		 				      	q = q.concat(" UNION ");
		 				      	query = query.concat(q);	
		 				    }		

		 				    // Sorting by length puts each word at the position matching its slot
		 				    // in noofletters.
		 				    query = "SELECT word FROM ("+query+") ORDER BY LENGTH(word) ASC";
		 				    Cursor cursor = database.rawQuery(query,null);		
		 				    	      
		 				    if(cursor.moveToFirst()){
		 				   	   
		 				   	   for(int i=0;!cursor.isAfterLast();i++)
		 				   	   {
		 				   		   thisroundwordlist.add(cursor.getString(cursor.getColumnIndex("word")));
		 				   		   ws.add(i,0);
		 				   		   // The array row is chosen by currentround rather than the round
		 				   		   // argument, so callers pass currentround.
		 				   		   words[currentround][i] = cursor.getString(cursor.getColumnIndex("word"));
		 				   		   wordscopy.add(currentround,thisroundwordlist);
		 				   		   wordsstatus.add(currentround,ws);
		 				   		   cursor.moveToNext();
		 				   	   }
		 				      }
		 				    cursor.close();
		 				    // The shared read-only dictionary handle is closed here once the
		 				    // round's words are read.
		 				    database.close();
		 				    
		 				    return thisroundwordlist;
		 	}
		 	
		 	/**
		 	 * Returns a random uppercase word of the given length that differs from the word at
		 	 * oldindex, or "" if the chosen table has none. On success, it replaces that word in
		 	 * this round's wordscopy list and in words. The old word is lowercased for the
		 	 * comparison, the same form isValid queries with.
		 	 */
		 	public String getnewword(int wordLength,int oldindex,Context context) {
		 				
		 					String s = "";
		 				    Random r = new Random();
		 				 	int index = r.nextInt(alphabets.length);
		 		        String tablename = "dict"+alphabets[index];
		 		        
		 		        ArrayList<String> thisroundwordlist = wordscopy.get(currentround);
		 				   SQLiteDatabase d= context.openOrCreateDatabase(Constants.db_dictionary, SQLiteDatabase.OPEN_READONLY, null);

		 				     String query = "SELECT UPPER(word) AS word FROM "
		 				             .concat(tablename).concat(" WHERE LENGTH(word) = "+wordLength).concat(" AND word <> ?").concat( " ORDER BY RANDOM() LIMIT 1");
		 				     Cursor cursor = d.rawQuery(query,new String[]{thisroundwordlist.get(oldindex).toLowerCase()});		
		 				     
		 				     if(cursor.moveToFirst()){
		 				   	   
		 				   	   s = cursor.getString(cursor.getColumnIndex("word"));
		 				   	   
		 				   	   thisroundwordlist.remove(oldindex);
		 				   	   thisroundwordlist.add(oldindex, s);
		 				   	   
		 				   		   words[currentround][oldindex] = cursor.getString(cursor.getColumnIndex("word"));
		 				   		   wordscopy.remove(currentround);
		 				   		   wordscopy.add(currentround,thisroundwordlist);
		 				      }		 
		 				    
		 				  cursor.close();
		 				  d.close();
		 				    return s;
		 	}
	
			 /**
			  * Appends size empty, centered tiles with the shared tile params to drop_panel.
			  */
			 public void addviewtodroppanel(int size)
		     {
		 							
					  for(int j =0;j<size;j++)
					  {
						  ImageCell tv1 = new ImageCell(this);
						  tv1.setGravity(Gravity.CENTER);
						  tv1.setLayoutParams(lparams);
							  
						  drop_panel.addView(tv1);	  
					  }
								  
					  
		     }
			
				/**
				 * Each word is shuffled (which also appends its jumble to jumbledwords) and laid
				 * out as one tile per letter in the row for its position. Rows 0 to 3 get the
				 * touch listener tied to their own DragController.
				 */
				public void loadWords(ArrayList<String> thisroundwordlist)
				{

					View.OnTouchListener ontouchlistener = null;
			    	for(int i =0 ;i<thisroundwordlist.size() ;i++)
			    	{
	        			char[] word = jumble_word(thisroundwordlist.get(i));
						  if(i==0)
							  ontouchlistener = Gameboard.this;
						  if(i==1)
							  ontouchlistener = ontouchlistener2;
						  if(i==2)
							  ontouchlistener = ontouchlistener3;
						  if(i==3)
							  ontouchlistener = ontouchlistener4;

						  dragpanels[i] = ((LinearLayout)findViewById(dragviews[i]));
	        			  for(int j = 0;j<word.length;j++)
	        			  {
	        			  ImageCell tv = new ImageCell(this);
	        			 	tv.setText("" + word[j]);
	        			 	// The letter is kept as text for matchword and the hint code, but
	        			 	// drawn transparent because the tile's drawable already shows it.
	        			 	tv.setTextColor(Color.TRANSPARENT);		        								        		        	
	        			 	tv.setTextSize(text_size);
	        			 	tv.setBackgroundResource(getDrawable(this,"" + word[j]));
	        				tv.setGravity(Gravity.CENTER);
	        					
	        				tv.mEmpty=false;
	        				tv.mCellNumber=0;
	        				tv.setOnTouchListener(ontouchlistener);

								  // A tile's id is its position in its row, so ids repeat across
								  // rows.
								  tv.setId(j);
	        				tv.setLayoutParams(lparams);

	        				dragpanels[i].addView(tv);
	        			  }
			    	}
					
				}
				

		          @Override
		          public boolean onTouch(View v, MotionEvent ev) {
		              final int action = ev.getAction();
		              boolean r = false;

		              // Only ACTION_DOWN starts a drag and returns true. Other events return false
		              // and fall through.
		              if (action == MotionEvent.ACTION_DOWN) {
		              	r = startDrag(v,mDragController);
		              	playSound(4);
		              }

		              return r;
		          }

		          public void toast(String msg) {
		              Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		          }
		          
		    /**
		     * v must implement DragSource, which the ImageCell tiles in this class do. The drag is
		     * started as a move, and the method returns true in every case.
		     */
		    public	boolean startDrag(View v,DragController dragController) {
		                DragSource dragSource = (DragSource) v;
		                dragController.startDrag(v, dragSource, dragSource, DragController.DRAG_ACTION_MOVE);
		                return true;
		           }
		    
		   			
		 	  /**
		 	   * Reads the drop row's cell texts left to right into one string and looks it up with
		 	   * isValid. A valid word is stored in the first slot of this round whose length
		 	   * matches. Example: in round 1 a valid 5-letter word marks slot 2 solved. Its tiles
		 	   * then turn green and are disabled. When no slot remains at 0, roundcomplete is set
		 	   * for TimerHandler.
		 	   */
		 	  public  void matchword(LinearLayout parentlayout,Context context)
		   	  {

				  int matchfound = -1;
	
		   		  int i =0;
		   		  
		   		  int flag = 0;
		   		 String str = "";

		   	      	for( i =0;i<parentlayout.getChildCount();i++)
		   	        {
		   		
		   	        	TextView temp = (TextView)parentlayout.getChildAt(i);
		   	        	
		   	        	str = str.concat(temp.getText()+"");
		                  if(temp.getText()=="")
		                  {
		                 	 str = str.concat(" ");
		                  }
		   	        }
		   	        
		   	      	if(isValid(str,context))
		   	      	{
		   	      		// Any value other than -1 signals a match to the block below.
		   	      		matchfound = i;
		   	      		
		   	      		ArrayList<String> temp = wordscopy.get(currentround);
		   	      			ArrayList<Integer> ws = wordsstatus.get(currentround);
		   	      			
		   	      		for(i=0;i<noofletters[currentround].length;i++)
		   	      		{
		   	      		if(str.length() == (noofletters[currentround][i]))
		   	      		{
		   		   	      		ws.set(i,1);
		   	      			temp.set(i, str);
		   	      		break;
		   	      		}	
		   	      		}
		   	      			wordscopy.set(currentround,temp);
		   	      			wordsstatus.set(currentround,ws);
		   	      			
		   	      	}
		   	      	
		   	      	if(matchfound !=-1)
		   	      	{
		   	      	
		   	      		 ArrayList<Integer>  ws = wordsstatus.get(currentround);
		   	      		
				   	     for(i =0;i<parentlayout.getChildCount();i++)
					   	    {
					   	    	
					   	    	TextView temp = (TextView)parentlayout.getChildAt(i);
					   	    	// The letter Q has its own green drawable. Every other letter gets
					   	    	// a plain green button with the letter drawn as black text in
					   	    	// fonttype.
					   	    	if(temp.getText().equals("Q"))
					   	    	{
					   	    		temp.setBackgroundResource(R.drawable.green_q144x144);
					   	    		temp.setEnabled(false);
					   	    	}
					   	    	else
					   	    	{
					   	    	temp.setBackgroundResource(R.drawable.green_button);
					   	    	temp.setTextColor(Color.BLACK);
					   	    	temp.setTypeface(fonttype);
		   	        			temp.setEnabled(false);
					   	    	}
					   	      }
				   	     
				   		 // flag becomes 1 if any word in the round is still unsolved, which keeps
				   		 // roundcomplete unchanged.
				   		 for( i =0;i<noofletters[currentround].length;i++)
		   		   		  {
					   		  if(ws.get(i)!=1)
					   		  {
		   		   		  flag =1;
					   		  }
		   		   		  }
				   		 
					   	     if(flag!=1)
					   	     {
					   	    	roundcomplete = true;
					   	     }

					   	  playSound(1);
		   	      	}
		}
		 	    
		 	  /**
		 	   * Looks up the word in its first-letter table, in lowercase. A non-empty result
		 	   * means the word exists. The word must be non-empty because charAt(0) picks the
		 	   * table.
		 	   */
		 	  public boolean isValid(String word,Context context)
		   	  {
		   		boolean r = false;
		   		  
		   		 	   SQLiteDatabase d= context.openOrCreateDatabase(Constants.db_dictionary, Context.MODE_PRIVATE, null);

		   		  Cursor cursor = d.query("dict"+word.toLowerCase().charAt(0), null, "word = ?", new String[]{word.toLowerCase()}, null, null, null);
		   		   
		   		  if(cursor!=null && cursor.getCount()!=0)
		   		  r = true;
		   		
		   		cursor.close();    
		   		d.close();
		   		  
		   	  return r;
		   	  }
		 	    
		 	  /**
		 	   * Returns each cell's text in the drop row's child order.
		 	   */
		 	  public ArrayList<CharSequence> getsequence(LinearLayout droppanel)
		 		  {
		 			  ArrayList<CharSequence> word = new ArrayList<CharSequence>();
					   	     for(int k =0;k<droppanel.getChildCount();k++)
					  	     {
					  	    	 TextView tmp = (TextView)droppanel.getChildAt(k);
					  	    	 word.add(tmp.getText());
					  	    	}
		 			  return word;
		 		  }
		     
		      /**
		       * The pool allows up to 20 streams at once on the music stream. This must run before
		       * addSound, which loads into csSoundPool with csContext.
		       */
		      public void initSounds(Context theContext) 
		    	{ 
		    		 csContext = theContext;
		    		 csSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		    		 csSoundPoolMap = new HashMap<Integer, Integer>(); 
		    		 csAudioManager = (AudioManager)csContext.getSystemService(Context.AUDIO_SERVICE); 
		    	} 
		    	
		   	/**
		   	 * The play index is recorded as available and mapped to the sample id from
		   	 * SoundPool.load. That load finishes in the background, so a play right away may be
		   	 * silent.
		   	 */
		   	public void addSound(int Index,int SoundID)
		    	{
		   		csAvailableSounds.add(Index); 		
		    		csSoundPoolMap.put(Index, csSoundPool.load(csContext, SoundID,1)); 
		    	}
		   
		   	/**
		   	 * Indexes that were never registered are ignored. Each play queues its stream id and
		   	 * schedules exactly one delayed removal, so stops happen in start order, each about
		   	 * three seconds after its sound began.
		   	 */
		   	public void playSound(int index) 
		   	{
		   			int streamVolume; 
		   			int soundId;

		   		if(csAvailableSounds.contains(index))
		   		{
		   			streamVolume = csAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		   		soundId =  csSoundPool.play(csSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f); 			
		   		
		   		csKillSoundQueue.add(soundId);
		   		
		   		// stop the oldest queued sound after three seconds
		   		csHandler.postDelayed(new Runnable() {
						public void run() {
		   					if(!csKillSoundQueue.isEmpty())
		        				{
		        				csSoundPool.stop(csKillSoundQueue.remove(0));
		        				}
		        			}
		        		}, 3000);
		   		}
		   	}
		   	
		   	
		   	/**
		   	 * Requires at least two different letters. For a one-letter word or one like "AAA", no
		   	 * shuffle can differ from the original and the loop does not end.
		   	 */
		   	public char[] jumble_word(String str) {


		   		int flag = 0;

		   		ArrayList<Character> chars = new ArrayList<Character>(str.length());		

		   		char[] shuffled = null;

		   		String s = "";

		   		int i = 0;

		   		char[] original = new char[str.length()];

		   		for (char c : str.toCharArray()) {

		   			original[i] = c;
		   			chars.add(c);
		   			i++;
		   		}

		   		// reshuffle until at least one letter has moved
		   		while (flag == 0) {
		   			Collections.shuffle(chars);

		   			shuffled = new char[chars.size()];

		   			s = "";

		   			for (i = 0; i < shuffled.length; i++) {
		   				shuffled[i] = chars.get(i);
		   				s = s.concat(shuffled[i] + "");
		   				if (shuffled[i] != original[i]) {
		   					flag = 1;
		   				}
		   			}
		   		}
		   		// The jumble is appended, so calls must come in word order for jumbledwords index
		   		// i to match word i.
		   		jumbledwords.add(s);

		           return shuffled;

		   	}
		   	
		   	/**
		   	 * Shuffles like the one-argument version, but replaces entry index in jumbledwords
		   	 * instead of appending, so index must already exist.
		   	 */
		   	public char[] jumble_word(String str,int index) {

		   		int flag = 0;

		   		ArrayList<Character> chars = new ArrayList<Character>(str.length());		

		   		char[] shuffled = null;

		   		String s = "";

		   		int i = 0;

		   		char[] original = new char[str.length()];

		   		for (char c : str.toCharArray()) {

		   			original[i] = c;
		   			chars.add(c);
		   			i++;
		   		}

		   		while (flag == 0) {
		   			Collections.shuffle(chars);

		   			shuffled = new char[chars.size()];

		   			s = "";

		   			for (i = 0; i < shuffled.length; i++) {
		   				shuffled[i] = chars.get(i);
		   				s = s.concat(shuffled[i] + "");
		   				if (shuffled[i] != original[i]) {
		   					flag = 1;
		   				}
		   			}
		   		}
		   		jumbledwords.remove(index);
		   		jumbledwords.add(index, s);

		           return shuffled;

		   	}
                 
                 
		   	@Override
		   	public void onBackPressed()
		   	{
		   	 super.onBackPressed();
		   	System.exit(0);
		   	ads_interstitial("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		   	finish();
		   	}

			// resolves the tile drawable named after the letter, e.g. "a144x144"
			public static int getDrawable(Context context, String name) {
				// The JUnit asserts throw when the context or name is null. getIdentifier returns
				// 0 when no drawable has the name.
				Assert.assertNotNull(context);
				Assert.assertNotNull(name);
			
				String newstring = name.toLowerCase().concat("144x144");
				return context.getResources().getIdentifier(newstring, "drawable", context.getPackageName());
			}
		
	@Override
	protected	Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		
		Dialog d = null;

		// All dialog fields are reset first, so only the field for the id being built is non-null
		// afterwards.
		powerups_dialog = null;
	    hints_dialog = null;
		music_dialog =null;
		pause_dialog = null;
		extratime_dialog = null;
		singleletter_dialog = null;
		wholeword_dialog = null;
		newword_dialog = null;
		insufficienttokens_dialog  = null;
		
		switch (id) {
		
	    case 1: {

			powerups_dialog = new Dialog(this);
			powerups_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			powerups_dialog.setContentView(R.layout.powerupsdialog);
			powerups_dialog.setCanceledOnTouchOutside(true);

			powerups_dialog.setOnCancelListener(powerupsoncancellistener);
			
			TextView powerupsmessage = (TextView)powerups_dialog.findViewById(R.id.powerupsmessage);
			powerupsmessage.setText(Constants.powerupsmessage1);
			powerupsmessage.setTextSize(timertextsize);
			powerupsmessage.setTextColor(getResources().getColor(R.color.yellow));

			powerups_dialog.show();
			
			  ImageView donebutton = ((ImageView)powerups_dialog.findViewById(R.id.donebutton));

			  LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
			  (done[0],done[1]);

			  donebutton.setLayoutParams(imageparams);
			  					  
			  donebutton.setOnClickListener(powerupsdonebuttononclicklistener);
				
			d = powerups_dialog;
			
			break;
		}
		
		case 3: {
			
			pause_dialog = new Dialog(this);
			pause_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pause_dialog.setContentView(R.layout.pause);

			FrameLayout pauseframe = ((FrameLayout)pause_dialog.findViewById(R.id.pauseframe));
			FrameLayout.LayoutParams pauseframeparam = (FrameLayout.LayoutParams)pauseframe.getLayoutParams();
			// The pause frame is stretched to the full screen size read in onCreate.
			pauseframeparam.width = screen_width;
			pauseframeparam.height = screen_height;
			pauseframe.setLayoutParams(pauseframeparam);
			
			pause_dialog.setOnCancelListener(pauseoncancellistener);
			pause_dialog.show();
			
			d= pause_dialog;
			break;
		}	
		
		case 4: {
			
			extratime_dialog = new Dialog(this);
			extratime_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			extratime_dialog.setContentView(R.layout.extratimedialog);

			
			extratime_dialog.setOnCancelListener(extratimeoncancellistener);
			
			TextView extratimemessage = (TextView)extratime_dialog.findViewById(R.id.extratimemessage);
			extratimemessage.setText(Constants.extratimemessage1);
			extratimemessage.setTextSize(timertextsize);
			extratimemessage.setTextColor(getResources().getColor(R.color.yellow));

			extratime_dialog.show();
			
			  ImageView donebutton = ((ImageView)extratime_dialog.findViewById(R.id.extratimedonebutton));

			  LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
			  (done[0],done[1]);

			  donebutton.setLayoutParams(imageparams);
			  donebutton.setOnClickListener(extratimedonebuttononclicklistener);
			
			d= extratime_dialog;
			break;
		}		
		
		case 5: {
			
			hints_dialog = new Dialog(this);
			hints_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			hints_dialog.setContentView(R.layout.singleletterdialog);
			hints_dialog.setCanceledOnTouchOutside(true);
			
			hints_dialog.setOnCancelListener(hintoncancellistener);
			
			TextView hintmessage = ((TextView)hints_dialog.findViewById(R.id.hintmessage));
			hintmessage.setText(Constants.hintmessage1);
			hintmessage.setTextSize(timertextsize);
			hintmessage.setTextColor(getResources().getColor(R.color.yellow));

			hints_dialog.show();

			d= hints_dialog;
			break;
		}	
		
		case 6: {
			
			wholeword_dialog = new Dialog(this);
			wholeword_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			wholeword_dialog.setContentView(R.layout.wholeworddialog);
			wholeword_dialog.setCanceledOnTouchOutside(true);
			
			wholeword_dialog.setOnCancelListener(wholewordoncancellistener);
			
			TextView wholewordmessage = ((TextView)wholeword_dialog.findViewById(R.id.wholewordmessage));
			wholewordmessage.setText(Constants.wholewordmessage1);
			wholewordmessage.setTextSize(timertextsize);
			wholewordmessage.setTextColor(getResources().getColor(R.color.yellow));

			wholeword_dialog.show();

			d= wholeword_dialog;
			break;
		}	
		
		case 7: {
			
			newword_dialog = new Dialog(this);
			newword_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			newword_dialog.setContentView(R.layout.newworddialog);
			newword_dialog.setCanceledOnTouchOutside(true);
			
			newword_dialog.setOnCancelListener(newwordoncancellistener);
			
			TextView newwordmessage = ((TextView)newword_dialog.findViewById(R.id.newwordmessage));
			newwordmessage.setText(Constants.newwordmessage1);
			newwordmessage.setTextSize(timertextsize);
			newwordmessage.setTextColor(getResources().getColor(R.color.yellow));

			newword_dialog.show();

			d= newword_dialog;
			break;
		}	
		
		case 100: {
			
			insufficienttokens_dialog = new Dialog(this);
			insufficienttokens_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			insufficienttokens_dialog.setContentView(R.layout.insufficienttokensdialog);
			insufficienttokens_dialog.setCanceledOnTouchOutside(true);
			
			insufficienttokens_dialog.setOnCancelListener(insufficienttokensoncancellistener);
			
			TextView insufficienttokensmessage = ((TextView)insufficienttokens_dialog.findViewById(R.id.insufficienttokensmessage));
			insufficienttokensmessage.setText(Constants.insufficienttokensmessage1);
			insufficienttokensmessage.setTextSize(timertextsize);
			insufficienttokensmessage.setTextColor(getResources().getColor(R.color.yellow));
			
			  ImageView yesbutton = ((ImageView)insufficienttokens_dialog.findViewById(R.id.insufficienttokensyesbutton));

			  LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
			  (done[0],done[1]);

			  yesbutton.setLayoutParams(imageparams);
			  
			  yesbutton.setOnClickListener(insufficienttokensyesbuttononclicklistener);

			insufficienttokens_dialog.show();

			d= insufficienttokens_dialog;
			break;
		}
		
		}

		return d;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		
		switch (id) {
		
		case 1: {
			
			for(int i =0 ;i<powerupsdialogcheckboxes.length;i++)
			{
				// The checkbox labels follow the powerups array order, which is the index the done
				// button uses for cost and dialog id.
				powerupsdialogcheckboxes[i] = ((CheckBox)powerups_dialog.findViewById(powerupsviews[i]));
				powerupsdialogcheckboxes[i].setOnClickListener(powerupscheckonclicklistener);
				powerupsdialogcheckboxes[i].setText(powerups[i]);
			}
			break;
		}
		
		case 3: {
			
			ImageView resumebutton = ((ImageView)pause_dialog.findViewById(R.id.resumebutton));
			resumebutton.setOnClickListener(resumebuttononclicklistener);
			
			LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
			(resume[0],resume[1]);
			resumebutton.setLayoutParams(imageparams);
			
			// The pause dialog's ad container is exposed through the static pauseadViewLayout.
			pauseadViewLayout = (LinearLayout)pause_dialog.findViewById(R.id.pauseadlayut);
			break;
		}
		
		case 5: {
			
			ArrayList<Integer> ws = wordsstatus.get(currentround);
			int i;
			
			for(i =0 ;i<jumbledwords.size();i++)
			{
				hintdialogcheckboxes[i] = ((CheckBox)hints_dialog.findViewById(hintviews[i]));
				if(ws.get(i)!=1)
				{
					hintdialogcheckboxes[i].setOnClickListener(hintcheckonclicklistener);
					hintdialogcheckboxes[i].setText(jumbledwords.get(i));
				}
				else
				{
					hintdialogcheckboxes[i] = ((CheckBox)hints_dialog.findViewById(hintviews[i]));
					hintdialogcheckboxes[i].setVisibility(View.GONE);
				}
			}
			
			for(i =jumbledwords.size() ;i<hintviews.length;i++)
			{
				hintdialogcheckboxes[i] = ((CheckBox)hints_dialog.findViewById(hintviews[i]));
				hintdialogcheckboxes[i].setVisibility(View.GONE);
			}
			
			ImageView donebutton = ((ImageView)hints_dialog.findViewById(R.id.donebutton));
			donebutton.setVisibility(View.GONE);
			break;
		}
		
		case 6: {
			
			ArrayList<Integer> ws = wordsstatus.get(currentround);
			int i;
			
			for(i =0 ;i<jumbledwords.size();i++)
			{
				hintdialogcheckboxes[i] = ((CheckBox)wholeword_dialog.findViewById(hintwholewordviews[i]));
				if(ws.get(i)!=1)
				{
					hintdialogcheckboxes[i].setOnClickListener(hintwholewordcheckonclicklistener);
					hintdialogcheckboxes[i].setText(jumbledwords.get(i));
				}
				else
				{
					hintdialogcheckboxes[i] = ((CheckBox)wholeword_dialog.findViewById(hintwholewordviews[i]));
					hintdialogcheckboxes[i].setVisibility(View.GONE);
				}
			}
			
			for(i =jumbledwords.size() ;i<hintwholewordviews.length;i++)
			{
				hintdialogcheckboxes[i] = ((CheckBox)wholeword_dialog.findViewById(hintwholewordviews[i]));
				hintdialogcheckboxes[i].setVisibility(View.GONE);
			}
			
			ImageView donebutton = ((ImageView)wholeword_dialog.findViewById(R.id.wholeworddonebutton));
			donebutton.setVisibility(View.GONE);
			break;
		}
		
		case 7: {
			
			ArrayList<Integer> ws = wordsstatus.get(currentround);
			int i;
			
			for(i =0 ;i<jumbledwords.size();i++)
			{
				hintdialogcheckboxes[i] = ((CheckBox)newword_dialog.findViewById(hintnewwordviews[i]));
				if(ws.get(i)!=1)
				{
					hintdialogcheckboxes[i].setOnClickListener(hintnewwordcheckonclicklistener);
					hintdialogcheckboxes[i].setText(jumbledwords.get(i));
				}
				else
				{
					hintdialogcheckboxes[i] = ((CheckBox)newword_dialog.findViewById(hintnewwordviews[i]));
					hintdialogcheckboxes[i].setVisibility(View.GONE);
				}
			}
			
			for(i =jumbledwords.size() ;i<hintnewwordviews.length;i++)
			{
				hintdialogcheckboxes[i] = ((CheckBox)newword_dialog.findViewById(hintnewwordviews[i]));
				hintdialogcheckboxes[i].setVisibility(View.GONE);
			}
			
			ImageView donebutton = ((ImageView)newword_dialog.findViewById(R.id.newworddonebutton));
			donebutton.setVisibility(View.GONE);
			break;
		}
		
		}
	}
	
	
	/**
	 * Each cancel listener removes its dialog, so the next showDialog rebuilds it through
	 * onCreateDialog instead of reusing the old one, and then resumes the clock.
	 */
	private DialogInterface.OnCancelListener powerupsoncancellistener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog){
			removeDialog(1);
	    	
	    	resumegame();
		}
	};
	
	private DialogInterface.OnCancelListener musiconcancellistener = new DialogInterface.OnCancelListener(){
		public void onCancel(DialogInterface dialog){
			removeDialog(2);
			
			resumegame();
		}
	};
	
	private DialogInterface.OnCancelListener pauseoncancellistener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog){
			removeDialog(3);
			
			resumegame();
		}
	};
	
	private DialogInterface.OnCancelListener extratimeoncancellistener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog){
			removeDialog(4);
			
			resumegame();
		}
	};
	
	private DialogInterface.OnCancelListener hintoncancellistener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog){
			removeDialog(5);
			
		  resumegame();
		}
	};
	
	private DialogInterface.OnCancelListener wholewordoncancellistener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog){
			removeDialog(6);
			
		  resumegame();
		}
	};
	
	private DialogInterface.OnCancelListener newwordoncancellistener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog){
			removeDialog(7);
			
		  resumegame();
		}
	};
	
	private DialogInterface.OnCancelListener insufficienttokensoncancellistener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog){
			removeDialog(100);
			
		  resumegame();
		}
	};
	
	/**
	 * Pauses the clock before opening MainActivity, so time spent there is not counted.
	 */
	private  View.OnClickListener buytokensonclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			pausegame();
			Intent ourIntent = new Intent(Gameboard.this,MainActivity.class);
	        startActivity(ourIntent);
		}
	};
	
	/**
	 * Makes the power-up checkboxes behave as a single choice by unchecking every box except the
	 * tapped one. It also stops outside taps from cancelling once a choice exists.
	 */
	private  View.OnClickListener powerupscheckonclicklistener = new View.OnClickListener() {
		public void onClick(View csView) {
			
			powerups_dialog.setCanceledOnTouchOutside(false);
	    	
		  for(int i =0 ;i<powerups.length;i++)
		    {
       			if(powerupsdialogcheckboxes[i].getId()!= csView.getId())
       		{
       				powerupsdialogcheckboxes[i].setChecked(false);
		    }
		}
	    }	
	};
	
	/**
	 * Opens the power-up menu on ACTION_UP after pausing the clock and disabling the header
	 * buttons. It returns true for every event, so the button consumes all its touches.
	 */
	private View.OnTouchListener powerupsontouchlistener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent ev) {
			final int action = ev.getActionMasked();
		 
			if (action == MotionEvent.ACTION_UP) {


				pausegame();

				powerupsbutton.setEnabled(false);
				tokensbutton.setEnabled(false);
				pausebutton.setEnabled(false);
				
				showDialog(1);
			}

			return true;
		}
		    		
	};
	
	/**
	 * Handles the single-letter hint for the chosen word. Every ordering of its jumbled letters is
	 * generated, duplicates are dropped, and the rest are filtered to dictionary words and then
	 * masked so only the first numberofhints+1 letters show.
	 */
	private  View.OnClickListener hintcheckonclicklistener = new View.OnClickListener() {
		public void onClick(View csView) {
			
			hints_dialog.setCanceledOnTouchOutside(false);
			
			int wordindex = 0;
	    	
		  for(int i =0 ;i<jumbledwords.size();i++)
		    {
     			// The tapped checkbox is matched by view id. Its position becomes wordindex, and
     			// every other word's checkbox is hidden.
     			if(hintdialogcheckboxes[i].getId() == csView.getId())
     		{
     				hintdialogcheckboxes[i].setChecked(true);
     				wordindex = i;
		        }
				else
				{
					hintdialogcheckboxes[i].setVisibility(View.GONE);
				}
		    }
		  
			  TextView hintmessage = ((TextView)hints_dialog.findViewById(R.id.hintmessage));
			  hintmessage.setText(Constants.hintmessage2);
			  hintmessage.setTextSize(timertextsize);
			  hintmessage.setTextColor(getResources().getColor(R.color.yellow));
			
			  ListView hintlist = ((ListView)hints_dialog.findViewById(R.id.hintlist));

			  TextView possiblewordstext = ((TextView)hints_dialog.findViewById(R.id.noofwordspossible));
			  possiblewordstext.setTextSize(timertextsize);
			  
			  ImageView donebutton = ((ImageView)hints_dialog.findViewById(R.id.donebutton));
			  donebutton.setVisibility(View.VISIBLE);
			  donebutton.setOnClickListener(donebuttononclicklistener);
			  
			  hintwords = new ArrayList<String>();
			  
			  // permute creates n! strings, so a 7-letter word produces 5040 candidates before
			  // duplicates are removed.
			  permute("",jumbledwords.get(wordindex));
			  
			  // Passing the list through a HashSet removes duplicate orderings caused by repeated
			  // letters, but also loses their order.
			  Set<String> set = new HashSet<String>(hintwords);
			  hintwords.clear();
			  hintwords = new ArrayList<String>(set);
			  
			  hintwords = hintvalidwords(hintwords,hints_dialog.getContext());

			  if(hintwords.size()==1)
			  possiblewordstext.setText(hintwords.size()+" ".concat(Constants.possiblewordstext1));
			  else
				  possiblewordstext.setText(hintwords.size()+" ".concat(Constants.possiblewordstext2));
			  
			  // Example: with numberofhints at 1, "BEAR" becomes "BE _ _".
			  hintwords = replacewithblanks(hintwords,numberofhints[wordindex]);

			  hintlist.setAdapter(
	     		 		 new WordListAdapter(hints_dialog.getContext(), hintwords,fScreenRatio,dpiClassification));
		  
			  LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
			  (done[0],done[1]);

			  donebutton.setLayoutParams(imageparams);


     			// The count stops at length-1, the skip value at which replacewithblanks shows
     			// every letter.
     			if(numberofhints[wordindex] < (jumbledwords.get(wordindex).length()-1))
     		   numberofhints[wordindex] =  numberofhints[wordindex] + 1 ;
	    }	
	};
	
	/**
	 * Replaces the chosen word. A new word of the same length is fetched, and its jumble replaces
	 * that row's tiles while keeping the row's drag listener. The dialog message then shows the
	 * new jumble.
	 */
	private  View.OnClickListener hintnewwordcheckonclicklistener = new View.OnClickListener() {
		public void onClick(View csView) {
			
			newword_dialog.setCanceledOnTouchOutside(false);
			
			int wordindex = 0;
	    	
		  for(int i =0 ;i<jumbledwords.size();i++)
		    {
   			if(hintdialogcheckboxes[i].getId() == csView.getId())
     		{
     				hintdialogcheckboxes[i].setChecked(true);
     				wordindex = i;
		        }
				else
				{
					hintdialogcheckboxes[i].setVisibility(View.GONE);
				}
		    }
		  
		  // The chosen word's checkbox is hidden too, so no second word can be picked in this
		  // dialog.
		  hintdialogcheckboxes[wordindex].setVisibility(View.GONE);

		  ImageView donebutton = ((ImageView)newword_dialog.findViewById(R.id.newworddonebutton));
		  donebutton.setVisibility(View.VISIBLE);
		  donebutton.setOnClickListener(newworddonebuttononclicklistener);

	 	  LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
		  (done[0],done[1]);
		  donebutton.setLayoutParams(imageparams);
	 	  
		 	String s=  getnewword(jumbledwords.get(wordindex).length(),wordindex,Gameboard.this);
		 	// "" when the random table has no other word of this length: draw from another table
		 	while(s.length()==0)
		 		s = getnewword(jumbledwords.get(wordindex).length(),wordindex,Gameboard.this);
		 
		 		// The jumble replaces entry wordindex in jumbledwords, keeping hint dialog labels
		 		// in step with the new tiles.
		 		char[] word = jumble_word(s,wordindex);
		 		
				View.OnTouchListener ontouchlistener = null;
				 if(wordindex==0)
					  ontouchlistener = Gameboard.this;
				  if(wordindex==1)
					  ontouchlistener = ontouchlistener2;
				  if(wordindex==2)
					  ontouchlistener = ontouchlistener3;
				  if(wordindex==3)
					  ontouchlistener = ontouchlistener4;

				  dragpanels[wordindex] = ((LinearLayout)findViewById(dragviews[wordindex]));
				  // The old tiles are cleared before the new letters are added, because the new
				  // word has the same length but different letters.
				  dragpanels[wordindex].removeAllViews();
 			  for(int j = 0;j<word.length;j++)
 			  {
 			  ImageCell tv = new ImageCell(Gameboard.this);
 			 	tv.setText("" + word[j]);
 			 	tv.setTextColor(Color.TRANSPARENT);		        								        		        	
 			 	tv.setTextSize(text_size);
 			 	tv.setBackgroundResource(getDrawable(Gameboard.this,"" + word[j]));
 				tv.setGravity(Gravity.CENTER);
 					
 				tv.mEmpty=false;
 				tv.mCellNumber=0;
 				tv.setOnTouchListener(ontouchlistener);

					  tv.setId(j);
 				tv.setLayoutParams(lparams);

 				dragpanels[wordindex].addView(tv);
 			  }
			  
 			 TextView newwordmessage = ((TextView)newword_dialog.findViewById(R.id.newwordmessage));
 			 newwordmessage.setText(Constants.newwordmessage2+jumbledwords.get(wordindex));
 			 newwordmessage.setTextSize(timertextsize);
 			 newwordmessage.setTextColor(getResources().getColor(R.color.yellow));			
	    }	
	};
	
	/**
	 * Shows every dictionary word formed from the chosen jumble, unmasked, using the same permute,
	 * de-duplicate and filter steps as the single-letter hint.
	 */
	private  View.OnClickListener hintwholewordcheckonclicklistener = new View.OnClickListener() {
		public void onClick(View csView) {
			
			wholeword_dialog.setCanceledOnTouchOutside(false);
			
			int wordindex = 0;
	    	
		  for(int i =0 ;i<jumbledwords.size();i++)
		    {
     			if(hintdialogcheckboxes[i].getId() == csView.getId())
     		{
     				hintdialogcheckboxes[i].setChecked(true);
     				wordindex = i;
		        }
				else
				{
					hintdialogcheckboxes[i].setVisibility(View.GONE);
				}
		    }
		  
			  TextView wholewordmessage = ((TextView)wholeword_dialog.findViewById(R.id.wholewordmessage));
			  wholewordmessage.setText(Constants.wholewordmessage2);
			  wholewordmessage.setTextSize(timertextsize);
			  wholewordmessage.setTextColor(getResources().getColor(R.color.yellow));

			  ListView hintwholewordlist = ((ListView)wholeword_dialog.findViewById(R.id.wholewordlist));

			  TextView possiblewordstext = ((TextView)wholeword_dialog.findViewById(R.id.wholewordnoofwordspossible));
			  possiblewordstext.setTextSize(timertextsize);
			  
			  ImageView donebutton = ((ImageView)wholeword_dialog.findViewById(R.id.wholeworddonebutton));
			  donebutton.setVisibility(View.VISIBLE);
			  donebutton.setOnClickListener(wholeworddonebuttononclicklistener);
			  
			  hintwords = new ArrayList<String>();
			  
			  permute("",jumbledwords.get(wordindex));
			  
			  
			  Set<String> set = new HashSet<String>(hintwords);
			  hintwords.clear();
			  hintwords = new ArrayList<String>(set);
			  
			  hintwords = hintvalidwords(hintwords,wholeword_dialog.getContext());

			  
			  if(hintwords.size()==1)
			  possiblewordstext.setText(hintwords.size()+" ".concat(Constants.wholewordpossiblewordstext1));
			  else
				  possiblewordstext.setText(hintwords.size()+" ".concat(Constants.wholewordpossiblewordstext2));
			  
			  hintwholewordlist.setAdapter(
	     		 		 new WordListAdapter(wholeword_dialog.getContext(), hintwords,fScreenRatio,dpiClassification));
		  
			  LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams
			  (done[0],done[1]);

			  donebutton.setLayoutParams(imageparams);
			  
			 // Setting the count to the full length means any later single-letter hint for this
			 // word shows every letter.
			 numberofhints[wordindex] = jumbledwords.get(wordindex).length();
	    }	
	};
	
	/**
	 * Switches the shared background music player on or off to match the tapped checkbox.
	 * Unchecking the already active box just restores both boxes to the current setting.
	 */
	private  View.OnClickListener musiccheckonclicklistener = new View.OnClickListener() {
		public void onClick(View csView) {
			
			boolean prev_musicON = Starting_screen.musicON;
			
			if((csView.getId()==R.id.musicon) && musicon.isChecked())
			{
				musicon.setChecked(true);
				musicoff.setChecked(false);
				
				Toast.makeText(getApplicationContext(), "Music Turned ON", Toast.LENGTH_SHORT).show();

				music_dialog.dismiss();
				Starting_screen.musicON = true;
		}
			else if((csView.getId()==R.id.musicoff) && musicoff.isChecked())
		{
				musicon.setChecked(false);
				musicoff.setChecked(true);
				
				Toast.makeText(getApplicationContext(), "Music Turned OFF", Toast.LENGTH_SHORT).show();

				Starting_screen.musicON = false;
		  music_dialog.dismiss();
		}
		else
		{
			musicon.setChecked(Starting_screen.musicON);	
		  musicoff.setChecked(!Starting_screen.musicON);

		}
			
			// Only an actual change touches the player. After stop(), the player must be prepared
			// again before start(), so turning music back on calls prepare().
			if(prev_musicON!=Starting_screen.musicON)
			{
				if(!Starting_screen.musicON)
				{
					Starting_screen.mp.stop();
				}
				else
				{
					try {
						Starting_screen.mp.prepare();
						Starting_screen.mp.setLooping(true);
						Starting_screen.mp.start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

	    }	
	};
	
	/**
	 * Closes the too-few-tokens dialog and sends the player to MainActivity, with the clock
	 * paused.
	 */
	private  View.OnClickListener insufficienttokensyesbuttononclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View csView) {
			insufficienttokens_dialog.dismiss();
			removeDialog(100);
			   			
    			pausegame();
    			
    			Intent ourIntent = new Intent(Gameboard.this,MainActivity.class);
    	        startActivity(ourIntent);
		}
		
	};
	
	/**
	 * Charges the chosen power-up and opens its dialog. If several boxes are checked, the last one
	 * wins. With none checked, the game simply resumes.
	 */
	private  View.OnClickListener powerupsdonebuttononclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View csView) {
			
			powerups_dialog.dismiss();
			removeDialog(1);
			   			
    		 int powerupsindex = -1; 
			
		  for(int i =0 ;i<powerupsdialogcheckboxes.length;i++)
		    {
     			if(powerupsdialogcheckboxes[i].isChecked())
     		{
     				powerupsindex = i;
		        }
		    }
		  
		  if(powerupsindex!=-1)
		  {
			  // Tokens are only deducted when enough remain. The label is refreshed either way.
			  boolean r = deducttokens(powerupscost[powerupsindex],Gameboard.this);
			  
			  tokensbuttontext.setText(gettokens(Gameboard.this)+" Tokens");
			  
			  // bonusflag is cleared even when the purchase fails for lack of tokens.
			  bonusflag = false;
			  
			  if(!r)
			  {
				  showDialog(100);
			  }
			  else
			  {
				 // power-up dialogs are numbered 4 to 7 in the order of the power-ups list
				 if(powerupsindex==0)
					 lTimerFixedTime = lTimerFixedTime + 60000;
    			 // Example: the extra minute, when bought during the pause started by the menu,
    			 // raises the frozen budget from 90000 to 150000 ms, and resumegame counts down
    			 // from there.
    			 showDialog(powerupsindex+4);
			  }
		  }
		  else
		  {
			  resumegame();
		  }
		}
		
	};
	
	/**
	 * The done buttons for the hint, extra-time, whole-word and new-word dialogs dismiss and
	 * remove their dialog, re-enable the header buttons and restart the clock.
	 */
	private  View.OnClickListener donebuttononclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View csView) {
			
			hints_dialog.dismiss();
			removeDialog(5);
			   			
    			powerupsbutton.setEnabled(true);
    			tokensbutton.setEnabled(true);
    			pausebutton.setEnabled(true);

		     resumegame();
		}
	};
	private  View.OnClickListener extratimedonebuttononclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View csView) {
			
			extratime_dialog.dismiss();
			removeDialog(4);
			   			
    			powerupsbutton.setEnabled(true);
    			tokensbutton.setEnabled(true);
    			pausebutton.setEnabled(true);

		     resumegame();
		}
	};
	
	private  View.OnClickListener wholeworddonebuttononclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View csView) {
			
			wholeword_dialog.dismiss();
			removeDialog(6);
			   			
    			powerupsbutton.setEnabled(true);
    			tokensbutton.setEnabled(true);
    			pausebutton.setEnabled(true);

		     resumegame();
		}
	};
	
	private  View.OnClickListener newworddonebuttononclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View csView) {
			
			newword_dialog.dismiss();
			removeDialog(7);
			   			
    			powerupsbutton.setEnabled(true);
    			tokensbutton.setEnabled(true);
    			pausebutton.setEnabled(true);

		     resumegame();
		}
	};

		          
		          /**
		           * This listener ties row two's tiles to mDragController2. Unlike the first row,
		           * it plays the touch sound on events other than ACTION_DOWN.
		           */
		          private View.OnTouchListener ontouchlistener2 = new View.OnTouchListener() {
		              public boolean onTouch(View v, MotionEvent ev) {
		                  final int action = ev.getAction();
		                  boolean r = false;

		                  if (action == MotionEvent.ACTION_DOWN) {
		                	r = startDrag(v,mDragController2);
		                  } else {
		                  	playSound(4);
		                  }

		                  return r;
		              }
		          };
		          
		          private View.OnTouchListener ontouchlistener3 = new View.OnTouchListener() {
		              public boolean onTouch(View v, MotionEvent ev) {
		                  final int action = ev.getAction();
		                  boolean r = false;

		                  if (action == MotionEvent.ACTION_DOWN) {
		                	r = startDrag(v,mDragController3);
		                  } else {
		                  	playSound(4);
		                  }

		                  return r;
		              }
		          };
		          
		          private View.OnTouchListener ontouchlistener4 = new View.OnTouchListener() {
		              public boolean onTouch(View v, MotionEvent ev) {
		                  final int action = ev.getAction();
		                  boolean r = false;

		                  if (action == MotionEvent.ACTION_DOWN) {
		                	r = startDrag(v,mDragController4);
		                  } else {
		                  playSound(4);
		                  }

		                  return r;
		              }
		          };
		          
		          private View.OnClickListener homebuttonclick = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							playSound(4);
							
							// Leaving to the start screen restarts from round 0, and the round's clock stops.
							currentround = 0;
							// Dropping the pending tick keeps TimerHandler from starting
							// RoundCompleted after this activity has finished.
							cstimer.removeMessages(0);

	  		          	Intent ourIntent = new Intent(Gameboard.this,BeginingScreen.class);
	  		          	startActivity(ourIntent);
	  		          	finish();
						}
					};
					
					/**
					 * Freezes the remaining time before the pause dialog appears.
					 */
					private View.OnClickListener pausebuttononclick = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							pausegame();
							showDialog(3);
						}
					};
					
					private		 View.OnClickListener resumebuttononclicklistener = new View.OnClickListener() {
						
						@Override
						public void onClick(View csView) {
							
							powerupsbutton.setEnabled(true);
			    			tokensbutton.setEnabled(true);
			    			pausebutton.setEnabled(true);
		
			    			pause_dialog.dismiss();
			    			removeDialog(3);
			    			   			

			    		       resumegame();
						}
					};

					/**
					 * Copies the last computed remaining time into the budget. Setting
					 * gamepausedstate makes the next tick neither update nor reschedule, so the
					 * loop stops.
					 */
					private void pausegame()
					{
						lTimerFixedTime = lFinalTime;
						gamepausedstate = true;
					}
					
					/**
					 * Restarts the count from now against the frozen budget and posts an immediate
					 * tick. It is static, so it depends on the static header buttons and cstimer
					 * having been set by onCreate.
					 */
					public static void resumegame()
					{
						lTimerStartTime = System.currentTimeMillis();
						gamepausedstate = false;

			    			powerupsbutton.setEnabled(true);
			    			tokensbutton.setEnabled(true);
			    			pausebutton.setEnabled(true);
		  			  
			    			cstimer.sleep(0);
					}
				
					// collects every ordering of the letters of s into hintwords
					private void permute(String p, String s) { 
						int n = s.length(); 
						if (n == 0) hintwords.add(p); 
						else { 
							for (int i = 0; i < n; i++) 
								permute(p + s.charAt(i), s.substring(0, i) + s.substring(i+1, n)); 
						} 
					} 
					
					/**
					 * Keeps characters at positions 0 through skip and replaces each later one
					 * with " _". Example: with skip 0, "CAT" becomes "C _ _". With a skip of
					 * length-1 or more, the word is unchanged.
					 */
					protected ArrayList<String> replacewithblanks(ArrayList<String> s,int skip)
					{
						ArrayList<String> r = new ArrayList<String>();
						
						for(int i=0;i<s.size();i++)
						{
							String t = "";
							int j = 0;

							for (char c : s.get(i).toCharArray()) {
								
								if(j > skip)
								{
									t = t.concat(" _");
								}
								else
								{
									t = t.concat(c+"");
								}
								j++;
							}
							r.add(t);
						}
						
						return r;
					}
					
					/**
					 * Keeps the candidates that exist in the dictionary, as uppercase words sorted
					 * alphabetically. Every candidate uses the same letters, so querying one table
					 * per letter of the first candidate covers each candidate's first-letter
					 * table. UNION merges the results and removes duplicates. s must be non-empty
					 * because s.get(0) sets the tables.
					 */
					protected ArrayList<String> hintvalidwords(ArrayList<String> s,Context context)
					{
						ArrayList<String> r = new ArrayList<String>();
						
						String query = "";
						
		       // With "','" as glue, and the quotes added around it in the query, the candidates
		       // form a SQL list such as 'ABC','BCA'.
		       String str = implode("','",s);
		       
					   SQLiteDatabase d= context.openOrCreateDatabase(Constants.db_dictionary, SQLiteDatabase.OPEN_READONLY, null);

		   	    	
			  	      	    	for(int i=0;i< s.get(0).length();i++)
			  	      	    	{
		
			  	      	    		   String tablename = "dict"+s.get(0).charAt(i);
			  	      	    		   String q = "SELECT UPPER(word) AS word"
			  	      	    		      	      .concat(" FROM ").concat(tablename).concat(" WHERE UPPER(word) IN ('"+str+"')");
			  	      	    		   if(i<s.get(0).length()-1)
			  	      	    		   q = q.concat(" UNION ");
			  	      	    		   query = query.concat(q);	
			  	      	    	}		

			  	      	    	query = "SELECT word FROM ("+query+") ORDER BY word ASC";
					   	Cursor cursor = d.rawQuery(query,null);		
					   	    
					   	    if(cursor.moveToFirst()){

					   		   for(int i=0;!cursor.isAfterLast();i++)
					   		   {
					   			   r.add(i,cursor.getString(cursor.getColumnIndex("word")));
					   			   cursor.moveToNext();
					   		   }
					     }
					   	    cursor.close();
					   	     
					   		d.close();
						
						return r;
					}				

				     /**
				      * Joins the strings with glue between them and none after the last. An empty
				      * list gives an empty string.
				      */
				     public String implode(String glue, ArrayList<String> s) {
				         String ret = "";
				         for (int i=0; i<s.size(); i++) {
				             ret += (i==s.size()-1) ? s.get(i) : s.get(i)+glue;
				         }
				         return ret;
				     }
			
				/**
				 * Reads the token count from the first row of the tokens table and subtracts cost
				 * only if the count covers it. Returns false when the table is empty or short. The
				 * UPDATE has no WHERE clause, so it applies to every row.
				 */
				public boolean deducttokens(int cost,Context context)
				{
					boolean r = false;
					
					     	   Cursor cursor = null;
		  	      	  SQLiteDatabase d= context.openOrCreateDatabase(Constants.db_extras, Context.MODE_PRIVATE, null);

			        	  cursor = d.query(Constants.table_tokens, null, null, null, null, null, null);

			   		  
			   		  if(cursor!=null && cursor.getCount()!=0)
			   		  {
			   			  cursor.moveToFirst();
			   			  
			   			  int tok = cursor.getInt(cursor.getColumnIndex("tokens"));
			   			  
			   			  if(tok>=cost)
			   			  {
			   	     	   d.execSQL("UPDATE " + Constants.table_tokens +
			        		" SET tokens = tokens-" + cost);
			        		  
			   	     	   r = true;
			   			  }
			   		  }
			           
			           cursor.close();
			           d.close();
					return r;
				}
				
				/**
				 * Returns the tokens column of the first row, or 0 when the tokens table is empty.
				 */
				public int gettokens(Context context)
				{
					int r = 0;
					
						   Cursor cursor = null;
	  	      	  SQLiteDatabase d= context.openOrCreateDatabase(Constants.db_extras, Context.MODE_PRIVATE, null);

		        	  cursor = d.query(Constants.table_tokens, null, null, null, null, null, null);

		   		  
		   		  if(cursor!=null && cursor.getCount()!=0)
		   		  {
		   			  cursor.moveToFirst();
		   			  		   			 
		   			  r = cursor.getInt(cursor.getColumnIndex("tokens"));
		   		  }
		           
		           cursor.close();
		           d.close();
					return r;
				}
	
	@Override
	protected void onPause() {
     	// The shared music player and the banner pause with the activity. onResume restarts the
     	// music only if it is switched on.
     	Starting_screen.mp.pause();
		 
		if(adView!=null)
		{
			adView.pause();
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		
        if(Starting_screen.musicON == true){
      		Starting_screen.mp.start();
      		Starting_screen.mp.setLooping(true);
      	}
		
		if(adView!=null){
			adView.resume();
		}
		
		super.onResume();
	}
	
	@SuppressLint("HandlerLeak")
	public class TimerHandler extends Handler {
		public void handleMessage(Message msg) {
			
			if(!gamepausedstate){
	            lFinalTime = lTimerFixedTime - (System.currentTimeMillis()-lTimerStartTime);
	            
	            if(!(lFinalTime>0) || roundcomplete)	
	            {
	            	if(lFinalTime > 0 && bonusflag)
	            	{
	            		// add inserts at currentround, so timesaved must already hold an entry for
	            		// each earlier round.
	            		timesaved.add(currentround,lFinalTime);
	            	}
	            	else
	            		timesaved.add(currentround,0L);
	            
					lTimerFixedTime = 0;
					
					roundcomplete = true;
	            	
					Intent ourIntent = new Intent(Gameboard.this,RoundCompleted.class);
	  		          	
	  		          	startActivity(ourIntent);
	  		          finish();
	  		          
	  		          System.gc();

	            }
	            else
	            {
	            	// The clock shows minutes and seconds. Example: 75000 ms shows "01 : 15",
	            	// 65000 shows "01 :05", and 9000 shows "00:09".
	            	if(lFinalTime/1000/60!=0)
	            	{
	            	if(lFinalTime/1000%60>9)
	            	{
	            		csTimerTextView.setText("0"+lFinalTime/1000/60+" : "+lFinalTime/1000%60);
	            	}
	            	else
	            	{
	            		csTimerTextView.setText("0"+lFinalTime/1000/60+" :0"+lFinalTime/1000%60);
	            	}
	            	}
	            	else
	            	{
		            	if(lFinalTime/1000%60>9)
	            		{
	            		csTimerTextView.setText("0"+lFinalTime/1000/60+": "+lFinalTime/1000%60);
	            		}
		            	else
		            	{
	            			csTimerTextView.setText("0"+lFinalTime/1000/60+":0"+lFinalTime/1000%60);
		            	}	
	            	}
	            sleep(100);
	            }
	            
			}
		        	
		}

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		}

		/**
		 * Earlier pending ticks are removed first, so at most one tick is queued and repeated
		 * resumes cannot start parallel loops.
		 */
		public void sleep(long lMilliseconds) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), lMilliseconds);
		}
	
	}
	  
}
