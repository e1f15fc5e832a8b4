/*
 * Tracks elapsed ticks against a duration and maps the progress through an interpolator onto a
 * start-to-end value range. Callers call start, feed ticks to update, then read getAnimationValue
 * or isFinished.
 */
package com.zaltazo.synapptico.Helper;

import com.zaltazo.synapptico.Interpolator.BaseInterpolator;
import com.zaltazo.synapptico.Interpolator.LinearInterpolator;

public class Animator
		{
		private BaseInterpolator mInterpolator = new LinearInterpolator();
		public long mCurrentTick;
		private int mDuration;
		private float mStartAnimationValue;
		private float mEndAnimationValue;
		
		public Animator(float startAnimationValue, int endAnimationValue)
			{
			super();
			this.mStartAnimationValue = startAnimationValue;
			this.mEndAnimationValue = endAnimationValue;
			}
		
		public BaseInterpolator getInterpolator()
			{
			return mInterpolator;
			}
		
		public void setInterpolator(BaseInterpolator interpolator)
			{
			this.mInterpolator = interpolator;
			}
		
		public int getDuration()
			{
			return mDuration;
			}
		
		public void setDuration(int duration)
			{
			this.mDuration = duration;
			}
		
		public void update(long elapsedTicks)
			{
			mCurrentTick += elapsedTicks;
			}
		
		public float getAnimationValue()
			{
			// Progress is ticks divided by duration, so setDuration needs a positive value first.
			// Example: range 0 to 100, duration 200, 50 ticks and the linear default give 25.
			float interpolatedValue = mInterpolator.getInterpolation((float) mCurrentTick / mDuration);
			float intervalLength = mEndAnimationValue - mStartAnimationValue;
			return mStartAnimationValue + (interpolatedValue * intervalLength);
			}
		
		public void start()
			{
			mCurrentTick = 0;
			}
		
		public boolean isFinished()
			{
			// The comparison is strict, so at exactly mDuration ticks the animation is not
			// finished yet. Progress past 1 reaches the interpolator unclamped.
			return mCurrentTick > mDuration;
			}
		}
