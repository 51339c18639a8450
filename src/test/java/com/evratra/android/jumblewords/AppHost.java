/*
 * JUnit rule and helper set for Robolectric tests that drive the game as a player would. before()
 * makes media and AsyncTasks run predictably, links the app's conventional data path to
 * Robolectric's data folder, and clears Gameboard's static round state; after() removes the link.
 * The static helpers follow the chain of activities through Robolectric's record of started
 * intents. They also turn tile drags into touch events sent through a row's DragLayer.
 */
package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evratra.android.draganddrop.DragLayer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

/**
 * Plays the part of the device for the tests: the data folder the splash writes to, media,
 * starting the activity that the last one asked for, and a player's drags.
 */
public class AppHost extends ExternalResource {

	/**
	 * Parallel arrays: row i's tiles live in layer i, and i is also the word index in
	 * Gameboard.words[round][i].
	 */
	static final int[] LAYERS = {R.id.drag_layer, R.id.drag_layer2, R.id.drag_layer3, R.id.drag_layer4};
	static final int[] ROWS = {R.id.draglayout, R.id.draglayout2, R.id.draglayout3, R.id.draglayout4};

	private static Path link;

	/** Links the device's data folder to the app's, as on a device, and resets the game. */
	@Override
	protected void before() throws Exception {
		// music longer than any test, so no looping playback events pile up
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// AsyncTasks run at once on the calling thread, so their results are in place when a click
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		link = Paths.get(System.getenv("ANDROID_DATA"), "data", Constants.packagename);
		Files.createDirectories(link.getParent());
		// A link left by an earlier run would make createSymbolicLink fail, so it is removed
		// first.
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, context.getDataDir().toPath());
		// These statics outlive any one activity, so each test starts at the first round with no
		// saved words, statuses or times, and unpaused.
		Gameboard.currentround = 0;
		Gameboard.wordscopy.clear();
		Gameboard.wordsstatus.clear();
		Gameboard.timesaved.clear();
		Gameboard.roundcomplete = false;
		Gameboard.gamepausedstate = false;
	}

	@Override
	protected void after() {
		try {
			Files.deleteIfExists(link);
		} catch (java.io.IOException e) {
			// after() cannot throw a checked exception, so a failed delete surfaces as an
			// unchecked one.
			throw new RuntimeException(e);
		}
	}

	static File database(String name) {
		return RuntimeEnvironment.getApplication().getDatabasePath(name);
	}

	/** Starts the activity that the given one started last, and checks its class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the recorded intent, so each start is taken once. The
		// new activity is built from that same intent and taken through setup to resumed.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		System.out.println("host: " + from.getClass().getSimpleName() + " started " + expected.getSimpleName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static BeginingScreen launch() {
		Starting_screen splash = Robolectric.buildActivity(Starting_screen.class).setup().get();
		// Three seconds of main looper time are given to the splash before it must have started
		// the begin screen.
		idle(Duration.ofSeconds(3));
		return next(splash, BeginingScreen.class);
	}

	/** From the splash through begin to the first round's board. */
	static Gameboard startRound() {
		BeginingScreen begin = launch();
		begin.findViewById(R.id.begintext).performClick();
		return next(begin, Gameboard.class);
	}

	static void idle(Duration d) {
		// Robolectric's clock only moves through calls like this, so tests decide exactly how much
		// round time passes.
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	static String sorted(String s) {
		char[] c = s.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	static String letters(LinearLayout row) {
		String s = "";
		for (int i = 0; i < row.getChildCount(); i++) {
			s += ((android.widget.TextView) row.getChildAt(i)).getText();
		}
		return s;
	}

	/** Presses on one tile, moves to the other and releases there, through the row's layer. */
	static void drag(DragLayer layer, View from, View to) {
		touch(layer, MotionEvent.ACTION_DOWN, from);
		touch(layer, MotionEvent.ACTION_MOVE, to);
		touch(layer, MotionEvent.ACTION_UP, to);
	}

	private static void touch(DragLayer layer, int action, View at) {
		// the layer itself stands for its top left corner, outside every tile
		Rect r = new Rect(0, 0, 2, 2);
		if (at != layer) {
			at.getDrawingRect(r);
			layer.offsetDescendantRectToMyCoords(at, r);
		}
		long t = SystemClock.uptimeMillis();
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0));
	}

	/** Drags the tiles of row i into the order of the round's word for that row. */
	static void solve(Gameboard board, int i) {
		DragLayer layer = board.findViewById(LAYERS[i]);
		LinearLayout row = board.findViewById(ROWS[i]);
		String word = Gameboard.words[Gameboard.currentround][i];
		// Before position p the row already matches the word, so the letter wanted at p is
		// searched from p on and swapped in. For the word CAT shown as TCA: C at 1 moves to 0,
		// giving CTA, then A at 2 moves to 1, giving CAT. The loop stops early once the first tile
		// is disabled, that is, once the row has locked.
		for (int p = 0; p < word.length() && row.getChildAt(0).isEnabled(); p++) {
			int q = letters(row).indexOf(word.charAt(p), p);
			if (q != p) {
				drag(layer, row.getChildAt(q), row.getChildAt(p));
			}
		}
	}

	/** Opens the power-ups list, ticks one and presses done; returns the dialog that follows. */
	static Dialog buy(Gameboard board, int powerup) {
		// A bare up event at the view's origin is all that is sent to open the power-ups list.
		board.findViewById(R.id.powerups).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Dialog list = ShadowDialog.getLatestDialog();
		// Indexes 0 to 3 are extra time, hint, whole word and new word, as the power-up tests use
		// them.
		int[] boxes = {R.id.powerup1, R.id.powerup2, R.id.powerup3, R.id.powerup4};
		list.findViewById(boxes[powerup]).performClick();
		list.findViewById(R.id.donebutton).performClick();
		return ShadowDialog.getLatestDialog();
	}

	static void solveAll(Gameboard board) {
		// Stops at the first null word, since a round can use fewer rows than there are layers.
		for (int i = 0; i < Gameboard.words[Gameboard.currentround].length && Gameboard.words[Gameboard.currentround][i] != null; i++) {
			solve(board, i);
		}
	}
}
