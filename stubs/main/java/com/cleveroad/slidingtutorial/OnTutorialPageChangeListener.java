// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): page change callback.
package com.cleveroad.slidingtutorial;

public interface OnTutorialPageChangeListener {
    void onPageChanged(int position);
}
