package com.zaltazo.synapptico;

import android.annotation.SuppressLint;
import android.app.Application;

import com.bugsnag.android.Bugsnag;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;

public class MyApplication extends Application {
	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();

		// Set first, because the database and preference steps below use this stored context.
		AndroidGlobals.mApplicationContext = getApplicationContext();

		setupBugSense();
		// create database
		AndroidGlobals.createDatabase(AndroidGlobals.mApplicationContext);

		// Loaded before the increment so the start count builds on the saved value.
		AndroidGlobals.loadAllPreferences();
		AndroidCommonFunctions.loadPreferences();

		// increase the number of app starts and save it to preferences
		AndroidGlobals.mNumAppStarts++;
		AndroidGlobals.saveSalePreferences(AndroidGlobals.mApplicationContext);

		// check if it's first install
		if (AndroidGlobals.mPreferencesFirstInstallBuildNumber == 0) {
			// first install

			AndroidGlobals.mPreferencesFirstInstallBuildNumber = 24;
			AndroidGlobals.saveFirstInstallBuildNumberToPreferences(this);

			// showcase screen
			AndroidGlobals.mPreferencesShowcaseScreenShowed = true;
			AndroidGlobals.saveShowcaseScreenShowedToPreferences(this);

		} else {
			// update: don't show showcase screen
			AndroidGlobals.mShowShowcaseScreen = false;
		}
	}

	public void setupBugSense() {
		// Runs once: the default handler is saved before Bugsnag.init can replace it.
		if (AndroidGlobals.mOriginalExceptionHandler == null) {
			// save the original handler
			AndroidGlobals.mOriginalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			try {
				// An init failure is ignored so app start goes on.
				Bugsnag.init(this);
			} catch (Exception e) {

			}
		}
	}

}
