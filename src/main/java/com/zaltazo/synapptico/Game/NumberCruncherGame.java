/*
 * Links BaseGame to NumberCruncherGameEngine. The level is kept for the factory call in create(),
 * and the given API becomes the global one used for timer and finish reports.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.NumberCruncherGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class NumberCruncherGame extends BaseGame {


	public NumberCruncherGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);

		// A static field, so each new game overwrites it.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return NumberCruncherGameEngine.createInstance(mLevel);
	}
}
