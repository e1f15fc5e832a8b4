/*
 * Enumerates six position constants: top, bottom and four corner combinations.
 */
package com.zaltazo.synapptico.CircleProgressView;

public enum UnitPosition {
    TOP,
    BOTTOM,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM;
}
