package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.worker.obfuscated.model.ExecuteTestsCommand;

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
final class ExecuteTestsRemotelyCommand
    implements ExecuteTestsMessage {

  private final int partitionNumber;
  private final ExecuteTestsCommand executeTestsCommand;

  private ExecuteTestsRemotelyCommand() {
    this.partitionNumber = 0;
    this.executeTestsCommand = null;
  }

  private ExecuteTestsRemotelyCommand(int partitionNumber, ExecuteTestsCommand executeTestsCommand) {
    this.partitionNumber = partitionNumber;
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
  }

  /**
   * @return The value of the {@code partitionNumber} attribute
   */
  @Override
  public int getPartitionNumber() {
    return partitionNumber;
  }

  /**
   * @return The value of the {@code executeTestsCommand} attribute
   */
  @Override
  public ExecuteTestsCommand getExecuteTestsCommand() {
    return executeTestsCommand;
  }

  /**
   * This instance is equal to all instances of {@code ExecuteTestsRemotelyCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExecuteTestsRemotelyCommand
        && equalTo(0, (ExecuteTestsRemotelyCommand) another);
  }

  private boolean equalTo(int synthetic, ExecuteTestsRemotelyCommand another) {
    return partitionNumber == another.partitionNumber
        && executeTestsCommand.equals(another.executeTestsCommand);
  }

  /**
   * Computes a hash code from attributes: {@code partitionNumber}, {@code executeTestsCommand}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partitionNumber;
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
        + "partitionNumber=" + partitionNumber
        + ", executeTestsCommand=" + executeTestsCommand
        + "}";
  }

  /**
   * Construct a new immutable {@code ExecuteTestsRemotelyCommand} instance.
   * @param partitionNumber The value for the {@code partitionNumber} attribute
   * @param executeTestsCommand The value for the {@code executeTestsCommand} attribute
   * @return An immutable ExecuteTestsRemotelyCommand instance
   */
  public static ExecuteTestsMessage of(int partitionNumber, ExecuteTestsCommand executeTestsCommand) {
    return new ExecuteTestsRemotelyCommand(partitionNumber, executeTestsCommand);
  }
}
