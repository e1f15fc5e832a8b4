/*
 * Cosine ease curve that is slow at both ends: 0 at input 0, 0.5 at 0.5 and 1 at 1.
 */
package com.zaltazo.synapptico.Interpolator;

public class AccelerateDecelerateInterpolator extends BaseInterpolator
{
    public AccelerateDecelerateInterpolator()
    {
    }

    @Override
    public float getInterpolation(float input)
    {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
