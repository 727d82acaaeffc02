package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestExecutor.ReusedSession", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ReusedSession implements TestExecutor.ReusedSessionInfo {
  private final SessionId sessionId;
  private final CompletableFuture<Boolean> completion;

  private ReusedSession() {
    this.sessionId = null;
    this.completion = null;
  }

  private ReusedSession(
      SessionId sessionId,
      CompletableFuture<Boolean> completion) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  @Override
  public SessionId sessionId() {
    return sessionId;
  }

  @Override
  public CompletableFuture<Boolean> completion() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code ReusedSession} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ReusedSession
        && equalTo(0, (ReusedSession) another);
  }

  private boolean equalTo(int synthetic, ReusedSession another) {
    return sessionId.equals(another.sessionId)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from attributes: {@code sessionId}, {@code completion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sessionId.hashCode();
    h += (h << 5) + completion.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ReusedSession} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReusedSession{"
        + "sessionId=" + sessionId
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code ReusedSession} instance.
   * @param sessionId The value for the {@code sessionId} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable ReusedSession instance
   */
  public static TestExecutor.ReusedSessionInfo of(SessionId sessionId, CompletableFuture<Boolean> completion) {
    return new ReusedSession(sessionId, completion);
  }
}
