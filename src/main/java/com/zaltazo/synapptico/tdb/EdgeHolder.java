/*
 * Holds a left and right edge; width is their difference, negative if reversed.
 */
package com.zaltazo.synapptico.tdb;

public class EdgeHolder {

  public float leftEdge;
  public float rightEdge;

  public float width() {
    return rightEdge - leftEdge;
  }
}
