package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ExecuteTestsRemotelyCommand}.
 */
@Generated(from = "ExecuteTestsRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableExecuteTestsRemotelyCommand
    implements ExecuteTestsRemotelyCommand {
  private final ExecuteTestsCommand executeTestsCommand;

  private ImmutableExecuteTestsRemotelyCommand() {
    this.executeTestsCommand = null;
  }

  private ImmutableExecuteTestsRemotelyCommand(ExecuteTestsCommand executeTestsCommand) {
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
  }

  /**
   * @return The value of the {@code executeTestsCommand} attribute
   */
  @Override
  public ExecuteTestsCommand getExecuteTestsCommand() {
    return executeTestsCommand;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExecuteTestsRemotelyCommand} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExecuteTestsRemotelyCommand
        && equalTo((ImmutableExecuteTestsRemotelyCommand) another);
  }

  private boolean equalTo(ImmutableExecuteTestsRemotelyCommand another) {
    return executeTestsCommand.equals(another.executeTestsCommand);
  }

  /**
   * Computes a hash code from attributes: {@code executeTestsCommand}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + executeTestsCommand.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExecuteTestsRemotelyCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ExecuteTestsRemotelyCommand{"
        + "executeTestsCommand=" + executeTestsCommand
        + "}";
  }

  /**
   * Construct a new immutable {@code ExecuteTestsRemotelyCommand} instance.
   * @param executeTestsCommand The value for the {@code executeTestsCommand} attribute
   * @return An immutable ExecuteTestsRemotelyCommand instance
   */
  public static ExecuteTestsRemotelyCommand of(ExecuteTestsCommand executeTestsCommand) {
    return new ImmutableExecuteTestsRemotelyCommand(executeTestsCommand);
  }

}
