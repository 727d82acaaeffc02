package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Generated;

@Generated(
    from = "SessionCloseRequest",
    generator = "Immutables")
@SuppressFBWarnings
final class SessionCloseRequestImpl implements SessionClose {
  private final SessionId sessionId;
  private final OutputHandler outputHandler;
  private final CompletableFuture<Boolean> completion;

  private SessionCloseRequestImpl() {
    this.sessionId = null;
    this.outputHandler = null;
    this.completion = null;
  }

  private SessionCloseRequestImpl(
      SessionId sessionId,
      OutputHandler outputHandler,
      CompletableFuture<Boolean> completion) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.outputHandler = Objects.requireNonNull(outputHandler, "outputHandler");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code outputHandler} attribute
   */
  @Override
  public OutputHandler getOutputHandler() {
    return outputHandler;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<Boolean> getCompletion() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code SessionCloseRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SessionCloseRequestImpl
        && isEqualTo((SessionCloseRequestImpl) another);
  }

  private boolean isEqualTo(SessionCloseRequestImpl another) {
    return sessionId.equals(another.sessionId)
        && outputHandler.equals(another.outputHandler)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from attributes: {@code sessionId}, {@code outputHandler}, {@code completion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sessionId.hashCode();
    h += (h << 5) + outputHandler.hashCode();
    h += (h << 5) + completion.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SessionCloseRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SessionCloseRequest{"
        + "sessionId=" + sessionId
        + ", outputHandler=" + outputHandler
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code SessionCloseRequest} instance.
   * @param sessionId The value for the {@code sessionId} attribute
   * @param outputHandler The value for the {@code outputHandler} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable SessionCloseRequest instance
   */
  public static SessionClose of(
      SessionId sessionId,
      OutputHandler outputHandler,
      CompletableFuture<Boolean> completion) {
    return new SessionCloseRequestImpl(sessionId, outputHandler, completion);
  }
}
