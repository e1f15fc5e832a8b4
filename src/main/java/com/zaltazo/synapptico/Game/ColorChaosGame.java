/*
 * Links BaseGame to ColorChaosGameEngine. The level given here is used when create() calls
 * getGameEngine(), and the API goes into the shared Globals field.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.ColorChaosGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class ColorChaosGame extends BaseGame{
	
	public ColorChaosGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		
		// A static assignment, so it replaces whatever API an earlier game installed.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return ColorChaosGameEngine.createInstance(mLevel);
	}
}
