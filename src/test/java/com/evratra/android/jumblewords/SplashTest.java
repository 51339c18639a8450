/*
 * Robolectric tests of the first-run work done by Starting_screen, each starting the app through
 * the AppHost rule and its launch method. After a launch, the tests open the dictionary and extras
 * SQLite files read-only from disk and check the tables and the token row left behind.
 * ReadErrorSplash swaps in Resources whose raw streams fail partway through, so a later normal
 * launch must finish the dictionary that the failed one left half unpacked.
 */
package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Returns column 0 of the first row; moveToFirst's result is not checked, so the query must
	 * return at least one row.
	 */
	private static int count(String database, String sql) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(AppHost.database(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = d.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		d.close();
		return n;
	}

	/** A splash whose raw resources break off with a read error after 100 kB, as a failing storage would. */
	public static class ReadErrorSplash extends Starting_screen {
		private Resources failing;

		@Override
		public Resources getResources() {
			Resources real = super.getResources();
			// The wrapper is built once and cached, so every getResources call hands out the same
			// failing Resources, built on the real assets, display metrics and configuration.
			if (failing == null) {
				failing = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new FilterInputStream(real.openRawResource(id)) {
							// Counts the bytes still allowed; each read is capped to it, so with
							// 8192-byte reads twelve full reads take 98304 bytes, the thirteenth
							// gets 1696, and the fourteenth throws.
							int left = 100000;

							@Override
							public int read(byte[] b, int off, int len) throws IOException {
								if (left <= 0) {
									throw new IOException("read error");
								}
								int n = super.read(b, off, Math.min(len, left));
								left -= n;
								return n;
							}
						};
					}
				};
			}
			return failing;
		}
	}

	@Test
	public void firstLaunchUnpacksTheDictionaryAndGivesFreeTokens() {
		AppHost.launch();
		// In LIKE, _ matches exactly one character, so only tables named dict plus one character,
		// such as dictz, are counted.
		assertEquals(26, count(Constants.db_dictionary, "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name LIKE 'dict_'"));
		assertEquals(1, count(Constants.db_extras, "SELECT COUNT(*) FROM " + Constants.table_tokens));
		assertEquals(Constants.freetokens, count(Constants.db_extras, "SELECT tokens FROM " + Constants.table_tokens));
	}

	@Test
	public void secondLaunchKeepsTheDatabasesAndStillOpensTheBeginScreen() {
		BeginingScreen begin = AppHost.launch();
		// Spends 3 tokens so the second launch shows whether it kept the extras database: had it
		// been recreated, the count would be back to freetokens.
		new Gameboard().deducttokens(3, begin);
		// Kept before the second launch, which replaces the static player.
		MediaPlayer first = Starting_screen.mp;
		AppHost.launch();
		// the first splash's music was released, not left playing under the second's
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(Constants.freetokens - 3, count(Constants.db_extras, "SELECT tokens FROM " + Constants.table_tokens));
		// The second launch added no token row of its own.
		assertEquals(1, count(Constants.db_extras, "SELECT COUNT(*) FROM " + Constants.table_tokens));
	}

	@Test
	public void aDictionaryLeftHalfUnpackedByAReadErrorIsUnpackedAgainAtTheNextLaunch() {
		// setup runs the whole lifecycle, so unpacking starts and meets the read error.
		Robolectric.buildActivity(ReadErrorSplash.class).setup();
		AppHost.launch();
		// Rows in dictz show the normal launch filled the dictionary despite the first launch's
		// error.
		assertTrue(count(Constants.db_dictionary, "SELECT COUNT(*) FROM dictz") > 0);
	}
}
