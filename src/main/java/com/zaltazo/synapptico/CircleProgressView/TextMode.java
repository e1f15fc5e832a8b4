/*
 * Enumerates three text modes, TEXT, PERCENT and VALUE, carrying no extra data.
 */
package com.zaltazo.synapptico.CircleProgressView;

public enum TextMode {
    TEXT,
    PERCENT,
    VALUE;
}
