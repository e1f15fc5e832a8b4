/*
 * Base list item holding only a selection flag, which ImageAdapterItem inherits.
 */
package com.zaltazo.synapptico.tdb;

public class AdapterItem {

  public boolean isSelected;

  public AdapterItem() {
  }

}
