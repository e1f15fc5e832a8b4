/*
 * Runs past 1 near the end and settles back to exactly 1 at input 1.
 */
package com.zaltazo.synapptico.Interpolator;

public class OvershootInterpolator extends BaseInterpolator
{
    private final float mTension;

    public OvershootInterpolator()
    {
        mTension = 2.0f;
    }

    public OvershootInterpolator(float tension)
    {
        mTension = tension;
    }

    @Override
    public float getInterpolation(float input)
    {
        // _o(t) = t * t * ((tension + 1) * t + tension)
        // o(t) = _o(t - 1) + 1
        input -= 1.0f;
        // With tension 2 at input 0.75, the shifted input -0.25 gives 0.078125, plus 1, about
        // 1.078.
        return input * input * ((mTension + 1) * input + mTension) + 1.0f;
    }
}
