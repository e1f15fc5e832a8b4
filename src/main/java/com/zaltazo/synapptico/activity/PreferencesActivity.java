/*
 * Shows the settings screen by inflating its layout and placing a SettingsFragment in the
 * settingsContainer view.
 */
package com.zaltazo.synapptico.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.fragment.SettingsFragment;

/**
 * Settings screen, opened from the main screen's settings item; hosts SettingsFragment.
 */
public class PreferencesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        // When the activity is recreated, the fragment manager restores the fragment it already
        // has, so adding it only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, SettingsFragment.newInstance()).commit();
        }
    }
}
