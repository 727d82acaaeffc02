package com.torronix.enterprise.testdistribution.obfuscated.remote;

import com.torronix.enterprise.testdistribution.obfuscated.model.ExecuteTestsCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ExecuteTestsRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ExecuteTestsRemotelyCommandValue implements ExecuteTestsRemotelyCommand {
  private final ExecuteTestsCommand executeTestsCommand;
  private final Workspace workspaceOptions;
  private final ForkOptions forkOptions;

  private ExecuteTestsRemotelyCommandValue() {
    this.executeTestsCommand = null;
    this.workspaceOptions = null;
    this.forkOptions = null;
  }

  private ExecuteTestsRemotelyCommandValue(
      ExecuteTestsCommand executeTestsCommand,
      Workspace workspaceOptions,
      ForkOptions forkOptions) {
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
  }

  @Override
  public ExecuteTestsCommand getExecuteTestsCommand() {
    return executeTestsCommand;
  }

  @Override
  public Workspace getWorkspaceOptions() {
    return workspaceOptions;
  }

  @Override
  public ForkOptions getForkOptions() {
    return forkOptions;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExecuteTestsRemotelyCommandValue
        && equalTo((ExecuteTestsRemotelyCommandValue) another);
  }

  private boolean equalTo(ExecuteTestsRemotelyCommandValue another) {
    return executeTestsCommand.equals(another.executeTestsCommand)
        && workspaceOptions.equals(another.workspaceOptions)
        && forkOptions.equals(another.forkOptions);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + executeTestsCommand.hashCode();
    h += (h << 5) + workspaceOptions.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ExecuteTestsRemotelyCommand{"
        + "executeTestsCommand=" + executeTestsCommand
        + ", workspaceOptions=" + workspaceOptions
        + ", forkOptions=" + forkOptions
        + "}";
  }

  public static ExecuteTestsRemotelyCommand of(
      ExecuteTestsCommand executeTestsCommand,
      Workspace workspaceOptions,
      ForkOptions forkOptions) {
    return new ExecuteTestsRemotelyCommandValue(executeTestsCommand, workspaceOptions, forkOptions);
  }
}
