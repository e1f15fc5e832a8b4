/*
 * Links BaseGame to PiggyBankGameEngine. The constructor records the level and sets the global
 * API, and create() builds the engine at that level.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.PiggyBankGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class PiggyBankGame extends BaseGame {


	public PiggyBankGame(CommonFunctionsApi commonFunctionsApi, int level) {
		super(level);
		
		// A static assignment that replaces any earlier game's API.
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return PiggyBankGameEngine.createInstance(mLevel);
	}
}
