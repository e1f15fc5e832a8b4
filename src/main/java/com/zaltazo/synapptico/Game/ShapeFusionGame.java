/*
 * Links BaseGame to ShapeFusionGameEngine. The level is handed to the factory during create(), and
 * the API is stored in Globals.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.ShapeFusionGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class ShapeFusionGame extends BaseGame {

	public ShapeFusionGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	/**
	 * The covariant return type gives callers the specific engine type directly.
	 */
	@Override
	public ShapeFusionGameEngine getGameEngine() {
		return ShapeFusionGameEngine.createInstance(mLevel);
	}

}
