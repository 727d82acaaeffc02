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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "UiAccessGenerated", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableUiAccessGenerated implements UiAccessGenerated {
  private ImmutableUiAccessGenerated() {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUiAccessGenerated} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUiAccessGenerated
        && equalTo(0, (ImmutableUiAccessGenerated) another);
  }

  private boolean equalTo(int synthetic, ImmutableUiAccessGenerated another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -1081310310;
  }

  /**
   * Prints {@code UiAccessGenerated} with no attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UiAccessGenerated{}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UiAccessGenerated", generator = "Immutables")
  static final class UiAccessGeneratedJson implements UiAccessGenerated {
  }

  /**
   * @deprecated Do not use this method, for use by framework only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUiAccessGenerated fromJson(UiAccessGeneratedJson json) {
    return builder().build();
  }

  private static final ImmutableUiAccessGenerated INSTANCE = validate(new ImmutableUiAccessGenerated());

  /**
   * Returns an immutable singleton instance.
   * @return An immutable instance of UiAccessGenerated
   */
  public static ImmutableUiAccessGenerated getInstance() {
    return INSTANCE;
  }

  private static ImmutableUiAccessGenerated validate(ImmutableUiAccessGenerated instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link UiAccessGenerated} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UiAccessGenerated instance
   */
  public static ImmutableUiAccessGenerated from(UiAccessGenerated instance) {
    if (instance instanceof ImmutableUiAccessGenerated) {
      return (ImmutableUiAccessGenerated) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUiAccessGenerated ImmutableUiAccessGenerated}.
   * <pre>
   * ImmutableUiAccessGenerated.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableUiAccessGenerated builder
   */
  public static ImmutableUiAccessGenerated.Builder builder() {
    return new ImmutableUiAccessGenerated.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableUiAccessGenerated ImmutableUiAccessGenerated}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UiAccessGenerated", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements UiAccessGenerated.Builder {
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UiAccessGenerated} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final Builder from(UiAccessGenerated instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Resets the builder to its initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      return this;
    }

    /**
     * Builds a new {@link ImmutableUiAccessGenerated ImmutableUiAccessGenerated}.
     * @return An immutable instance of UiAccessGenerated
     */
    public ImmutableUiAccessGenerated build() {
      return ImmutableUiAccessGenerated.getInstance();
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
