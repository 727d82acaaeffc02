package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "WorkerShutdownMessage", generator = "Immutables")
final class WorkerShutdownMessage implements WorkerShutdown {
  private final String reason;

  private WorkerShutdownMessage() {
    this.reason = null;
  }

  private WorkerShutdownMessage(String reason) {
    this.reason = Objects.requireNonNull(reason, "reason");
  }

  /**
   * @return The value of the {@code reason} attribute
   */
  @Override
  public String getReason() {
    return reason;
  }

  /**
   * This instance is equal to all instances of {@code WorkerShutdownMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof WorkerShutdownMessage
        && equalTo(0, (WorkerShutdownMessage) another);
  }

  private boolean equalTo(int synthetic, WorkerShutdownMessage another) {
    return reason.equals(another.reason);
  }

  /**
   * Computes a hash code from attributes: {@code reason}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + reason.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WorkerShutdownMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkerShutdownMessage{"
        + "reason=" + reason
        + "}";
  }

  /**
   * Construct a new immutable {@code WorkerShutdownMessage} instance.
   * @param reason The value for the {@code reason} attribute
   * @return An immutable WorkerShutdownMessage instance
   */
  public static WorkerShutdown of(String reason) {
    return new WorkerShutdownMessage(reason);
  }
}
