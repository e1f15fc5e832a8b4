/*
 * Hands out difficulty values in a repeating cycle from the list given to setDifficulties, which
 * can shuffle that list in place first.
 */
package com.zaltazo.synapptico.Classes;

import java.util.ArrayList;

public class GameDifficultiesManager {
	ArrayList<Integer> mDifficulties;
	int mCounter = 0;
	
	public int getNextDifficulty() {
		
		// Returns the current entry and wraps the index to 0 after the last, so the list [1, 2]
		// yields 1, 2, 1, 2.
		int counterValue = mCounter;
		mCounter++;
		
		if (mCounter >= mDifficulties.size()) {
			mCounter = 0;
		}
		
		return mDifficulties.get(counterValue);
	}
	
	public void setDifficulties(ArrayList<Integer> difficulties) {
		setDifficulties(difficulties, false);
	}
	
	public void setDifficulties(ArrayList<Integer> difficulties, boolean randomize) {
		if (randomize) {
			CommonFunctions.randomizeArray(difficulties);
		}
		
		mDifficulties = difficulties;
	}
}
