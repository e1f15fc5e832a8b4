/*
 * Fades a game object's alpha between two integer levels. The base class handles timing and calls
 * updateAnimation each frame, and this class writes the interpolated value through setAlpha. When
 * time runs out, endAnimation writes the exact end level.
 */
package com.zaltazo.synapptico.GameAnimation;

import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.Interpolator.DecelerateInterpolator;
import com.zaltazo.synapptico.Interpolator.Interpolator;

public class GameAnimationAlpha extends GameAnimationBase {
    int mAnimationStartAlpha;
    int mAnimationEndAlpha;

    public GameAnimationAlpha(BaseGameObject object, float startAlpha, float endAlpha, int duration, int delay) {
        super(object, startAlpha, endAlpha, duration, delay);
        mAnimationStartAlpha = (int)startAlpha;
        mAnimationEndAlpha = (int)endAlpha;
    }

    public Interpolator getDefaultInterpolator() {
        return new DecelerateInterpolator();
    }

    public void updateAnimation(float percentageDone) {
        // With start 0, end 255 and progress 0.5, newAlpha is 127.5 and setAlpha receives 127.
        float newAlpha = mAnimationStartAlpha + ((mAnimationEndAlpha - mAnimationStartAlpha) * percentageDone);
        mObject.setAlpha((int)newAlpha);
    }

    @Override
    public void endAnimation() {
        mObject.setAlpha(mAnimationEndAlpha);
        super.endAnimation();
    }
}
