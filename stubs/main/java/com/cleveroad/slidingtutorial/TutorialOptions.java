// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): settings of a TutorialFragment.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.view.View;

public final class TutorialOptions {
    final int[] pagesColors;
    final int pagesCount;
    final IndicatorOptions indicatorOptions;
    final TutorialPageOptionsProvider tutorialPageProvider;
    final View.OnClickListener onSkipClickListener;
    final boolean showSkipButton;

    private TutorialOptions(Builder b) {
        pagesColors = b.pagesColors;
        pagesCount = b.pagesCount;
        indicatorOptions = b.indicatorOptions;
        tutorialPageProvider = b.tutorialPageProvider;
        onSkipClickListener = b.onSkipClickListener;
        showSkipButton = b.showSkipButton;
    }

    public static final class Builder {
        private int[] pagesColors;
        private int pagesCount;
        private IndicatorOptions indicatorOptions;
        private TutorialPageOptionsProvider tutorialPageProvider;
        private View.OnClickListener onSkipClickListener;
        private boolean showSkipButton = true;

        Builder(Context context) {
            indicatorOptions = IndicatorOptions.newBuilder(context).build();
        }

        // Only the behaviour the app asks for (false) exists: no auto-removal, no infinite scroll.
        public Builder setUseAutoRemoveTutorialFragment(boolean use) {
            return this;
        }

        public Builder setUseInfiniteScroll(boolean use) {
            return this;
        }

        public Builder setPagesColors(int[] colors) {
            pagesColors = colors;
            return this;
        }

        public Builder setPagesCount(int count) {
            pagesCount = count;
            return this;
        }

        public Builder setIndicatorOptions(IndicatorOptions options) {
            indicatorOptions = options;
            return this;
        }

        public Builder setTutorialPageProvider(TutorialPageOptionsProvider provider) {
            tutorialPageProvider = provider;
            return this;
        }

        public Builder setOnSkipClickListener(View.OnClickListener listener) {
            onSkipClickListener = listener;
            return this;
        }

        public Builder setShowSkipButton(boolean show) {
            showSkipButton = show;
            return this;
        }

        public TutorialOptions build() {
            return new TutorialOptions(this);
        }
    }
}
