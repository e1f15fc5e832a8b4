/*
 * Eases in by raising progress to the power of twice the factor.
 */
package com.zaltazo.synapptico.Interpolator;

public class AccelerateInterpolator extends BaseInterpolator
{
    private final float mFactor;
    private final double mDoubleFactor;

    public AccelerateInterpolator()
    {
        mFactor = 1.0f;
        mDoubleFactor = 2.0;
    }

    public AccelerateInterpolator(float factor)
    {
        mFactor = factor;
        mDoubleFactor = 2 * mFactor;
    }

    @Override
    public float getInterpolation(float input)
    {
        // Factor 1 uses a plain square instead of Math.pow. Any other factor uses exponent
        // 2×factor, e.g. factor 1.5 at input 0.5 gives 0.5³ = 0.125.
        if (mFactor == 1.0f)
        {
            return input * input;
        }
        else
        {
            return (float) Math.pow(input, mDoubleFactor);
        }
    }
}
