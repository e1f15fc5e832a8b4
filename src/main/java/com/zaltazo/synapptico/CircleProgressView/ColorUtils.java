package com.zaltazo.synapptico.CircleProgressView;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtils {

    /**
     * Gets a color between two colours
     *
     * @param color1 Color reached when value=1
     * @param color2 Color reached when value=0
     * @param value  Value between 0 and 1 to indicate how far to fade between color2 and color1
     * @return The calculated colour
     */
    public static int getRGBGradient(@ColorInt int color1, @ColorInt int color2, float value) {
        int r = interpolate(Color.red(color1), Color.red(color2), value);
        int g = interpolate(Color.green(color1), Color.green(color2), value);
        int b = interpolate(Color.blue(color1), Color.blue(color2), value);
        // Alpha of both inputs is dropped, so the result is always fully opaque.
        return Color.argb(0xff, r, g, b);
    }

    private static int interpolate(float a, float b, float proportion) {
        // Weighted mix, rounded: a=200, b=100, proportion=0.25 gives 50 + 75 = 125.
        return Math.round(a * proportion + b * (1.0F - proportion));
    }
}
