// Stand-in for MPAndroidChart (com.github.mikephil.charting): the entries of one radar polygon and how it is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet {
    public final List<RadarEntry> mEntries;
    public int mColor = 0xFF8CEAFF;
    public boolean mDrawFilled;
    public boolean mDrawValues = true;
    public float mValueTextSize = 9f;
    public int mValueTextColor = 0xFF000000;

    /**
     * The label is ignored here; MPAndroidChart keeps it as the data set's legend label.
     */
    public RadarDataSet(List<RadarEntry> entries, String label) {
        mEntries = entries;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
