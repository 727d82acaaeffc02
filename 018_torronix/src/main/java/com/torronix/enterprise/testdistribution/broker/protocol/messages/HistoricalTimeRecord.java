/*
 * Immutable broker message whose static factory passes a context hash, a test id and a duration to
 * a generated implementation.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalTimeRecord extends BrokerMessage {

  Class<? extends HistoricalTimeRecord> implementationClass = ImmutableObservedExecutionTimeMessage.class;

  static HistoricalTimeRecord create(long contextHash, String testId, long durationMillis) {
    return ImmutableObservedExecutionTimeMessage.create(contextHash, testId, durationMillis);
  }
}
