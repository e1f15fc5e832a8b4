// Stand-in for MPAndroidChart (com.github.mikephil.charting): the Y axis; on a radar chart it scales the spokes.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public int mZeroLineColor = 0xFF808080;

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }
}
