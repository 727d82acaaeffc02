package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "OpenSessionRemotelyCommand", generator = "Immutables")
final class OpenSessionRemotelyCommand implements OpenSessionCommand {
  private final SessionId sessionId;
  private final WorkspaceOptions workspaceOptions;
  private final ForkOptions forkOptions;

  private OpenSessionRemotelyCommand() {
    this.sessionId = null;
    this.workspaceOptions = null;
    this.forkOptions = null;
  }

  private OpenSessionRemotelyCommand(
      SessionId sessionId,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
  }

  /**
   * @return The value of the {@code sessionId} attribute
   */
  @Override
  public SessionId getSessionId() {
    return sessionId;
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
   * This instance is equal to all instances of {@code OpenSessionRemotelyCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelyCommand
        && equalTo(0, (OpenSessionRemotelyCommand) another);
  }

  private boolean equalTo(int synthetic, OpenSessionRemotelyCommand another) {
    return sessionId.equals(another.sessionId)
        && workspaceOptions.equals(another.workspaceOptions)
        && forkOptions.equals(another.forkOptions);
  }

  /**
   * Computes a hash code from attributes: {@code sessionId}, {@code workspaceOptions}, {@code forkOptions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sessionId.hashCode();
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
        + "sessionId=" + sessionId
        + ", workspaceOptions=" + workspaceOptions
        + ", forkOptions=" + forkOptions
        + "}";
  }

  /**
   * Construct a new immutable {@code OpenSessionRemotelyCommand} instance.
   * @param sessionId The value for the {@code sessionId} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @return An immutable OpenSessionRemotelyCommand instance
   */
  public static OpenSessionCommand of(SessionId sessionId, WorkspaceOptions workspaceOptions, ForkOptions forkOptions) {
    return new OpenSessionRemotelyCommand(sessionId, workspaceOptions, forkOptions);
  }
}
