/*
 * Links BaseGame to NMinusOneGameEngine. The level goes to the engine factory during create(), and
 * the API is stored in Globals.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.NMinusOneGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class NMinusOneGame extends BaseGame{

	
	public NMinusOneGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	/**
	 * The covariant return type lets callers get the specific engine type without a cast.
	 */
	@Override
	public NMinusOneGameEngine getGameEngine() {
		return NMinusOneGameEngine.createInstance(mLevel);
	}
}
