/*
 * Single factory method that creates a new PoolObject instance.
 */
package com.zaltazo.synapptico.tdb;

public interface PoolObjectFactory {

  public PoolObject createPoolObject();

}
