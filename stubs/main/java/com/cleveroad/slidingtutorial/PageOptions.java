// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): layout and parallax items of one page.
package com.cleveroad.slidingtutorial;

public final class PageOptions {
    final int layoutResId;
    final TransformItem[] transformItems;

    private PageOptions(int layoutResId, TransformItem[] transformItems) {
        this.layoutResId = layoutResId;
        this.transformItems = transformItems;
    }

    public static PageOptions create(int layoutResId, int position, TransformItem[] transformItems) {
        return new PageOptions(layoutResId, transformItems);
    }
}
