// Stand-in for MPAndroidChart (com.github.mikephil.charting): an axis: labels, text size (dp), colours and the minimum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public int mGridColor = 0xFF808080;
    public int mAxisLineColor = 0xFF808080;
    public boolean mDrawLabels = true;
    public boolean mCustomAxisMin;
    public float mAxisMinimum;
    public float mTextSize = 10f;
    protected ValueFormatter mValueFormatter;

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /**
     * Stores the size as given; MPAndroidChart clamps it to 6–24 and converts dp to pixels.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
