// Stand-in for MPAndroidChart (com.github.mikephil.charting): the X axis; on a radar chart its labels sit at the spoke ends.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
