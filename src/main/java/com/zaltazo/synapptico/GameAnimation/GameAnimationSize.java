/*
 * Scales a game object's width between two sizes and derives its height from the default bitmap
 * proportions. It uses overshoot easing only when the interpolator passed in is null. Each frame
 * also makes the object visible, and the end size is applied after the base class has notified
 * listeners.
 */
package com.zaltazo.synapptico.GameAnimation;

import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.Interpolator.Interpolator;
import com.zaltazo.synapptico.Interpolator.OvershootInterpolator;

public class GameAnimationSize extends GameAnimationBase {
    int mAnimationStartSize = 0;
    int mAnimationEndSize = 0;

    public GameAnimationSize(BaseGameObject object, float startSize, float endSize, int duration, int delay, Interpolator interpolator) {
        super(object, startSize, endSize, duration, delay, interpolator);
        mAnimationStartSize = (int)startSize;
        mAnimationEndSize = (int)endSize;
    }

    public Interpolator getDefaultInterpolator() {
        return new OvershootInterpolator();
    }

    public void updateAnimation(float percentageDone) {
        // Both branches compute the same linear value; equal sizes fall to the second branch and
        // hold that size.
        if (mAnimationEndSize > mAnimationStartSize) {
            mObject.mWidth = (int)(mAnimationStartSize + ((mAnimationEndSize - mAnimationStartSize) * percentageDone));
            // Height keeps the bitmap aspect ratio: a 200 by 100 bitmap at width 50 gives height
            // 25.
            mObject.mHeight = (int)(((float)mObject.mWidth * mObject.mDefaultBitmapHeight)/ mObject.mDefaultBitmapWidth);
        } else {
            mObject.mWidth = (int)(mAnimationEndSize + ((mAnimationStartSize - mAnimationEndSize) * (1.0f-percentageDone)));
            mObject.mHeight = (int)(((float)mObject.mWidth * mObject.mDefaultBitmapHeight)/ mObject.mDefaultBitmapWidth);
        }
        mObject.setIsVisible(true);
    }

    @Override
    public void endAnimation() {
        super.endAnimation();
        mObject.mWidth = mAnimationEndSize;
        mObject.mHeight = (int)(((float)mObject.mWidth * mObject.mDefaultBitmapHeight)/ mObject.mDefaultBitmapWidth);
    }

}
