/*
 * Links BaseGame to MemoryTilesGameEngine. The level stored here reaches the engine factory when
 * create() calls getGameEngine(), and the API is installed globally for the timer and finish
 * callbacks.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.MemoryTilesGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class MemoryTilesGame extends BaseGame {
	
	public MemoryTilesGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		
		// Replaces any API set by a game constructed earlier.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return MemoryTilesGameEngine.createInstance(mLevel);
	}
}
