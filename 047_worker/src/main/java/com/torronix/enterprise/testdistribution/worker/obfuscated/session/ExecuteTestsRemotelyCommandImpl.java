package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.message.ExecuteTestsCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "ExecuteTestsRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class ExecuteTestsRemotelyCommandImpl implements ExecuteTestsRequest {
  private final ExecuteTestsCommand executeTestsCommand;

  private ExecuteTestsRemotelyCommandImpl() {
    this.executeTestsCommand = null;
  }

  private ExecuteTestsRemotelyCommandImpl(ExecuteTestsCommand executeTestsCommand) {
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
   * This instance is equal to all instances of {@code ExecuteTestsRemotelyCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExecuteTestsRemotelyCommandImpl
        && equalTo((ExecuteTestsRemotelyCommandImpl) another);
  }

  private boolean equalTo(ExecuteTestsRemotelyCommandImpl another) {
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
   * Constructs a new immutable {@link ExecuteTestsRequest} instance.
   * @param executeTestsCommand The value for the {@code executeTestsCommand} attribute
   * @return A new ExecuteTestsRemotelyCommand instance
   */
  public static ExecuteTestsRequest of(ExecuteTestsCommand executeTestsCommand) {
    return new ExecuteTestsRemotelyCommandImpl(executeTestsCommand);
  }
}
