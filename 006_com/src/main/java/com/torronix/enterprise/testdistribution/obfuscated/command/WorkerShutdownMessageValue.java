package com.torronix.enterprise.testdistribution.obfuscated.command;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "WorkerShutdownMessage", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class WorkerShutdownMessageValue implements EnumSerializer {
  private final String reason;

  private WorkerShutdownMessageValue() {
    this.reason = null;
  }

  private WorkerShutdownMessageValue(String reason) {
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
   * This instance is equal to all instances of {@code WorkerShutdownMessageValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkerShutdownMessageValue
        && equalTo(0, (WorkerShutdownMessageValue) another);
  }

  private boolean equalTo(int synthetic, WorkerShutdownMessageValue another) {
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
  public static EnumSerializer of(String reason) {
    return new WorkerShutdownMessageValue(reason);
  }
}
