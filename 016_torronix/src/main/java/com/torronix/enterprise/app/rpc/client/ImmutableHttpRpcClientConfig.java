package com.torronix.enterprise.app.rpc.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.retry.BaseRetryConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
@Generated(from = "HttpRpcClientConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHttpRpcClientConfig
    implements HttpRpcClientConfig {
  private final Duration connectionTimeout;
  private final Duration readTimeout;
  private final int maxResponseLength;
  private final @Nullable Boolean allowUntrustedSsl;
  private final RetryConfig retry;

  private ImmutableHttpRpcClientConfig() {
    this.allowUntrustedSsl = null;
    this.connectionTimeout = initState.connectionTimeout();
    this.readTimeout = initState.readTimeout();
    this.maxResponseLength = initState.maxResponseLength();
    this.retry = initState.retry();
    this.initState = null;
  }

  private ImmutableHttpRpcClientConfig(Builder builder) {
    this.allowUntrustedSsl = builder.allowUntrustedSsl;
    if (builder.connectionTimeout != null) {
      initState.setConnectionTimeout(builder.connectionTimeout);
    }
    if (builder.readTimeout != null) {
      initState.setReadTimeout(builder.readTimeout);
    }
    if (builder.isMaxResponseLengthSet()) {
      initState.setMaxResponseLength(builder.maxResponseLength);
    }
    if (builder.retryBuilder != null) {
      initState.setRetry(buildRetry(builder.retryBuilder));
    }
    this.connectionTimeout = initState.connectionTimeout();
    this.readTimeout = initState.readTimeout();
    this.maxResponseLength = initState.maxResponseLength();
    this.retry = initState.retry();
    this.initState = null;
  }

  private ImmutableHttpRpcClientConfig(
      Duration connectionTimeout,
      Duration readTimeout,
      int maxResponseLength,
      @Nullable Boolean allowUntrustedSsl,
      RetryConfig retry) {
    this.connectionTimeout = connectionTimeout;
    this.readTimeout = readTimeout;
    this.maxResponseLength = maxResponseLength;
    this.allowUntrustedSsl = allowUntrustedSsl;
    this.retry = retry;
    this.initState = null;
  }

  private transient volatile InitState initState = new InitState();

  /**
   * Resolves attribute values during construction, falling back to the interface defaults
   * and detecting cycles between default initializers.
   */
  @Generated(from = "HttpRpcClientConfig", generator = "Immutables")
  private final class InitState {
    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;

    private byte connectionTimeoutState = STATE_UNSET;
    private Duration connectionTimeout;

    Duration connectionTimeout() {
      if (connectionTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (connectionTimeoutState == STATE_UNSET) {
        connectionTimeoutState = STATE_IN_PROGRESS;
        this.connectionTimeout = Objects.requireNonNull(defaultConnectionTimeout(), "connectionTimeout");
        connectionTimeoutState = STATE_SET;
      }
      return this.connectionTimeout;
    }

    void setConnectionTimeout(Duration connectionTimeout) {
      this.connectionTimeout = connectionTimeout;
      connectionTimeoutState = STATE_SET;
    }

    private byte readTimeoutState = STATE_UNSET;
    private Duration readTimeout;

    Duration readTimeout() {
      if (readTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (readTimeoutState == STATE_UNSET) {
        readTimeoutState = STATE_IN_PROGRESS;
        this.readTimeout = Objects.requireNonNull(defaultReadTimeout(), "readTimeout");
        readTimeoutState = STATE_SET;
      }
      return this.readTimeout;
    }

    void setReadTimeout(Duration readTimeout) {
      this.readTimeout = readTimeout;
      readTimeoutState = STATE_SET;
    }

    private byte maxResponseLengthState = STATE_UNSET;
    private int maxResponseLength;

    int maxResponseLength() {
      if (maxResponseLengthState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (maxResponseLengthState == STATE_UNSET) {
        maxResponseLengthState = STATE_IN_PROGRESS;
        this.maxResponseLength = defaultMaxResponseLength();
        maxResponseLengthState = STATE_SET;
      }
      return this.maxResponseLength;
    }

    void setMaxResponseLength(int maxResponseLength) {
      this.maxResponseLength = maxResponseLength;
      maxResponseLengthState = STATE_SET;
    }

    private byte retryState = STATE_UNSET;
    private RetryConfig retry;

    RetryConfig retry() {
      if (retryState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (retryState == STATE_UNSET) {
        retryState = STATE_IN_PROGRESS;
        this.retry = toRetryConfig(defaultRetry());
        retryState = STATE_SET;
      }
      return this.retry;
    }

    void setRetry(RetryConfig retry) {
      this.retry = retry;
      retryState = STATE_SET;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (connectionTimeoutState == STATE_IN_PROGRESS) attributes.add("connectionTimeout");
      if (readTimeoutState == STATE_IN_PROGRESS) attributes.add("readTimeout");
      if (maxResponseLengthState == STATE_IN_PROGRESS) attributes.add("maxResponseLength");
      if (retryState == STATE_IN_PROGRESS) attributes.add("retry");
      return "Cannot build HttpRpcClientConfig, attribute initializers form cycle " + attributes;
    }
  }

  private Duration defaultConnectionTimeout() {
    return HttpRpcClientConfig.super.getConnectTimeout();
  }

  private Duration defaultReadTimeout() {
    return HttpRpcClientConfig.super.getReadTimeout();
  }

  private int defaultMaxResponseLength() {
    return HttpRpcClientConfig.super.getMaxResponseLength();
  }

  private Retry defaultRetry() {
    return HttpRpcClientConfig.super.getRetry();
  }

  /**
   * @return The value of the {@code connectionTimeout} attribute
   */
  @JsonProperty("connectionTimeout")
  @Override
  public Duration getConnectTimeout() {
    InitState initState = this.initState;
    return initState != null
        ? initState.connectionTimeout()
        : this.connectionTimeout;
  }

  /**
   * @return The value of the {@code readTimeout} attribute
   */
  @JsonProperty("readTimeout")
  @Override
  public Duration getReadTimeout() {
    InitState initState = this.initState;
    return initState != null
        ? initState.readTimeout()
        : this.readTimeout;
  }

  /**
   * @return The value of the {@code maxResponseLength} attribute
   */
  @JsonProperty("maxResponseLength")
  @Override
  public int getMaxResponseLength() {
    InitState initState = this.initState;
    return initState != null
        ? initState.maxResponseLength()
        : this.maxResponseLength;
  }

  /**
   * @return The value of the {@code allowUntrustedSsl} attribute
   */
  @JsonProperty("allowUntrustedSsl")
  @Override
  public Optional<Boolean> getAllowUntrustedSsl() {
    return Optional.ofNullable(allowUntrustedSsl);
  }

  /**
   * @return The value of the {@code retry} attribute
   */
  @JsonIgnore
  public RetryConfig getRetryConfig() {
    InitState initState = this.initState;
    return initState != null
        ? initState.retry()
        : this.retry;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getConnectTimeout() connectionTimeout} attribute.
   * A shallow reference equality check (using {@code ==}) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for connectionTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withConnectionTimeout(Duration value) {
    if (this.connectionTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "connectionTimeout");
    return intern(new ImmutableHttpRpcClientConfig(newValue, this.readTimeout, this.maxResponseLength, this.allowUntrustedSsl, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getReadTimeout() readTimeout} attribute.
   * A shallow reference equality check (using {@code ==}) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withReadTimeout(Duration value) {
    if (this.readTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "readTimeout");
    return intern(new ImmutableHttpRpcClientConfig(this.connectionTimeout, newValue, this.maxResponseLength, this.allowUntrustedSsl, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getMaxResponseLength() maxResponseLength} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxResponseLength
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withMaxResponseLength(int value) {
    if (this.maxResponseLength == value) return this;
    return intern(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, value, this.allowUntrustedSsl, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getAllowUntrustedSsl() allowUntrustedSsl} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUntrustedSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withAllowUntrustedSsl(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.allowUntrustedSsl, newValue)) return this;
    return intern(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, this.maxResponseLength, newValue, this.retry));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpRpcClientConfig#getAllowUntrustedSsl() allowUntrustedSsl} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for allowUntrustedSsl
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withAllowUntrustedSsl(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.allowUntrustedSsl, value)) return this;
    return intern(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, this.maxResponseLength, value, this.retry));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRpcClientConfig#getRetry() retry} attribute.
   * A shallow reference equality check (using {@code ==}) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for retry
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRpcClientConfig withRetry(Retry value) {
    if (this.retry == value) return this;
    RetryConfig newValue = RetryConfig.builder().from(value).build();
    return intern(new ImmutableHttpRpcClientConfig(this.connectionTimeout, this.readTimeout, this.maxResponseLength, this.allowUntrustedSsl, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpRpcClientConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpRpcClientConfig
        && equalTo(0, (ImmutableHttpRpcClientConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableHttpRpcClientConfig another) {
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
   * Construct a new immutable {@code HttpRpcClientConfig} instance.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpRpcClientConfig fromJson(JsonDelegate json) {
    Builder builder = builder();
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

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HttpRpcClientConfig", generator = "Immutables")
  static final class JsonDelegate implements HttpRpcClientConfig {
    @Nullable Duration connectionTimeout;
    @Nullable Duration readTimeout;
    int maxResponseLength;
    boolean maxResponseLengthSet;
    @Nullable Optional<Boolean> allowUntrustedSsl = Optional.empty();
    @Nullable Retry retry;
    JsonDelegate() {
    }
    @JsonProperty("connectionTimeout")
    public void setConnectionTimeout(Duration connectionTimeout) {
      this.connectionTimeout = connectionTimeout;
    }
    @JsonProperty("readTimeout")
    public void setReadTimeout(Duration readTimeout) {
      this.readTimeout = readTimeout;
    }
    @JsonProperty("maxResponseLength")
    public void setMaxResponseLength(int maxResponseLength) {
      this.maxResponseLength = maxResponseLength;
      this.maxResponseLengthSet = true;
    }
    @JsonProperty("allowUntrustedSsl")
    public void setAllowUntrustedSsl(Optional<Boolean> allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
    }
    @JsonProperty("retry")
    public void setRetry(Retry retry) {
      this.retry = retry;
    }
    @Override
    public Duration getConnectTimeout() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getReadTimeout() { throw new UnsupportedOperationException(); }
    @Override
    public int getMaxResponseLength() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Boolean> getAllowUntrustedSsl() { throw new UnsupportedOperationException(); }
    @Override
    public Retry getRetry() { throw new UnsupportedOperationException(); }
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
   * <pre>
   * ImmutableHttpRpcClientConfig.builder()
   *    .setConnectionTimeout(java.time.Duration) // {@link HttpRpcClientConfig#getConnectTimeout() connectionTimeout}
   *    .setReadTimeout(java.time.Duration) // {@link HttpRpcClientConfig#getReadTimeout() readTimeout}
   *    .setMaxResponseLength(int) // {@link HttpRpcClientConfig#getMaxResponseLength() maxResponseLength}
   *    .setAllowUntrustedSsl(boolean) // {@link HttpRpcClientConfig#getAllowUntrustedSsl() allowUntrustedSsl}
   *    .setRetry(com.torronix.enterprise.app.rpc.client.HttpRpcClientConfig.Retry) // {@link HttpRpcClientConfig#getRetry() retry}
   *    .build();
   * </pre>
   * @return A new ImmutableHttpRpcClientConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * @return The value of the {@code retry} attribute
   */
  @JsonProperty("retry")
  @Override
  public Retry getRetry() {
    return getRetryConfig();
  }

  private static @Nullable RetryConfig buildRetry(@Nullable RetryConfig.RetryBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable RetryConfig toRetryConfig(@Nullable Retry instance) {
    if (instance == null) return null;
    return RetryConfig.builder().from(instance).build();
  }

  private static @Nullable RetryConfig.RetryBuilder toRetryBuilder(@Nullable Retry instance) {
    if (instance == null) return null;
    return RetryConfig.builder().from(instance);
  }

  /**
   * Builds instances of type {@link ImmutableHttpRpcClientConfig ImmutableHttpRpcClientConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HttpRpcClientConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements HttpRpcClientConfig.Builder {
    private static final long maxResponseLengthBit = 0x1L;

    private long initBits = 0x1L;

    private @Nullable Duration connectionTimeout;
    private @Nullable Duration readTimeout;
    private int maxResponseLength;
    private @Nullable Boolean allowUntrustedSsl;
    private @Nullable RetryConfig.RetryBuilder retryBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpRpcClientConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder copyFrom(HttpRpcClientConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setConnectionTimeout(instance.getConnectTimeout());
      setReadTimeout(instance.getReadTimeout());
      setMaxResponseLength(instance.getMaxResponseLength());
      Optional<Boolean> allowUntrustedSslOptional = instance.getAllowUntrustedSsl();
      if (allowUntrustedSslOptional.isPresent()) {
        setAllowUntrustedSsl(allowUntrustedSslOptional);
      }
      setRetry(instance.getRetry());
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getConnectTimeout() connectionTimeout} attribute.
     * @param connectionTimeout The value for connectionTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectionTimeout")
    @CanIgnoreReturnValue 
    public final Builder setConnectionTimeout(Duration connectionTimeout) {
      this.connectionTimeout = Objects.requireNonNull(connectionTimeout, "connectionTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getReadTimeout() readTimeout} attribute.
     * @param readTimeout The value for readTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("readTimeout")
    @CanIgnoreReturnValue 
    public final Builder setReadTimeout(Duration readTimeout) {
      this.readTimeout = Objects.requireNonNull(readTimeout, "readTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getMaxResponseLength() maxResponseLength} attribute.
     * @param maxResponseLength The value for maxResponseLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxResponseLength")
    @CanIgnoreReturnValue 
    public final Builder setMaxResponseLength(int maxResponseLength) {
      this.maxResponseLength = maxResponseLength;
      initBits &= ~maxResponseLengthBit;
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getAllowUntrustedSsl() allowUntrustedSsl} attribute.
     * @param allowUntrustedSsl The value for allowUntrustedSsl
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpRpcClientConfig#getAllowUntrustedSsl() allowUntrustedSsl} to allowUntrustedSsl.
     * @param allowUntrustedSsl The value for allowUntrustedSsl
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUntrustedSsl")
    @CanIgnoreReturnValue 
    public final Builder setAllowUntrustedSsl(Optional<Boolean> allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link HttpRpcClientConfig#getRetry() retry} attribute.
     * @param retry The value for retry 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("retry")
    @CanIgnoreReturnValue 
    public final Builder setRetry(Retry retry) {
      this.retryBuilder = RetryConfig.builder().from(toRetryConfig(retry));
      return this;
    }

    /**
     * Returns the builder for the {@link HttpRpcClientConfig#getRetry() retry} attribute,
     * creating an empty one if none is set yet.
     * @see RetryConfig#builder()
     * @return retry builder
     */
    @JsonProperty("retry")
    public final RetryConfig.RetryBuilder getRetryBuilder() {
      if (retryBuilder == null) {
        retryBuilder = RetryConfig.builder();
      }
      return retryBuilder;
    }

    /**
     * Sets the builder for the {@link HttpRpcClientConfig#getRetry() retry} attribute.
     * <pre>
     * ImmutableHttpRpcClientConfig.builder()
     *    .setRetryBuilder(RetryConfig.builder()
     *       // fill its attributes
     *    )
     *    .build();
     * </pre>
     * @param retry The builder for retry
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("retry")
    @CanIgnoreReturnValue 
    public final Builder setRetryBuilder(RetryConfig.RetryBuilder retry) {
      this.retryBuilder = retry;
      return this;
    }

    /**
     * Clears the builder to reuse it for constructing another instance of {@code ImmutableHttpRpcClientConfig}.
     * Resets all attributes to default values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1L;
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
     * @throws java.lang.IllegalStateException if attribute default initializers form a cycle
     */
    public ImmutableHttpRpcClientConfig build() {
      return ImmutableHttpRpcClientConfig.intern(new ImmutableHttpRpcClientConfig(this));
    }

    private boolean isMaxResponseLengthSet() {
      return (initBits & maxResponseLengthBit) == 0;
    }

    private static @Nullable RetryConfig buildRetry(@Nullable RetryConfig.RetryBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable RetryConfig toRetryConfig(@Nullable Retry instance) {
      if (instance == null) return null;
      return RetryConfig.builder().from(instance).build();
    }

    private static @Nullable RetryConfig.RetryBuilder toRetryBuilder(@Nullable Retry instance) {
      if (instance == null) return null;
      return RetryConfig.builder().from(instance);
    }
  }

  private static final ImmutableHttpRpcClientConfig DEFAULT_INSTANCE = intern(new ImmutableHttpRpcClientConfig());

  public static ImmutableHttpRpcClientConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableHttpRpcClientConfig intern(ImmutableHttpRpcClientConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class RetryConfig
      implements Retry {
    private final Duration maxDuration;
    private final double delayFactor;
    private final Duration maxDelay;
    private final int maxRetries;
    private final Duration initialDelay;

    private RetryConfig() {
      this.maxDuration = initState.maxDuration();
      this.delayFactor = initState.delayFactor();
      this.maxDelay = initState.maxDelay();
      this.maxRetries = initState.maxRetries();
      this.initialDelay = initState.initialDelay();
      this.initState = null;
    }

    private RetryConfig(RetryBuilder builder) {
      if (builder.maxDuration != null) {
        initState.setMaxDuration(builder.maxDuration);
      }
      if (builder.delayFactorIsSet()) {
        initState.setDelayFactor(builder.delayFactor);
      }
      if (builder.maxDelay != null) {
        initState.setMaxDelay(builder.maxDelay);
      }
      if (builder.maxRetriesIsSet()) {
        initState.setMaxRetries(builder.maxRetries);
      }
      if (builder.initialDelay != null) {
        initState.setInitialDelay(builder.initialDelay);
      }
      this.maxDuration = initState.maxDuration();
      this.delayFactor = initState.delayFactor();
      this.maxDelay = initState.maxDelay();
      this.maxRetries = initState.maxRetries();
      this.initialDelay = initState.initialDelay();
      this.initState = null;
    }

    private RetryConfig(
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
      this.initState = null;
    }

    private transient volatile RetryInitState initState = new RetryInitState();

    /**
     * Resolves attribute values during construction, falling back to the interface defaults
     * and detecting cycles between default initializers.
     */
    @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
    private final class RetryInitState {
      private static final byte STATE_IN_PROGRESS = -1;
      private static final byte STATE_UNSET = 0;
      private static final byte STATE_SET = 1;

      private byte maxDurationState = STATE_UNSET;
      private Duration maxDuration;

      Duration maxDuration() {
        if (maxDurationState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxDurationState == STATE_UNSET) {
          maxDurationState = STATE_IN_PROGRESS;
          this.maxDuration = Objects.requireNonNull(defaultMaxDuration(), "maxDuration");
          maxDurationState = STATE_SET;
        }
        return this.maxDuration;
      }

      void setMaxDuration(Duration maxDuration) {
        this.maxDuration = maxDuration;
        maxDurationState = STATE_SET;
      }

      private byte delayFactorState = STATE_UNSET;
      private double delayFactor;

      double delayFactor() {
        if (delayFactorState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (delayFactorState == STATE_UNSET) {
          delayFactorState = STATE_IN_PROGRESS;
          this.delayFactor = defaultDelayFactor();
          delayFactorState = STATE_SET;
        }
        return this.delayFactor;
      }

      void setDelayFactor(double delayFactor) {
        this.delayFactor = delayFactor;
        delayFactorState = STATE_SET;
      }

      private byte maxDelayState = STATE_UNSET;
      private Duration maxDelay;

      Duration maxDelay() {
        if (maxDelayState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxDelayState == STATE_UNSET) {
          maxDelayState = STATE_IN_PROGRESS;
          this.maxDelay = Objects.requireNonNull(defaultMaxDelay(), "maxDelay");
          maxDelayState = STATE_SET;
        }
        return this.maxDelay;
      }

      void setMaxDelay(Duration maxDelay) {
        this.maxDelay = maxDelay;
        maxDelayState = STATE_SET;
      }

      private byte maxRetriesState = STATE_UNSET;
      private int maxRetries;

      int maxRetries() {
        if (maxRetriesState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxRetriesState == STATE_UNSET) {
          maxRetriesState = STATE_IN_PROGRESS;
          this.maxRetries = defaultMaxRetries();
          maxRetriesState = STATE_SET;
        }
        return this.maxRetries;
      }

      void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        maxRetriesState = STATE_SET;
      }

      private byte initialDelayState = STATE_UNSET;
      private Duration initialDelay;

      Duration initialDelay() {
        if (initialDelayState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (initialDelayState == STATE_UNSET) {
          initialDelayState = STATE_IN_PROGRESS;
          this.initialDelay = Objects.requireNonNull(defaultInitialDelay(), "initialDelay");
          initialDelayState = STATE_SET;
        }
        return this.initialDelay;
      }

      void setInitialDelay(Duration initialDelay) {
        this.initialDelay = initialDelay;
        initialDelayState = STATE_SET;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (maxDurationState == STATE_IN_PROGRESS) attributes.add("maxDuration");
        if (delayFactorState == STATE_IN_PROGRESS) attributes.add("delayFactor");
        if (maxDelayState == STATE_IN_PROGRESS) attributes.add("maxDelay");
        if (maxRetriesState == STATE_IN_PROGRESS) attributes.add("maxRetries");
        if (initialDelayState == STATE_IN_PROGRESS) attributes.add("initialDelay");
        return "Cannot build Retry, attribute initializers form cycle " + attributes;
      }
    }

    private Duration defaultMaxDuration() {
      return Retry.super.maxDuration();
    }

    private double defaultDelayFactor() {
      return Retry.super.delayFactor();
    }

    private Duration defaultMaxDelay() {
      return Retry.super.maxDelay();
    }

    private int defaultMaxRetries() {
      return Retry.super.getMaxRetries();
    }

    private Duration defaultInitialDelay() {
      return Retry.super.getInitialDelay();
    }

    /**
     * @return The value of the {@code maxDuration} attribute
     */
    @JsonProperty("maxDuration")
    public Duration getMaxDuration() {
      RetryInitState initState = this.initState;
      return initState != null
          ? initState.maxDuration()
          : this.maxDuration;
    }

    /**
     * @return The value of the {@code delayFactor} attribute
     */
    @JsonProperty("delayFactor")
    public double getDelayFactor() {
      RetryInitState initState = this.initState;
      return initState != null
          ? initState.delayFactor()
          : this.delayFactor;
    }

    /**
     * @return The value of the {@code maxDelay} attribute
     */
    @JsonProperty("maxDelay")
    public Duration getMaxDelay() {
      RetryInitState initState = this.initState;
      return initState != null
          ? initState.maxDelay()
          : this.maxDelay;
    }

    /**
     * @return The value of the {@code maxRetries} attribute
     */
    @JsonProperty("maxRetries")
    @Override
    public int getMaxRetries() {
      RetryInitState initState = this.initState;
      return initState != null
          ? initState.maxRetries()
          : this.maxRetries;
    }

    /**
     * @return The value of the {@code initialDelay} attribute
     */
    @JsonProperty("initialDelay")
    @Override
    public Duration getInitialDelay() {
      RetryInitState initState = this.initState;
      return initState != null
          ? initState.initialDelay()
          : this.initialDelay;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #getMaxDuration() maxDuration} attribute.
     * A shallow reference equality check (using {@code ==}) is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDuration
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig withMaxDuration(Duration value) {
      if (this.maxDuration == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDuration");
      return intern(new RetryConfig(newValue, this.delayFactor, this.maxDelay, this.maxRetries, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #getDelayFactor() delayFactor} attribute.
     * A bitwise value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for delayFactor
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig withDelayFactor(double value) {
      if (Double.doubleToLongBits(this.delayFactor) == Double.doubleToLongBits(value)) return this;
      return intern(new RetryConfig(this.maxDuration, value, this.maxDelay, this.maxRetries, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #getMaxDelay() maxDelay} attribute.
     * A shallow reference equality check (using {@code ==}) is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDelay
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig withMaxDelay(Duration value) {
      if (this.maxDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDelay");
      return intern(new RetryConfig(this.maxDuration, this.delayFactor, newValue, this.maxRetries, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Retry#getMaxRetries() maxRetries} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxRetries
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig withMaxRetries(int value) {
      if (this.maxRetries == value) return this;
      return intern(new RetryConfig(this.maxDuration, this.delayFactor, this.maxDelay, value, this.initialDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Retry#getInitialDelay() initialDelay} attribute.
     * A shallow reference equality check (using {@code ==}) is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for initialDelay
     * @return A modified copy of the {@code this} object
     */
    public final RetryConfig withInitialDelay(Duration value) {
      if (this.initialDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "initialDelay");
      return intern(new RetryConfig(this.maxDuration, this.delayFactor, this.maxDelay, this.maxRetries, newValue));
    }

    /**
     * This instance is equal to all instances of {@code RetryConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof RetryConfig
          && equalTo(0, (RetryConfig) another);
    }

    private boolean equalTo(int synthetic, RetryConfig another) {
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
     * Construct a new immutable {@code RetryConfig} instance.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static RetryConfig fromJson(RetryJsonDelegate json) {
      RetryBuilder builder = builder();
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

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
    static final class RetryJsonDelegate implements Retry {
      @Nullable Duration maxDuration;
      double delayFactor;
      boolean delayFactorSet;
      @Nullable Duration maxDelay;
      int maxRetries;
      boolean maxRetriesSet;
      @Nullable Duration initialDelay;
      RetryJsonDelegate() {
      }
      @JsonProperty("maxDuration")
      public void setMaxDuration(Duration maxDuration) {
        this.maxDuration = maxDuration;
      }
      @JsonProperty("delayFactor")
      public void setDelayFactor(double delayFactor) {
        this.delayFactor = delayFactor;
        this.delayFactorSet = true;
      }
      @JsonProperty("maxDelay")
      public void setMaxDelay(Duration maxDelay) {
        this.maxDelay = maxDelay;
      }
      @JsonProperty("maxRetries")
      public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        this.maxRetriesSet = true;
      }
      @JsonProperty("initialDelay")
      public void setInitialDelay(Duration initialDelay) {
        this.initialDelay = initialDelay;
      }
      public Duration getMaxDuration() { throw new UnsupportedOperationException(); }
      public double getDelayFactor() { throw new UnsupportedOperationException(); }
      public Duration getMaxDelay() { throw new UnsupportedOperationException(); }
      @Override
      public int getMaxRetries() { throw new UnsupportedOperationException(); }
      @Override
      public Duration getInitialDelay() { throw new UnsupportedOperationException(); }
    }

    private static final RetryConfig DEFAULT_INSTANCE = intern(new RetryConfig());

    public static RetryConfig defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static RetryConfig intern(RetryConfig instance) {
      return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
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
    public static RetryConfig copyOf(Retry instance) {
      if (instance instanceof RetryConfig) {
        return (RetryConfig) instance;
      }
      return RetryConfig.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link RetryConfig RetryConfig}.
     * <pre>
     * RetryConfig.builder()
     *    .from(com.torronix.enterprise.app.rpc.client.HttpRpcClientConfig.Retry) // {@link Retry} instance
     *    .from(com.torronix.ratpack.retry.BaseRetryConfig) // {@link BaseRetryConfig} instance
     *    .setMaxDuration(java.time.Duration) // {@link #getMaxDuration() maxDuration}
     *    .setDelayFactor(double) // {@link #getDelayFactor() delayFactor}
     *    .setMaxDelay(java.time.Duration) // {@link #getMaxDelay() maxDelay}
     *    .setMaxRetries(int) // {@link Retry#getMaxRetries() maxRetries}
     *    .setInitialDelay(java.time.Duration) // {@link Retry#getInitialDelay() initialDelay}
     *    .build();
     * </pre>
     * @return A new RetryConfig builder
     */
    public static RetryBuilder builder() {
      return new RetryBuilder();
    }

    /**
     * Builds instances of type {@link RetryConfig RetryConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "HttpRpcClientConfig.Retry", generator = "Immutables")
    @NotThreadSafe
    public static final class RetryBuilder
        implements Retry.Builder {
      private static final long delayFactorBit = 0x1L;
      private static final long maxRetriesBit = 0x2L;

      private long initBits = 0x3L;

      private @Nullable Duration maxDuration;
      private double delayFactor;
      private @Nullable Duration maxDelay;
      private int maxRetries;
      private @Nullable Duration initialDelay;

      private RetryBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@link com.torronix.ratpack.retry.BaseRetryConfig BaseRetryConfig} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue
      public final RetryBuilder from(BaseRetryConfig instance) {
        Objects.requireNonNull(instance, "instance");
        copyFrom((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@link Retry} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final RetryBuilder from(Retry instance) {
        Objects.requireNonNull(instance, "instance");
        copyFrom((Object) instance);
        return this;
      }

      // Each attribute is copied only once, from the first supertype of the instance that provides it.
      private void copyFrom(Object object) {
        long bits = 0;
        if (object instanceof BaseRetryConfig) {
          BaseRetryConfig instance = (BaseRetryConfig) object;
          if ((bits & 0x1L) == 0) {
            setMaxDelay(instance.maxDelay());
            bits |= 0x1L;
          }
          if ((bits & 0x4L) == 0) {
            setDelayFactor(instance.delayFactor());
            bits |= 0x4L;
          }
          if ((bits & 0x2L) == 0) {
            setMaxRetries(instance.maxRetries());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            setInitialDelay(instance.initialDelay());
            bits |= 0x8L;
          }
          if ((bits & 0x10L) == 0) {
            setMaxDuration(instance.maxDuration());
            bits |= 0x10L;
          }
        }
        if (object instanceof Retry) {
          Retry instance = (Retry) object;
          if ((bits & 0x1L) == 0) {
            setMaxDelay(instance.maxDelay());
            bits |= 0x1L;
          }
          if ((bits & 0x4L) == 0) {
            setDelayFactor(instance.delayFactor());
            bits |= 0x4L;
          }
          if ((bits & 0x2L) == 0) {
            setMaxRetries(instance.getMaxRetries());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            setInitialDelay(instance.getInitialDelay());
            bits |= 0x8L;
          }
          if ((bits & 0x10L) == 0) {
            setMaxDuration(instance.maxDuration());
            bits |= 0x10L;
          }
        }
      }

      /**
       * Initializes the value for the {@link RetryConfig#getMaxDuration() maxDuration} attribute.
       * @param maxDuration The value for maxDuration 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxDuration")
      @CanIgnoreReturnValue 
      public final RetryBuilder setMaxDuration(Duration maxDuration) {
        this.maxDuration = Objects.requireNonNull(maxDuration, "maxDuration");
        return this;
      }

      /**
       * Initializes the value for the {@link RetryConfig#getDelayFactor() delayFactor} attribute.
       * @param delayFactor The value for delayFactor 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("delayFactor")
      @CanIgnoreReturnValue 
      public final RetryBuilder setDelayFactor(double delayFactor) {
        this.delayFactor = delayFactor;
        initBits &= ~delayFactorBit;
        return this;
      }

      /**
       * Initializes the value for the {@link RetryConfig#getMaxDelay() maxDelay} attribute.
       * @param maxDelay The value for maxDelay 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxDelay")
      @CanIgnoreReturnValue 
      public final RetryBuilder setMaxDelay(Duration maxDelay) {
        this.maxDelay = Objects.requireNonNull(maxDelay, "maxDelay");
        return this;
      }

      /**
       * Initializes the value for the {@link Retry#getMaxRetries() maxRetries} attribute.
       * @param maxRetries The value for maxRetries 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxRetries")
      @CanIgnoreReturnValue 
      public final RetryBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        initBits &= ~maxRetriesBit;
        return this;
      }

      /**
       * Initializes the value for the {@link Retry#getInitialDelay() initialDelay} attribute.
       * @param initialDelay The value for initialDelay 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("initialDelay")
      @CanIgnoreReturnValue 
      public final RetryBuilder setInitialDelay(Duration initialDelay) {
        this.initialDelay = Objects.requireNonNull(initialDelay, "initialDelay");
        return this;
      }

      /**
       * Clears the builder to reuse it for constructing another instance of {@code RetryConfig}.
       * Resets all attributes to default values.
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public RetryBuilder clear() {
        initBits = 0x3L;
        maxDuration = null;
        delayFactor = 0;
        maxDelay = null;
        maxRetries = 0;
        initialDelay = null;
        return this;
      }

      /**
       * Builds a new {@link RetryConfig RetryConfig}.
       * @return An immutable instance of Retry
       * @throws java.lang.IllegalStateException if attribute default initializers form a cycle
       */
      public RetryConfig build() {
        return RetryConfig.intern(new RetryConfig(this));
      }

      private boolean delayFactorIsSet() {
        return (initBits & delayFactorBit) == 0;
      }

      private boolean maxRetriesIsSet() {
        return (initBits & maxRetriesBit) == 0;
      }
    }
  }
}
