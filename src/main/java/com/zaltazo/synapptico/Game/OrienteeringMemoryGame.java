/*
 * Links BaseGame to OrienteeringMemoryGameEngine. The stored level is passed to the engine factory
 * when create() runs, and the API is published through Globals for BaseGame's callbacks.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.OrienteeringMemoryGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class OrienteeringMemoryGame extends BaseGame{

	
	public OrienteeringMemoryGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		
		// Shared and static, so the last constructed game's API wins.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return OrienteeringMemoryGameEngine.createInstance(mLevel);
	}
}
