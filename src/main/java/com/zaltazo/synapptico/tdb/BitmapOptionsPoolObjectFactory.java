/*
 * Creates a new BitmapOptionsPoolObject each time a PoolObject is requested.
 */
package com.zaltazo.synapptico.tdb;

public class BitmapOptionsPoolObjectFactory implements PoolObjectFactory {

  @Override
  public PoolObject createPoolObject() {
    return new BitmapOptionsPoolObject();
  }

}
