/*
 * Defines the reply for a successful session close, which has no attributes; create() always
 * returns the same shared instance.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface CloseSessionSuccess extends SessionCommand {
  Class<? extends CloseSessionSuccess> TYPE = CloseSessionRemotelySucceededImpl.class;

  static CloseSessionSuccess create() {
    return CloseSessionRemotelySucceededImpl.of();
  }
}
