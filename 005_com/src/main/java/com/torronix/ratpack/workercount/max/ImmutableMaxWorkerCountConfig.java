package com.torronix.ratpack.workercount.max;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "MaxWorkerCountConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableMaxWorkerCountConfig implements MaxWorkerCountConfig {
  private final @Nullable Integer availableProcessors;

  private ImmutableMaxWorkerCountConfig() {
    this.availableProcessors = null;
  }

  private ImmutableMaxWorkerCountConfig(@Nullable Integer availableProcessors) {
    this.availableProcessors = availableProcessors;
  }

  /**
   * @return The value of the {@code availableProcessors} attribute
   */
  @JsonProperty("availableProcessors")
  @Override
  public Optional<Integer> availableProcessors() {
    return Optional.ofNullable(availableProcessors);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link MaxWorkerCountConfig#availableProcessors() availableProcessors} attribute.
   * @param value The value for availableProcessors
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMaxWorkerCountConfig withAvailableProcessors(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.availableProcessors, newValue)) return this;
    return validate(new ImmutableMaxWorkerCountConfig(newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link MaxWorkerCountConfig#availableProcessors() availableProcessors} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for availableProcessors
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMaxWorkerCountConfig withAvailableProcessors(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.availableProcessors, value)) return this;
    return validate(new ImmutableMaxWorkerCountConfig(value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMaxWorkerCountConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMaxWorkerCountConfig
        && equalTo(0, (ImmutableMaxWorkerCountConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableMaxWorkerCountConfig another) {
    return Objects.equals(availableProcessors, another.availableProcessors);
  }

  /**
   * Computes a hash code from attributes: {@code availableProcessors}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(availableProcessors);
    return h;
  }

  /**
   * Prints the immutable value {@code MaxWorkerCountConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MaxWorkerCountConfig")
        .omitNullValues()
        .add("availableProcessors", availableProcessors)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "MaxWorkerCountConfig", generator = "Immutables")
  static final class MaxWorkerCountConfigJson implements MaxWorkerCountConfig {
    @Nullable Optional<Integer> availableProcessors = Optional.empty();
    @JsonProperty("availableProcessors")
    public void setAvailableProcessors(Optional<Integer> availableProcessors) {
      this.availableProcessors = availableProcessors;
    }
    @Override
    public Optional<Integer> availableProcessors() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMaxWorkerCountConfig fromJson(MaxWorkerCountConfigJson json) {
    ImmutableMaxWorkerCountConfig.ImmutableMaxWorkerCountConfigBuilder builder = ImmutableMaxWorkerCountConfig.builder();
    if (json.availableProcessors != null) {
      builder.setAvailableProcessors(json.availableProcessors);
    }
    return builder.build();
  }

  private static final ImmutableMaxWorkerCountConfig INSTANCE = validate(new ImmutableMaxWorkerCountConfig());

  public static ImmutableMaxWorkerCountConfig getInstance() {
    return INSTANCE;
  }

  private static ImmutableMaxWorkerCountConfig validate(ImmutableMaxWorkerCountConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link MaxWorkerCountConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MaxWorkerCountConfig instance
   */
  public static ImmutableMaxWorkerCountConfig copyOf(MaxWorkerCountConfig instance) {
    if (instance instanceof ImmutableMaxWorkerCountConfig) {
      return (ImmutableMaxWorkerCountConfig) instance;
    }
    return ImmutableMaxWorkerCountConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMaxWorkerCountConfig ImmutableMaxWorkerCountConfig}.
   * @return A new ImmutableMaxWorkerCountConfig builder
   */
  public static ImmutableMaxWorkerCountConfig.ImmutableMaxWorkerCountConfigBuilder builder() {
    return new ImmutableMaxWorkerCountConfig.ImmutableMaxWorkerCountConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableMaxWorkerCountConfig ImmutableMaxWorkerCountConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableMaxWorkerCountConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MaxWorkerCountConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableMaxWorkerCountConfigBuilder implements MaxWorkerCountConfigBuilder {
    private @Nullable Integer availableProcessors;

    private ImmutableMaxWorkerCountConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MaxWorkerCountConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final ImmutableMaxWorkerCountConfigBuilder from(MaxWorkerCountConfig instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Integer> availableProcessorsOptional = instance.availableProcessors();
      if (availableProcessorsOptional.isPresent()) {
        setAvailableProcessors(availableProcessorsOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link MaxWorkerCountConfig#availableProcessors() availableProcessors} attribute.
     * @param availableProcessors The value for availableProcessors
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableMaxWorkerCountConfigBuilder setAvailableProcessors(int availableProcessors) {
      this.availableProcessors = availableProcessors;
      return this;
    }

    /**
     * Initializes the optional value {@link MaxWorkerCountConfig#availableProcessors() availableProcessors} to availableProcessors.
     * @param availableProcessors The value for availableProcessors
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("availableProcessors")
    @CanIgnoreReturnValue
    public final ImmutableMaxWorkerCountConfigBuilder setAvailableProcessors(Optional<Integer> availableProcessors) {
      this.availableProcessors = availableProcessors.orElse(null);
      return this;
    }

    /**
     * Clears the value of the {@code ImmutableMaxWorkerCountConfigBuilder} to have it used again
     * for building another instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableMaxWorkerCountConfigBuilder clear() {
      availableProcessors = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMaxWorkerCountConfig ImmutableMaxWorkerCountConfig}.
     * @return An immutable instance of MaxWorkerCountConfig
     */
    public ImmutableMaxWorkerCountConfig build() {
      return ImmutableMaxWorkerCountConfig.validate(new ImmutableMaxWorkerCountConfig(availableProcessors));
    }

    public Buildable buildConfig() {
      return build();
    }
  }
}
