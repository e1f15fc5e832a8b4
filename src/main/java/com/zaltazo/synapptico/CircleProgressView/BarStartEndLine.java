/*
 * Four choices: no line, start only, end only, or both.
 */
package com.zaltazo.synapptico.CircleProgressView;

public enum BarStartEndLine {
    NONE,
    START,
    END,
    BOTH
}
