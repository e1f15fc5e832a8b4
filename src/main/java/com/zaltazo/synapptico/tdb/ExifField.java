/*
 * Pairs an EXIF field description with its value and flags whether it came from a sidecar file;
 * the no-argument constructor leaves both strings null and the flag false.
 */
package com.zaltazo.synapptico.tdb;

public class ExifField {

  public String fieldDescription;
  public String fieldValue;
  public boolean isFromSidecarFile = false;

  public ExifField() {
  }

  public ExifField(String fieldDescription, String fieldValue, boolean isFromSidecarFile) {
    this.fieldDescription = fieldDescription;
    this.fieldValue = fieldValue;
    this.isFromSidecarFile = isFromSidecarFile;
  }
}
