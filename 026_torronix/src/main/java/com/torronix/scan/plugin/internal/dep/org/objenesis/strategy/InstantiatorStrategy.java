package com.torronix.scan.plugin.internal.dep.org.objenesis.strategy;

import com.torronix.scan.plugin.internal.dep.org.objenesis.instantiator.ObjectInstantiator;

/**
 * Strategy for creating instantiators to bypass constructor on classes (much like Java serialization
 * does). Please note for usage within Objenesis that constructor of returned {@link ObjectInstantiator}
 * must have zero arguments.
 *
 */
public interface InstantiatorStrategy {

  /**
   * Create an object instantiator for the type.
   *
   * @param <T>  Type of object to create
   * @param type Class to create instantiator for
   * @return New instantiator
   */
  <T> ObjectInstantiator<T> newInstantiatorOf(Class<T> type);

}
