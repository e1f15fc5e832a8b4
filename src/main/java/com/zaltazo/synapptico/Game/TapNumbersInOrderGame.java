/*
 * Links BaseGame to TapNumbersInOrderGameEngine. Unlike the other games, it keeps a game mode as
 * well as the level, and passes both to the factory when create() runs.
 */
package com.zaltazo.synapptico.Game;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.TapNumbersInOrderGameEngine;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

public class TapNumbersInOrderGame extends BaseGame{

	/**
	 * Set only by the constructor and read only by getGameEngine(), so changing it after create()
	 * has no effect on the engine already built.
	 */
	int mGameMode;
	
	public TapNumbersInOrderGame(CommonFunctionsApi commonFunctionsApi, int level, int gameMode) {
		super(level);
		mGameMode = gameMode;
		Globals.mCommonFunctionsApi = commonFunctionsApi;
	}
	
	@Override
	public BaseGameEngine  getGameEngine() {
		return TapNumbersInOrderGameEngine.createInstance(mGameMode, mLevel);
	}
}
