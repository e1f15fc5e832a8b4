// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): gives the options of each page.
package com.cleveroad.slidingtutorial;

import androidx.annotation.NonNull;

public interface TutorialPageOptionsProvider {
    @NonNull
    PageOptions provide(int position);
}
