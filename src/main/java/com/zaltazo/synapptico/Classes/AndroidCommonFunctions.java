/*
 * Static helpers shared by activities and services: conversions between dip and pixels, starting
 * the upload and percentile download services, launching the instructions and game screens with
 * level, mode and game id extras, screen width, and sound playback gated by a preference. Most
 * helpers read resources through AndroidGlobals.mApplicationContext, so that context must be
 * assigned before they run. loadPreferences fills Globals.playSound, which playSound then checks
 * on every call.
 */
package com.zaltazo.synapptico.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.Display;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.GameActivityBase;
import com.zaltazo.synapptico.activity.InstructionsActivity;
import com.zaltazo.synapptico.database.DatabaseCreator;
import com.zaltazo.synapptico.service.PercentileScoreDownloaderService;
import com.zaltazo.synapptico.service.ResultsUploadService;

import java.util.ArrayList;

public class AndroidCommonFunctions {
	public static String getString(int aStringId) {
		return AndroidGlobals.mApplicationContext.getResources().getString(aStringId);
	}
	
	/**
	 * Uses the application-wide context; for example at density 2.0, 16 dip gives 32 pixels.
	 */
	public static float getPixelsFromDip(float dips) {
		return getPixelsFromDip(dips, AndroidGlobals.mApplicationContext);
	}
	
	
	public static float getPixelsFromDip(float dips, Context avContext) {
		return ( dips * avContext.getResources().getDisplayMetrics().density );
	}
	
	/**
	 * Inverse of getPixelsFromDip: 32 pixels at density 2.0 give 16 dip.
	 */
	public static float getDipFromPixels(float px) {
		return px / AndroidGlobals.mApplicationContext.getResources().getDisplayMetrics().density;
	}

	public static void startResultsUploadService(Context context) {
		// Any exception from startService is caught and only printed, so callers never see a
		// failure to start the service.
		try {
			Intent service = new Intent( context, ResultsUploadService.class);
			context.startService(service);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//get actual percentile scores from server
	public static void startPercentileScoreDownloaderService(Context context) {
		try {
			Intent service = new Intent( context, PercentileScoreDownloaderService.class );
			context.startService(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null or empty list; otherwise joins the ids in list order, e.g. ids 3 and
	 * 7 build ",3,7" and dropping the first character yields "3,7".
	 */
	public static String getCommaSeparatedIds(ArrayList<DatabaseCreator.GamePlayedTable> avGamePlayedTable) { 
		String commaSeparatedIds;
		
		if (avGamePlayedTable == null || avGamePlayedTable.size() == 0) {
			return null;
		}
		
		int size = avGamePlayedTable.size();
		StringBuilder sb = new StringBuilder();
		DatabaseCreator.GamePlayedTable lGamePlayedTable;
		
		for(int i=0;i<size;i++) {
			lGamePlayedTable = avGamePlayedTable.get(i);
			sb.append(",").append(lGamePlayedTable.id);
		}
		
		if (sb.length() > 0) {
			commaSeparatedIds = sb.toString().substring(1);
		}
		else {
			commaSeparatedIds = null; 
		}
		return commaSeparatedIds;
	}
	
	public static void openInstructionsActivity(Activity activity, int avLevel, int avGameMode, int gameId) {
		Intent lIntent = new Intent(activity, InstructionsActivity.class);
		// These keys are the same as those used in openGameActivity.
		lIntent.putExtra("level", avLevel);
		lIntent.putExtra("gameMode", avGameMode);
		lIntent.putExtra("gameId", gameId);
		activity.startActivity(lIntent);
		// Android applies a pending transition override to the activity start just issued, so this
		// call must follow startActivity.
		AndroidCommonFunctions.overrideTransitionOnOpenActivity(activity);
	}
	
	public static void overrideTransitionOnBack(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public static void overrideTransitionOnOpenActivity(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Unlike openInstructionsActivity, no slide animation override is set here after starting the
	 * activity.
	 */
	public static void openGameActivity(Activity activity, int avLevel, int avGameMode, int gameId) {
		Intent intent = new Intent(activity, GameActivityBase.class);
		intent.putExtra("level", avLevel);
		intent.putExtra("gameMode", avGameMode);
		intent.putExtra("gameId", gameId);
		activity.startActivity(intent);
	}


	public static int getWindowWidth(Activity aActivity) {
		//get screen width
		Display display = aActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
	}
	
	public static void playSound(SoundPool pool, int soundID, float volumeL, float volumeR, int priority, int loop, float rate) {
		if (Globals.playSound)
			pool.play(soundID, volumeL, volumeR, priority, loop, rate);
	}
	
	public static void loadPreferences() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AndroidGlobals.mApplicationContext);
		// Reads the default shared preferences, not the PREFS_NAME file used by AndroidGlobals;
		// sound stays on when the key has never been written.
		Globals.playSound = preferences.getBoolean(Globals.PREFERENCES_PLAY_SOUND, true);
	}
}
