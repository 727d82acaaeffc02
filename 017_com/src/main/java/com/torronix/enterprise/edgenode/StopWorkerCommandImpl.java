package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Singleton implementation of {@link StopWorkerCommand}.
 * <p>
 * Use {@code StopWorkerCommandImpl.of()} to get the shared instance.
 */
@Generated(from = "StopWorkerCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class StopWorkerCommandImpl implements StopWorkerCommand {
  private StopWorkerCommandImpl() {}

  /**
   * Returns the shared {@link StopWorkerCommand} instance.
   * @return The singleton StopWorkerCommand
   */
  public static StopWorkerCommand of() {
    return StopWorkerCommandImpl.INSTANCE;
  }

  /**
   * A builder for creating immutable {@link StopWorkerCommand} instances.
   * @return A new StopWorkerCommand builder
   */
  public static StopWorkerCommandImpl.Builder builder() {
    return new StopWorkerCommandImpl.Builder();
  }

  /**
   * Returns the given instance if it already is a {@code StopWorkerCommandImpl}, otherwise the singleton.
   * @param instance The StopWorkerCommand to convert
   * @return The converted StopWorkerCommand
   * @throws NullPointerException if the instance is null
   */
  public static StopWorkerCommand normalize(StopWorkerCommand instance) {
    if (instance instanceof StopWorkerCommandImpl) {
      return (StopWorkerCommandImpl) instance;
    }
    return StopWorkerCommandImpl.builder().setInstance(instance).build();
  }

  /**
   * This instance is equal to all instances of {@code StopWorkerCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof StopWorkerCommandImpl
        && equalTo((StopWorkerCommandImpl) another);
  }

  private boolean equalTo(StopWorkerCommandImpl another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 1480063925;
  }

  /**
   * Prints the immutable value {@code StopWorkerCommand}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "StopWorkerCommand{}";
  }

  private static final StopWorkerCommandImpl INSTANCE = StopWorkerCommandImpl.intern(new StopWorkerCommandImpl());

  private static StopWorkerCommandImpl intern(StopWorkerCommandImpl instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }

  /**
   * Builds instances of type {@link StopWorkerCommand StopWorkerCommand}.
   */
  @Generated(from = "StopWorkerCommand", generator = "Immutables")
  public static final class Builder {
    private Builder() {
    }

    /**
     * Checks that the given instance is not null; the singleton has no attributes to copy.
     * @param instance The instance to copy from
     * @return {@code this} builder for use in a chained invocation
     */
    public final StopWorkerCommandImpl.Builder setInstance(StopWorkerCommand instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the shared {@link StopWorkerCommand StopWorkerCommand}.
     * @return The singleton StopWorkerCommand
     */
    public StopWorkerCommand build() {
      return StopWorkerCommandImpl.of();
    }
  }
}
