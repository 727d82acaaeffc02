/*
 * One-method call abstraction that takes an argument array and may return null or throw.
 */
package com.torronix.enterprise.edgenode;

public interface Invoker {

  @Nullable
  Object invoke(@Nullable Object[] args) throws Throwable;

}
