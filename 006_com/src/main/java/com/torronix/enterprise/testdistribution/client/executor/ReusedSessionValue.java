package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestExecutor.ReusedSession", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ReusedSessionValue implements TestExecutor.Handle {
  private final SessionId sessionId;
  private final CompletableFuture<Boolean> completion;

  private ReusedSessionValue() {
    this.sessionId = null;
    this.completion = null;
  }

  private ReusedSessionValue(SessionId sessionId, CompletableFuture<Boolean> completion) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code sessionId} attribute
   */
  @Override
  public SessionId getSessionId() {
    return sessionId;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<Boolean> getCompletion() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code ReusedSessionValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ReusedSessionValue && equalTo(0, (ReusedSessionValue) another);
  }

  private boolean equalTo(int synthetic, ReusedSessionValue another) {
    return sessionId.equals(another.sessionId)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from the attribute values.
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
    return "ReusedSession"
        + "{" + "sessionId=" + sessionId
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code ReusedSession} instance.
   * @param sessionId The value for the {@code sessionId} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable ReusedSession instance
   */
  public static TestExecutor.Handle of(SessionId sessionId, CompletableFuture<Boolean> completion) {
    return new ReusedSessionValue(sessionId, completion);
  }
}
