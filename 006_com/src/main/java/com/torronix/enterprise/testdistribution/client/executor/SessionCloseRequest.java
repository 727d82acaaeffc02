package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.output.FragmentCollector;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "SessionCloseRequest", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class SessionCloseRequest implements OutputHandlerCompletion {
  private final FragmentCollector outputHandler;
  private final CompletableFuture<Boolean> completion;

  private SessionCloseRequest() {
    this.outputHandler = null;
    this.completion = null;
  }

  private SessionCloseRequest(FragmentCollector outputHandler, CompletableFuture<Boolean> completion) {
    this.outputHandler = Objects.requireNonNull(outputHandler, "outputHandler");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code outputHandler} attribute
   */
  @Override
  public FragmentCollector outputHandler() {
    return outputHandler;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<Boolean> future() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code SessionCloseRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SessionCloseRequest && equalTo(0, (SessionCloseRequest) another);
  }

  private boolean equalTo(int synthetic, SessionCloseRequest another) {
    return outputHandler.equals(another.outputHandler)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from the attribute values.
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
    return "SessionCloseRequest"
        + "{" + "outputHandler=" + outputHandler
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code SessionCloseRequest} instance.
   * @param outputHandler The value for the {@code outputHandler} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable SessionCloseRequest instance
   */
  public static OutputHandlerCompletion of(FragmentCollector outputHandler, CompletableFuture<Boolean> completion) {
    return new SessionCloseRequest(outputHandler, completion);
  }
}
