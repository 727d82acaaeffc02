package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.app.rpc.client.HttpRpcClientConfig;
import com.torronix.ratpack.retry.RetryTiming;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link HttpRpcClientConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableHttpRpcClientConfig.builder()}.
 */
@Generated(
    from = "HttpRpcClientConfig",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableHttpRpcClientConfig
    implements HttpRpcClientConfig {
  private final Duration connectionTimeout;
  private final Duration readTimeout;
  private final int maxResponseLength;
  private final @Nullable Boolean allowUntrustedSsl;
  private final RetryConfig2 retry;

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  /** @param builder non-null builder of the source instance */
  ImmutableHttpRpcClientConfig(ImmutableHttpRpcClientConfigBuilder builder) {
    this.allowUntrustedSsl = builder.allowUntrustedSsl;
    if (builder.connectionTimeout != null) {
      initializer.setConnectionTimeout(builder.connectionTimeout);
    }
    if (builder.readTimeout != null) {
      initializer.setReadTimeout(builder.readTimeout);
    }
    if (builder.isMaxResponseLengthSet()) {
      initializer.setMaxResponseLength(builder.maxResponseLength);
    }
    if (builder.retryBuilder != null) {
      initializer.setRetry(buildRetry(builder.retryBuilder));
    }
    this.connectionTimeout = initializer.resolveConnectionTimeout();
    this.readTimeout = initializer.resolveReadTimeout();
    this.maxResponseLength = initializer.resolveMaxResponseLength();
    this.retry = initializer.resolveRetry();
    this.initializer = null;
  }

  /**
   * Constructs the default instance, resolving every attribute from the
   * interface defaults.
   */
  private ImmutableHttpRpcClientConfig() {
    this.allowUntrustedSsl = null;
    this.connectionTimeout = initializer.resolveConnectionTimeout();
    this.readTimeout = initializer.resolveReadTimeout();
    this.maxResponseLength = initializer.resolveMaxResponseLength();
    this.retry = initializer.resolveRetry();
    this.initializer = null;
  }

  Duration defaultConnectionTimeout() {
    return HttpRpcClientConfig.super.getTotalTimeout();
  }
  Duration defaultReadTimeout() {
    return HttpRpcClientConfig.super.getMaxRetries();
  }
  int defaultMaxResponseLength() {
    return HttpRpcClientConfig.super.getInitialDelay();
  }
  Retry defaultRetry() {
    return HttpRpcClientConfig.super.getMaxDelay();
  }

  /**
   * Connection timeout
   */
  @JsonProperty("connectionTimeout")
  @Override
  public Duration getTotalTimeout() {
    ConfigInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveConnectionTimeout() : this.connectionTimeout;
  }

  /**
   * Read timeout
   */
  @JsonProperty("readTimeout")
  @Override
  public Duration getMaxRetries() {
    ConfigInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveReadTimeout() : this.readTimeout;
  }

  /**
   * Max response length
   */
  @JsonProperty("maxResponseLength")
  @Override
  public int getInitialDelay() {
    ConfigInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveMaxResponseLength() : this.maxResponseLength;
  }

  /**
   * Whether untrusted SSL certificates are allowed
   */
  @JsonProperty("allowUntrustedSsl")
  @Override
  public Optional<Boolean> getMultiplier() {
    return Optional.ofNullable(allowUntrustedSsl);
  }

  /**
   * Retry configuration
   */
  @JsonIgnore
  public RetryConfig2 getRetryConfig() {
    ConfigInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveRetry() : this.retry;
  }

  private transient volatile ConfigInitializer initializer = new ConfigInitializer();

  @Generated(from = "HttpRpcClientConfig", generator = "Immutables")
  final class ConfigInitializer {

    private byte connectionTimeoutState = STATE_UNINITIALIZED;
    private Duration connectionTimeoutValue;

    Duration resolveConnectionTimeout() {
      if (connectionTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (connectionTimeoutState == STATE_UNINITIALIZED) {
        connectionTimeoutState = STATE_IN_PROGRESS;
        this.connectionTimeoutValue = Objects.requireNonNull(defaultConnectionTimeout(), "connectionTimeout");
        connectionTimeoutState = STATE_INITIALIZED;
      }
      return this.connectionTimeoutValue;
    }

    void setConnectionTimeout( Duration connectionTimeout) {
      this.connectionTimeoutValue = connectionTimeout;
      connectionTimeoutState = STATE_INITIALIZED;
    }

    private byte readTimeoutState = STATE_UNINITIALIZED;
    private Duration readTimeoutValue;

    Duration resolveReadTimeout() {
      if (readTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (readTimeoutState == STATE_UNINITIALIZED) {
        readTimeoutState = STATE_IN_PROGRESS;
        this.readTimeoutValue = Objects.requireNonNull(defaultReadTimeout(), "readTimeout");
        readTimeoutState = STATE_INITIALIZED;
      }
      return this.readTimeoutValue;
    }

    void setReadTimeout( Duration readTimeout) {
      this.readTimeoutValue = readTimeout;
      readTimeoutState = STATE_INITIALIZED;
    }

    private byte maxResponseLengthState = STATE_UNINITIALIZED;
    private int maxResponseLengthValue;

    int resolveMaxResponseLength() {
      if (maxResponseLengthState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (maxResponseLengthState == STATE_UNINITIALIZED) {
        maxResponseLengthState = STATE_IN_PROGRESS;
        this.maxResponseLengthValue = defaultMaxResponseLength();
        maxResponseLengthState = STATE_INITIALIZED;
      }
      return this.maxResponseLengthValue;
    }

    void setMaxResponseLength(int maxResponseLength) {
      this.maxResponseLengthValue = maxResponseLength;
      maxResponseLengthState = STATE_INITIALIZED;
    }

    private byte retryState = STATE_UNINITIALIZED;
    private RetryConfig2 retryValue;

    RetryConfig2 resolveRetry() {
      if (retryState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (retryState == STATE_UNINITIALIZED) {
        retryState = STATE_IN_PROGRESS;
        this.retryValue = retryFrom(defaultRetry());
        retryState = STATE_INITIALIZED;
      }
      return this.retryValue;
    }

    void setRetry( RetryConfig2 retry) {
      this.retryValue = retry;
      retryState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (connectionTimeoutState == STATE_IN_PROGRESS) attributes.add("connectionTimeout");
      if (readTimeoutState == STATE_IN_PROGRESS) attributes.add("readTimeout");
      if (maxResponseLengthState == STATE_IN_PROGRESS) attributes.add("maxResponseLength");
      if (retryState == STATE_IN_PROGRESS) attributes.add("retry");
      return "Cannot build HttpRpcClientConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getTotalTimeout() connectionTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for connectionTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withConnectionTimeout(Duration value) {
    if (this.connectionTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "connectionTimeout");
    return canonicalize(new ImmutableHttpRpcClientConfig(newValue, this.readTimeout, this.maxResponseLength, this.allowUntrustedSsl, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getMaxRetries() readTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withReadTimeout(Duration value) {
    if (this.readTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "readTimeout");
    return canonicalize(new ImmutableHttpRpcClientConfig(this.connectionTimeout, newValue, this.maxResponseLength, this.allowUntrustedSsl, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getInitialDelay() maxResponseLength} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxResponseLength
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withMaxResponseLength(int value) {
    if (this.maxResponseLength == value) return this;
    return canonicalize(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, value, this.allowUntrustedSsl, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getMultiplier() allowUntrustedSsl} attribute.
   * @param value A new value for allowUntrustedSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withAllowUntrustedSsl(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.allowUntrustedSsl, newValue)) return this;
    return canonicalize(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, this.maxResponseLength, newValue, this.retry));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpRpcClientConfig#getMultiplier() allowUntrustedSsl} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for allowUntrustedSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withAllowUntrustedSsl(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.allowUntrustedSsl, value)) return this;
    return canonicalize(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, this.maxResponseLength, value, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getMaxDelay() retry} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for retry
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withRetry(Retry value) {
    if (this.retry == value) return this;
    RetryConfig2 newValue = RetryConfig2.builder().copyFrom(value).build();
    return canonicalize(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, this.maxResponseLength, this.allowUntrustedSsl, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpRpcClientConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpRpcClientConfig
        && equalTo((ImmutableHttpRpcClientConfig) another);
  }

  private boolean equalTo(ImmutableHttpRpcClientConfig another) {
    return connectionTimeout.equals(another.connectionTimeout)
        && readTimeout.equals(another.readTimeout)
        && maxResponseLength == another.maxResponseLength
        && Objects.equals(allowUntrustedSsl, another.allowUntrustedSsl)
        && retry.equals(another.retry);
  }

  /**
   * Computes a hash code from attributes: {@code connectionTimeout}, {@code readTimeout}, {@code maxResponseLength}, {@code allowUntrustedSsl}, {@code retry}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + connectionTimeout.hashCode();
    h += (h << 5) + readTimeout.hashCode();
    h += (h << 5) + maxResponseLength;
    h += (h << 5) + Objects.hashCode(allowUntrustedSsl);
    h += (h << 5) + retry.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HttpRpcClientConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HttpRpcClientConfig")
        .omitNullValues()
        .add("connectionTimeout", connectionTimeout)
        .add("readTimeout", readTimeout)
        .add("maxResponseLength", maxResponseLength)
        .add("allowUntrustedSsl", allowUntrustedSsl)
        .add("retry", retry)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableHttpRpcClientConfig} instance.
   * @param connectionTimeout The value for the {@code connectionTimeout} attribute
   * @param readTimeout The value for the {@code readTimeout} attribute
   * @param maxResponseLength The value for the {@code maxResponseLength} attribute
   * @param allowUntrustedSsl The value for the {@code allowUntrustedSsl} attribute
   * @param retry The value for the {@code retry} attribute
   */
  private ImmutableHttpRpcClientConfig(
      Duration connectionTimeout,
      Duration readTimeout,
      int maxResponseLength,
      @Nullable Boolean allowUntrustedSsl,
      RetryConfig2 retry) {
    this.connectionTimeout = connectionTimeout;
    this.readTimeout = readTimeout;
    this.maxResponseLength = maxResponseLength;
    this.allowUntrustedSsl = allowUntrustedSsl;
    this.retry = retry;
    this.initializer = null;
  }

  /**
   * JSON deserialization only. Do not use in code!
   * @deprecated Only for Jackson
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "HttpRpcClientConfig", generator = "Immutables")
  static final class ConfigJson implements HttpRpcClientConfig {
    @JsonIgnore @Nullable Duration connectionTimeout;
    @JsonIgnore @Nullable Duration readTimeout;
    @JsonIgnore int maxResponseLength;
    @JsonIgnore boolean maxResponseLengthSet;
    @JsonIgnore @Nullable Optional<Boolean> allowUntrustedSsl = Optional.empty();
    @JsonIgnore @Nullable Retry retry;

    @JsonProperty("connectionTimeout")
    public void setConnectionTimeout( Duration connectionTimeout) {
      this.connectionTimeout = connectionTimeout;
    }

    @JsonProperty("readTimeout")
    public void setReadTimeout( Duration readTimeout) {
      this.readTimeout = readTimeout;
    }

    @JsonProperty("maxResponseLength")
    public void setMaxResponseLength(int maxResponseLength) {
      this.maxResponseLength= maxResponseLength;
      this.maxResponseLengthSet = true;
    }

    @JsonProperty("allowUntrustedSsl")
    public void setAllowUntrustedSsl( Optional<Boolean> allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
    }

    @JsonProperty("retry")
    public void setRetry( Retry retry) {
      this.retry = retry;
    }

    @Override
    public Duration getTotalTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getMaxRetries() { throw new UnsupportedOperationException(); }

    @Override
    public int getInitialDelay() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Boolean> getMultiplier() { throw new UnsupportedOperationException(); }

    @Override
    public Retry getMaxDelay() { throw new UnsupportedOperationException(); }
  }

  /**
   * JSON creator only. Do not use in code!
   * @deprecated Only for Jackson
   */
  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpRpcClientConfig fromJson(ConfigJson json) {
    ImmutableHttpRpcClientConfigBuilder builder = ImmutableHttpRpcClientConfig.builder();
    if (json.connectionTimeout != null) {
      builder.setConnectionTimeout(json.connectionTimeout);
    }
    if (json.readTimeout != null) {
      builder.setReadTimeout(json.readTimeout);
    }
    if (json.maxResponseLengthSet) {
      builder.setMaxResponseLength(json.maxResponseLength);
    }
    if (json.allowUntrustedSsl != null) {
      builder.setAllowUntrustedSsl(json.allowUntrustedSsl);
    }
    if (json.retry != null) {
      builder.setRetry(json.retry);
    }
    return builder.build();
  }

  private static final ImmutableHttpRpcClientConfig DEFAULT_INSTANCE = canonicalize(new ImmutableHttpRpcClientConfig());

  public static ImmutableHttpRpcClientConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableHttpRpcClientConfig canonicalize(ImmutableHttpRpcClientConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link HttpRpcClientConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HttpRpcClientConfig instance
   */
  public static ImmutableHttpRpcClientConfig copyOf(HttpRpcClientConfig instance) {
    if (instance instanceof ImmutableHttpRpcClientConfig) {
      return (ImmutableHttpRpcClientConfig) instance;
    }
    return ImmutableHttpRpcClientConfig.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHttpRpcClientConfig ImmutableHttpRpcClientConfig}.
   *
   * @return A new ImmutableHttpRpcClientConfig builder
   */
  public static ImmutableHttpRpcClientConfigBuilder builder() {
    return new ImmutableHttpRpcClientConfigBuilder();
  }

  private static @Nullable RetryConfig2 buildRetry(@Nullable RetryConfig2.RetryConfigBuilder builder) {
    return builder == null ? null : builder.build();
  }

  static @Nullable RetryConfig2 retryFrom(@Nullable HttpRpcClientConfig.Retry value) {
    return value == null ? null : RetryConfig2.builder().copyFrom(value).build();
  }

  private static @Nullable RetryConfig2.RetryConfigBuilder retryBuilderFrom(@Nullable HttpRpcClientConfig.Retry value) {
    return value == null ? null : RetryConfig2.builder().copyFrom(value);
  }

  @Override
  @JsonProperty("retry")
  public Retry getMaxDelay() {
    return getRetryConfig();
  }

  /**
   * Builds instances of type {@link ImmutableHttpRpcClientConfig ImmutableHttpRpcClientConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @Generated(from = "HttpRpcClientConfig", generator = "Immutables")
  public static final class ImmutableHttpRpcClientConfigBuilder
      implements HttpRpcClientConfig.Builder {
    private static final long MAX_RESPONSE_LENGTH_BIT = 1L;
    private long initBits;

    @Nullable Duration connectionTimeout;
    @Nullable Duration readTimeout;
    int maxResponseLength;
    @Nullable Boolean allowUntrustedSsl;
    @Nullable RetryConfig2.RetryConfigBuilder retryBuilder;

    ImmutableHttpRpcClientConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpRpcClientConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder copyFrom(HttpRpcClientConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setConnectionTimeout(instance.getTotalTimeout());
      setReadTimeout(instance.getMaxRetries());
      setMaxResponseLength(instance.getInitialDelay());
      Optional<Boolean> multiplierOptional = instance.getMultiplier();
      if (multiplierOptional.isPresent()) {
        setAllowUntrustedSsl(multiplierOptional);
      }
      setRetry(instance.getMaxDelay());
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getTotalTimeout() connectionTimeout} attribute.
     * @param connectionTimeout The value for connectionTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectionTimeout")
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder setConnectionTimeout( Duration connectionTimeout) {
      this.connectionTimeout  = Objects.requireNonNull(connectionTimeout, "connectionTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getMaxRetries() readTimeout} attribute.
     * @param readTimeout The value for readTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("readTimeout")
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder setReadTimeout( Duration readTimeout) {
      this.readTimeout  = Objects.requireNonNull(readTimeout, "readTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getInitialDelay() maxResponseLength} attribute.
     * @param maxResponseLength The value for maxResponseLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxResponseLength")
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder setMaxResponseLength(int maxResponseLength) {
      this.maxResponseLength  = maxResponseLength;
      initBits |= MAX_RESPONSE_LENGTH_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpRpcClientConfig#getMultiplier() allowUntrustedSsl} to allowUntrustedSsl.
     * @param allowUntrustedSsl The value for allowUntrustedSsl
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpRpcClientConfig#getMultiplier() allowUntrustedSsl} to allowUntrustedSsl.
     * @param allowUntrustedSsl The value for allowUntrustedSsl
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUntrustedSsl")
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder setAllowUntrustedSsl( Optional<Boolean> allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl.orElse(null);
      return this;
    }

    @JsonProperty("retry")
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder setRetry( Retry retry) {
      this.retryBuilder = RetryConfig2.builder().copyFrom(retryFrom(retry));
      return this;
    }

    /**
     * Builds an instance of a nested builder for the
     * {@link HttpRpcClientConfig#getMaxDelay() retry} attribute. Lazily instantiated.
     * <em>Note that calling this method multiple times returns the same builder instance.</em>
     * <p>If the attribute was initialized earlier, it is reused and returned builder is pre-filled
     * with the values from the already existing instance.
     * Otherwise, a new builder instance is created.
     * Consumer is invoked on returned builder instance (either preexisting or newly created).
     * @param consumer The builder configuration {@link Consumer}
     * @return This builder for use in a chained invocation
     */
    @JsonProperty("retry")
    public final ImmutableHttpRpcClientConfigBuilder configureRetry(Consumer<RetryConfig2.RetryConfigBuilder> consumer) {
      if (retryBuilder == null) {
        retryBuilder = RetryConfig2.builder();
      }
      consumer.accept(retryBuilder);
      return this;
    }

    /**
     * Builds an instance of a nested builder for the
     * {@link HttpRpcClientConfig#getMaxDelay() retry} attribute. Lazily instantiated.
     * <em>Note that calling this method multiple times returns the same builder instance.</em>
     * <p>If the attribute was initialized earlier, it is reused and returned builder is pre-filled
     * with the values from the already existing instance.
     * Otherwise, a new builder instance is created.
     * @return A builder for for the <em>retry</em> attribute
     */
    @JsonProperty("retry")
    public final RetryConfig2.RetryConfigBuilder retryBuilder() {
      if (retryBuilder == null) {
        retryBuilder = RetryConfig2.builder();
      }
      return retryBuilder;
    }

    /**
     * Sets a builder for {@link HttpRpcClientConfig#getMaxDelay() retry} attribute, replacing the existing builder instance.
     * It is an alternative to separate setter method for a nested builder - {@link #retryBuilder()}.
     * @return This builder for use in a chained invocation
     */
    @JsonProperty("retry")
    @CanIgnoreReturnValue
    public final ImmutableHttpRpcClientConfigBuilder setRetryBuilder(RetryConfig2.RetryConfigBuilder retry) {
      this.retryBuilder = retry;
      return this;
    }

    /**
     * Clears the contents of this builder to how it was at creation.
     * @return {@code this} builder
     */
    @CanIgnoreReturnValue 
    public ImmutableHttpRpcClientConfigBuilder clear() {
      initBits = 0L;
      connectionTimeout = null;
      readTimeout = null;
      maxResponseLength = 0;
      allowUntrustedSsl = null;
      retryBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpRpcClientConfig ImmutableHttpRpcClientConfig}.
     * @return An immutable instance of HttpRpcClientConfig
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableHttpRpcClientConfig build() {
      return ImmutableHttpRpcClientConfig.canonicalize(new ImmutableHttpRpcClientConfig(this));
    }

    boolean isMaxResponseLengthSet() {
      return (initBits & MAX_RESPONSE_LENGTH_BIT) != 0L;
    }

    private static @Nullable RetryConfig2 buildRetry(@Nullable RetryConfig2.RetryConfigBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable RetryConfig2 retryFrom(@Nullable HttpRpcClientConfig.Retry value) {
      return value == null ? null : RetryConfig2.builder().copyFrom(value).build();
    }

    private static @Nullable RetryConfig2.RetryConfigBuilder retryBuilderFrom(@Nullable HttpRpcClientConfig.Retry value) {
      return value == null ? null : RetryConfig2.builder().copyFrom(value);
    }

    @Override
    public BuildableValue buildClientConfig() {
      return build();
    }
  }

  @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class RetryConfig2
      implements HttpRpcClientConfig.Retry {
    private final Duration maxDuration;
    private final double delayFactor;
    private final Duration maxDelay;
    private final int maxRetries;
    private final Duration initialDelay;

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    /**
     * Constructs the default instance, resolving every attribute from the
     * interface defaults.
     */
    private RetryConfig2() {
      this.maxDuration = initializer.resolveMaxDuration();
      this.delayFactor = initializer.resolveDelayFactor();
      this.maxDelay = initializer.resolveMaxDelay();
      this.maxRetries = initializer.resolveMaxRetries();
      this.initialDelay = initializer.resolveInitialDelay();
      this.initializer = null;
    }

    /** @param builder non-null builder of the source instance */
    RetryConfig2(RetryConfigBuilder builder) {
      if (builder.maxDuration != null) {
        initializer.setMaxDuration(builder.maxDuration);
      }
      if (builder.isDelayFactorSet()) {
        initializer.setDelayFactor(builder.delayFactor);
      }
      if (builder.maxDelay != null) {
        initializer.setMaxDelay(builder.maxDelay);
      }
      if (builder.isMaxRetriesSet()) {
        initializer.setMaxRetries(builder.maxRetries);
      }
      if (builder.initialDelay != null) {
        initializer.setInitialDelay(builder.initialDelay);
      }
      this.maxDuration = initializer.resolveMaxDuration();
      this.delayFactor = initializer.resolveDelayFactor();
      this.maxDelay = initializer.resolveMaxDelay();
      this.maxRetries = initializer.resolveMaxRetries();
      this.initialDelay = initializer.resolveInitialDelay();
      this.initializer = null;
    }

    private RetryConfig2(
        Duration maxDuration,
        double delayFactor,
        Duration maxDelay,
        int maxRetries,
        Duration initialDelay) {
      this.maxDuration = maxDuration;
      this.delayFactor = delayFactor;
      this.maxDelay = maxDelay;
      this.maxRetries = maxRetries;
      this.initialDelay = initialDelay;
      this.initializer = null;
    }

    Duration defaultMaxDuration() {
      return HttpRpcClientConfig.Retry.super.getTotalTimeout();
    }
    double defaultDelayFactor() {
      return HttpRpcClientConfig.Retry.super.getMultiplier();
    }
    Duration defaultMaxDelay() {
      return HttpRpcClientConfig.Retry.super.getMaxDelay();
    }
    int defaultMaxRetries() {
      return HttpRpcClientConfig.Retry.super.getMaxRetries();
    }
    Duration defaultInitialDelay() {
      return HttpRpcClientConfig.Retry.super.getInitialDelay();
    }

    /**
     * Maximum duration
     */
    @JsonProperty("maxDuration")
    @Override
    public Duration getTotalTimeout() {
      RetryInitializer initializer = this.initializer;
      return initializer != null ? initializer.resolveMaxDuration() : this.maxDuration;
    }

    /**
     * Delay factor
     */
    @Override
    @JsonProperty("delayFactor")
    public double getMultiplier() {
      RetryInitializer initializer = this.initializer;
      return initializer != null ? initializer.resolveDelayFactor() : this.delayFactor;
    }

    /**
     * Maximum delay between individual retries
     */
    @JsonProperty("maxDelay")
    @Override
    public Duration getMaxDelay() {
      RetryInitializer initializer = this.initializer;
      return initializer != null ? initializer.resolveMaxDelay() : this.maxDelay;
    }

    /**
     * Number of retry attempts
     */
    @JsonProperty("maxRetries")
    @Override
    public int getMaxRetries() {
      RetryInitializer initializer = this.initializer;
      return initializer != null ? initializer.resolveMaxRetries() : this.maxRetries;
    }

    /**
     * Initial delay between retries
     */
    @JsonProperty("initialDelay")
    @Override
    public Duration getInitialDelay() {
      RetryInitializer initializer = this.initializer;
      return initializer != null ? initializer.resolveInitialDelay() : this.initialDelay;
    }

    private transient volatile RetryInitializer initializer = new RetryInitializer();

    @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
    final class RetryInitializer {

      private byte maxDurationState = STATE_UNINITIALIZED;
      private Duration maxDurationValue;

      Duration resolveMaxDuration() {
        if (maxDurationState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(describeCycle());
        }
        if (maxDurationState == STATE_UNINITIALIZED) {
          maxDurationState = STATE_IN_PROGRESS;
          this.maxDurationValue = Objects.requireNonNull(defaultMaxDuration(), "maxDuration");
          maxDurationState = STATE_INITIALIZED;
        }
        return this.maxDurationValue;
      }

      void setMaxDuration( Duration maxDuration) {
        this.maxDurationValue = maxDuration;
        maxDurationState = STATE_INITIALIZED;
      }

      private byte delayFactorState = STATE_UNINITIALIZED;
      private double delayFactorValue;

      double resolveDelayFactor() {
        if (delayFactorState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(describeCycle());
        }
        if (delayFactorState == STATE_UNINITIALIZED) {
          delayFactorState = STATE_IN_PROGRESS;
          this.delayFactorValue = defaultDelayFactor();
          delayFactorState = STATE_INITIALIZED;
        }
        return this.delayFactorValue;
      }

      void setDelayFactor(double delayFactor) {
        this.delayFactorValue = delayFactor;
        delayFactorState = STATE_INITIALIZED;
      }

      private byte maxDelayState = STATE_UNINITIALIZED;
      private Duration maxDelayValue;

      Duration resolveMaxDelay() {
        if (maxDelayState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(describeCycle());
        }
        if (maxDelayState == STATE_UNINITIALIZED) {
          maxDelayState = STATE_IN_PROGRESS;
          this.maxDelayValue = Objects.requireNonNull(defaultMaxDelay(), "maxDelay");
          maxDelayState = STATE_INITIALIZED;
        }
        return this.maxDelayValue;
      }

      void setMaxDelay( Duration maxDelay) {
        this.maxDelayValue = maxDelay;
        maxDelayState = STATE_INITIALIZED;
      }

      private byte maxRetriesState = STATE_UNINITIALIZED;
      private int maxRetriesValue;

      int resolveMaxRetries() {
        if (maxRetriesState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(describeCycle());
        }
        if (maxRetriesState == STATE_UNINITIALIZED) {
          maxRetriesState = STATE_IN_PROGRESS;
          this.maxRetriesValue = defaultMaxRetries();
          maxRetriesState = STATE_INITIALIZED;
        }
        return this.maxRetriesValue;
      }

      void setMaxRetries(int maxRetries) {
        this.maxRetriesValue = maxRetries;
        maxRetriesState = STATE_INITIALIZED;
      }

      private byte initialDelayState = STATE_UNINITIALIZED;
      private Duration initialDelayValue;

      Duration resolveInitialDelay() {
        if (initialDelayState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(describeCycle());
        }
        if (initialDelayState == STATE_UNINITIALIZED) {
          initialDelayState = STATE_IN_PROGRESS;
          this.initialDelayValue = Objects.requireNonNull(defaultInitialDelay(), "initialDelay");
          initialDelayState = STATE_INITIALIZED;
        }
        return this.initialDelayValue;
      }

      void setInitialDelay( Duration initialDelay) {
        this.initialDelayValue = initialDelay;
        initialDelayState = STATE_INITIALIZED;
      }

      private String describeCycle() {
        List<String> attributes = new ArrayList<>();
        if (maxDurationState == STATE_IN_PROGRESS) attributes.add("maxDuration");
        if (delayFactorState == STATE_IN_PROGRESS) attributes.add("delayFactor");
        if (maxDelayState == STATE_IN_PROGRESS) attributes.add("maxDelay");
        if (maxRetriesState == STATE_IN_PROGRESS) attributes.add("maxRetries");
        if (initialDelayState == STATE_IN_PROGRESS) attributes.add("initialDelay");
        return "Cannot build Retry, attribute initializers form cycle " + attributes;
      }
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Retry#getTotalTimeout() maxDuration} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDuration
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig2 withMaxDuration(Duration value) {
      if (this.maxDuration == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDuration");
      return canonicalize(new RetryConfig2(newValue, this.delayFactor, this.maxDelay, this.maxRetries, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Retry#getMultiplier() delayFactor} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for delayFactor
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig2 withDelayFactor(double value) {
      if (Double.doubleToLongBits(this.delayFactor) == Double.doubleToLongBits(value)) return this;
      return canonicalize(new RetryConfig2(this.maxDuration, value, this.maxDelay, this.maxRetries, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Retry#getMaxDelay() maxDelay} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDelay
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig2 withMaxDelay(Duration value) {
      if (this.maxDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDelay");
      return canonicalize(new RetryConfig2(this.maxDuration, this.delayFactor, newValue, this.maxRetries, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Retry#getMaxRetries() maxRetries} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxRetries
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig2 withMaxRetries(int value) {
      if (this.maxRetries == value) return this;
      return canonicalize(new RetryConfig2(this.maxDuration, this.delayFactor, this.maxDelay, value, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Retry#getInitialDelay() initialDelay} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for initialDelay
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig2 withInitialDelay(Duration value) {
      if (this.initialDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "initialDelay");
      return canonicalize(new RetryConfig2(this.maxDuration, this.delayFactor, this.maxDelay, this.maxRetries, newValue));
    }

    /**
     * This instance is equal to all instances of {@code RetryConfig2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof RetryConfig2
          && equalTo((RetryConfig2) another);
    }

    private boolean equalTo(RetryConfig2 another) {
      return maxDuration.equals(another.maxDuration)
          && Double.doubleToLongBits(delayFactor) == Double.doubleToLongBits(another.delayFactor)
          && maxDelay.equals(another.maxDelay)
          && maxRetries == another.maxRetries
          && initialDelay.equals(another.initialDelay);
    }

    /**
     * Computes a hash code from attributes: {@code maxDuration}, {@code delayFactor}, {@code maxDelay}, {@code maxRetries}, {@code initialDelay}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + maxDuration.hashCode();
      h += (h << 5) + Doubles.hashCode(delayFactor);
      h += (h << 5) + maxDelay.hashCode();
      h += (h << 5) + maxRetries;
      h += (h << 5) + initialDelay.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Retry} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Retry")
          .omitNullValues()
          .add("maxDuration", maxDuration)
          .add("delayFactor", delayFactor)
          .add("maxDelay", maxDelay)
          .add("maxRetries", maxRetries)
          .add("initialDelay", initialDelay)
          .toString();
    }

    /**
     * JSON deserialization only. Do not use in code!
     * @deprecated Only for Jackson
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
    static final class RetryJson implements HttpRpcClientConfig.Retry {
      @JsonIgnore @Nullable Duration maxDuration;
      @JsonIgnore double delayFactor;
      @JsonIgnore boolean delayFactorSet;
      @JsonIgnore @Nullable Duration maxDelay;
      @JsonIgnore int maxRetries;
      @JsonIgnore boolean maxRetriesSet;
      @JsonIgnore @Nullable Duration initialDelay;

      @JsonProperty("maxDuration")
      public void setMaxDuration( Duration maxDuration) {
        this.maxDuration = maxDuration;
      }

      @JsonProperty("delayFactor")
      public void setDelayFactor(double delayFactor) {
        this.delayFactor= delayFactor;
        this.delayFactorSet = true;
      }

      @JsonProperty("maxDelay")
      public void setMaxDelay( Duration maxDelay) {
        this.maxDelay = maxDelay;
      }

      @JsonProperty("maxRetries")
      public void setMaxRetries(int maxRetries) {
        this.maxRetries= maxRetries;
        this.maxRetriesSet = true;
      }

      @JsonProperty("initialDelay")
      public void setInitialDelay( Duration initialDelay) {
        this.initialDelay = initialDelay;
      }

      @Override
      public Duration getTotalTimeout() { throw new UnsupportedOperationException(); }

      @Override
      public double getMultiplier() { throw new UnsupportedOperationException(); }

      @Override
      public Duration getMaxDelay() { throw new UnsupportedOperationException(); }

      @Override
      public int getMaxRetries() { throw new UnsupportedOperationException(); }

      @Override
      public Duration getInitialDelay() { throw new UnsupportedOperationException(); }
    }

    /**
     * JSON creator only. Do not use in code!
     * @deprecated Only for Jackson
     */
    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING)
    static RetryConfig2 fromJson(RetryJson json) {
      RetryConfigBuilder builder = RetryConfig2.builder();
      if (json.maxDuration != null) {
        builder.setMaxDuration(json.maxDuration);
      }
      if (json.delayFactorSet) {
        builder.setDelayFactor(json.delayFactor);
      }
      if (json.maxDelay != null) {
        builder.setMaxDelay(json.maxDelay);
      }
      if (json.maxRetriesSet) {
        builder.setMaxRetries(json.maxRetries);
      }
      if (json.initialDelay != null) {
        builder.setInitialDelay(json.initialDelay);
      }
      return builder.build();
    }

    private static final RetryConfig2 DEFAULT_INSTANCE = canonicalize(new RetryConfig2());

    public static RetryConfig2 defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static RetryConfig2 canonicalize(RetryConfig2 instance) {
      return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
          ? DEFAULT_INSTANCE
          : instance;
    }

    /**
     * Creates an immutable copy of a {@link Retry} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Retry instance
     */
    public static RetryConfig2 copyOf(HttpRpcClientConfig.Retry instance) {
      if (instance instanceof RetryConfig2) {
        return (RetryConfig2) instance;
      }
      return RetryConfig2.builder()
          .copyFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link RetryConfig2 Retry}.
     * 
     * @return A new Retry builder
     */
    public static RetryConfigBuilder builder() {
      return new RetryConfigBuilder();
    }

    /**
     * Builds instances of type {@link RetryConfig2 Retry}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     */
    @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
    public static final class RetryConfigBuilder
        implements HttpRpcClientConfig.Retry.Builder {
      private static final long DELAY_FACTOR_BIT = 1L;
      private static final long MAX_RETRIES_BIT = 2L;
      private long initBits;

      @Nullable Duration maxDuration;
      double delayFactor;
      @Nullable Duration maxDelay;
      int maxRetries;
      @Nullable Duration initialDelay;

      RetryConfigBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code RetryTiming} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final RetryConfigBuilder copyFrom(RetryTiming instance) {
        Objects.requireNonNull(instance, "instance");
        copyFromAny((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code Retry} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final RetryConfigBuilder copyFrom(HttpRpcClientConfig.Retry instance) {
        Objects.requireNonNull(instance, "instance");
        copyFromAny((Object) instance);
        return this;
      }

      // Each attribute is copied once, even when the object implements both supertypes.
      private void copyFromAny(Object object) {
        long bits = 0;
        if (object instanceof RetryTiming) {
          RetryTiming instance = (RetryTiming) object;
          if ((bits & 0x2L) == 0) {
            setMaxDelay(instance.getMaxDelay());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            setDelayFactor(instance.getMultiplier());
            bits |= 0x8L;
          }
          if ((bits & 0x4L) == 0) {
            setMaxRetries(instance.getMaxRetries());
            bits |= 0x4L;
          }
          if ((bits & 0x1L) == 0) {
            setInitialDelay(instance.getInitialDelay());
            bits |= 0x1L;
          }
          if ((bits & 0x10L) == 0) {
            setMaxDuration(instance.getTotalTimeout());
            bits |= 0x10L;
          }
        }
        if (object instanceof HttpRpcClientConfig.Retry) {
          HttpRpcClientConfig.Retry instance = (HttpRpcClientConfig.Retry) object;
          if ((bits & 0x2L) == 0) {
            setMaxDelay(instance.getMaxDelay());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            setDelayFactor(instance.getMultiplier());
            bits |= 0x8L;
          }
          if ((bits & 0x4L) == 0) {
            setMaxRetries(instance.getMaxRetries());
            bits |= 0x4L;
          }
          if ((bits & 0x1L) == 0) {
            setInitialDelay(instance.getInitialDelay());
            bits |= 0x1L;
          }
          if ((bits & 0x10L) == 0) {
            setMaxDuration(instance.getTotalTimeout());
            bits |= 0x10L;
          }
        }
      }

      /**
       * Initializes the value for the {@link Retry#getTotalTimeout() maxDuration} attribute.
       * @param maxDuration The value for maxDuration 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxDuration")
      @CanIgnoreReturnValue
      public final RetryConfigBuilder setMaxDuration( Duration maxDuration) {
        this.maxDuration  = Objects.requireNonNull(maxDuration, "maxDuration");
        return this;
      }

      /**
       * Initializes the value for the {@link Retry#getMultiplier() delayFactor} attribute.
       * @param delayFactor The value for delayFactor 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("delayFactor")
      @CanIgnoreReturnValue
      public final RetryConfigBuilder setDelayFactor(double delayFactor) {
        this.delayFactor  = delayFactor;
        initBits |= DELAY_FACTOR_BIT;
        return this;
      }

      /**
       * Initializes the value for the {@link Retry#getMaxDelay() maxDelay} attribute.
       * @param maxDelay The value for maxDelay 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxDelay")
      @CanIgnoreReturnValue
      public final RetryConfigBuilder setMaxDelay( Duration maxDelay) {
        this.maxDelay  = Objects.requireNonNull(maxDelay, "maxDelay");
        return this;
      }

      /**
       * Initializes the value for the {@link Retry#getMaxRetries() maxRetries} attribute.
       * @param maxRetries The value for maxRetries 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxRetries")
      @CanIgnoreReturnValue
      public final RetryConfigBuilder setMaxRetries(int maxRetries) {
        this.maxRetries  = maxRetries;
        initBits |= MAX_RETRIES_BIT;
        return this;
      }

      /**
       * Initializes the value for the {@link Retry#getInitialDelay() initialDelay} attribute.
       * @param initialDelay The value for initialDelay 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("initialDelay")
      @CanIgnoreReturnValue
      public final RetryConfigBuilder setInitialDelay( Duration initialDelay) {
        this.initialDelay  = Objects.requireNonNull(initialDelay, "initialDelay");
        return this;
      }

      /**
       * Clears the contents of this builder to how it was at creation.
       * @return {@code this} builder
       */
      @CanIgnoreReturnValue 
      public RetryConfigBuilder clear() {
        initBits = 0L;
        maxDuration = null;
        delayFactor = 0.0;
        maxDelay = null;
        maxRetries = 0;
        initialDelay = null;
        return this;
      }

      /**
       * Builds a new {@link RetryConfig2 Retry}.
       * @return An immutable instance of Retry
       * @throws IllegalStateException if attribute initializers form a cycle
       */
      public RetryConfig2 build() {
        return RetryConfig2.canonicalize(new RetryConfig2(this));
      }

      boolean isDelayFactorSet() {
        return (initBits & DELAY_FACTOR_BIT) != 0L;
      }

      boolean isMaxRetriesSet() {
        return (initBits & MAX_RETRIES_BIT) != 0L;
      }

      @Override
      public BuildableValue buildConfig() {
        return build();
      }
    }
  }
}
