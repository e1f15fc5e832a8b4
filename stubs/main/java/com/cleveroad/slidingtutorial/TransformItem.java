// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): a view of a page moved with parallax.
package com.cleveroad.slidingtutorial;

public final class TransformItem {
    final int viewId;
    final Direction direction;
    final float shiftCoefficient;

    private TransformItem(int viewId, Direction direction, float shiftCoefficient) {
        this.viewId = viewId;
        this.direction = direction;
        this.shiftCoefficient = shiftCoefficient;
    }

    public static TransformItem create(int viewId, Direction direction, float shiftCoefficient) {
        return new TransformItem(viewId, direction, shiftCoefficient);
    }
}
