package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "OpenSessionRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class OpenSessionRemotelyCommandImpl implements OpenSessionCommand {
  private final WorkspaceOptions workspaceOptions;
  private final RemoteForkOptions forkOptions;

  private OpenSessionRemotelyCommandImpl() {
    this.workspaceOptions = null;
    this.forkOptions = null;
  }

  private OpenSessionRemotelyCommandImpl(WorkspaceOptions workspaceOptions, RemoteForkOptions forkOptions) {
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
  public RemoteForkOptions getForkOptions() {
    return forkOptions;
  }

  /**
   * This instance is equal to all instances of {@code OpenSessionRemotelyCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelyCommandImpl
        && equalTo((OpenSessionRemotelyCommandImpl) another);
  }

  private boolean equalTo(OpenSessionRemotelyCommandImpl another) {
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
   * Constructs a new immutable {@link OpenSessionCommand} instance.
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @return A new OpenSessionRemotelyCommand instance
   */
  public static OpenSessionCommand of(WorkspaceOptions workspaceOptions, RemoteForkOptions forkOptions) {
    return new OpenSessionRemotelyCommandImpl(workspaceOptions, forkOptions);
  }
}
