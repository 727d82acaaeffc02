/*
 * Immutable payload carrying one measured test duration, keyed by a context hash and a test id;
 * the factory rejects a null test id, and equality compares all three values.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface ObservedExecutionTimeMessage extends Payload {

  Class<? extends ObservedExecutionTimeMessage> implementationClass = ObservedExecutionTimeMessageImpl.class;

  static ObservedExecutionTimeMessage of(long contextHash, String testId, long durationMillis) {
    return ObservedExecutionTimeMessageImpl.of(contextHash, testId, durationMillis);
  }

}
