/*
 * Links BaseGame to UniqueGameEngine. The level is passed to the factory from create(), and the
 * API is set in Globals.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.UniqueGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class UniqueGame extends BaseGame{
	
	public UniqueGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);

		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	/**
	 * The covariant return type exposes the specific engine type.
	 */
	@Override
	public UniqueGameEngine getGameEngine() {
		return UniqueGameEngine.createInstance(mLevel);
	}
}
