package com.torronix.enterprise.testdistribution.session.protocol;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ForkSetup}.
 */
@Generated(from = "OpenSessionRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableOpenSessionRemotelyCommand
    implements ForkSetup {
  private final WorkspaceOptions workspaceOptions;
  private final ForkOptions forkOptions;

  private ImmutableOpenSessionRemotelyCommand() {
    this.workspaceOptions = null;
    this.forkOptions = null;
  }

  private ImmutableOpenSessionRemotelyCommand(WorkspaceOptions workspaceOptions, ForkOptions forkOptions) {
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
  }

  /**
   * @return The value of the {@code workspaceOptions} attribute
   */
  @Override
  public WorkspaceOptions getWorkspaceOptions() {
    return workspaceOptions;
  }

  /**
   * @return The value of the {@code forkOptions} attribute
   */
  @Override
  public ForkOptions getForkOptions() {
    return forkOptions;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOpenSessionRemotelyCommand} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOpenSessionRemotelyCommand
        && equalTo((ImmutableOpenSessionRemotelyCommand) another);
  }

  private boolean equalTo(ImmutableOpenSessionRemotelyCommand another) {
    return workspaceOptions.equals(another.workspaceOptions)
        && forkOptions.equals(another.forkOptions);
  }

  /**
   * Computes a hash code from attributes: {@code workspaceOptions}, {@code forkOptions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + workspaceOptions.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code OpenSessionRemotelyCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "OpenSessionRemotelyCommand{"
        + "workspaceOptions=" + workspaceOptions
        + ", forkOptions=" + forkOptions
        + "}";
  }

  /**
   * Construct a new immutable {@code ForkSetup} instance.
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @return An immutable ForkSetup instance
   */
  public static ForkSetup of(WorkspaceOptions workspaceOptions, ForkOptions forkOptions) {
    return new ImmutableOpenSessionRemotelyCommand(workspaceOptions, forkOptions);
  }

}
