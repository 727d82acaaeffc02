package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "TargetSizeMaxAvailable", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableTargetSizeMaxAvailable implements TargetSizeMaxAvailable {

  private ImmutableTargetSizeMaxAvailable() {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTargetSizeMaxAvailable}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTargetSizeMaxAvailable
        && equalTo(0, (ImmutableTargetSizeMaxAvailable) another);
  }

  private boolean equalTo(int synthetic, ImmutableTargetSizeMaxAvailable another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -1912374638;
  }

  /**
   * Prints the immutable value {@code TargetSizeMaxAvailable}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TargetSizeMaxAvailable{}";
  }

  /**
   * Creates an immutable copy of a {@link TargetSizeMaxAvailable} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TargetSizeMaxAvailable instance
   */
  public static ImmutableTargetSizeMaxAvailable copyOf(TargetSizeMaxAvailable instance) {
    if (instance instanceof ImmutableTargetSizeMaxAvailable) {
      return (ImmutableTargetSizeMaxAvailable) instance;
    }
    return ImmutableTargetSizeMaxAvailable.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TargetSizeMaxAvailable TargetSizeMaxAvailable}.
   * <pre>
   * ImmutableTargetSizeMaxAvailable.builder()
   *    .build();
   * </pre>
   * @return A new TargetSizeMaxAvailable builder
   */
  public static ImmutableTargetSizeMaxAvailable.Builder builder() {
    return new ImmutableTargetSizeMaxAvailable.Builder();
  }

  /**
   * Builds instances of type {@link TargetSizeMaxAvailable TargetSizeMaxAvailable}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TargetSizeMaxAvailable", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements TargetSizeMaxAvailable.Builder {

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TargetSizeMaxAvailable} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableTargetSizeMaxAvailable.Builder from(TargetSizeMaxAvailable instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Resets this builder; there are no attributes to clear.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableTargetSizeMaxAvailable.Builder clear() {
      return this;
    }

    /**
     * Builds a new {@link TargetSizeMaxAvailable TargetSizeMaxAvailable}.
     * @return An immutable instance of TargetSizeMaxAvailable
     */
    public ImmutableTargetSizeMaxAvailable build() {
      return ImmutableTargetSizeMaxAvailable.getDefaultInstance();
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Builds instances of type {@link TargetSizeMaxAvailable TargetSizeMaxAvailable} initialized with JSON creator.
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TargetSizeMaxAvailable", generator = "Immutables")
  static final class JsonEmpty implements TargetSizeMaxAvailable {
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTargetSizeMaxAvailable fromJson(JsonEmpty json) {
    return ImmutableTargetSizeMaxAvailable.builder().build();
  }

  private static final ImmutableTargetSizeMaxAvailable defaultInstance = intern(new ImmutableTargetSizeMaxAvailable());

  public static ImmutableTargetSizeMaxAvailable getDefaultInstance() {
    return defaultInstance;
  }

  private static ImmutableTargetSizeMaxAvailable intern(ImmutableTargetSizeMaxAvailable instance) {
    return defaultInstance != null && defaultInstance.equalTo(0, instance) ? defaultInstance : instance;
  }

}
