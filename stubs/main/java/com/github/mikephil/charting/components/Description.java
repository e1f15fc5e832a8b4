// Stand-in for MPAndroidChart (com.github.mikephil.charting): the description text; this stand-in draws none, the app sets it to null.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
