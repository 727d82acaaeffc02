package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.app.grpc.server.GrpcServerConfig;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "GrpcServerConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableGrpcServerConfig implements GrpcServerConfig {
  private final StorageSize maxInboundMessageSize;
  private final Duration requestTimeout;
  private static final byte STATE_CYCLE = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableGrpcServerConfig() {
    this.maxInboundMessageSize = this.lazyShim.getMaxInboundMessageSize();
    this.requestTimeout = this.lazyShim.getRequestTimeout();
    this.lazyShim = null;
  }

  ImmutableGrpcServerConfig(Builder builder) {
    if (builder.maxInboundMessageSize != null) {
      this.lazyShim.setMaxInboundMessageSize(builder.maxInboundMessageSize);
    }
    if (builder.requestTimeout != null) {
      this.lazyShim.setRequestTimeout(builder.requestTimeout);
    }
    this.maxInboundMessageSize = this.lazyShim.getMaxInboundMessageSize();
    this.requestTimeout = this.lazyShim.getRequestTimeout();
    this.lazyShim = null;
  }

  private ImmutableGrpcServerConfig(
      StorageSize maxInboundMessageSize,
      Duration requestTimeout) {
    this.maxInboundMessageSize = maxInboundMessageSize;
    this.requestTimeout = requestTimeout;
    this.lazyShim = null;
  }

  private transient volatile InitShim lazyShim = new InitShim();

  @Generated(from = "GrpcServerConfig", generator = "Immutables")
  final class InitShim {
    private byte maxSizeState = 0;
    private StorageSize maxInboundMessageSizeValue;

    StorageSize getMaxInboundMessageSize() {
      if (maxSizeState == STATE_CYCLE) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (maxSizeState == STATE_UNSET) {
        maxSizeState = STATE_CYCLE;
        maxInboundMessageSizeValue = Objects.requireNonNull(ImmutableGrpcServerConfig.this.computeMaxInboundMessageSize(), "maxInboundMessageSize");
        maxSizeState = 1;
      }
      return maxInboundMessageSizeValue;
    }

    void setMaxInboundMessageSize(StorageSize maxInboundMessageSize) {
      this.maxInboundMessageSizeValue = maxInboundMessageSize;
      maxSizeState = 1;
    }

    private byte timeoutState = 0;
    private Duration requestTimeoutValue;

    Duration getRequestTimeout() {
      if (timeoutState == STATE_CYCLE) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (timeoutState == STATE_UNSET) {
        timeoutState = STATE_CYCLE;
        requestTimeoutValue = Objects.requireNonNull(ImmutableGrpcServerConfig.this.computeRequestTimeout(), "requestTimeout");
        timeoutState = 1;
      }
      return requestTimeoutValue;
    }

    void setRequestTimeout(Duration requestTimeout) {
      this.requestTimeoutValue = requestTimeout;
      timeoutState = 1;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (maxSizeState == STATE_CYCLE) attributes.add("maxInboundMessageSize");
      if (timeoutState == STATE_CYCLE) attributes.add("requestTimeout");
      return "Cannot build GrpcServerConfig, attribute initializers form cycle " + attributes;
    }
  }

  StorageSize computeMaxInboundMessageSize() {
    return GrpcServerConfig.super.getMaxInboundMessageSize();
  }

  Duration computeRequestTimeout() {
    return GrpcServerConfig.super.getRequestTimeout();
  }

  /**
   * @return The value of the {@code maxInboundMessageSize} attribute
   */
  @JsonProperty("maxInboundMessageSize")
  @Override
  public StorageSize getMaxInboundMessageSize() {
    InitShim shim = this.lazyShim;
    return shim != null
        ? shim.getMaxInboundMessageSize()
        : this.maxInboundMessageSize;
  }

  /**
   * @return The value of the {@code requestTimeout} attribute
   */
  @JsonProperty("requestTimeout")
  @Override
  public Duration getRequestTimeout() {
    InitShim shim = this.lazyShim;
    return shim != null
        ? shim.getRequestTimeout()
        : this.requestTimeout;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GrpcServerConfig#getMaxInboundMessageSize() maxInboundMessageSize} attribute.
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for maxInboundMessageSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGrpcServerConfig withMaxInboundMessageSize(StorageSize value) {
    if (this.maxInboundMessageSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxInboundMessageSize");
    return intern(new ImmutableGrpcServerConfig(newValue, this.requestTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GrpcServerConfig#getRequestTimeout() requestTimeout} attribute.
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for requestTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGrpcServerConfig withRequestTimeout(Duration value) {
    if (this.requestTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "requestTimeout");
    return intern(new ImmutableGrpcServerConfig(this.maxInboundMessageSize, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGrpcServerConfig
        && equalTo((ImmutableGrpcServerConfig) another);
  }

  private boolean equalTo(ImmutableGrpcServerConfig another) {
    return maxInboundMessageSize.equals(another.maxInboundMessageSize)
        && requestTimeout.equals(another.requestTimeout);
  }

  /**
   * Computes a hash code from attributes: {@code maxInboundMessageSize}, {@code requestTimeout}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + maxInboundMessageSize.hashCode();
    h += (h << 5) + requestTimeout.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GrpcServerConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("GrpcServerConfig")
        .omitNullValues()
        .add("maxInboundMessageSize", maxInboundMessageSize)
        .add("requestTimeout", requestTimeout)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "GrpcServerConfig", generator = "Immutables")
  static final class JsonDelegate implements GrpcServerConfig {
    @JsonIgnore
    @Nullable StorageSize maxInboundMessageSize;

    @JsonIgnore
    @Nullable Duration requestTimeout;

    @JsonProperty("maxInboundMessageSize")
    public void setMaxInboundMessageSize(StorageSize maxInboundMessageSize) {
      this.maxInboundMessageSize = maxInboundMessageSize;
    }

    @JsonProperty("requestTimeout")
    public void setRequestTimeout(Duration requestTimeout) {
      this.requestTimeout = requestTimeout;
    }

    @Override
    public StorageSize getMaxInboundMessageSize() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getRequestTimeout() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableGrpcServerConfig fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.maxInboundMessageSize != null) {
      builder.setMaxInboundMessageSize(json.maxInboundMessageSize);
    }
    if (json.requestTimeout != null) {
      builder.setRequestTimeout(json.requestTimeout);
    }
    return builder.build();
  }

  private static final ImmutableGrpcServerConfig DEFAULT;

  public static ImmutableGrpcServerConfig getDefault() {
    return DEFAULT;
  }

  static ImmutableGrpcServerConfig intern(ImmutableGrpcServerConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }

  static {
    DEFAULT = intern(new ImmutableGrpcServerConfig());
  }

  /**
   * Creates an immutable copy of a {@link GrpcServerConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GrpcServerConfig instance
   */
  public static ImmutableGrpcServerConfig copyOf(GrpcServerConfig instance) {
    if (instance instanceof ImmutableGrpcServerConfig) {
      return (ImmutableGrpcServerConfig) instance;
    }
    return ImmutableGrpcServerConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGrpcServerConfig ImmutableGrpcServerConfig}.
   * @return A new ImmutableGrpcServerConfig builder
   */
  public static ImmutableGrpcServerConfig.Builder builder() {
    return new ImmutableGrpcServerConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGrpcServerConfig ImmutableGrpcServerConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "GrpcServerConfig", generator = "Immutables")
  public static final class Builder implements GrpcServerConfig.Builder {
    @Nullable StorageSize maxInboundMessageSize;
    @Nullable Duration requestTimeout;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code GrpcServerConfig} instance.
     * Attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(GrpcServerConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setMaxInboundMessageSize(instance.getMaxInboundMessageSize());
      setRequestTimeout(instance.getRequestTimeout());
      return this;
    }

    /**
     * Initializes the value for the {@link GrpcServerConfig#getMaxInboundMessageSize() maxInboundMessageSize} attribute.
     * @param maxInboundMessageSize The value for maxInboundMessageSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxInboundMessageSize")
    @CanIgnoreReturnValue
    public final Builder setMaxInboundMessageSize(StorageSize maxInboundMessageSize) {
      this.maxInboundMessageSize = Objects.requireNonNull(maxInboundMessageSize, "maxInboundMessageSize");
      return this;
    }

    /**
     * Initializes the value for the {@link GrpcServerConfig#getRequestTimeout() requestTimeout} attribute.
     * @param requestTimeout The value for requestTimeout
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("requestTimeout")
    @CanIgnoreReturnValue
    public final Builder setRequestTimeout(Duration requestTimeout) {
      this.requestTimeout = Objects.requireNonNull(requestTimeout, "requestTimeout");
      return this;
    }

    /**
     * Resets this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      maxInboundMessageSize = null;
      requestTimeout = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableGrpcServerConfig ImmutableGrpcServerConfig}.
     * @return An immutable instance of GrpcServerConfig
     */
    public ImmutableGrpcServerConfig build() {
      return ImmutableGrpcServerConfig.intern(new ImmutableGrpcServerConfig(this));
    }

    @Override
    public BuildableValue buildValue() {
        return build();
    }
  }
}
