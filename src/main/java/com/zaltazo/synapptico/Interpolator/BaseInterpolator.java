/*
 * Abstract common supertype for the interpolators that adds nothing beyond the Interpolator
 * interface.
 */
package com.zaltazo.synapptico.Interpolator;

public abstract class BaseInterpolator implements Interpolator
    {
    }
