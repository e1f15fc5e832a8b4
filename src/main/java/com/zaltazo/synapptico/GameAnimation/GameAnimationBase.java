/*
 * Drives a time-based animation on a BaseGameObject. Start arms it, and each update call adds the
 * elapsed time and waits out the delay. It then passes elapsed over duration through the
 * interpolator and hands the result to updateAnimation, which subclasses override to write one
 * property. Once elapsed time exceeds the duration, endAnimation stops the animation and notifies
 * the optional listener and then the object itself.
 */
package com.zaltazo.synapptico.GameAnimation;

import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.Interface.ObjectAnimationListener;
import com.zaltazo.synapptico.Interpolator.Interpolator;
import com.zaltazo.synapptico.Interpolator.LinearInterpolator;

public class GameAnimationBase {
    int mAnimationDuration;
    int mAnimationDelay;
    int mAnimationDelayPosition; // keep track of delay
    int mAnimationPosition;
    BaseGameObject mObject;
    boolean mIsAnimating = false;
    Interpolator mAnimationInterpolator;
    ObjectAnimationListener mObjectAnimationListener = null;

    public GameAnimationBase(BaseGameObject object, float startValue, float endValue, int animationDuration, int animationDelay) {
        init(object, startValue, endValue, animationDuration, animationDelay, null);
    }

    public GameAnimationBase(BaseGameObject object, float startValue, float endValue, int animationDuration, int animationDelay, Interpolator interpolator) {
        init(object, startValue, endValue, animationDuration, animationDelay, interpolator);
    }

    public Interpolator getDefaultInterpolator() {
        return new LinearInterpolator();
    }

    public void init(BaseGameObject object, float startValue, float endValue, int animationDuration, int animationDelay, Interpolator interpolator) {
        mObject = object;

        // The constructors call init, so an overridden getDefaultInterpolator runs before the
        // subclass's own fields are set; the subclasses shown only return new objects and read no
        // fields.
        if (interpolator == null) {
            mAnimationInterpolator = getDefaultInterpolator();
        } else {
            mAnimationInterpolator = interpolator;
        }

        mAnimationDuration = animationDuration;
        mAnimationDelay = animationDelay;
        mAnimationDelayPosition = 0;
        mAnimationPosition = 0;
    }

    public void update(long elapsedTime) {
        if (!mIsAnimating) {
            return;
        }

        // The delay counter keeps growing after the delay has passed. With delay 100 and 16 ms
        // frames, the seventh frame reaches 112 and adds its full 16 ms to the position.
        mAnimationDelayPosition += elapsedTime;

        if (mAnimationDelayPosition < mAnimationDelay) {
            return;
        }

        mAnimationPosition += elapsedTime;

        float percentageDone = mAnimationInterpolator.getInterpolation(mAnimationPosition / (float)mAnimationDuration);

        updateAnimation(percentageDone);

        // The check follows updateAnimation, so the final frame can be drawn with a fraction above
        // 1 before endAnimation runs.
        if (mAnimationPosition > mAnimationDuration) {
            endAnimation();
        }
    }

    public void updateAnimation(float percentageDone) {
    }

    /**
     * Only init resets the positions, so starting again after an end runs endAnimation on the next
     * update.
     */
    public void start() {
        mIsAnimating = true;
    }

    public void endAnimation() {
        mIsAnimating = false;

        if (mObjectAnimationListener != null) {
            mObjectAnimationListener.onAnimationEnd(mObject);
        }

        mObject.onAnimationEnd(this);
    }

    public boolean isAnimating() {
        return mIsAnimating;
    }

    public void setInterpolator(Interpolator interpolator) {
        mAnimationInterpolator = interpolator;
    }

    public void setObjectAnimationListener(ObjectAnimationListener objectAnimationListener) {
        mObjectAnimationListener = objectAnimationListener;
    }
}
