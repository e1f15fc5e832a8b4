/*
 * Eases out, the mirror of the accelerate curve: fast at first, slowing toward 1.
 */
package com.zaltazo.synapptico.Interpolator;

public class DecelerateInterpolator extends BaseInterpolator
{
    private float mFactor = 1.0f;

    public DecelerateInterpolator()
    {
    }

    public DecelerateInterpolator(float factor)
    {
        mFactor = factor;
    }

    @Override
    public float getInterpolation(float input)
    {
        float result;
        // Factor 1 computes 1-(1-t)² directly, e.g. 0.75 at t = 0.5. Other factors use exponent
        // 2×factor.
        if (mFactor == 1.0f)
        {
            result = 1.0f - (1.0f - input) * (1.0f - input);
        }
        else
        {
            result = (float) (1.0f - Math.pow((1.0f - input), 2 * mFactor));
        }
        return result;
    }
}
