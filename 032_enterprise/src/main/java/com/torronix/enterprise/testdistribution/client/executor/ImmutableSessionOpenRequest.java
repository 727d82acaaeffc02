package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionMarker;
import com.torronix.enterprise.testdistribution.obfuscated.session.JvmOutputListener;

/**
 * Immutable implementation of {@link SessionOpenRequest}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSessionOpenRequest.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "SessionOpenRequest", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableSessionOpenRequest implements SessionOpenRequest {
  private final ExecutionMarker sessionId;
  private final JvmOutputListener listener;
  private final CompletableFuture<Boolean> completion;

  private ImmutableSessionOpenRequest() {
    this.sessionId = null;
    this.listener = null;
    this.completion = null;
  }

  private ImmutableSessionOpenRequest(ExecutionMarker sessionId, JvmOutputListener listener, CompletableFuture<Boolean> completion) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.listener = Objects.requireNonNull(listener, "listener");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code sessionId} attribute
   */
  @Override
  public ExecutionMarker getSessionId() {
    return sessionId;
  }

  /**
   * @return The value of the {@code listener} attribute
   */
  @Override
  public JvmOutputListener getListener() {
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
   * This instance is equal to all instances of {@code ImmutableSessionOpenRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSessionOpenRequest
        && isEqualTo((ImmutableSessionOpenRequest) another);
  }

  private boolean isEqualTo(ImmutableSessionOpenRequest another) {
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
  public static SessionOpenRequest of(ExecutionMarker sessionId, JvmOutputListener listener, CompletableFuture<Boolean> completion) {
    return new ImmutableSessionOpenRequest(sessionId, listener, completion);
  }
}
