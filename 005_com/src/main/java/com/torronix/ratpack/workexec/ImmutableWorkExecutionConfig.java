package com.torronix.ratpack.workexec;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CancellationToken2;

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
@Generated(from = "WorkExecutionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableWorkExecutionConfig implements WorkExecutionConfig {
  private final CancellationToken2 cancellationToken;

  private ImmutableWorkExecutionConfig() {
    this.cancellationToken = Objects.requireNonNull(WorkExecutionConfig.super.cancellationToken(), "cancellationToken");
  }

  private ImmutableWorkExecutionConfig(ImmutableWorkExecutionConfig.ImmutableWorkExecutionConfigBuilder builder) {
    this.cancellationToken = builder.cancellationToken != null
        ? builder.cancellationToken
        : Objects.requireNonNull(WorkExecutionConfig.super.cancellationToken(), "cancellationToken");
  }

  private ImmutableWorkExecutionConfig(CancellationToken2 cancellationToken) {
    this.cancellationToken = cancellationToken;
  }

  /**
   * @return The value of the {@code cancellationToken} attribute
   */
  @JsonProperty("cancellationToken")
  @Override
  public CancellationToken2 cancellationToken() {
    return cancellationToken;
  }

  /**
   * Copy the current immutable object by setting a {@code cancellationToken} attribute value.
   * A reference check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cancellationToken
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkExecutionConfig withCancellationToken(CancellationToken2 value) {
    if (this.cancellationToken == value) return this;
    CancellationToken2 newValue = Objects.requireNonNull(value, "cancellationToken");
    return validate(new ImmutableWorkExecutionConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWorkExecutionConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkExecutionConfig
        && equalTo(0, (ImmutableWorkExecutionConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableWorkExecutionConfig another) {
    return cancellationToken.equals(another.cancellationToken);
  }

  /**
   * Computes a hash code from attributes: {@code cancellationToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + cancellationToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WorkExecutionConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("WorkExecutionConfig")
        .omitNullValues()
        .add("cancellationToken", cancellationToken)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "WorkExecutionConfig", generator = "Immutables")
  static final class WorkExecutionConfigJson implements WorkExecutionConfig {
    @Nullable CancellationToken2 cancellationToken;
    @JsonProperty("cancellationToken")
    public void setCancellationToken(CancellationToken2 cancellationToken) {
      this.cancellationToken = cancellationToken;
    }
    @Override
    public CancellationToken2 cancellationToken() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableWorkExecutionConfig fromJson(WorkExecutionConfigJson json) {
    ImmutableWorkExecutionConfig.ImmutableWorkExecutionConfigBuilder builder = ImmutableWorkExecutionConfig.builder();
    if (json.cancellationToken != null) {
      builder.setCancellationToken(json.cancellationToken);
    }
    return builder.build();
  }

  private static final ImmutableWorkExecutionConfig INSTANCE = validate(new ImmutableWorkExecutionConfig());

  public static ImmutableWorkExecutionConfig getInstance() {
    return INSTANCE;
  }

  private static ImmutableWorkExecutionConfig validate(ImmutableWorkExecutionConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link WorkExecutionConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WorkExecutionConfig instance
   */
  public static ImmutableWorkExecutionConfig copyOf(WorkExecutionConfig instance) {
    if (instance instanceof ImmutableWorkExecutionConfig) {
      return (ImmutableWorkExecutionConfig) instance;
    }
    return ImmutableWorkExecutionConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWorkExecutionConfig ImmutableWorkExecutionConfig}.
   * @return A new ImmutableWorkExecutionConfig builder
   */
  public static ImmutableWorkExecutionConfig.ImmutableWorkExecutionConfigBuilder builder() {
    return new ImmutableWorkExecutionConfig.ImmutableWorkExecutionConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableWorkExecutionConfig ImmutableWorkExecutionConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableWorkExecutionConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WorkExecutionConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableWorkExecutionConfigBuilder implements WorkExecutionConfigBuilder {
    private @Nullable CancellationToken2 cancellationToken;

    private ImmutableWorkExecutionConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WorkExecutionConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final ImmutableWorkExecutionConfigBuilder from(WorkExecutionConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCancellationToken(instance.cancellationToken());
      return this;
    }

    /**
     * Initializes the value for the {@link WorkExecutionConfig#cancellationToken() cancellationToken} attribute.
     * @param cancellationToken The value for cancellationToken 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cancellationToken")
    @CanIgnoreReturnValue
    public final ImmutableWorkExecutionConfigBuilder setCancellationToken(CancellationToken2 cancellationToken) {
      this.cancellationToken = Objects.requireNonNull(cancellationToken, "cancellationToken");
      return this;
    }

    /**
     * Clears the value of the {@code ImmutableWorkExecutionConfigBuilder} to have it used again
     * for building another instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableWorkExecutionConfigBuilder clear() {
      cancellationToken = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWorkExecutionConfig ImmutableWorkExecutionConfig}.
     * @return An immutable instance of WorkExecutionConfig
     */
    public ImmutableWorkExecutionConfig build() {
      return ImmutableWorkExecutionConfig.validate(new ImmutableWorkExecutionConfig(this));
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
