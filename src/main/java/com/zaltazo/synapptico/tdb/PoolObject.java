/*
 * Two lifecycle hooks a pooled object implements so it can be set up and reset.
 */
package com.zaltazo.synapptico.tdb;

public interface PoolObject {

  public void initializePoolObject();

  public void finalizePoolObject();

}
