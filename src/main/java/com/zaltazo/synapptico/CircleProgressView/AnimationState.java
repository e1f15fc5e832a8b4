/*
 * Six states, from idle through spinning, ending spin, and animating.
 */
package com.zaltazo.synapptico.CircleProgressView;

public enum AnimationState {
    IDLE,
    SPINNING,
    END_SPINNING,
    END_SPINNING_START_ANIMATING,
    START_ANIMATING_AFTER_SPINNING,
    ANIMATING
}
