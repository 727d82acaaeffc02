package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.output.OutputMerger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link com.torronix.enterprise.testdistribution.client.executor.OutputCompletion}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSessionCloseRequest.create(...)}.
 */
@Generated(from = "SessionCloseRequest", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableSessionCloseRequest
    implements OutputCompletion {
  private final OutputMerger outputHandler;
  private final CompletableFuture<Boolean> completion;

  private ImmutableSessionCloseRequest() {
    this.outputHandler = null;
    this.completion = null;
  }

  private ImmutableSessionCloseRequest(
      OutputMerger outputHandler,
      CompletableFuture<Boolean> completion) {
    this.outputHandler = java.util.Objects.requireNonNull(outputHandler, "outputHandler");
    this.completion = java.util.Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code outputHandler} attribute
   */
  @Override
  public OutputMerger getOutputHandler() {
    return outputHandler;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<Boolean> completion() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSessionCloseRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSessionCloseRequest
        && equalTo((ImmutableSessionCloseRequest) another);
  }

  private boolean equalTo(ImmutableSessionCloseRequest another) {
    return outputHandler.equals(another.outputHandler)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from attributes: {@code outputHandler}, {@code completion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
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
        + "outputHandler=" + outputHandler
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code SessionCloseRequest} instance.
   * @param outputHandler The value for the {@code outputHandler} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable SessionCloseRequest instance
   */
  public static OutputCompletion create(
      OutputMerger outputHandler,
      CompletableFuture<Boolean> completion) {
    return new ImmutableSessionCloseRequest(outputHandler, completion);
  }
}
