package com.torronix.ratpack.workexec;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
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
@Generated(from = "WorkExecutorConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableWorkExecutorConfig implements WorkExecutorConfig {
  private final Duration cacheFor;
  private final @Nullable Duration timeout;

  private ImmutableWorkExecutorConfig() {
    this.timeout = null;
    this.cacheFor = Objects.requireNonNull(WorkExecutorConfig.super.cacheFor(), "cacheFor");
  }

  private ImmutableWorkExecutorConfig(ImmutableWorkExecutorConfig.ImmutableWorkExecutorConfigBuilder builder) {
    this.timeout = builder.timeout;
    this.cacheFor = builder.cacheFor != null
        ? builder.cacheFor
        : Objects.requireNonNull(WorkExecutorConfig.super.cacheFor(), "cacheFor");
  }

  private ImmutableWorkExecutorConfig(Duration cacheFor, @Nullable Duration timeout) {
    this.cacheFor = cacheFor;
    this.timeout = timeout;
  }

  /**
   * @return The value of the {@code cacheFor} attribute
   */
  @JsonProperty("cacheFor")
  @Override
  public Duration cacheFor() {
    return cacheFor;
  }

  /**
   * @return The value of the {@code timeout} attribute
   */
  @JsonProperty("timeout")
  @Override
  public Optional<Duration> timeout() {
    return Optional.ofNullable(timeout);
  }

  /**
   * Copy the current immutable object by setting a {@code cacheFor} attribute value.
   * A reference check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheFor
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkExecutorConfig withCacheFor(Duration value) {
    if (this.cacheFor == value) return this;
    Duration newValue = Objects.requireNonNull(value, "cacheFor");
    return validate(new ImmutableWorkExecutorConfig(newValue, this.timeout));
  }

  /**
   * Copy the current immutable object by setting a {@code timeout} attribute value.
   * A reference check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkExecutorConfig withTimeout2(Duration value) {
    Duration newValue = Objects.requireNonNull(value, "timeout");
    if (this.timeout == newValue) return this;
    return validate(new ImmutableWorkExecutorConfig(this.cacheFor, newValue));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link WorkExecutorConfig#timeout() timeout} attribute.
   * @param value The value for timeout
   * @return A modified copy of {@code this} object
   */
  public final ImmutableWorkExecutorConfig withTimeout2(Optional<? extends Duration> value) {
    @Nullable Duration newValue = value.orElse(null);
    if (this.timeout == newValue) return this;
    return validate(new ImmutableWorkExecutorConfig(this.cacheFor, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWorkExecutorConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkExecutorConfig
        && equalTo(0, (ImmutableWorkExecutorConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableWorkExecutorConfig another) {
    return cacheFor.equals(another.cacheFor)
        && Objects.equals(timeout, another.timeout);
  }

  /**
   * Computes a hash code from attributes: {@code cacheFor}, {@code timeout}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + cacheFor.hashCode();
    h += (h << 5) + Objects.hashCode(timeout);
    return h;
  }

  /**
   * Prints the immutable value {@code WorkExecutorConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("WorkExecutorConfig")
        .omitNullValues()
        .add("cacheFor", cacheFor)
        .add("timeout", timeout)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "WorkExecutorConfig", generator = "Immutables")
  static final class WorkExecutorConfigJson implements WorkExecutorConfig {
    @Nullable Duration cacheFor;
    @Nullable Optional<Duration> timeout = Optional.empty();
    @JsonProperty("cacheFor")
    public void setCacheFor(Duration cacheFor) {
      this.cacheFor = cacheFor;
    }
    @JsonProperty("timeout")
    public void setTimeout(Optional<Duration> timeout) {
      this.timeout = timeout;
    }
    @Override
    public Duration cacheFor() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Duration> timeout() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableWorkExecutorConfig fromJson(WorkExecutorConfigJson json) {
    ImmutableWorkExecutorConfig.ImmutableWorkExecutorConfigBuilder builder = ImmutableWorkExecutorConfig.builder();
    if (json.cacheFor != null) {
      builder.setCacheFor(json.cacheFor);
    }
    if (json.timeout != null) {
      builder.setTimeout(json.timeout);
    }
    return builder.build();
  }

  private static final ImmutableWorkExecutorConfig INSTANCE = validate(new ImmutableWorkExecutorConfig());

  public static ImmutableWorkExecutorConfig getInstance() {
    return INSTANCE;
  }

  private static ImmutableWorkExecutorConfig validate(ImmutableWorkExecutorConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link WorkExecutorConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WorkExecutorConfig instance
   */
  public static ImmutableWorkExecutorConfig copyOf(WorkExecutorConfig instance) {
    if (instance instanceof ImmutableWorkExecutorConfig) {
      return (ImmutableWorkExecutorConfig) instance;
    }
    return ImmutableWorkExecutorConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWorkExecutorConfig ImmutableWorkExecutorConfig}.
   * @return A new ImmutableWorkExecutorConfig builder
   */
  public static ImmutableWorkExecutorConfig.ImmutableWorkExecutorConfigBuilder builder() {
    return new ImmutableWorkExecutorConfig.ImmutableWorkExecutorConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableWorkExecutorConfig ImmutableWorkExecutorConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableWorkExecutorConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WorkExecutorConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableWorkExecutorConfigBuilder implements WorkExecutorConfigBuilder {
    private @Nullable Duration cacheFor;
    private @Nullable Duration timeout;

    private ImmutableWorkExecutorConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WorkExecutorConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final ImmutableWorkExecutorConfigBuilder from(WorkExecutorConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCacheFor(instance.cacheFor());
      Optional<Duration> timeoutOptional = instance.timeout();
      if (timeoutOptional.isPresent()) {
        setTimeout(timeoutOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link WorkExecutorConfig#cacheFor() cacheFor} attribute.
     * @param cacheFor The value for cacheFor 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheFor")
    @CanIgnoreReturnValue
    public final ImmutableWorkExecutorConfigBuilder setCacheFor(Duration cacheFor) {
      this.cacheFor = Objects.requireNonNull(cacheFor, "cacheFor");
      return this;
    }

    /**
     * Initializes the value for the {@link WorkExecutorConfig#timeout() timeout} attribute.
     * @param timeout The value for timeout
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableWorkExecutorConfigBuilder setTimeout(Duration timeout) {
      this.timeout = Objects.requireNonNull(timeout, "timeout");
      return this;
    }

    /**
     * Initializes the optional value {@link WorkExecutorConfig#timeout() timeout} to timeout.
     * @param timeout The value for timeout
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeout")
    @CanIgnoreReturnValue
    public final ImmutableWorkExecutorConfigBuilder setTimeout(Optional<? extends Duration> timeout) {
      this.timeout = timeout.orElse(null);
      return this;
    }

    /**
     * Clears the value of the {@code ImmutableWorkExecutorConfigBuilder} to have it used again
     * for building another instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableWorkExecutorConfigBuilder clear() {
      cacheFor = null;
      timeout = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWorkExecutorConfig ImmutableWorkExecutorConfig}.
     * @return An immutable instance of WorkExecutorConfig
     */
    public ImmutableWorkExecutorConfig build() {
      return ImmutableWorkExecutorConfig.validate(new ImmutableWorkExecutorConfig(this));
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
