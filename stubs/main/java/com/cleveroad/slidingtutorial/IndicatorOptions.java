// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): look of the page indicator dots.
package com.cleveroad.slidingtutorial;

import android.content.Context;

public final class IndicatorOptions {
    final float elementSize;
    final float elementSpacing;
    final int elementColor;
    final int selectedElementColor;

    private IndicatorOptions(Builder builder) {
        // Fixed here (8 dp dots, 8 dp apart, preset colours), whereas the library's builder lets
        // callers set them.
        elementSize = builder.density * 8;
        elementSpacing = builder.density * 8;
        elementColor = 0x80FFFFFF;
        selectedElementColor = 0xFFFFFFFF;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        final float density;

        Builder(Context context) {
            density = context.getResources().getDisplayMetrics().density;
        }

        public IndicatorOptions build() {
            return new IndicatorOptions(this);
        }
    }
}
