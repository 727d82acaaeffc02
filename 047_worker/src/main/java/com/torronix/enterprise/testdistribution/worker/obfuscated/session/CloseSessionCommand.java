/*
 * Defines the session command that closes a session; it has no attributes, and both create() and
 * TYPE lead to one shared singleton instance.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import org.immutables.value.Value;

/**
 * Command that closes the session.
 */
@Value.Immutable(singleton = true)
public interface CloseSessionCommand extends SessionCommand {
  Class<? extends CloseSessionCommand> TYPE = CloseSessionRemotelyCommandImpl.class;

  static CloseSessionCommand create() {
    return CloseSessionRemotelyCommandImpl.of();
  }
}
