/*
 * Pooled BitmapFactory.Options whose finalize hook clears the reuse bitmap and resets sample size
 * to 1.
 */
package com.zaltazo.synapptico.tdb;

import android.graphics.BitmapFactory;

public class BitmapOptionsPoolObject extends BitmapFactory.Options implements PoolObject {

  @Override
  public void initializePoolObject() {
  }

  @Override
  public void finalizePoolObject() {
    inBitmap = null;
    inSampleSize = 1;
  }

}
