/*
 * Turns a game object between two angles kept as floats, with accelerate-decelerate easing by
 * default. Each frame's angle goes through setRotation, and the exact end angle is written when
 * the animation finishes.
 */
package com.zaltazo.synapptico.GameAnimation;

import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.Interpolator.AccelerateDecelerateInterpolator;
import com.zaltazo.synapptico.Interpolator.Interpolator;

public class GameAnimationRotation extends GameAnimationBase {
    float mAnimationStartRotation;
    float mAnimationEndRotation;

    public GameAnimationRotation(BaseGameObject object, float startRotation, float endRotation, int duration, int delay) {
        super(object, startRotation, endRotation, duration, delay);
        mAnimationStartRotation = startRotation;
        mAnimationEndRotation = endRotation;
    }

    public Interpolator getDefaultInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }

    public void updateAnimation(float percentageDone) {
        // Frame values pass through an int cast, so 0 to 90 at progress 0.5 gives 45 and 0 to 45
        // gives 22; only endAnimation passes the uncast float.
        float newRotation = mAnimationStartRotation + ((mAnimationEndRotation - mAnimationStartRotation) * percentageDone);
        mObject.setRotation((int)newRotation);
    }

    @Override
    public void endAnimation() {
        // The final rotation is written before the listeners run.
        mObject.setRotation(mAnimationEndRotation);
        super.endAnimation();
    }
}
