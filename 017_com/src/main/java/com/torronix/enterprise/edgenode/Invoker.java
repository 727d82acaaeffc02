package com.torronix.enterprise.edgenode;

/**
 * Takes and returns plain objects so that reflection and method handles fit one shape.
 */
public interface Invoker {

  @EntryType
  Object invoke(@EntryType Object[] args) throws Throwable;

}
