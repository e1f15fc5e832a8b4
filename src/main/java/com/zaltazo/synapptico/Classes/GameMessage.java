/*
 * A delayed callback driven by frame time: update adds each delta and runs the Runnable when the
 * total exceeds the delay.
 */
package com.zaltazo.synapptico.Classes;

public class GameMessage {
	boolean mIsFinished;
	long mTimeWaiting;
	long mDelay;
	Runnable mRunnable;
	
	public GameMessage(long delay, Runnable runnable) {
		
		mTimeWaiting = 0;
		mIsFinished = false;
		
		mDelay = delay;
		mRunnable = runnable;
	}
	
	public void update(long deltaTime) {
		mTimeWaiting += deltaTime;
		
		// The comparison is strict: with a delay of 100, two updates of 50 do not fire, and a
		// third one does.
		if (mTimeWaiting > mDelay) {
			mRunnable.run();
			mIsFinished = true;
		}
	}
	
	public boolean isFinished() {
		return mIsFinished;
	}
}
