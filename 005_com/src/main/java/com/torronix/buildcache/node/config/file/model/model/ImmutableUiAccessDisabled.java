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
@Generated(from = "UiAccessDisabled", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableUiAccessDisabled implements UiAccessDisabled {
  private ImmutableUiAccessDisabled() {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUiAccessDisabled} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUiAccessDisabled
        && equalTo(0, (ImmutableUiAccessDisabled) another);
  }

  private boolean equalTo(int synthetic, ImmutableUiAccessDisabled another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 1612276527;
  }

  /**
   * Prints {@code UiAccessDisabled} with no attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UiAccessDisabled{}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UiAccessDisabled", generator = "Immutables")
  static final class UiAccessDisabledJson implements UiAccessDisabled {
  }

  /**
   * @deprecated Do not use this method, for use by framework only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUiAccessDisabled fromJson(UiAccessDisabledJson json) {
    return builder().build();
  }

  private static final ImmutableUiAccessDisabled INSTANCE = validate(new ImmutableUiAccessDisabled());

  /**
   * Returns an immutable singleton instance.
   * @return An immutable instance of UiAccessDisabled
   */
  public static ImmutableUiAccessDisabled getInstance() {
    return INSTANCE;
  }

  private static ImmutableUiAccessDisabled validate(ImmutableUiAccessDisabled instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link UiAccessDisabled} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UiAccessDisabled instance
   */
  public static ImmutableUiAccessDisabled from(UiAccessDisabled instance) {
    if (instance instanceof ImmutableUiAccessDisabled) {
      return (ImmutableUiAccessDisabled) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUiAccessDisabled ImmutableUiAccessDisabled}.
   * <pre>
   * ImmutableUiAccessDisabled.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableUiAccessDisabled builder
   */
  public static ImmutableUiAccessDisabled.Builder builder() {
    return new ImmutableUiAccessDisabled.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableUiAccessDisabled ImmutableUiAccessDisabled}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UiAccessDisabled", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements UiAccessDisabled.Builder {
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UiAccessDisabled} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final Builder from(UiAccessDisabled instance) {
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
     * Builds a new {@link ImmutableUiAccessDisabled ImmutableUiAccessDisabled}.
     * @return An immutable instance of UiAccessDisabled
     */
    public ImmutableUiAccessDisabled build() {
      return ImmutableUiAccessDisabled.getInstance();
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
