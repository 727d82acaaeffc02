/*
 * Immutable payload that asks for the stored execution times of a set of tests within one context
 * hash.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface QueryHistoricalExecutionTimesCommand extends Payload {

  Class<? extends QueryHistoricalExecutionTimesCommand> implementationClass = QueryHistoricalExecutionTimesCommandImpl.class;

  /**
   * The ids are copied into an unmodifiable set that keeps the caller's iteration order and drops
   * duplicates; a null element throws, and an empty set stays empty.
   */
  static QueryHistoricalExecutionTimesCommand of(long contextHash, Set<String> testIds) {
    return QueryHistoricalExecutionTimesCommandImpl.ofSet(contextHash, testIds);
  }

  /**
   * Tag 1 here matches the serializer tag on the contextHash field of the implementation, so keep
   * the two in step.
   */
  @AttributeV1(tag = 1, initial = true)
  @AttributeV2(tag = 1)
  long getContextHash();

}
