/*
 * A Message that carries the ThrowableDescription of a failed test execution.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import org.immutables.value.Value;

@Value.Immutable
public interface FailureMessage extends Message {
  Class<? extends FailureMessage> TYPE = TestExecutionFailedImpl.class;

  ThrowableDescription getFailure();

  /**
   * Builds the value through TestExecutionFailedImpl.of, taking the failure description as its
   * single field.
   */
  static FailureMessage create(ThrowableDescription failure) {
    return TestExecutionFailedImpl.of(failure);
  }
}
