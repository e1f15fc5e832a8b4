/*
 * Identity curve that returns progress unchanged, giving a constant rate.
 */
package com.zaltazo.synapptico.Interpolator;

public class LinearInterpolator extends BaseInterpolator
    {
        @Override
        public float getInterpolation(float input)
            {
            return input;
            }
    }
