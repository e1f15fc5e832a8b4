/*
 * Dips below 0 before accelerating to 1, and the tension sets how deep the dip goes.
 */
package com.zaltazo.synapptico.Interpolator;

public class AnticipateInterpolator extends BaseInterpolator
{
    private final float mTension;

    public AnticipateInterpolator()
    {
        mTension = 2.0f;
    }

    public AnticipateInterpolator(float tension)
    {
        mTension = tension;
    }

    /**
     * With tension 2, input 0.5 gives -0.125 and input 1 gives exactly 1.
     */
    @Override
    public float getInterpolation(float input)
    {
        // a(t) = t * t * ((tension + 1) * t - tension)
        return input * input * ((mTension + 1) * input - mTension);
    }
}
