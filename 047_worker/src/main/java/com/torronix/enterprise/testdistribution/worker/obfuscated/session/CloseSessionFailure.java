/*
 * Carries the TestFailure reported when closing a session fails; create() wraps it in the
 * generated implementation, which rejects a null failure.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;

import org.immutables.value.Value;

@Value.Immutable
public interface CloseSessionFailure extends SessionCommand {
  Class<? extends CloseSessionFailure> TYPE = CloseSessionRemotelyFailedImpl.class;

  static CloseSessionFailure create(TestFailure failure) {
    return CloseSessionRemotelyFailedImpl.of(failure);
  }

  TestFailure getFailure();
}
