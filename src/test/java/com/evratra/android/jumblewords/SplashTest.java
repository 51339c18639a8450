package com.evratra.android.jumblewords;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Rule
	public AppHost host = new AppHost();

	private static int count(String database, String sql) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(AppHost.database(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = d.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		d.close();
		return n;
	}

	@Test
	public void firstLaunchUnpacksTheDictionaryAndGivesFreeTokens() {
		AppHost.launch();
		assertEquals(26, count(Constants.db_dictionary, "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name LIKE 'dict_'"));
		assertEquals(1, count(Constants.db_extras, "SELECT COUNT(*) FROM " + Constants.table_tokens));
		assertEquals(Constants.freetokens, count(Constants.db_extras, "SELECT tokens FROM " + Constants.table_tokens));
	}

	@Test
	public void secondLaunchKeepsTheDatabasesAndStillOpensTheBeginScreen() {
		BeginingScreen begin = AppHost.launch();
		new Gameboard().deducttokens(3, begin);
		AppHost.launch();
		assertEquals(Constants.freetokens - 3, count(Constants.db_extras, "SELECT tokens FROM " + Constants.table_tokens));
		assertEquals(1, count(Constants.db_extras, "SELECT COUNT(*) FROM " + Constants.table_tokens));
	}
}
