/*
 * Builds a test engine holding 31 TestGameObject instances, each given a random first argument
 * from 0 to 999, and then starts it.
 */
package com.zaltazo.synapptico.GameEngine;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.TestGameObject;

public class TestGameEngine extends BaseGameEngine {
	
	public static TestGameEngine createInstance()
	{
		TestGameEngine res = new TestGameEngine();
		res.initialize();
		return res;
	}
	
	public void initialize()
	{
		for (int i = 0; i <= 30; i++)
		{			
			TestGameObject object = new TestGameObject(Globals.mRandom.nextInt(1000), 0, 200, 200);		
			mObjects.add(object);
		}
		
		start();
	}
}
