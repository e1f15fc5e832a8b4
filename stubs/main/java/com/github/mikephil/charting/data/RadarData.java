// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data sets of a radar chart and the labels of its spokes.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class RadarData {
    public final List<RadarDataSet> mDataSets;
    public List<String> mLabels;

    public RadarData(RadarDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }
}
