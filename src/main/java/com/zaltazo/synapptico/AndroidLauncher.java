/*
 * Starts the libGDX game on Android, giving MyGame an Android-specific functions object and a
 * default configuration.
 */
package com.zaltazo.synapptico;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zaltazo.synapptico.androidnativeinterface.AndroidCommonFunctionsApi;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// The passed object supplies MyGame with its sprite image bytes.
		initialize(new MyGame(new AndroidCommonFunctionsApi()), config);
	}
}
