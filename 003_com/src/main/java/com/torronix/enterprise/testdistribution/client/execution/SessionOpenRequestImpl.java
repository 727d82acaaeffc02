package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Generated;

@Generated(
    from = "SessionOpenRequest",
    generator = "Immutables")
@SuppressFBWarnings
final class SessionOpenRequestImpl implements SessionOpen {
  private final SessionId sessionId;
  private final OutputListener listener;
  private final CompletableFuture<Boolean> completion;

  private SessionOpenRequestImpl() {
    this.sessionId = null;
    this.listener = null;
    this.completion = null;
  }

  private SessionOpenRequestImpl(
      SessionId sessionId,
      OutputListener listener,
      CompletableFuture<Boolean> completion) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.listener = Objects.requireNonNull(listener, "listener");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code listener} attribute
   */
  @Override
  public OutputListener getListener() {
    return listener;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<Boolean> getCompletion() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code SessionOpenRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SessionOpenRequestImpl
        && isEqualTo((SessionOpenRequestImpl) another);
  }

  private boolean isEqualTo(SessionOpenRequestImpl another) {
    return sessionId.equals(another.sessionId)
        && listener.equals(another.listener)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from attributes: {@code sessionId}, {@code listener}, {@code completion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sessionId.hashCode();
    h += (h << 5) + listener.hashCode();
    h += (h << 5) + completion.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SessionOpenRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SessionOpenRequest{"
        + "sessionId=" + sessionId
        + ", listener=" + listener
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code SessionOpenRequest} instance.
   * @param sessionId The value for the {@code sessionId} attribute
   * @param listener The value for the {@code listener} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable SessionOpenRequest instance
   */
  public static SessionOpen of(
      SessionId sessionId,
      OutputListener listener,
      CompletableFuture<Boolean> completion) {
    return new SessionOpenRequestImpl(sessionId, listener, completion);
  }
}
