package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.otel.OtelTracingConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "OtelTracingConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableOtelTracingConfig implements OtelTracingConfig {
  @Generated(from = "OtelTracingConfig", generator = "Immutables")
  public static final class Builder implements OtelTracingConfig.Builder {
    private static final long INIT_BIT_SAMPLING_RATIO = 0x1L;

    private long initBits;

    @Nullable String serviceName;
    double samplingRatio;

    Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code OtelTracingConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingConfig.Builder from(OtelTracingConfig instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> serviceNameOptional = instance.getServiceName();
      if (serviceNameOptional.isPresent()) {
        setServiceName(serviceNameOptional);
      }
      setSamplingRatio(instance.getSamplingRatio());
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableOtelTracingConfig.Builder setServiceName(String serviceName) {
      this.serviceName = Objects.requireNonNull(serviceName, "serviceName");
      return this;
    }

    @JsonProperty("serviceName")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingConfig.Builder setServiceName(Optional<String> serviceName) {
      this.serviceName = serviceName.orElse(null);
      return this;
    }

    @JsonProperty("samplingRatio")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingConfig.Builder setSamplingRatio(double samplingRatio) {
      this.samplingRatio = samplingRatio;
      initBits |= INIT_BIT_SAMPLING_RATIO;
      return this;
    }

    /**
     * Clears all attributes values from the builder.
     * @return {@code this} builder, with all attributes reset to their default values
     */
    @CanIgnoreReturnValue
    public ImmutableOtelTracingConfig.Builder clear() {
      initBits = 0L;
      serviceName = null;
      samplingRatio = 0.0D;
      return this;
    }

    /**
     * Builds a new {@link ImmutableOtelTracingConfig ImmutableOtelTracingConfig}.
     *
     * @return An immutable instance of OtelTracingConfig
     */
    public ImmutableOtelTracingConfig buildImmutable() {
      return ImmutableOtelTracingConfig.intern(new ImmutableOtelTracingConfig(this));
    }

    boolean samplingRatioIsSet() {
      return (initBits & INIT_BIT_SAMPLING_RATIO) != 0L;
    }

    @Override
    public ImmutableOtelTracingConfig build() {
      return buildImmutable();
    }
  }

  @Nullable
  private final String serviceName;
  private final double samplingRatio;

  private ImmutableOtelTracingConfig() {
    serviceName = null;
    samplingRatio = OtelTracingConfig.super.getSamplingRatio();
  }

  ImmutableOtelTracingConfig(ImmutableOtelTracingConfig.Builder builder) {
    this.serviceName = builder.serviceName;
    this.samplingRatio = builder.samplingRatioIsSet()
        ? builder.samplingRatio
        : OtelTracingConfig.super.getSamplingRatio();
  }

  private ImmutableOtelTracingConfig(
      @Nullable String serviceName,
      double samplingRatio) {
    this.serviceName = serviceName;
    this.samplingRatio = samplingRatio;
  }

  /**
   * @return The value of the {@code serviceName} attribute
   */
  @JsonProperty("serviceName")
  @Override
  public Optional<String> getServiceName() {
    return Optional.ofNullable(serviceName);
  }

  /**
   * @return The value of the {@code samplingRatio} attribute
   */
  @JsonProperty("samplingRatio")
  @Override
  public double getSamplingRatio() {
    return samplingRatio;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingConfig#getServiceName() serviceName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serviceName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingConfig withServiceName(String value) {
    String newValue = Objects.requireNonNull(value, "serviceName");
    if (Objects.equals(this.serviceName, newValue)) return this;
    return intern(new ImmutableOtelTracingConfig(newValue, this.samplingRatio));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link OtelTracingConfig#getServiceName() serviceName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param optional The value for serviceName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOtelTracingConfig withServiceName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.serviceName, value)) return this;
    return intern(new ImmutableOtelTracingConfig(value, this.samplingRatio));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingConfig#getSamplingRatio() samplingRatio} attribute.
   * A strict bits equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for samplingRatio
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingConfig withSamplingRatio(double value) {
    if (Double.doubleToLongBits(this.samplingRatio) == Double.doubleToLongBits(value)) return this;
    return intern(new ImmutableOtelTracingConfig(this.serviceName, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOtelTracingConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOtelTracingConfig
        && equalTo((ImmutableOtelTracingConfig) another);
  }

  private boolean equalTo(ImmutableOtelTracingConfig another) {
    return Objects.equals(serviceName, another.serviceName)
        && Double.doubleToLongBits(samplingRatio) == Double.doubleToLongBits(another.samplingRatio);
  }

  /**
   * Computes a hash code from attributes: {@code serviceName}, {@code samplingRatio}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(serviceName);
    h += (h << 5) + Doubles.hashCode(samplingRatio);
    return h;
  }

  /**
   * Prints the immutable value {@code OtelTracingConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("OtelTracingConfig")
        .omitNullValues()
        .add("serviceName", serviceName)
        .add("samplingRatio", samplingRatio)
        .toString();
  }

  /**
   * Mutable holder that Jackson fills before the immutable instance is built.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "OtelTracingConfig", generator = "Immutables")
  static final class JsonTracingConfig implements OtelTracingConfig {
    @JsonIgnore
    @Nullable Optional<String> serviceName = Optional.empty();
    @JsonIgnore
    double samplingRatio;
    @JsonIgnore
    boolean samplingRatioSet;

    @JsonProperty("serviceName")
    public void setServiceName(Optional<String> serviceName) {
      this.serviceName = serviceName;
    }

    @JsonProperty("samplingRatio")
    public void setSamplingRatio(double samplingRatio) {
      this.samplingRatio = samplingRatio;
      this.samplingRatioSet = true;
    }

    @Override
    public Optional<String> getServiceName() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double getSamplingRatio() {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableOtelTracingConfig fromJson(JsonTracingConfig json) {
    ImmutableOtelTracingConfig.Builder builder = ImmutableOtelTracingConfig.builder();
    if (json.serviceName != null) {
      builder.setServiceName(json.serviceName);
    }
    if (json.samplingRatioSet) {
      builder.setSamplingRatio(json.samplingRatio);
    }
    return builder.buildImmutable();
  }

  private static final ImmutableOtelTracingConfig DEFAULT_INSTANCE = intern(new ImmutableOtelTracingConfig());

  /**
   * Returns the default immutable instance
   * @return The default interned instance of {@code OtelTracingConfig} with all attributes set to default values
   */
  public static ImmutableOtelTracingConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * @param instance The immutable instance to intern
   * @return The existing interned instance if equal to default, otherwise {@code instance}
   */
  static ImmutableOtelTracingConfig intern(ImmutableOtelTracingConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link OtelTracingConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OtelTracingConfig instance
   */
  public static ImmutableOtelTracingConfig copyOf(OtelTracingConfig instance) {
    if (instance instanceof ImmutableOtelTracingConfig) {
      return (ImmutableOtelTracingConfig) instance;
    }
    return ImmutableOtelTracingConfig.builder()
        .from(instance)
        .buildImmutable();
  }

  /**
   * @return A new ImmutableOtelTracingConfig builder
   */
  public static ImmutableOtelTracingConfig.Builder builder() {
    return new ImmutableOtelTracingConfig.Builder();
  }
}
