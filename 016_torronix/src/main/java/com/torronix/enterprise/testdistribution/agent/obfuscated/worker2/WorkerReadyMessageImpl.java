package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "WorkerReadyMessage", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class WorkerReadyMessageImpl implements WorkerReadyMessage {
  private WorkerReadyMessageImpl() {
  }

  /**
   * This instance is equal to all instances of {@code WorkerReadyMessageImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkerReadyMessageImpl
        && equalTo(0, (WorkerReadyMessageImpl) another);
  }

  private boolean equalTo(int synthetic, WorkerReadyMessageImpl another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -314463493;
  }

  /**
   * Prints the immutable value {@code WorkerReadyMessage}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkerReadyMessage{}";
  }

  private static final WorkerReadyMessageImpl INSTANCE = validate(new WorkerReadyMessageImpl());

  /**
   * Returns a singleton instance value of {@code WorkerReadyMessage}.
   * @return A immutable instance
   */
  public static WorkerReadyMessage of() {
    return INSTANCE;
  }

  private static WorkerReadyMessageImpl validate(WorkerReadyMessageImpl instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)
        ? INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link WorkerReadyMessage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WorkerReadyMessage instance
   */
  public static WorkerReadyMessage copyOf(WorkerReadyMessage instance) {
    if (instance instanceof WorkerReadyMessageImpl) {
      return (WorkerReadyMessageImpl) instance;
    }
    return WorkerReadyMessageImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link WorkerReadyMessage WorkerReadyMessage}.
   * @return A new WorkerReadyMessage builder
   */
  public static WorkerReadyMessageImpl.Builder builder() {
    return new WorkerReadyMessageImpl.Builder();
  }

  /**
   * Builds instances of type {@link WorkerReadyMessage WorkerReadyMessage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "WorkerReadyMessage", 
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WorkerReadyMessage} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WorkerReadyMessage instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link WorkerReadyMessage WorkerReadyMessage}.
     * @return An immutable instance of WorkerReadyMessage
     */
    public WorkerReadyMessage build() {
      return WorkerReadyMessageImpl.of();
    }
  }
}
