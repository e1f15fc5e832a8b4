/*
 * Moves a game object's center point vertically between two integer y values, writing the y field
 * directly each frame. It uses the interpolator passed in, or accelerate-decelerate easing when
 * that is null.
 */
package com.zaltazo.synapptico.GameAnimation;

import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.Interpolator.AccelerateDecelerateInterpolator;
import com.zaltazo.synapptico.Interpolator.Interpolator;

public class GameAnimationYPosition extends GameAnimationBase {
    int mAnimationStartYPosition;
    int mAnimationEndYPosition;

    public GameAnimationYPosition(BaseGameObject object, float startYPosition, float endYPosition, int animationDuration, int animationDelay, Interpolator interpolator) {
        super(object, startYPosition, endYPosition, animationDuration, animationDelay, interpolator);
        mAnimationStartYPosition = (int)startYPosition;
        mAnimationEndYPosition = (int)endYPosition;
    }

    public Interpolator getDefaultInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }

    public void updateAnimation(float percentageDone) {
        // From 100 to 300 at progress 0.25, newYPosition is 150; the exact end y is written only
        // after the listeners have run.
        float newYPosition = mAnimationStartYPosition + ((mAnimationEndYPosition - mAnimationStartYPosition) * percentageDone);
        mObject.mCenterPoint.y = (int)newYPosition;
    }

    @Override
    public void endAnimation() {
        super.endAnimation();
        mObject.mCenterPoint.y = mAnimationEndYPosition;
    }
}
