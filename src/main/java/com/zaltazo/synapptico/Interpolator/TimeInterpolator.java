package com.zaltazo.synapptico.Interpolator;

/**
 * Maps an animation progress value to an interpolated value.
 */
public interface TimeInterpolator
{
    /**
     * Calculates an interpolation value for the given progress.
     *
     * @param input The animation progress to be interpolated.
     * @return The interpolated value.
     */
    float getInterpolation(float input);
}
