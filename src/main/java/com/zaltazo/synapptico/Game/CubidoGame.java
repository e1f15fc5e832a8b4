/*
 * Links BaseGame to CubidoGameEngine. The constructor stores the level and publishes the API in
 * Globals, and create() later builds the engine through the factory at that level.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.CubidoGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class CubidoGame extends BaseGame {
	
	public CubidoGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		
		// A static assignment, so the latest game's API is used.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return CubidoGameEngine.createInstance(mLevel);
	}
}
