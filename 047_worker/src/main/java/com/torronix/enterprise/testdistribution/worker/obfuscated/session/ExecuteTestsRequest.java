/*
 * Wraps an ExecuteTestsCommand message as a session command; create() builds the generated
 * implementation, which rejects a null command and compares instances only by that command.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.message.ExecuteTestsCommand;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecuteTestsRequest extends SessionCommand {
  Class<? extends ExecuteTestsRequest> TYPE = ExecuteTestsRemotelyCommandImpl.class;

  static ExecuteTestsRequest create(ExecuteTestsCommand executeTestsCommand) {
    return ExecuteTestsRemotelyCommandImpl.of(executeTestsCommand);
  }

  ExecuteTestsCommand getExecuteTestsCommand();
}
