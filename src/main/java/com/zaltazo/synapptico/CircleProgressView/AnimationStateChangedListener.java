/*
 * Single-method callback that receives an AnimationState value when invoked.
 */
package com.zaltazo.synapptico.CircleProgressView;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
