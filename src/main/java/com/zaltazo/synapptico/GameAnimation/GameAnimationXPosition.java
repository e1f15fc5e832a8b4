/*
 * Moves a game object's center point horizontally between two integer x values, with
 * accelerate-decelerate easing by default, and writes the field directly each frame.
 */
package com.zaltazo.synapptico.GameAnimation;

import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.Interpolator.AccelerateDecelerateInterpolator;
import com.zaltazo.synapptico.Interpolator.Interpolator;

public class GameAnimationXPosition extends GameAnimationBase {
    int mAnimationStartXPosition;
    int mAnimationEndXPosition;

    public GameAnimationXPosition(BaseGameObject object, float startXPosition, float endXPosition, int animationDuration, int animationDelay) {
        super(object, startXPosition, endXPosition, animationDuration, animationDelay);

        // The cast truncates toward zero, so 10.9 becomes 10.
        mAnimationStartXPosition = (int)startXPosition;
        mAnimationEndXPosition = (int)endXPosition;
    }

    public Interpolator getDefaultInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }

    public void updateAnimation(float percentageDone) {
        float newXPosition = mAnimationStartXPosition + ((mAnimationEndXPosition - mAnimationStartXPosition) * percentageDone);
        mObject.mCenterPoint.x = (int)newXPosition;
    }

    @Override
    public void endAnimation() {
        // Listeners run before the exact end x is set, so during onAnimationEnd the center still
        // holds the last interpolated x rather than the end value.
        super.endAnimation();
        mObject.mCenterPoint.x = mAnimationEndXPosition;
    }
}
