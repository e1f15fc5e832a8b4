// Stand-in for MPAndroidChart (com.github.mikephil.charting): one value of a radar data set.
package com.github.mikephil.charting.data;

public class RadarEntry {
    private final float mValue;

    public RadarEntry(float value) {
        mValue = value;
    }

    public float getValue() {
        return mValue;
    }
}
