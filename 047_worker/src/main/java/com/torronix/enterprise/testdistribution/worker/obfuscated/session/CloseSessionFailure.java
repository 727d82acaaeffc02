package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.FailureInfo;

import org.immutables.value.Value;

@Value.Immutable
public interface CloseSessionFailure extends SessionCommand {
  Class<? extends CloseSessionFailure> TYPE = CloseSessionRemotelyFailedImpl.class;

  /**
   * failure must be non-null, or CloseSessionRemotelyFailedImpl throws NullPointerException.
   */
  static CloseSessionFailure create(FailureInfo failure) {
    return CloseSessionRemotelyFailedImpl.of(failure);
  }

  FailureInfo getFailure();
}
