package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "ExecuteTestsRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableExecuteTestsRemotelyCommand implements ExecuteTestsRemotelyCommand {
  private final int partitionNumber;
  private final ExecuteTestsCommand executeTestsCommand;

  private ImmutableExecuteTestsRemotelyCommand() {
    this.partitionNumber = 0;
    this.executeTestsCommand = null;
  }

  private ImmutableExecuteTestsRemotelyCommand(
      int partitionNumber,
      ExecuteTestsCommand executeTestsCommand) {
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
   * This instance is equal to all instances of {@code ImmutableExecuteTestsRemotelyCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExecuteTestsRemotelyCommand
        && equalTo(0, (ImmutableExecuteTestsRemotelyCommand) another);
  }

  private boolean equalTo(int synthetic, ImmutableExecuteTestsRemotelyCommand another) {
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
   * Creates an immutable {@link ExecuteTestsRemotelyCommand} from the given attribute values.
   * @return A new immutable ExecuteTestsRemotelyCommand instance
   */
  public static ExecuteTestsRemotelyCommand of(int partitionNumber, ExecuteTestsCommand executeTestsCommand) {
    return new ImmutableExecuteTestsRemotelyCommand(partitionNumber, executeTestsCommand);
  }
}
