/*
 * Adds a rounded-rectangle primitive to libGDX's ShapeRenderer by composing five rectangles and
 * four quarter-circle arcs.
 */
package com.zaltazo.synapptico.Classes;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class MyShapeRenderer extends ShapeRenderer {

	public void roundedRect(float x, float y, float width, float height, float cornersRadius) {
		// A centre rectangle plus four edge strips, each inset by the radius; the radius must not
		// exceed half the width or height, or the sizes go negative.
		super.rect(x + cornersRadius, y + cornersRadius, width - 2 * cornersRadius, height - 2 * cornersRadius);
		super.rect(x + cornersRadius, y, width - 2 * cornersRadius, cornersRadius);
		super.rect(x + width - cornersRadius, y + cornersRadius, cornersRadius, height - 2 * cornersRadius);
		super.rect(x + cornersRadius, y + height - cornersRadius, width - 2 * cornersRadius, cornersRadius);
		super.rect(x, y + cornersRadius, cornersRadius, height - 2 * cornersRadius);

		// The 90-degree arcs fill the corners, starting at 180 (bottom-left), 270 (bottom-right),
		// 0 (top-right) and 90 (top-left) in y-up coordinates.
		super.arc(x + cornersRadius, y + cornersRadius, cornersRadius, 180, 90);
		super.arc(x + width - cornersRadius, y + cornersRadius, cornersRadius, 270, 90);
		super.arc(x + width - cornersRadius, y + height - cornersRadius, cornersRadius, 0, 90);
		super.arc(x + cornersRadius, y + height - cornersRadius, cornersRadius, 90, 90);
	}
}
