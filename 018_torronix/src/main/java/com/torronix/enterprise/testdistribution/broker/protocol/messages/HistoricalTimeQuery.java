/*
 * Immutable broker message holding a context hash; its static factory also takes a set of test ids
 * and builds the Immutables-generated class named by implementationClass.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalTimeQuery extends BrokerMessage {

  Class<? extends HistoricalTimeQuery> implementationClass = ImmutableHistoricalTimeQuery.class;

  static HistoricalTimeQuery create(long contextHash, Set<String> testIds) {
    return ImmutableHistoricalTimeQuery.create(contextHash, testIds);
  }

  @Attribute(tag = 1, initial = true)
  long getContextHash();

}
