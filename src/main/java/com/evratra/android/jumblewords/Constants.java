/*
 * Compile-time constants shared across the app and its tests, so the screens and the test host
 * agree on file names, the table holding the token balance, and the dialog texts.
 */
package com.evratra.android.jumblewords;

/**
 * Names and texts shared by the screens: database files, the tokens table, titles and the
 * messages of the power-up dialogs.
 */
public class Constants {

	/**
	 * AppHost builds the device data path from this name, so it has to match the app's own
	 * package.
	 */
	public static final String packagename = "com.evratra.android.jumblewords";

	/**
	 * The tests open this file from the app's database folder; it holds per-letter tables such as
	 * dictb to dictz, each with a word column.
	 */
	public static final String db_dictionary = "refinedlistofwords.db";
	public static final String db_extras = "extras.db";
	public static final String table_tokens = "tokens";
	/** Tokens a new player starts with. */
	public static final int freetokens = 10;

	public static final String gamevolumetitle = "Game Volume";

	public static final String powerupsmessage1 = "Choose a power-up";
	public static final String extratimemessage1 = "One extra minute has been added to your time.";
	public static final String hintmessage1 = "Choose a word for a single letter hint";
	public static final String hintmessage2 = "Words these letters can make:";
	public static final String wholewordmessage1 = "Choose a word to unjumble";
	public static final String wholewordmessage2 = "The word unjumbled:";
	public static final String newwordmessage1 = "Choose a word to replace";
	/** The new jumbled word follows this text. */
	public static final String newwordmessage2 = "Your new word: ";
	public static final String insufficienttokensmessage1 = "Not enough tokens. Buy more tokens?";

	/** Each follows a count: the first after 1, the second after any other number. */
	public static final String possiblewordstext1 = "possible word";
	public static final String possiblewordstext2 = "possible words";
	public static final String wholewordpossiblewordstext1 = "word found";
	public static final String wholewordpossiblewordstext2 = "words found";
}
