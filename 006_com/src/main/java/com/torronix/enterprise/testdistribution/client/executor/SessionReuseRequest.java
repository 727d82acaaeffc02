package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "SessionReuseRequest", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class SessionReuseRequest implements SessionPending {
  private final ExecutionLauncher.Session session;
  private final CompletableFuture<Boolean> completion;

  private SessionReuseRequest() {
    this.session = null;
    this.completion = null;
  }

  private SessionReuseRequest(ExecutionLauncher.Session session, CompletableFuture<Boolean> completion) {
    this.session = Objects.requireNonNull(session, "session");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code session} attribute
   */
  @Override
  public ExecutionLauncher.Session getSession() {
    return session;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<Boolean> future() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code SessionReuseRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SessionReuseRequest && equalTo(0, (SessionReuseRequest) another);
  }

  private boolean equalTo(int synthetic, SessionReuseRequest another) {
    return session.equals(another.session)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + session.hashCode();
    h += (h << 5) + completion.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SessionReuseRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SessionReuseRequest"
        + "{" + "session=" + session
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code SessionReuseRequest} instance.
   * @param session The value for the {@code session} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable SessionReuseRequest instance
   */
  public static SessionPending of(ExecutionLauncher.Session session, CompletableFuture<Boolean> completion) {
    return new SessionReuseRequest(session, completion);
  }
}
