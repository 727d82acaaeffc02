package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Failure;

import org.immutables.value.Value;

@Value.Immutable
public interface CloseSessionFailure extends SessionCommand {
  Class<? extends CloseSessionFailure> TYPE = CloseSessionRemotelyFailedImpl.class;

  /**
   * failure must be non-null, or CloseSessionRemotelyFailedImpl throws NullPointerException.
   */
  static CloseSessionFailure create(Failure failure) {
    return CloseSessionRemotelyFailedImpl.of(failure);
  }

  Failure getFailure();
}
