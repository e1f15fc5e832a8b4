/*
 * Links BaseGame to WhichIsHeaviestGameEngine. The constructor records the level and publishes the
 * given API globally, and create() builds the engine at that level.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.WhichIsHeaviestGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class WhichIsHeaviestGame extends BaseGame {

	
	public WhichIsHeaviestGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		// A static assignment, so the most recently constructed game's API is in effect.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return WhichIsHeaviestGameEngine.createInstance(mLevel);
	}
}
