/*
 * Wraps an ExecuteTestsCommand with the Workspace and ForkOptions needed to run it remotely.
 * ExecuteTestsRemotelyCommandValue requires all three parts to be non-null, and equality and
 * hashing use all three.
 */
package com.torronix.enterprise.testdistribution.obfuscated.remote;

import com.torronix.enterprise.testdistribution.obfuscated.model.ExecuteTestsCommand;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecuteTestsRemotelyCommand extends RemoteCommand {
  Class<? extends ExecuteTestsRemotelyCommand> TYPE = ExecuteTestsRemotelyCommandValue.class;

  ExecuteTestsCommand getExecuteTestsCommand();

  Workspace getWorkspaceOptions();

  ForkOptions getForkOptions();

  static ExecuteTestsRemotelyCommand create(ExecuteTestsCommand executeTestsCommand, Workspace workspaceOptions, ForkOptions forkOptions) {
    return ExecuteTestsRemotelyCommandValue.of(executeTestsCommand, workspaceOptions, forkOptions);
  }
}
