/*
 * Links BaseGame to BiggerSmallerEqualGameEngine. The constructor keeps the level and stores the
 * given API in Globals, and create() then builds the engine at that level.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.BiggerSmallerEqualGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class BiggerSmallerEqualGame extends BaseGame{

	public BiggerSmallerEqualGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);

		// Each construction overwrites the shared static, so the most recently built game's API is
		// the one in effect.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return BiggerSmallerEqualGameEngine.createInstance(mLevel);
	}
}
