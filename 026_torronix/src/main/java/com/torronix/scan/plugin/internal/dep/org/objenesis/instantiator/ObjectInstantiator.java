package com.torronix.scan.plugin.internal.dep.org.objenesis.instantiator;

/**
 * General instantiator for all objects. There will be one instantiator per class.
 *
 * @param <T> Type of object to instantiate
 */
public interface ObjectInstantiator<T> {

  /**
   * Create a new instance for class bound to instantiator.
   *
   * @return new instance
   */
  T newInstance();

}
