/*
 * Immutable record of when executor availability was checked, whether local executors matched and,
 * optionally, the remote match result.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import java.time.Instant;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable(builder = true)
public interface ExecutorAvailability {

  static ExecutorAvailability ofInstant(Instant instant) {
    return TestExecutorsMatched.builder().instant(instant).hasMatchingLocalExecutors(true).build();
  }

  static ExecutorAvailability ofInstantAndRemote(Instant instant, boolean hasMatchingRemoteExecutors) {
    return TestExecutorsMatched.builder().instant(instant).hasMatchingLocalExecutors(false).hasMatchingRemoteExecutors(hasMatchingRemoteExecutors).build();
  }

  Instant getInstant();

  boolean isLocal();

  Optional<Boolean> getRemoteMatch();

  /**
   * A local match short-circuits; otherwise an absent remote result throws IllegalStateException
   * instead of being read as false.
   */
  default boolean hasExecutors() {
    return isLocal() || getRemoteMatch().orElseThrow(IllegalStateException::new);
  }

}
