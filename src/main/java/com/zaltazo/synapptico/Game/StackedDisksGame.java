/*
 * Links BaseGame to StackedDisksGameEngine. The constructor keeps the level and installs the API
 * globally, and create() obtains the engine from the factory.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.StackedDisksGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class StackedDisksGame extends BaseGame {
	

	
	public StackedDisksGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public StackedDisksGameEngine getGameEngine() {
		
		return StackedDisksGameEngine.createInstance(mLevel);
	}

}
