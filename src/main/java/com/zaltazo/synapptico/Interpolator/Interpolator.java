package com.zaltazo.synapptico.Interpolator;

/**
 * This interface must be implemented by all interpolators that will be used with an
 * {@code Animator}. Interpolators allow the developer to apply distortion effects to
 * the animation progress.
 */
public interface Interpolator extends TimeInterpolator
    {
    }
