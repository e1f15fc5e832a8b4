/*
 * Process-wide static state: the application context, the database wrapper, cached game bitmaps,
 * the sound pool manager, purchase and sale flags, preference keys, broadcast action names and UI
 * colors. Preference-backed fields live in the private preferences file PREFS_NAME;
 * loadAllPreferences copies them into the static fields, and each save method writes one group
 * back. mApplicationContext must be assigned before loadAllPreferences or getDeviceUniqueId run,
 * and loadAllPreferences should come before getDeviceUniqueId so a stored id is reused instead of
 * replaced. mayUsePremiumGames combines the purchase flag with the stored first-install build
 * number.
 */
package com.zaltazo.synapptico.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.zaltazo.synapptico.database.DatabaseCreator;
import com.zaltazo.synapptico.database.DatabaseWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class AndroidGlobals {
	
	public static final String PREFS_NAME = "preferences";

	/**
	 * Used by the static helpers here and in AndroidCommonFunctions; while it is null,
	 * getDeviceUniqueId skips persisting a new id and loadAllPreferences throws a
	 * NullPointerException.
	 */
	public static Context mApplicationContext;
	public static Thread.UncaughtExceptionHandler mOriginalExceptionHandler = null;
	public static Thread.UncaughtExceptionHandler mBugSenseExceptionHandler = null;
	public static HashMap<Integer, Bitmap> mGameImagesMap = new HashMap<Integer, Bitmap>(); 
	public static SoundPoolManager mSoundPoolManager;
	
	public static DatabaseWrapper mDatabaseWrapper = null;
	
	public static boolean mShowShowcaseScreen = true;
	
	//in-app purchase data
	public static boolean mIsPurchased = false;
	/**
	 * -1 until a sale start time is loaded or assigned; loadAllPreferences keeps the current value
	 * when the key is absent.
	 */
	public static long mSaleStartDate = -1;
	
	/**
	 * Stored only through saveSalePreferences, together with the sale fields.
	 */
	public static int mNumAppStarts = 0;
	public static boolean mSaleFinished = false;
	public static boolean mSaleStarted = false;
	
	//could be used for determining if games were installed before specific buid number (version)
	public static int mPreferencesFirstInstallBuildNumber = 0;
	
	/**
	 * Read only through getDeviceUniqueId, which fills it lazily when no stored id was loaded.
	 */
	private static String mPreferencesDeviceUniqueIdentifier = null;
	public static boolean mPreferencesShowcaseScreenShowed = false;
	
	/**
	 * Starts as an empty string but becomes null after loadAllPreferences if the key was never
	 * saved.
	 */
	public static String mPreferencesInstructionsShowedForGames = "";
	
	/**
	 * Keys inside the PREFS_NAME file; the load and save methods must use the same constant for a
	 * value to round-trip.
	 */
	public static String PREFERENCES_FIRST_INSTALL_BUILD_NUMBER = "firstInstallBuildNumber";
	public static String PREFERENCES_DEVICE_UNIQUE_IDENTIFIER = "deviceID";
	public static String PREFERENCES_SHOWCASE_SCREEN_SHOWED = "showcaseScreenShowed";
	public static String PREFERENCES_INSTRUCTIONS_SHOWED_FOR_GAMES = "instructionsShowedForGames";
	public static String PREFERENCES_IS_PURCHASED = "isPurchased";
	public static String PREFERENCES_SALE_STARTED = "saleStarted";
	public static String PREFERENCES_SALE_FINISHED = "saleFinished";
	public static String PREFERENCES_SALE_START_DATE = "saleStartDate";
	public static String PREFERENCES_NUM_APP_STARTS = "numAppStarts";
	
	/**
	 * Action strings for broadcasts; senders and receivers must use the same constant to reach
	 * each other.
	 */
	public static final String INTENT_FILTER_UPDATE_SCORE = "com.zaltazo.brainsgame.updateScore";
	public static final String INTENT_FILTER_ANIMATE_PENALTY = "com.zaltazo.brainsgame.animatePenalty";
	public static final String INTENT_FILTER_UPDATE_PENALTY_SCORE = "com.zaltazo.brainsgame.updatePenaltyScore";
	public static final String INTENT_FILTER_UPDATE_TIMER = "com.zaltazo.brainsgame.updateTimer";
	public static final String INTENT_FILTER_ON_TIMER_DECREASED = "com.zaltazo.brainsgame.onTimerDecreased";
	public static final String INTENT_FILTER_ON_GAME_FINISHED = "com.zaltazo.brainsgame.gameFinished";
	public static final String INTENT_FILTER_SET_ADDITIONAL_DESCRIPTION = "com.zaltazo.brainsgame.setAdditionalDescription";
	public static final String INTENT_FILTER_DOWNLOADED_PERCENTILE_SCORE = "com.zaltazo.brainsgame.downloadedPercentileScore";


	/**
	 * Android ARGB color ints with FF alpha, so each is fully opaque. Each skill group has five
	 * entries, and in every group the card and inner circle values are equal.
	 */
	public static int COLOR_CARD_SPATIAL_COGNITION = 0xFF3FAF6C;
	public static int COLOR_SPATIAL_COGNITION_LEVELS_VIEW_TOUCHED = 0xFF35925B;
	public static int COLOR_SPATIAL_COGNITION_LEVELS_TL = 0xFF58B97F;
	public static int COLOR_SPATIAL_COGNITION_LEVELS_BR = 0xFF70BB8F;
	public static int COLOR_SPATIAL_COGNITION_INNER_CIRCLE = 0xFF3FAF6C;
	public static int COLOR_CARD_PROBLEM_SOLVING = 0xFFF39200;
	public static int COLOR_PROBLEM_SOLVING_LEVELS_TL = 0xFFF6AE40;
	public static int COLOR_PROBLEM_SOLVING_LEVELS_BR = 0xFFFCBB5B;
	public static int COLOR_PROBLEM_SOLVING_LEVELS_VIEW_TOUCHED = 0xFFC78827;
	public static int COLOR_PROBLEM_SOLVING_INNER_CIRCLE = 0xFFF39200;
	public static int COLOR_CARD_MEMORY = 0xFFA59F01;
	public static int COLOR_MEMORY_LEVELS_VIEW_TOUCHED = 0xFF8F8A03;
	public static int COLOR_MEMORY_LEVELS_TL = 0xFFB4AF2C;
	public static int COLOR_MEMORY_LEVELS_BR = 0xFFBCB847;
	public static int COLOR_MEMORY_INNER_CIRCLE = 0xFFA59F01;
	public static int COLOR_CARD_MENTAL_FLEXIBILITY = 0xFFEC2B95;
	public static int COLOR_MENTAL_FLEXIBILITY_LEVELS_VIEW_TOUCHED = 0xFF683A68;
	public static int COLOR_MENTAL_FLEXIBILITY_LEVELS_TL = 0xFFEF63B0;
	public static int COLOR_MENTAL_FLEXIBILITY_LEVELS_BR = 0xFFF37DBD;
	public static int COLOR_MENTAL_FLEXIBILITY_INNER_CIRCLE = 0xFFEC2B95;
	public static int COLOR_CARD_FOCUS = 0xFFF13333;
	public static int COLOR_FOCUS_LEVELS_VIEW_TOUCHED = 0xFFA52222;
	public static int COLOR_FOCUS_LEVELS_TL = 0xFFFF5252;
	public static int COLOR_FOCUS_LEVELS_BR = 0xFFFF6B6B;
	public static int COLOR_FOCUS_INNER_CIRCLE = 0xFFF13333;
	public static int COLOR_CARD_SPEED = 0xFF329CE5;
	public static int COLOR_SPEED_LEVELS_VIEW_TOUCHED = 0xFF029AC6;
	public static int COLOR_SPEED_LEVELS_TL = 0xFF35A4F1;
	public static int COLOR_SPEED_LEVELS_BR = 0xFF5DB7F5;
	public static int COLOR_SPEED_INNER_CIRCLE = 0xFF329CE5;
	
	public static int GAME_DISAPPER_TIME_AT_THE_END_OF_THE_GAME = 500;

	public static int COLOR_VIOLET_DARK = 0xFF7064A4;
	public static int COLOR_VIOLET_LIGHT = 0xFFB6ABE7;
	
	public static int COLOR_BLUE_PIG = 0xFF50A1FC;
	public static int COLOR_GREEN_PIG = 0xFF58BA53;
	public static int COLOR_ORANGE_PIG = 0xFFFB6834;
	public static int COLOR_LIGHT_BLUE_PIG = 0xFFC4DCFD;
	public static int COLOR_LIGHT_GREEN_PIG = 0xFFB8E1B7;
	public static int COLOR_LIGHT_ORANGE_PIG = 0xFFFBB9A1;
	
	public static int COLOR_RED = 0xFFE81863;
	public static int COLOR_BLUE = 0xFF1AC0F0;
	public static int COLOR_GREEN = 0xFF3BA936;
	public static int COLOR_MAGENTA = 0xFFE2028F;

	public static int COLOR_CONFUSION_ORANGE = 0xFFFF8500;
	public static int COLOR_CONFUSION_VIOLET = 0xFFFE00FD;
	public static int COLOR_CONFUSION_YELLOW = 0xFFEEDF02;
	public static int COLOR_CONFUSION_BLUE = 0xFF099EF4;
	public static int COLOR_CONFUSION_GREEN = 0xFF13C112;

	/**
	 * Keeps using the file under DB_NAME_OLD when it already exists in the app files directory;
	 * otherwise returns the DB_NAME path, whether or not that file exists yet.
	 */
	public static String getFullDBPath(Context avContext) {
		String fullFilePath = avContext.getFilesDir().getAbsolutePath() + "/" + DatabaseCreator.DB_NAME_OLD;
		File lFile = new File(fullFilePath);
		if (!lFile.exists()) {
			fullFilePath = avContext.getFilesDir().getAbsolutePath() + "/" + DatabaseCreator.DB_NAME;
		}

		return fullFilePath;
	}



    public static void createDatabase(Context ctx) {

        // Creates the wrapper only on the first call; later calls keep the same instance.
        if (mDatabaseWrapper == null) {
            mDatabaseWrapper = new DatabaseWrapper(null);
        }
	}

    public static void loadAllPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = mApplicationContext.getSharedPreferences(PREFS_NAME,0);
        // Keys never written fall back to 0, which makes mayUsePremiumGames true for such
        // installs, since 0 <= 22.
        mPreferencesFirstInstallBuildNumber = preferences.getInt(PREFERENCES_FIRST_INSTALL_BUILD_NUMBER, 0);
        mPreferencesDeviceUniqueIdentifier = preferences.getString(PREFERENCES_DEVICE_UNIQUE_IDENTIFIER, null);
        // These defaults are the current field values, so a missing key leaves the in-memory state
        // unchanged.
        mPreferencesShowcaseScreenShowed = preferences.getBoolean(PREFERENCES_SHOWCASE_SCREEN_SHOWED, mPreferencesShowcaseScreenShowed);
        mPreferencesInstructionsShowedForGames = preferences.getString(PREFERENCES_INSTRUCTIONS_SHOWED_FOR_GAMES, null);
        mIsPurchased = preferences.getBoolean(PREFERENCES_IS_PURCHASED, mIsPurchased);
        mSaleStarted =  preferences.getBoolean(PREFERENCES_SALE_STARTED, mSaleStarted);
        mSaleFinished =  preferences.getBoolean(PREFERENCES_SALE_FINISHED, mSaleFinished);
        mSaleStartDate =  preferences.getLong(PREFERENCES_SALE_START_DATE, mSaleStartDate);
        mNumAppStarts =  preferences.getInt(PREFERENCES_NUM_APP_STARTS, mNumAppStarts);
    }

    /**
     * Each save method returns silently on a null context and writes only its own keys; apply()
     * queues the disk write asynchronously.
     */
    public static void saveFirstInstallBuildNumberToPreferences(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(PREFERENCES_FIRST_INSTALL_BUILD_NUMBER, mPreferencesFirstInstallBuildNumber);

        // Apply the edits!
        editor.apply();
    }

    public static void saveIsPurchasedToPreferences(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(PREFERENCES_IS_PURCHASED, mIsPurchased);

        // Apply the edits!
        editor.apply();
    }

    public static void saveShowcaseScreenShowedToPreferences(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(PREFERENCES_SHOWCASE_SCREEN_SHOWED, mPreferencesShowcaseScreenShowed);

        // Apply the edits!
        editor.apply();
    }

    public static void saveInstructionsScreenShowedForGamesToPreferences(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(PREFERENCES_INSTRUCTIONS_SHOWED_FOR_GAMES, mPreferencesInstructionsShowedForGames);

        // Apply the edits!
        editor.apply();
    }

    /**
     * Saves the four sale fields together, including the app start counter.
     */
    public static void saveSalePreferences(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(PREFERENCES_SALE_STARTED, mSaleStarted);
        editor.putBoolean(PREFERENCES_SALE_FINISHED, mSaleFinished);
        editor.putLong(PREFERENCES_SALE_START_DATE, mSaleStartDate);
        editor.putInt(PREFERENCES_NUM_APP_STARTS, mNumAppStarts);

        // Apply the edits!
        editor.apply();
    }

    /**
     * On first call with no stored id, generates a random UUID and persists it; the id is kept in
     * memory even if saving was skipped because mApplicationContext was null.
     */
    public static String getDeviceUniqueId() {

        if (mPreferencesDeviceUniqueIdentifier == null) {
            mPreferencesDeviceUniqueIdentifier = UUID.randomUUID().toString();
            saveDeviceUniqueIdentifierToPreferences(mApplicationContext);
        }

        return mPreferencesDeviceUniqueIdentifier;
    }

    public static void saveDeviceUniqueIdentifierToPreferences(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,0);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFERENCES_DEVICE_UNIQUE_IDENTIFIER, mPreferencesDeviceUniqueIdentifier);
        // commit() writes synchronously, unlike the apply() used elsewhere, so the id is on disk
        // before getDeviceUniqueId returns.
        editor.commit();
    }

    /**
     * True when purchased or when the first install build number is 22 or lower; e.g. build 30
     * without a purchase gives false.
     */
    public static boolean mayUsePremiumGames() {
        return mIsPurchased || mPreferencesFirstInstallBuildNumber <= 22;
    }

    /**
     * Changes only the in-memory flag; saveIsPurchasedToPreferences must be called for it to
     * survive the next loadAllPreferences.
     */
    public static void setIsPurchased(boolean aIsPurchased) {
        mIsPurchased = aIsPurchased;
    }
}
