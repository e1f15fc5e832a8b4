// Stand-in for the AdditiveAnimator library (at.wirecube.additiveanimations): animates view properties by adding
// each frame's change to the current value, so animations of the same property add up.
package at.wirecube.additiveanimations.additive_animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each translationXBy records the current target with a delta. start runs one 0-to-1 animator, and
 * on each update adds delta times the fraction gained since the previous update to every recorded
 * view's translationX, so animations of the same view add up. withLayer puts the views on hardware
 * layers and restores their earlier layer types when the animation ends.
 */
public class AdditiveAnimator {
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final List<View> mViews = new ArrayList<>();
    private final List<Float> mTranslationsX = new ArrayList<>();
    private View mTarget;
    private boolean mWithLayer;
    private float mLastFraction;

    public AdditiveAnimator withLayer() {
        mWithLayer = true;
        return this;
    }

    public AdditiveAnimator target(View view) {
        mTarget = view;
        return this;
    }

    public AdditiveAnimator translationXBy(float by) {
        mViews.add(mTarget);
        mTranslationsX.add(by);
        return this;
    }

    public AdditiveAnimator setDuration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }

    public AdditiveAnimator setInterpolator(TimeInterpolator interpolator) {
        mAnimator.setInterpolator(interpolator);
        return this;
    }

    public void start() {
        if (mWithLayer) {
            final int[] layerTypes = new int[mViews.size()];
            for (int i = 0; i < mViews.size(); i++) {
                layerTypes[i] = mViews.get(i).getLayerType();
                mViews.get(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    for (int i = 0; i < mViews.size(); i++) {
                        mViews.get(i).setLayerType(layerTypes[i], null);
                    }
                }
            });
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < mViews.size(); i++) {
                    View view = mViews.get(i);
                    view.setTranslationX(view.getTranslationX() + mTranslationsX.get(i) * (fraction - mLastFraction));
                }
                mLastFraction = fraction;
            }
        });
        mAnimator.start();
    }
}
