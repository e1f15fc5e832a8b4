/*
 * Builds a settings view with one sound checkbox, whose initial state comes from Globals.playSound
 * after the preferences are loaded. Each toggle writes the new state to the default shared
 * preferences under Globals.PREFERENCES_PLAY_SOUND and then loads the preferences again.
 */
package com.zaltazo.synapptico.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;

/**
 * Settings: sound on/off, stored in the default preferences under Globals.PREFERENCES_PLAY_SOUND.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.fragment_settings, container, false );

        CheckBox soundCheckBox = view.findViewById( R.id.soundCheckBox );
        // Called before Globals.playSound is read, so the checkbox starts from the loaded
        // preferences.
        AndroidCommonFunctions.loadPreferences();
        soundCheckBox.setChecked( Globals.playSound );
        soundCheckBox.setOnCheckedChangeListener( ( buttonView, isChecked ) -> {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the reload on the next line already sees the new value.
            PreferenceManager.getDefaultSharedPreferences( getActivity() ).edit()
                    .putBoolean( Globals.PREFERENCES_PLAY_SOUND, isChecked ).apply();
            AndroidCommonFunctions.loadPreferences();
        } );
        return view;
    }
}
