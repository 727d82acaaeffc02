package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "OpenSessionRemotelyCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class OpenSessionRemotelyCommandImpl
    implements OpenSessionRemotelyCommand {
  private final SessionId sessionId;
  private final WorkspaceOptions workspaceOptions;
  private final ForkOptions forkOptions;

  private OpenSessionRemotelyCommandImpl() {
    this.sessionId = null;
    this.workspaceOptions = null;
    this.forkOptions = null;
  }

  private OpenSessionRemotelyCommandImpl(
      SessionId sessionId,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
  }

  @Override
  public SessionId getSessionId() {
    return sessionId;
  }

  @Override
  public WorkspaceOptions getWorkspaceOptions() {
    return workspaceOptions;
  }

  @Override
  public ForkOptions getForkOptions() {
    return forkOptions;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelyCommandImpl
        && equalTo((OpenSessionRemotelyCommandImpl) another);
  }

  private boolean equalTo(OpenSessionRemotelyCommandImpl another) {
    return sessionId.equals(another.sessionId)
        && workspaceOptions.equals(another.workspaceOptions)
        && forkOptions.equals(another.forkOptions);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sessionId.hashCode();
    h += (h << 5) + workspaceOptions.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "OpenSessionRemotelyCommand{"
        + "sessionId=" + sessionId
        + ", workspaceOptions=" + workspaceOptions
        + ", forkOptions=" + forkOptions
        + "}";
  }

  public static OpenSessionRemotelyCommand of(SessionId sessionId, WorkspaceOptions workspaceOptions, ForkOptions forkOptions) {
    return new OpenSessionRemotelyCommandImpl(sessionId, workspaceOptions, forkOptions);
  }
}
