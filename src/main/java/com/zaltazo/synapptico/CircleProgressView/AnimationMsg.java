/*
 * Five message kinds: start/stop spinning, set value plainly/animated, tick.
 */
package com.zaltazo.synapptico.CircleProgressView;

enum AnimationMsg {
    START_SPINNING,
    STOP_SPINNING,
    SET_VALUE,
    SET_VALUE_ANIMATED,
    TICK
}
