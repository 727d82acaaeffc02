package com.torronix.app.grpc.server;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link GrpcServerConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableGrpcServerConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "GrpcServerConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableGrpcServerConfig implements GrpcServerConfig {
  private final StorageSize maxInboundMessageSize;
  private final Duration requestTimeout;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  private ImmutableGrpcServerConfig() {
    this.maxInboundMessageSize = lazyAttributes.getMaxInboundMessageSize();
    this.requestTimeout = lazyAttributes.getRequestTimeout();
    this.lazyAttributes = null;
  }

  private ImmutableGrpcServerConfig(ImmutableGrpcServerConfigBuilder builder) {
    if (builder.maxInboundMessageSize != null) {
      lazyAttributes.setMaxInboundMessageSize(builder.maxInboundMessageSize);
    }
    if (builder.requestTimeout != null) {
      lazyAttributes.setRequestTimeout(builder.requestTimeout);
    }
    this.maxInboundMessageSize = lazyAttributes.getMaxInboundMessageSize();
    this.requestTimeout = lazyAttributes.getRequestTimeout();
    this.lazyAttributes = null;
  }

  private ImmutableGrpcServerConfig(
      StorageSize maxInboundMessageSize,
      Duration requestTimeout) {
    this.maxInboundMessageSize = maxInboundMessageSize;
    this.requestTimeout = requestTimeout;
    this.lazyAttributes = null;
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Generated(from = "GrpcServerConfig", generator = "Immutables")
  private final class LazyAttributes {
    private byte maxInboundState = STATE_UNSET;
    private StorageSize maxInboundMessageSize;

    StorageSize getMaxInboundMessageSize() {
      if (maxInboundState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (maxInboundState == STATE_UNSET) {
        maxInboundState = STATE_IN_PROGRESS;
        this.maxInboundMessageSize = Objects.requireNonNull(defaultMaxInboundMessageSize(), "maxInboundMessageSize");
        maxInboundState = STATE_SET;
      }
      return this.maxInboundMessageSize;
    }

    void setMaxInboundMessageSize(StorageSize maxInboundMessageSize) {
      this.maxInboundMessageSize = maxInboundMessageSize;
      maxInboundState = STATE_SET;
    }

    private byte requestTimeoutState = STATE_UNSET;
    private Duration requestTimeout;

    Duration getRequestTimeout() {
      if (requestTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (requestTimeoutState == STATE_UNSET) {
        requestTimeoutState = STATE_IN_PROGRESS;
        this.requestTimeout = Objects.requireNonNull(defaultRequestTimeout(), "requestTimeout");
        requestTimeoutState = STATE_SET;
      }
      return this.requestTimeout;
    }

    void setRequestTimeout(Duration requestTimeout) {
      this.requestTimeout = requestTimeout;
      requestTimeoutState = STATE_SET;
    }

    private String buildCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (maxInboundState == STATE_IN_PROGRESS) attributes.add("maxInboundMessageSize");
      if (requestTimeoutState == STATE_IN_PROGRESS) attributes.add("requestTimeout");
      return "Cannot build GrpcServerConfig, attribute initializers form cycle " + attributes;
    }
  }

  private StorageSize defaultMaxInboundMessageSize() {
    return GrpcServerConfig.super.getMaxInboundMessageSize();
  }

  private Duration defaultRequestTimeout() {
    return GrpcServerConfig.super.getRequestTimeout();
  }

  /**
   * @return The value of the {@code maxInboundMessageSize} attribute
   */
  @JsonProperty("maxInboundMessageSize")
  @Override
  public StorageSize getMaxInboundMessageSize() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getMaxInboundMessageSize()
        : this.maxInboundMessageSize;
  }

  /**
   * @return The value of the {@code requestTimeout} attribute
   */
  @JsonProperty("requestTimeout")
  @Override
  public Duration getRequestTimeout() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getRequestTimeout()
        : this.requestTimeout;
  }

  /**
   * Copy current immutable object by setting a value for the {@link GrpcServerConfig#getMaxInboundMessageSize() maxInboundMessageSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxInboundMessageSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGrpcServerConfig withMaxInboundMessageSize(StorageSize value) {
    if (this.maxInboundMessageSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxInboundMessageSize");
    return intern(new ImmutableGrpcServerConfig(newValue, this.requestTimeout));
  }

  /**
   * Copy current immutable object by setting a value for the {@link GrpcServerConfig#getRequestTimeout() requestTimeout} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for requestTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGrpcServerConfig withRequestTimeout(Duration value) {
    if (this.requestTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "requestTimeout");
    return intern(new ImmutableGrpcServerConfig(this.maxInboundMessageSize, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGrpcServerConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGrpcServerConfig
        && equalTo(0, (ImmutableGrpcServerConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableGrpcServerConfig another) {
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
   * @deprecated Exists only for Jackson binding; for non-Jackson instantiation use {@link ImmutableGrpcServerConfig#copyOf(GrpcServerConfig)}
   * or {@link ImmutableGrpcServerConfig#builder()}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "GrpcServerConfig", generator = "Immutables")
  static final class JsonPayload implements GrpcServerConfig {
    @Nullable StorageSize maxInboundMessageSize;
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
   * @deprecated Do not use this method, use {@link #builder()}.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableGrpcServerConfig fromJson(JsonPayload json) {
    ImmutableGrpcServerConfig.ImmutableGrpcServerConfigBuilder builder = ImmutableGrpcServerConfig.builder();
    if (json.maxInboundMessageSize != null) {
      builder.setMaxInboundMessageSize(json.maxInboundMessageSize);
    }
    if (json.requestTimeout != null) {
      builder.setRequestTimeout(json.requestTimeout);
    }
    return builder.build();
  }

  private static final ImmutableGrpcServerConfig INSTANCE = intern(new ImmutableGrpcServerConfig());

  /**
   * Returns a process global singleton instance of immutable copy of {@code GrpcServerConfig} with default/derived attributes and no configured attributes.
   * @return A default instance
   */
  public static ImmutableGrpcServerConfig getDefaultInstance() {
    return INSTANCE;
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
        .copyFrom(instance)
        .build();
  }

  private static ImmutableGrpcServerConfig intern(ImmutableGrpcServerConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates a builder for {@link ImmutableGrpcServerConfig ImmutableGrpcServerConfig}.
   * @return A new ImmutableGrpcServerConfig builder
   */
  public static ImmutableGrpcServerConfig.ImmutableGrpcServerConfigBuilder builder() {
    return new ImmutableGrpcServerConfig.ImmutableGrpcServerConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableGrpcServerConfig ImmutableGrpcServerConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableGrpcServerConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "GrpcServerConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableGrpcServerConfigBuilder
      implements GrpcServerConfig.GrpcServerConfigBuilder {
    private @Nullable StorageSize maxInboundMessageSize;
    private @Nullable Duration requestTimeout;

    private ImmutableGrpcServerConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code GrpcServerConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableGrpcServerConfigBuilder copyFrom(GrpcServerConfig instance) {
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
    public final ImmutableGrpcServerConfigBuilder setMaxInboundMessageSize(StorageSize maxInboundMessageSize) {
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
    public final ImmutableGrpcServerConfigBuilder setRequestTimeout(Duration requestTimeout) {
      this.requestTimeout = Objects.requireNonNull(requestTimeout, "requestTimeout");
      return this;
    }

    /**
     * Clears the value of all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableGrpcServerConfigBuilder clear() {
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

    /**
     * Builds the instance through the generic builder interface.
     */
    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
