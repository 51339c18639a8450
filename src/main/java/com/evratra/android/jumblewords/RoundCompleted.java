/*
 * Shows the end-of-round results screen from the static game state held in Gameboard: the solved
 * flags, the word lists and the time saved for every round played so far. onCreate first adds up a
 * cumulative final score, then builds a scrolling table per round with letter images, per-word
 * scores, a time bonus and a round total. ScoreTimerHandler counts the large score label up to
 * that total. The field nr, set at the end of onCreate, decides whether the second button replays,
 * advances or starts over. Banner and interstitial ads are loaded, and a token is written to a
 * SQLite table when the three-round score reaches 500.
 */
package com.evratra.android.jumblewords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.evratra.android.draganddrop.ImageCell;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import junit.framework.Assert;

public class RoundCompleted extends Activity
{
	/**
	 * Screen size in pixels, overwritten on each onCreate from the default display.
	 */
	static int screen_width = 0;
	static int screen_height = 0;
	/**
	 * Reloaded from the assets on every onCreate; fonttype2 styles the animated score and
	 * fonttype3 the BONUS labels.
	 */
	public static Typeface fonttype1 = null;
	public static Typeface fonttype2 = null;
	public static Typeface fonttype3 = null;

	private FrameLayout frame = null;

	/**
	 * Indexed by the round index i for the headings and the "Round N Total" labels.
	 */
	private String[] roundnames =
	{ "Round 1", "Round 2", "Round 3" };

	/**
	 * Indexed by nr - 1 when advancing: nr 1 picks the round 2 button and nr 2 the round 3 button.
	 */
	private int[] img =
	{ R.layout.button_states_round2, R.layout.button_states_round3 };

	/**
	 * Button sizes as {width, height} for a 240 px wide screen, scaled in place in onCreate; on a
	 * 480 px screen home becomes {102, 50}.
	 */
	private int[] home =
	{ 51, 25 };
	private int[] newgame =
	{ 91, 25 };
	private int[] roundbuttons =
	{ 74, 25 };
	private int[] playagain =
	{ 84, 25 };

	/**
	 * Taken off margins for the button row's left margin, giving 10 - 5 = 5 px.
	 */
	private int gamebuttonsmargincorrection = 5;

	private float effectivewidth = 0;
	private int leftpane = 0;
	private int rightpane = 0;
	private int alphabet_width = 0;
	private int margins = 10;
	/**
	 * Round index the next button opens: currentround to replay, currentround + 1 to advance, or 0
	 * to start a new game.
	 */
	private int nr = 0;
	/**
	 * Points per letter of a solved word, so a solved five-letter word scores 50.
	 */
	private int scoremultiplier = 10;
	/**
	 * Turns saved time into bonus points, one point per 1000 units: 12500 saved gives 12.
	 */
	private float timesavedmultiplier = (1f / 1000);
	/**
	 * totalscore and bonuspoints are reused for each round of the table loop; finalscore sums
	 * every played round and is the target of the count-up.
	 */
	private int totalscore = 0;
	private int bonuspoints = 0;
	private int finalscore = 0;

	/**
	 * Loop counters shared by onCreate's loops; calculatescore declares its own local i instead.
	 */
	private int i = 0;
	private int j = 0;
	private int k = 0;

	/**
	 * Value currently shown by the count-up, raised by one per handler tick.
	 */
	private int temp_score = 0;

	private TextView gamefinalscoretext = null;
	ScoreTimerHandler scoreTimerHandler = null;

	private SoundPool csSoundPool = null; // Sound Pool
	private HashMap<Integer, Integer> csSoundPoolMap = null; // Sound Pool Map
	private AudioManager csAudioManager = null; // Audio Manager
	private Context csContext = null; // Context reference
	private Vector<Integer> csAvailableSounds = new Vector<Integer>(); // List of Available Sounds
	private Vector<Integer> csKillSoundQueue = new Vector<Integer>(); // Queue of sounds to stop

	private Handler csHandler = new Handler();
	private ViewGroup.LayoutParams imagecellparams = null;

	float fScreenRatio = 0f;
	private float scalefactor = 0;

	LinearLayout adViewLayout = null;
	LinearLayout adlayout2 = null;
	LinearLayout adlayout3 = null;
	LinearLayout adlayout4 = null;

	AdView adView = null;
	private com.google.android.gms.ads.InterstitialAd interstitial = null;
	private AdLayout amazonAdView;
	private InterstitialAd am_interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Remove Window Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Show in full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title and fullscreen requests come before setContentView, because
		// requestWindowFeature must be called before content is set.
		setContentView(R.layout.resultlay);

		// Create Font Types for various text
		fonttype1 = Typeface.createFromAsset(this.getAssets(), ("ADRENOCH.TTF"));
		fonttype2 = Typeface.createFromAsset(this.getAssets(), ("CK 8 Ball.ttf"));
		fonttype3 = Typeface.createFromAsset(this.getAssets(), ("Engravers MT.ttf"));

		/** Determine the Dpi of the device **/
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dpiClassification = dm.densityDpi; // lowdpi - 120, mediumdpi - 160,
												// highdpi - 240

		// Get the screen's width and height of the device
		screen_width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screen_height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();

		// Ratio to a 240 px wide reference layout: a 720 px wide screen gives 3.0.
		fScreenRatio = screen_width / 240f;
		// Compute Scaling Factor
		scalefactor = fScreenRatio;

		ImageView backgroundcontainer4 = (ImageView) this.findViewById(R.id.backgroundcontainer4);
		backgroundcontainer4.setBackgroundResource(R.drawable.offwhitebackground);

		// Compound assignment on int arrays truncates the scaled value: 51 * 1.5 = 76.5 becomes
		// 76.
		for (int i = 0; i < 2; i++)
		{
			home[i] *= scalefactor;
			newgame[i] *= scalefactor;
			roundbuttons[i] *= scalefactor;
			playagain[i] *= scalefactor;
		}

		Gameboard.roundcomplete = false;

		// Uses Gameboard's stored width. With 480 px: effectivewidth 460, leftpane (int) 340.4 =
		// 340, rightpane 120, and alphabet_width 340 / 8 = 42 when maxwordsize is 8.
		effectivewidth = Gameboard.screen_width - ((margins) * 2);
		leftpane = (int) (effectivewidth * 0.74);
		rightpane = (int) (effectivewidth - leftpane);
		alphabet_width = leftpane / Gameboard.maxwordsize;

		frame = (FrameLayout) this.findViewById(R.id.frame);
		LinearLayout outermostlayout = new LinearLayout(this);
		outermostlayout.setOrientation(LinearLayout.VERTICAL);
		frame.addView(outermostlayout);
		outermostlayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Title Image container
		LinearLayout titleimagecontainer = new LinearLayout(this);
		outermostlayout.addView(titleimagecontainer);

		// The cast holds because addView gave the child default LinearLayout.LayoutParams; before
		// addView getLayoutParams would return null.
		LinearLayout.LayoutParams tilp = (LinearLayout.LayoutParams) titleimagecontainer.getLayoutParams();

		tilp.width = 144;
		tilp.height = 18;

		// Keeps the 144:18 title aspect: at ratio 2 the width becomes 288 and the height 18 * 288
		// / 144 = 36.
		int temp = tilp.width;
		tilp.width *= fScreenRatio;
		tilp.height = (tilp.height * tilp.width) / temp;

		titleimagecontainer.setLayoutParams(tilp);
		titleimagecontainer.setGravity(Gravity.CENTER);

		titleimagecontainer.setBackgroundResource(R.drawable.titleimage);

		// The game Final Score label
		LinearLayout gamefinalscorelabel = new LinearLayout(this);
		gamefinalscorelabel.setGravity(Gravity.CENTER);
		outermostlayout.addView(gamefinalscorelabel);

		TextView gamefinalscorelabeltext = new TextView(this);
		gamefinalscorelabeltext.setGravity(Gravity.RIGHT);
		gamefinalscorelabeltext.setText("You Scored");
		gamefinalscorelabeltext.setTextColor(Color.BLACK);
		gamefinalscorelabeltext.setTextSize((Gameboard.text_size / 2));
		gamefinalscorelabel.addView(gamefinalscorelabeltext);

		// The game Final Score
		LinearLayout gamefinalscore = new LinearLayout(this);
		gamefinalscore.setGravity(Gravity.CENTER);
		outermostlayout.addView(gamefinalscore);

		gamefinalscoretext = new TextView(this);
		gamefinalscoretext.setGravity(Gravity.RIGHT);
		gamefinalscoretext.setTextColor(getResources().getColor(R.color.darkorange));
		gamefinalscoretext.setTypeface(fonttype2);
		gamefinalscoretext.setTextSize(Gameboard.text_size);
		gamefinalscoretext.setText("0");
		gamefinalscore.addView(gamefinalscoretext);

		// First pass adds up every round from 0 through currentround. A round with "CAT" solved,
		// "HOUSE" unsolved and 4200 saved adds 30 + 4 = 34.
		for (i = 0; i < (Gameboard.currentround + 1); i++)
		{
			ArrayList<String> roundwords = Gameboard.wordscopy.get(i);

			ArrayList<Integer> ws = Gameboard.wordsstatus.get(i);

			// The end index is inclusive; an empty word list passes end = -1, so the loop is
			// skipped and adds 0.
			finalscore += calculatescore(roundwords, ws, 0, (roundwords.size() - 1));
			finalscore += calculatebonus(Gameboard.timesaved.get(i));
		}

		// Created on the UI thread, so ticks run on the main looper and may touch views; the first
		// tick comes after one second.
		scoreTimerHandler = new ScoreTimerHandler();
		scoreTimerHandler.sleep(1000);

		// Every letter image is a square alphabet_width on each side, the same height as a word
		// row.
		imagecellparams = new ViewGroup.LayoutParams(alphabet_width, alphabet_width);

		// Listener Object is null intentionally because we need only the image
		// and touch listeners are not required for this view
		View.OnTouchListener ontouchlistener = null;

		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		outermostlayout.addView(container);

		// Same cast reason as above; the container is already attached to outermostlayout.
		LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams) container.getLayoutParams();
		cp.setMargins(margins, margins, margins, margins);
		container.setLayoutParams(cp);

		LinearLayout dummylayout = new LinearLayout(this);
		dummylayout.setOrientation(LinearLayout.VERTICAL);
		container.addView(dummylayout);

		ScrollView scrolllayout = new ScrollView(this);
		dummylayout.addView(scrolllayout);

		LinearLayout.LayoutParams dlp = (LinearLayout.LayoutParams) dummylayout.getLayoutParams();
		// Capping the list at a third of the screen height makes longer results scroll inside the
		// ScrollView.
		dlp.height = Gameboard.screen_height / 3;
		dummylayout.setLayoutParams(dlp);
		dummylayout.setBackgroundResource(R.layout.gradient);

		LinearLayout dummylayout2 = new LinearLayout(this);
		dummylayout2.setOrientation(LinearLayout.VERTICAL);
		scrolllayout.addView(dummylayout2);

		// Second pass draws the table, recomputing each word's score for its own row.
		for (i = 0; i < (Gameboard.currentround + 1); i++)
		{
			ArrayList<String> roundwords = Gameboard.wordscopy.get(i);
			ArrayList<Integer> ws = Gameboard.wordsstatus.get(i);

			LinearLayout listheadings = new LinearLayout(this);
			listheadings.setBackgroundResource(R.layout.gradient2);
			dummylayout2.addView(listheadings);
			dummylayout2.setScrollContainer(true);

			TextView listheadingwords = new TextView(this);

			// roundnames has three entries, so currentround must not exceed 2 here.
			listheadingwords.setText(roundnames[i]);

			// Turns a pixel width into sp for setTextSize: 160 / dpi converts px to dp. With
			// leftpane 340 at 240 dpi this is 340 * 0.5 * 160 / 1680 = 16.19, truncated to 16.
			listheadingwords.setTextSize((int) (((leftpane * 1f) * 0.5 * 160.0) / (dpiClassification * 7)));
			listheadingwords.setTextColor(Color.WHITE);

			listheadingwords.setWidth(leftpane);

			listheadings.addView(listheadingwords);

			TextView listheadingscores = new TextView(this);
			listheadingscores.setText("Scores");
			listheadingscores.setTextColor(Color.WHITE);
			listheadingscores.setWidth(rightpane);

			listheadingscores.setGravity(Gravity.RIGHT);
			listheadingscores.setTextSize((int) (((leftpane * 1f) * 0.5 * 160.0) / (dpiClassification * 7)));

			listheadings.addView(listheadingscores);

			LinearLayout.LayoutParams lhsp = (LinearLayout.LayoutParams) listheadingscores.getLayoutParams();
			lhsp.setMargins(0, 0, 0, 0);
			listheadingscores.setLayoutParams(lhsp);

			// vl puts the words column wl (leftpane wide) beside the scores column sl; each word
			// row and its score row get equal heights so they line up.
			LinearLayout vl = new LinearLayout(this);
			dummylayout2.addView(vl);

			LinearLayout wl = new LinearLayout(this);
			wl.setOrientation(LinearLayout.VERTICAL);

			vl.addView(wl); // Words
			ViewGroup.LayoutParams wlp = wl.getLayoutParams();
			wlp.width = leftpane;
			wl.setLayoutParams(wlp);

			LinearLayout sl = new LinearLayout(this);
			sl.setOrientation(LinearLayout.VERTICAL);

			vl.addView(sl); // Scores
			LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) sl.getLayoutParams();
			slp.setMargins(0, 0, 0, 0);
			sl.setLayoutParams(slp);

			for (j = 0; j < roundwords.size(); j++)
			{
				LinearLayout wr = new LinearLayout(this);
				wl.addView(wr); // Jumbled Word Right Layout

				LinearLayout sr = new LinearLayout(this);
				sr.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				sl.addView(sr);

				ViewGroup.LayoutParams wrp = wr.getLayoutParams();
				ViewGroup.LayoutParams srp = sr.getLayoutParams();

				// leftpane / maxwordsize is the same as alphabet_width, so the row height matches
				// the letter images.
				wrp.height = (leftpane / Gameboard.maxwordsize);
				srp.height = wrp.height;

				srp.width = rightpane;
				sr.setLayoutParams(srp);

				TextView sv = new TextView(this);
				// A start and end of j score one word: its length times 10 when its status is 1,
				// otherwise 0.
				sv.setText("" + calculatescore(roundwords, ws, j, j));
				sv.setTextSize((int) (((leftpane * 1f) * 0.5 * 160.0) / (dpiClassification * 7)));
				sv.setTextColor(getResources().getColor(R.color.green2));

				sv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				sr.addView(sv);

				String s = roundwords.get(j);

				k = 0;

				for (char c : s.toCharArray()) // one image cell per letter
				{
					ImageCell tv = new ImageCell(this);

					// Maps the letter to a drawable named in lowercase plus "144x144", so 'A'
					// looks up a144x144; a missing name yields 0, which clears the background.
					tv.setBackgroundResource(getDrawable(this, c + ""));
					tv.setGravity(Gravity.CENTER);
					tv.mEmpty = false;
					tv.mCellNumber = 0;
					tv.setOnTouchListener(ontouchlistener);
					// Ids run 0..length-1 within each word row, so they repeat across rows.
					tv.setId(k);
					tv.setLayoutParams(imagecellparams);
					wr.addView(tv);

					k++;
				}
			}

			LinearLayout bonuspointslabel = new LinearLayout(this);
			bonuspointslabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			wl.addView(bonuspointslabel);

			TextView bonuspointslabeltext = new TextView(this);
			bonuspointslabeltext.setText("BONUS");
			bonuspointslabeltext.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Height alphabet_width keeps the BONUS row level with the word rows above it.
			bonuspointslabeltext.setHeight(alphabet_width);

			bonuspointslabeltext.setTypeface(fonttype3);
			bonuspointslabeltext.setTextSize((int) (((leftpane * 1f) * 0.5 * 160.0) / (dpiClassification * 7)));
			bonuspointslabel.addView(bonuspointslabeltext);

			LinearLayout bonuspointsscore = new LinearLayout(this);
			bonuspointsscore.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			sl.addView(bonuspointsscore);

			TextView bonuspointsscoretext = new TextView(this);
			bonuspoints = calculatebonus(Gameboard.timesaved.get(i));
			bonuspointsscoretext.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			bonuspointsscoretext.setText("" + bonuspoints);

			bonuspointsscoretext.setTextColor(getResources().getColor(R.color.green2));
			bonuspointsscoretext.setHeight(alphabet_width);
			bonuspointsscoretext.setTextSize((int) (((leftpane * 1f) * 0.5 * 160.0) / (dpiClassification * 7)));

			bonuspointsscore.addView(bonuspointsscoretext);

			// Same sum the first pass added for this round, so the round totals add up to
			// finalscore.
			totalscore = calculatescore(roundwords, ws, 0, (roundwords.size() - 1));
			totalscore += bonuspoints;

			LinearLayout totalsrow = new LinearLayout(this);
			totalsrow.setBackgroundResource(R.layout.gradient3);
			dummylayout2.addView(totalsrow);

			LinearLayout roundtotallabel = new LinearLayout(this);
			roundtotallabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			totalsrow.addView(roundtotallabel);

			TextView roundtotallabeltext = new TextView(this);
			roundtotallabeltext.setText(roundnames[i] + " Total");
			roundtotallabeltext.setTextColor(Color.WHITE);
			roundtotallabeltext.setWidth(leftpane);
			roundtotallabeltext.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

			roundtotallabeltext.setTextSize((int) (((leftpane * 1f) * 0.5 * 160.0) / (dpiClassification * 7)));

			roundtotallabel.addView(roundtotallabeltext);

			LinearLayout roundtotalscore = new LinearLayout(this);
			roundtotalscore.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			totalsrow.addView(roundtotalscore);

			TextView roundtotalscoretext = new TextView(this);
			roundtotalscoretext.setText("" + totalscore);
			roundtotalscoretext.setTextColor(Color.WHITE);
			roundtotalscoretext.setWidth(rightpane);
			roundtotalscoretext.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			roundtotalscoretext.setTextSize((int) (((leftpane * 1f) * 0.5 * 160.0) / (dpiClassification * 7)));

			roundtotalscore.addView(roundtotalscoretext);
		}

		LinearLayout gamebuttons = new LinearLayout(this);
		// Add this Linear view element to the container
		outermostlayout.addView(gamebuttons);

		LinearLayout.LayoutParams gbp = (LinearLayout.LayoutParams) gamebuttons.getLayoutParams();
		gbp.setMargins((margins - gamebuttonsmargincorrection), 0, 0, 0);
		gamebuttons.setLayoutParams(gbp);

		ImageView homebutton = new ImageView(this);
		LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(
		home[0],
				home[1]);
		homebutton.setLayoutParams(imgparams);
		homebutton.setBackgroundResource(R.layout.button_states_home);
		homebutton.setOnClickListener(homebuttonclick);
		// home button is positioned to the left
		gamebuttons.addView(homebutton);

		TextView nextround = new TextView(this);
		nextround.setGravity(Gravity.RIGHT);
		nextround.setOnClickListener(nextbuttonclick);
		gamebuttons.addView(nextround);

		// A zero cumulative score offers Play Again on the same round, so nr stays currentround.
		if (finalscore == 0)
		{
			LinearLayout.LayoutParams imgparams1 = new LinearLayout.LayoutParams(playagain[0], playagain[1]);
			// The left margin pushes the button to the right edge. At 480 px with scale 2: 480 -
			// (168 + 102) - 10 = 200.
			imgparams1.setMargins((screen_width - (imgparams1.width + home[0]) - margins), 0, 0, 0);
			nextround.setLayoutParams(imgparams1);
			nextround.setBackgroundResource(R.layout.button_states_playagain);
			nr = Gameboard.currentround;
		}
		else
		{
			nr = Gameboard.currentround + 1;

			// The token needs at least 500 points and the third round (index 2); the toast shows
			// only if addtokens found a row to update.
			if ((finalscore >= 500) && (Gameboard.currentround == 2))
			{
				if (addtokens(1, this.getApplicationContext())) Toast.makeText(this.getApplicationContext(), "Congratulations! You've earned 1 TOKEN", Toast.LENGTH_SHORT).show();
			}

			// Below Gameboard.rounds the button shows the next round's image; on reaching it, a
			// New Game button resets nr to 0.
			if (nr != Gameboard.rounds)
			{
				nextround.setBackgroundResource(img[(nr - 1)]);
				LinearLayout.LayoutParams imgparams1 = new LinearLayout.LayoutParams(roundbuttons[0], roundbuttons[1]);
				imgparams1.setMargins((screen_width - (imgparams1.width + home[0]) - margins), 0, 0, 0);
				nextround.setLayoutParams(imgparams1);
			}
			else
			{
				LinearLayout.LayoutParams imgparams1 = new LinearLayout.LayoutParams(newgame[0], newgame[1]);
				imgparams1.setMargins((screen_width - (imgparams1.width + home[0]) - margins), 0, 0, 0);
				nextround.setLayoutParams(imgparams1);
				nextround.setBackgroundResource(R.layout.button_states_newgame);
				nr = 0;
			}
		}

		// The banner goes into the adlay1 container; the interstitial shows itself once it loads.
		adViewLayout = (LinearLayout) findViewById(R.id.adlay1);
		ads();
		ads_interstitial("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");


	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{

		}
	}

	/**
	 * Builds a smart-banner AdView, starts loading it and attaches it to adViewLayout, so
	 * adViewLayout must be set first.
	 */
	protected void ads()
	{
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
		adViewLayout.addView(adView);

	}
	
	/**
	 * Amazon banner of 320x50 in the same container; its listener calls ads() to load a Google
	 * banner if this one fails.
	 */
	protected void amazonads()
	{
		AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
		amazonAdView = new AdLayout(this, com.amazon.device.ads.AdSize.SIZE_320x50);

		if (amazonAdView != null)
		{
			// Add the AdLayout to your Application View Hierarchy
			adViewLayout.addView(amazonAdView);

			// Load the ad
			amazonAdView.loadAd(new AdTargetingOptions());
			amazonAdView.setListener(new MyCustomAdListener());
		}
	}

	protected void ads_interstitial(String adunitid)
	{
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);
		interstitial.setAdUnitId(adunitid);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// The listener shows the interstitial the moment it finishes loading.
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				interstitial.show();
			}
		});
	}
	
	/**
	 * Amazon interstitial; MyCustomAdListener shows it once loaded.
	 */
	protected void ads_am_interstitial()
	{
		AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
		am_interstitial = new InterstitialAd(this);
		am_interstitial.setListener(new MyCustomAdListener());
		am_interstitial.loadAd();

	}
	
	
	
	/**
	 * Compares by reference to tell which ad fired: shows the Amazon interstitial once loaded, and
	 * loads the Google banner when the Amazon banner fails.
	 */
	class MyCustomAdListener extends DefaultAdListener
	{
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties)
		{
			// Ad objects can be compared
			if (ad == am_interstitial)
			{
				am_interstitial.showAd();
			}
	
		}
	
		@Override
		public void onAdDismissed(Ad ad)
		{
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error)
		{
			if (ad == amazonAdView)
			{
				ads();
			}
			
		}
	
	
	}

	/**
	 * Resets the round to 0, stops pending count-up ticks so the handler no longer updates the
	 * label or plays sounds, then opens BeginingScreen and finishes this activity.
	 */
	private View.OnClickListener homebuttonclick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Gameboard g = new Gameboard();

			g.playSound(4);

			Gameboard.currentround = 0;
			scoreTimerHandler.removeMessages(0);
			startActivity(new Intent(RoundCompleted.this, BeginingScreen.class));
			finish();
			System.gc();
		}

	};

	/**
	 * On replay (nr equal to currentround) the word list at the current index is removed from
	 * wordscopy; otherwise currentround moves to nr. Either way the count-up stops and Gameboard
	 * starts again.
	 */
	private View.OnClickListener nextbuttonclick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Gameboard g = new Gameboard();

			g.playSound(4);

			if (nr == Gameboard.currentround)
			{
				Gameboard.wordscopy.remove(Gameboard.currentround);
			}else
			{
				Gameboard.currentround = nr;
			}
			scoreTimerHandler.removeMessages(0);

			
			startActivity(new Intent(RoundCompleted.this, Gameboard.class));
			finish();

		}

	};

	/**
	 * Sums points over the inclusive range start..end, counting only words whose status is 1 and
	 * comparing the unboxed Integer with 1; for "TREE" solved and "SUN" not, it returns 40.
	 */
	private int calculatescore(ArrayList<String> wordslist, ArrayList<Integer> ws, int start, int end)
	{
		int score = 0;
		for (int i = start; i <= end; i++)
		{
			if (ws.get(i) == 1)
			{

				score += (wordslist.get(i).length() * scoremultiplier);
			}
		}

		return score;
	}

	/**
	 * long times float gives a float, and += into an int truncates: 4200 becomes 4.2, then 4.
	 */
	private int calculatebonus(long t)
	{
		int bonus = 0;
		bonus += (t * timesavedmultiplier);
		return bonus;

	}

	/**
	 * Assert throws AssertionFailedError on a null context or name. getIdentifier returns 0 when
	 * no drawable has the built name.
	 */
	public static int getDrawable(Context context, String name)
	{
		Assert.assertNotNull(context);
		Assert.assertNotNull(name);

		name = name.toLowerCase() + "144x144";
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * Stops the count-up and requests a separate interstitial before the activity finishes.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		scoreTimerHandler.removeMessages(0);
		ads_interstitial("YOUR_ADMOB_BACK_INTERSTITIAL_UNIT_ID");
		finish();
	}

	/**
	 * Pauses the shared background music player and the banner while the screen is hidden.
	 */
	@Override
	protected void onPause()
	{
		Starting_screen.mp.pause();

		if (adView != null)
		{
			adView.pause();
		}

		super.onPause();
	}

	/**
	 * Restarts looping music only if Starting_screen.musicON is set, then resumes the banner.
	 */
	@Override
	protected void onResume()
	{

		if (Starting_screen.musicON)
		{
			Starting_screen.mp.start();
			Starting_screen.mp.setLooping(true);
		}

		if (adView != null)
		{
			adView.resume();
		}
		super.onResume();
	}
	
	/**
	 * Each message adds one to temp_score. The label updates on multiples of 3 and on the final
	 * value, with sound 5 on multiples of 5 and at the end, then the next tick is queued 10 ms
	 * later. The tick after reaching finalscore plays sound 1 and queues nothing, so 340 points
	 * take about 3.4 s after the first second.
	 */
	public class ScoreTimerHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			Gameboard g = new Gameboard();

			if (temp_score < (finalscore))
			{
				temp_score += 1;
				if (temp_score == (finalscore))
				{
					gamefinalscoretext.setText("" + temp_score);
					g.playSound(5);
				} 
				else
				{

					if (temp_score % 3 == 0)
					{
						gamefinalscoretext.setText("" + temp_score);
					}
					if (temp_score % 5 == 0)
						g.playSound(5);

				}

				gamefinalscoretext.setTypeface(fonttype2);
				sleep(10); // 10 milliseconds per score step
			}
			else
			{
				g.playSound(1); // Time over
				Log.i("", "Time Over");
			}
		}

		/**
		 * Dropping any queued what=0 message first keeps at most one tick pending, so repeated
		 * calls cannot speed up the count.
		 */
		public void sleep(long lMilliseconds)
		{
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), lMilliseconds);
		}

		@Override
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
		}
	}
	
	/**
	 * Opens the Constants.db_extras database. If the tokens table has any row, it adds n to the
	 * tokens column of every row, since the UPDATE has no WHERE, and returns true; an empty table
	 * changes nothing and returns false.
	 */
	public boolean addtokens(int n,Context context){
		boolean r=false;
		 SQLiteDatabase d=context.openOrCreateDatabase(Constants.db_extras,
				    Context.MODE_PRIVATE, null);
		 Cursor cursor= d.query(Constants.table_tokens,
				 null, null, null, null, null, null);
		 if(cursor!=null&&cursor.getCount()!=0){
		    cursor.moveToFirst();
		    d.execSQL("UPDATE " + Constants.table_tokens + " SET tokens = tokens+"+n);
		    r=true;
		    
		 }
		 cursor.close();
		 d.close();
		 return r;
	}
}
