/*
 * Adds no state or behavior; both constructors pass their arguments straight to the matching
 * BaseGameObject constructor, which then calls init().
 */
package com.zaltazo.synapptico.GameObject;

import com.zaltazo.synapptico.Helper.Rect;

public class ClipRectGameObject extends BaseGameObject {

    public ClipRectGameObject(Rect r) {
        super(r);
    }

    public ClipRectGameObject(int centerX, int centerY, int width, int height) {
        super(centerX, centerY, width, height);
    }
}
