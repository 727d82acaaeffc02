package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig;
import com.torronix.ratpack.retry.RetryTiming;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link BuildCacheNodeAuthConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildCacheNodeAuthConfig.builder()}.
 * Use the static factory method to create default instances:
 * {@code ImmutableBuildCacheNodeAuthConfig.defaultInstance()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableBuildCacheNodeAuthConfig.from()}.
 */
@Generated(from = "BuildCacheNodeAuthConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@CheckReturnValue
@Immutable
public final class ImmutableBuildCacheNodeAuthConfig implements BuildCacheNodeAuthConfig {
  private final ImmutableToken token;
  private static final ImmutableBuildCacheNodeAuthConfig DEFAULT = intern(new ImmutableBuildCacheNodeAuthConfig());

  private ImmutableBuildCacheNodeAuthConfig() {
    this.token = toImmutableToken(BuildCacheNodeAuthConfig.super.getToken());
  }

  private ImmutableBuildCacheNodeAuthConfig(ImmutableToken token) {
    this.token = token;
  }

  ImmutableBuildCacheNodeAuthConfig(BuildCacheNodeAuthConfigBuilder builder) {
    this.token = builder.tokenBuilder != null
        ? buildToken(builder.tokenBuilder)
        : toImmutableToken(BuildCacheNodeAuthConfig.super.getToken());
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @JsonProperty("token")
  public ImmutableToken getImmutableToken() {
    return token;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig#getToken() token} attribute.
   * A value strict shallow equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for token
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheNodeAuthConfig withToken(BuildCacheNodeAuthConfig.Token value) {
    if (this.token == value) return this;
    ImmutableToken newValue = ImmutableToken.builder().from(value).build();
    return intern(new ImmutableBuildCacheNodeAuthConfig(newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCacheNodeAuthConfig
        && equalTo((ImmutableBuildCacheNodeAuthConfig) another);
  }

  private boolean equalTo(ImmutableBuildCacheNodeAuthConfig another) {
    return token.equals(another.token);
  }

  /**
   * Computes a hash code from attributes: {@code token}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + token.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCacheNodeAuthConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheNodeAuthConfig")
        .omitNullValues()
        .add("token", token)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildCacheNodeAuthConfig fromJson(BuildCacheNodeAuthConfigJson json) {
    BuildCacheNodeAuthConfigBuilder builder = ImmutableBuildCacheNodeAuthConfig.builder();
    if (json.token != null) {
      builder.setToken(json.token);
    }
    return builder.build();
  }

  /**
   * Returns a default instance. Equivalent to the instance built with {@code ImmutableBuildCacheNodeAuthConfig.builder().build()}.
   * @return A default instance
   */
  public static ImmutableBuildCacheNodeAuthConfig defaultInstance() {
    return DEFAULT;
  }

  static ImmutableBuildCacheNodeAuthConfig intern(ImmutableBuildCacheNodeAuthConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }

  /**
   * Returns a immutable {@code BuildCacheNodeAuthConfig} value equal to the provided one.
   * The instances inside the value are also strictly immutable.
   * If an instance already is immutable, it is not copied.
   * @param instance The non-null instance to create a defensive immutable copy of
   * @return A value equal to the provided one
   */
  public static ImmutableBuildCacheNodeAuthConfig from(BuildCacheNodeAuthConfig instance) {
    if (instance instanceof ImmutableBuildCacheNodeAuthConfig) {
      return (ImmutableBuildCacheNodeAuthConfig) instance;
    }
    return ImmutableBuildCacheNodeAuthConfig.builder().from(instance).build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildCacheNodeAuthConfig ImmutableBuildCacheNodeAuthConfig}.
   * <pre>
   * ImmutableBuildCacheNodeAuthConfig.builder()
   *    .setToken(com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig.Token) // optional {@link BuildCacheNodeAuthConfig#getToken() token}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildCacheNodeAuthConfig builder
   */
  public static BuildCacheNodeAuthConfigBuilder builder() {
    return new BuildCacheNodeAuthConfigBuilder();
  }

  @Nullable
  private static ImmutableToken buildToken(@Nullable ImmutableToken.TokenBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableToken toImmutableToken(@Nullable BuildCacheNodeAuthConfig.Token value) {
    return value == null ? null : ImmutableToken.builder().from(value).build();
  }

  @Nullable
  private static ImmutableToken.TokenBuilder tokenBuilderOf(@Nullable BuildCacheNodeAuthConfig.Token value) {
    return value == null ? null : ImmutableToken.builder().from(value);
  }

  @Override
  @JsonProperty("token")
  public BuildCacheNodeAuthConfig.Token getToken() {
    return getImmutableToken();
  }

  /**
   * @deprecated Do not use this class. For Jackson only.
   */
  @JsonDeserialize
  @Generated(from = "BuildCacheNodeAuthConfig", generator = "Immutables")
  @Deprecated
  static final class BuildCacheNodeAuthConfigJson implements BuildCacheNodeAuthConfig {
    @JsonIgnore @Nullable BuildCacheNodeAuthConfig.Token token;

    @JsonProperty("token")
    public void setToken(BuildCacheNodeAuthConfig.Token token) {
      this.token = token;
    }

    @Override
    public BuildCacheNodeAuthConfig.Token getToken() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableBuildCacheNodeAuthConfig ImmutableBuildCacheNodeAuthConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeAuthConfig", generator = "Immutables")
  public static final class BuildCacheNodeAuthConfigBuilder implements BuildCacheNodeAuthConfig.BuildCacheNodeAuthConfigBuilder {
    @Nullable ImmutableToken.TokenBuilder tokenBuilder;

    BuildCacheNodeAuthConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final BuildCacheNodeAuthConfigBuilder from(BuildCacheNodeAuthConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setToken(instance.getToken());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeAuthConfig#getToken() token} attribute.
     * @param token The value for token 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    @CanIgnoreReturnValue 
    public final BuildCacheNodeAuthConfigBuilder setToken(BuildCacheNodeAuthConfig.Token token) {
      this.tokenBuilder = ImmutableToken.builder().from(toImmutableToken(token));
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeAuthConfig#getToken() token} attribute.
     * @param token The value for token 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    public final BuildCacheNodeAuthConfigBuilder configureToken(Consumer<ImmutableToken.TokenBuilder> token) {
      if (this.tokenBuilder == null) {
        this.tokenBuilder = ImmutableToken.builder();
      }
      token.accept(tokenBuilder);
      return this;
    }

    /**
     * Gets the instance sub-builder for the attribute {@link BuildCacheNodeAuthConfig#getToken() token}, initializing if needed.
     * @return The builder to be configured
     * @see BuildCacheNodeAuthConfig#getToken()
     */
    @JsonProperty("token")
    public final ImmutableToken.TokenBuilder getTokenBuilder() {
      if (tokenBuilder == null) {
        this.tokenBuilder = ImmutableToken.builder();
      }
      return tokenBuilder;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeAuthConfig#getToken() token} attribute.
     * @param token The value for token 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    @CanIgnoreReturnValue 
    public final BuildCacheNodeAuthConfigBuilder setTokenBuilder(ImmutableToken.TokenBuilder token) {
      this.tokenBuilder = token;
      return this;
    }

    /**
     * Clears all attributes on the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public BuildCacheNodeAuthConfigBuilder clear() {
      this.tokenBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCacheNodeAuthConfig ImmutableBuildCacheNodeAuthConfig}.
     * @return An immutable instance of BuildCacheNodeAuthConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableBuildCacheNodeAuthConfig build() {
      return ImmutableBuildCacheNodeAuthConfig.intern(
          new ImmutableBuildCacheNodeAuthConfig(this));
    }

    @Nullable
    private static ImmutableToken buildToken(@Nullable ImmutableToken.TokenBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableToken toImmutableToken(@Nullable BuildCacheNodeAuthConfig.Token value) {
      return value == null ? null : ImmutableToken.builder().from(value).build();
    }

    @Nullable
    private static ImmutableToken.TokenBuilder tokenBuilderOf(@Nullable BuildCacheNodeAuthConfig.Token value) {
      return value == null ? null : ImmutableToken.builder().from(value);
    }

    @Override
    public ConfigValue buildValue() {
      return build();
    }
  }

  /**
   * Immutable implementation of {@link BuildCacheNodeAuthConfig.Token}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableToken.builder()}.
   * Use the static factory method to create default instances:
   * {@code ImmutableToken.defaultInstance()}.
   * Use the static factory method to create immutable instances:
   * {@code ImmutableToken.from()}.
   */
  @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class ImmutableToken implements BuildCacheNodeAuthConfig.Token {
    private final int maxConsecutiveFailuresAllowed;
    private final Duration resetTimeout;
    private final Duration callTimeout;
    private final Duration warningWindow;
    private final ImmutableTokenRetry retry;

    private ImmutableToken() {
      this.maxConsecutiveFailuresAllowed = this.initializer.getMaxConsecutiveFailures();
      this.resetTimeout = this.initializer.getResetTimeout();
      this.callTimeout = this.initializer.getCallTimeout();
      this.warningWindow = this.initializer.getWarningWindow();
      this.retry = this.initializer.getRetry();
      this.initializer = null;
    }

    ImmutableToken(TokenBuilder builder) {
      if (builder.isMaxConsecutiveFailuresAllowedSet()) {
        this.initializer.setMaxConsecutiveFailures(builder.maxConsecutiveFailuresAllowed);
      }
      if (builder.resetTimeout != null) {
        this.initializer.setResetTimeout(builder.resetTimeout);
      }
      if (builder.callTimeout != null) {
        this.initializer.setCallTimeout(builder.callTimeout);
      }
      if (builder.warningWindow != null) {
        this.initializer.setWarningWindow(builder.warningWindow);
      }
      if (builder.retryBuilder != null) {
        this.initializer.setRetry(buildRetry(builder.retryBuilder));
      }
      this.maxConsecutiveFailuresAllowed = this.initializer.getMaxConsecutiveFailures();
      this.resetTimeout = this.initializer.getResetTimeout();
      this.callTimeout = this.initializer.getCallTimeout();
      this.warningWindow = this.initializer.getWarningWindow();
      this.retry = this.initializer.getRetry();
      this.initializer = null;
    }

    private ImmutableToken(
        int maxConsecutiveFailuresAllowed,
        Duration resetTimeout,
        Duration callTimeout,
        Duration warningWindow,
        ImmutableTokenRetry retry) {
      this.maxConsecutiveFailuresAllowed = maxConsecutiveFailuresAllowed;
      this.resetTimeout = resetTimeout;
      this.callTimeout = callTimeout;
      this.warningWindow = warningWindow;
      this.retry = retry;
      this.initializer = null;
    }

    private transient volatile TokenInitializer initializer = new TokenInitializer();

    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
    final class TokenInitializer {
      private byte maxConsecutiveFailuresState = STATE_UNINITIALIZED;
      private int maxConsecutiveFailures;

      int getMaxConsecutiveFailures() {
        if (maxConsecutiveFailuresState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxConsecutiveFailuresState == STATE_UNINITIALIZED) {
          maxConsecutiveFailuresState = STATE_INITIALIZING;
          this.maxConsecutiveFailures = defaultMaxConsecutiveFailuresAllowed();
          maxConsecutiveFailuresState = STATE_INITIALIZED;
        }
        return maxConsecutiveFailures;
      }

      void setMaxConsecutiveFailures(int maxConsecutiveFailures) {
        this.maxConsecutiveFailures = maxConsecutiveFailures;
        maxConsecutiveFailuresState = STATE_INITIALIZED;
      }

      private byte resetTimeoutState = STATE_UNINITIALIZED;
      private Duration resetTimeout;

      Duration getResetTimeout() {
        if (resetTimeoutState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (resetTimeoutState == STATE_UNINITIALIZED) {
          resetTimeoutState = STATE_INITIALIZING;
          this.resetTimeout = Objects.requireNonNull(defaultResetTimeout(), "resetTimeout");
          resetTimeoutState = STATE_INITIALIZED;
        }
        return resetTimeout;
      }

      void setResetTimeout(Duration resetTimeout) {
        this.resetTimeout = resetTimeout;
        resetTimeoutState = STATE_INITIALIZED;
      }

      private byte callTimeoutState = STATE_UNINITIALIZED;
      private Duration callTimeout;

      Duration getCallTimeout() {
        if (callTimeoutState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (callTimeoutState == STATE_UNINITIALIZED) {
          callTimeoutState = STATE_INITIALIZING;
          this.callTimeout = Objects.requireNonNull(defaultCallTimeout(), "callTimeout");
          callTimeoutState = STATE_INITIALIZED;
        }
        return callTimeout;
      }

      void setCallTimeout(Duration callTimeout) {
        this.callTimeout = callTimeout;
        callTimeoutState = STATE_INITIALIZED;
      }

      private byte warningWindowState = STATE_UNINITIALIZED;
      private Duration warningWindow;

      Duration getWarningWindow() {
        if (warningWindowState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (warningWindowState == STATE_UNINITIALIZED) {
          warningWindowState = STATE_INITIALIZING;
          this.warningWindow = Objects.requireNonNull(defaultWarningWindow(), "warningWindow");
          warningWindowState = STATE_INITIALIZED;
        }
        return warningWindow;
      }

      void setWarningWindow(Duration warningWindow) {
        this.warningWindow = warningWindow;
        warningWindowState = STATE_INITIALIZED;
      }

      private byte retryState = STATE_UNINITIALIZED;
      private ImmutableTokenRetry retry;

      ImmutableTokenRetry getRetry() {
        if (retryState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (retryState == STATE_UNINITIALIZED) {
          retryState = STATE_INITIALIZING;
          this.retry = toImmutableRetry(defaultRetry());
          retryState = STATE_INITIALIZED;
        }
        return retry;
      }

      void setRetry(ImmutableTokenRetry retry) {
        this.retry = retry;
        retryState = STATE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (maxConsecutiveFailuresState == STATE_INITIALIZING) attributes.add("maxConsecutiveFailuresAllowed");
        if (resetTimeoutState == STATE_INITIALIZING) attributes.add("resetTimeout");
        if (callTimeoutState == STATE_INITIALIZING) attributes.add("callTimeout");
        if (warningWindowState == STATE_INITIALIZING) attributes.add("warningWindow");
        if (retryState == STATE_INITIALIZING) attributes.add("retry");
        return "Cannot build Token, attribute initializers form cycle " + attributes;
      }
    }

    int defaultMaxConsecutiveFailuresAllowed() {
      return BuildCacheNodeAuthConfig.Token.super.maxConsecutiveFailuresAllowed();
    }

    Duration defaultResetTimeout() {
      return BuildCacheNodeAuthConfig.Token.super.getResetTimeout();
    }

    Duration defaultCallTimeout() {
      return BuildCacheNodeAuthConfig.Token.super.getCallTimeout();
    }

    Duration defaultWarningWindow() {
      return BuildCacheNodeAuthConfig.Token.super.getWarningWindow();
    }

    BuildCacheNodeAuthConfig.Token.TokenRetry defaultRetry() {
      return BuildCacheNodeAuthConfig.Token.super.getTokenRetry();
    }

    @JsonProperty("maxConsecutiveFailuresAllowed")
    @Override
    public int maxConsecutiveFailuresAllowed() {
      TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getMaxConsecutiveFailures()
          : this.maxConsecutiveFailuresAllowed;
    }

    @JsonProperty("resetTimeout")
    @Override
    public Duration getResetTimeout() {
      TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getResetTimeout()
          : this.resetTimeout;
    }

    @JsonProperty("callTimeout")
    @Override
    public Duration getCallTimeout() {
      TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getCallTimeout()
          : this.callTimeout;
    }

    @JsonProperty("warningWindow")
    @Override
    public Duration getWarningWindow() {
      TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getWarningWindow()
          : this.warningWindow;
    }

    @JsonProperty("retry")
    public ImmutableTokenRetry getRetry() {
      TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getRetry()
          : this.retry;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#maxConsecutiveFailuresAllowed() maxConsecutiveFailuresAllowed} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxConsecutiveFailuresAllowed
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableToken withMaxConsecutiveFailuresAllowed(int value) {
      if (this.maxConsecutiveFailuresAllowed == value) return this;
      return intern(new ImmutableToken(value, this.resetTimeout, this.callTimeout, this.warningWindow, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getResetTimeout() resetTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for resetTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableToken withResetTimeout(Duration value) {
      if (this.resetTimeout == value) return this;
      Duration newValue = Objects.requireNonNull(value, "resetTimeout");
      return intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, newValue, this.callTimeout, this.warningWindow, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getCallTimeout() callTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for callTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableToken withCallTimeout(Duration value) {
      if (this.callTimeout == value) return this;
      Duration newValue = Objects.requireNonNull(value, "callTimeout");
      return intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, this.resetTimeout, newValue, this.warningWindow, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getWarningWindow() warningWindow} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for warningWindow
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableToken withWarningWindow(Duration value) {
      if (this.warningWindow == value) return this;
      Duration newValue = Objects.requireNonNull(value, "warningWindow");
      return intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, this.resetTimeout, this.callTimeout, newValue, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getTokenRetry() retry} attribute.
     * A value strict shallow equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for retry
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableToken withRetry(BuildCacheNodeAuthConfig.Token.TokenRetry value) {
      if (this.retry == value) return this;
      ImmutableTokenRetry newValue = ImmutableTokenRetry.builder().from(value).build();
      return intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, this.resetTimeout, this.callTimeout, this.warningWindow, newValue));
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableToken
          && equalTo((ImmutableToken) another);
    }

    private boolean equalTo(ImmutableToken another) {
      return maxConsecutiveFailuresAllowed == another.maxConsecutiveFailuresAllowed
          && resetTimeout.equals(another.resetTimeout)
          && callTimeout.equals(another.callTimeout)
          && warningWindow.equals(another.warningWindow)
          && retry.equals(another.retry);
    }

    /**
     * Computes a hash code from attributes: {@code maxConsecutiveFailuresAllowed}, {@code resetTimeout}, {@code callTimeout}, {@code warningWindow}, {@code retry}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + maxConsecutiveFailuresAllowed;
      h += (h << 5) + resetTimeout.hashCode();
      h += (h << 5) + callTimeout.hashCode();
      h += (h << 5) + warningWindow.hashCode();
      h += (h << 5) + retry.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Token} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Token")
          .omitNullValues()
          .add("maxConsecutiveFailuresAllowed", maxConsecutiveFailuresAllowed)
          .add("resetTimeout", resetTimeout)
          .add("callTimeout", callTimeout)
          .add("warningWindow", warningWindow)
          .add("retry", retry)
          .toString();
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableToken fromJson(TokenJson json) {
      TokenBuilder builder = ImmutableToken.builder();
      if (json.maxConsecutiveFailuresSet) {
        builder.setMaxConsecutiveFailuresAllowed(json.maxConsecutiveFailuresAllowed);
      }
      if (json.resetTimeout != null) {
        builder.setResetTimeout(json.resetTimeout);
      }
      if (json.callTimeout != null) {
        builder.setCallTimeout(json.callTimeout);
      }
      if (json.warningWindow != null) {
        builder.setWarningWindow(json.warningWindow);
      }
      if (json.retry != null) {
        builder.setRetry(json.retry);
      }
      return builder.build();
    }

    private static final ImmutableToken DEFAULT = intern(new ImmutableToken());

    /**
     * Returns a default instance. Equivalent to the instance built with {@code ImmutableToken.builder().build()}.
     * @return A default instance
     */
    public static ImmutableToken defaultInstance() {
      return DEFAULT;
    }

    static ImmutableToken intern(ImmutableToken instance) {
      return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
    }

    /**
     * Returns a immutable {@code Token} value equal to the provided one.
     * The instances inside the value are also strictly immutable.
     * If an instance already is immutable, it is not copied.
     * @param instance The non-null instance to create a defensive immutable copy of
     * @return A value equal to the provided one
     */
    public static ImmutableToken from(BuildCacheNodeAuthConfig.Token instance) {
      if (instance instanceof ImmutableToken) {
        return (ImmutableToken) instance;
      }
      return ImmutableToken.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@link ImmutableToken ImmutableToken}.
     * <pre>
     * ImmutableToken.builder()
     *    .setMaxConsecutiveFailuresAllowed(int) // optional {@link BuildCacheNodeAuthConfig.Token#maxConsecutiveFailuresAllowed() maxConsecutiveFailuresAllowed}
     *    .setResetTimeout(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token#getResetTimeout() resetTimeout}
     *    .setCallTimeout(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token#getCallTimeout() callTimeout}
     *    .setWarningWindow(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token#getWarningWindow() warningWindow}
     *    .setRetry(com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig.Token.TokenRetry) // optional {@link BuildCacheNodeAuthConfig.Token#getTokenRetry() retry}
     *    .build();
     * </pre>
     * @return A new ImmutableToken builder
     */
    public static TokenBuilder builder() {
      return new TokenBuilder();
    }

    @Nullable
    private static ImmutableTokenRetry buildRetry(@Nullable ImmutableTokenRetry.TokenRetryBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    static ImmutableTokenRetry toImmutableRetry(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry value) {
      return value == null ? null : ImmutableTokenRetry.builder().from(value).build();
    }

    @Nullable
    private static ImmutableTokenRetry.TokenRetryBuilder retryBuilderOf(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry value) {
      return value == null ? null : ImmutableTokenRetry.builder().from(value);
    }

    @Override
    @JsonProperty("retry")
    public BuildCacheNodeAuthConfig.Token.TokenRetry getTokenRetry() {
      return getRetry();
    }

    /**
     * @deprecated Do not use this class. For Jackson only.
     */
    @JsonDeserialize
    @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
    @Deprecated
    static final class TokenJson implements BuildCacheNodeAuthConfig.Token {
      @JsonIgnore int maxConsecutiveFailuresAllowed;
      @JsonIgnore boolean maxConsecutiveFailuresSet;
      @JsonIgnore @Nullable Duration resetTimeout;
      @JsonIgnore @Nullable Duration callTimeout;
      @JsonIgnore @Nullable Duration warningWindow;
      @JsonIgnore @Nullable BuildCacheNodeAuthConfig.Token.TokenRetry retry;

      @JsonProperty("maxConsecutiveFailuresAllowed")
      public void setMaxConsecutiveFailuresAllowed(int maxConsecutiveFailuresAllowed) {
        this.maxConsecutiveFailuresAllowed = maxConsecutiveFailuresAllowed;
        this.maxConsecutiveFailuresSet = true;
      }

      @JsonProperty("resetTimeout")
      public void setResetTimeout(Duration resetTimeout) {
        this.resetTimeout = resetTimeout;
      }

      @JsonProperty("callTimeout")
      public void setCallTimeout(Duration callTimeout) {
        this.callTimeout = callTimeout;
      }

      @JsonProperty("warningWindow")
      public void setWarningWindow(Duration warningWindow) {
        this.warningWindow = warningWindow;
      }

      @JsonProperty("retry")
      public void setRetry(BuildCacheNodeAuthConfig.Token.TokenRetry retry) {
        this.retry = retry;
      }

      @Override
      public int maxConsecutiveFailuresAllowed() { throw new UnsupportedOperationException(); }

      @Override
      public Duration getResetTimeout() { throw new UnsupportedOperationException(); }

      @Override
      public Duration getCallTimeout() { throw new UnsupportedOperationException(); }

      @Override
      public Duration getWarningWindow() { throw new UnsupportedOperationException(); }

      @Override
      public BuildCacheNodeAuthConfig.Token.TokenRetry getTokenRetry() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link ImmutableToken ImmutableToken}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
    public static final class TokenBuilder implements BuildCacheNodeAuthConfig.Token.TokenBuilder {
      private static final long INIT_BIT_MAX_CONSECUTIVE_FAILURES = 0x1L;
      private long initBits = 0x1L;

      int maxConsecutiveFailuresAllowed;
      @Nullable Duration resetTimeout;
      @Nullable Duration callTimeout;
      @Nullable Duration warningWindow;
      @Nullable ImmutableTokenRetry.TokenRetryBuilder retryBuilder;

      TokenBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig.Token} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final TokenBuilder from(BuildCacheNodeAuthConfig.Token instance) {
        Objects.requireNonNull(instance, "instance");
        setMaxConsecutiveFailuresAllowed(instance.maxConsecutiveFailuresAllowed());
        setResetTimeout(instance.getResetTimeout());
        setCallTimeout(instance.getCallTimeout());
        setWarningWindow(instance.getWarningWindow());
        setRetry(instance.getTokenRetry());
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#maxConsecutiveFailuresAllowed() maxConsecutiveFailuresAllowed} attribute.
       * @param maxConsecutiveFailuresAllowed The value for maxConsecutiveFailuresAllowed 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxConsecutiveFailuresAllowed")
      @CanIgnoreReturnValue 
      public final TokenBuilder setMaxConsecutiveFailuresAllowed(int maxConsecutiveFailuresAllowed) {
        this.maxConsecutiveFailuresAllowed = maxConsecutiveFailuresAllowed;
        initBits &= ~INIT_BIT_MAX_CONSECUTIVE_FAILURES;
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getResetTimeout() resetTimeout} attribute.
       * @param resetTimeout The value for resetTimeout 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("resetTimeout")
      @CanIgnoreReturnValue 
      public final TokenBuilder setResetTimeout(Duration resetTimeout) {
        this.resetTimeout = Objects.requireNonNull(resetTimeout, "resetTimeout");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getCallTimeout() callTimeout} attribute.
       * @param callTimeout The value for callTimeout 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("callTimeout")
      @CanIgnoreReturnValue 
      public final TokenBuilder setCallTimeout(Duration callTimeout) {
        this.callTimeout = Objects.requireNonNull(callTimeout, "callTimeout");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getWarningWindow() warningWindow} attribute.
       * @param warningWindow The value for warningWindow 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("warningWindow")
      @CanIgnoreReturnValue 
      public final TokenBuilder setWarningWindow(Duration warningWindow) {
        this.warningWindow = Objects.requireNonNull(warningWindow, "warningWindow");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getTokenRetry() retry} attribute.
       * @param retry The value for retry 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("retry")
      @CanIgnoreReturnValue 
      public final TokenBuilder setRetry(BuildCacheNodeAuthConfig.Token.TokenRetry retry) {
        this.retryBuilder = ImmutableTokenRetry.builder().from(toImmutableRetry(retry));
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getTokenRetry() retry} attribute.
       * @param retry The value for retry 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("retry")
      public final TokenBuilder configureRetry(Consumer<ImmutableTokenRetry.TokenRetryBuilder> retry) {
        if (this.retryBuilder == null) {
          this.retryBuilder = ImmutableTokenRetry.builder();
        }
        retry.accept(retryBuilder);
        return this;
      }

      /**
       * Gets the instance sub-builder for the attribute {@link BuildCacheNodeAuthConfig.Token#getTokenRetry() retry}, initializing if needed.
       * @return The builder to be configured
       * @see BuildCacheNodeAuthConfig.Token#getTokenRetry()
       */
      @JsonProperty("retry")
      public final ImmutableTokenRetry.TokenRetryBuilder getRetryBuilder() {
        if (retryBuilder == null) {
          this.retryBuilder = ImmutableTokenRetry.builder();
        }
        return retryBuilder;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getTokenRetry() retry} attribute.
       * @param retry The value for retry 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("retry")
      @CanIgnoreReturnValue 
      public final TokenBuilder setRetryBuilder(ImmutableTokenRetry.TokenRetryBuilder retry) {
        this.retryBuilder = retry;
        return this;
      }

      /**
       * Clears all attributes on the builder.
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public TokenBuilder clear() {
        initBits = 0x1L;
        maxConsecutiveFailuresAllowed = 0;
        resetTimeout = null;
        callTimeout = null;
        warningWindow = null;
        retryBuilder = null;
        return this;
      }

      /**
       * Builds a new {@link ImmutableToken ImmutableToken}.
       * @return An immutable instance of Token
       * @throws java.lang.IllegalStateException if attribute initializers form a cycle
       */
      public ImmutableToken build() {
        return ImmutableToken.intern(
            new ImmutableToken(this));
      }

      boolean isMaxConsecutiveFailuresAllowedSet() {
        return (initBits & INIT_BIT_MAX_CONSECUTIVE_FAILURES) == 0;
      }

      @Nullable
      private static ImmutableTokenRetry buildRetry(@Nullable ImmutableTokenRetry.TokenRetryBuilder builder) {
        return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableTokenRetry toImmutableRetry(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry value) {
        return value == null ? null : ImmutableTokenRetry.builder().from(value).build();
      }

      @Nullable
      private static ImmutableTokenRetry.TokenRetryBuilder retryBuilderOf(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry value) {
        return value == null ? null : ImmutableTokenRetry.builder().from(value);
      }

      @Override
      public ConfigValue buildValue() {
        return build();
      }
    }
  }

  /**
   * Immutable implementation of {@link BuildCacheNodeAuthConfig.Token.TokenRetry}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTokenRetry.builder()}.
   * Use the static factory method to create default instances:
   * {@code ImmutableTokenRetry.defaultInstance()}.
   * Use the static factory method to create immutable instances:
   * {@code ImmutableTokenRetry.from()}.
   */
  @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class ImmutableTokenRetry implements BuildCacheNodeAuthConfig.Token.TokenRetry {
    private final Duration initialDelay;
    private final double delayFactor;
    private final Duration maxDelay;
    private final Duration maxDuration;
    private final int maxRetries;

    private ImmutableTokenRetry() {
      this.initialDelay = this.initializer.getInitialDelay();
      this.delayFactor = this.initializer.getDelayFactor();
      this.maxDelay = this.initializer.getMaxDelay();
      this.maxDuration = this.initializer.getMaxDuration();
      this.maxRetries = this.initializer.getMaxRetries();
      this.initializer = null;
    }

    ImmutableTokenRetry(TokenRetryBuilder builder) {
      if (builder.initialDelay != null) {
        this.initializer.setInitialDelay(builder.initialDelay);
      }
      if (builder.isDelayFactorSet()) {
        this.initializer.setDelayFactor(builder.delayFactor);
      }
      if (builder.maxDelay != null) {
        this.initializer.setMaxDelay(builder.maxDelay);
      }
      if (builder.maxDuration != null) {
        this.initializer.setMaxDuration(builder.maxDuration);
      }
      if (builder.isMaxRetriesSet()) {
        this.initializer.setMaxRetries(builder.maxRetries);
      }
      this.initialDelay = this.initializer.getInitialDelay();
      this.delayFactor = this.initializer.getDelayFactor();
      this.maxDelay = this.initializer.getMaxDelay();
      this.maxDuration = this.initializer.getMaxDuration();
      this.maxRetries = this.initializer.getMaxRetries();
      this.initializer = null;
    }

    private ImmutableTokenRetry(
        Duration initialDelay,
        double delayFactor,
        Duration maxDelay,
        Duration maxDuration,
        int maxRetries) {
      this.initialDelay = initialDelay;
      this.delayFactor = delayFactor;
      this.maxDelay = maxDelay;
      this.maxDuration = maxDuration;
      this.maxRetries = maxRetries;
      this.initializer = null;
    }

    private transient volatile TokenRetryInitializer initializer = new TokenRetryInitializer();

    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
    final class TokenRetryInitializer {
      private byte initialDelayState = STATE_UNINITIALIZED;
      private Duration initialDelay;

      Duration getInitialDelay() {
        if (initialDelayState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (initialDelayState == STATE_UNINITIALIZED) {
          initialDelayState = STATE_INITIALIZING;
          this.initialDelay = Objects.requireNonNull(defaultInitialDelay(), "initialDelay");
          initialDelayState = STATE_INITIALIZED;
        }
        return initialDelay;
      }

      void setInitialDelay(Duration initialDelay) {
        this.initialDelay = initialDelay;
        initialDelayState = STATE_INITIALIZED;
      }

      private byte delayFactorState = STATE_UNINITIALIZED;
      private double delayFactor;

      double getDelayFactor() {
        if (delayFactorState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (delayFactorState == STATE_UNINITIALIZED) {
          delayFactorState = STATE_INITIALIZING;
          this.delayFactor = defaultDelayFactor();
          delayFactorState = STATE_INITIALIZED;
        }
        return delayFactor;
      }

      void setDelayFactor(double delayFactor) {
        this.delayFactor = delayFactor;
        delayFactorState = STATE_INITIALIZED;
      }

      private byte maxDelayState = STATE_UNINITIALIZED;
      private Duration maxDelay;

      Duration getMaxDelay() {
        if (maxDelayState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxDelayState == STATE_UNINITIALIZED) {
          maxDelayState = STATE_INITIALIZING;
          this.maxDelay = Objects.requireNonNull(defaultMaxDelay(), "maxDelay");
          maxDelayState = STATE_INITIALIZED;
        }
        return maxDelay;
      }

      void setMaxDelay(Duration maxDelay) {
        this.maxDelay = maxDelay;
        maxDelayState = STATE_INITIALIZED;
      }

      private byte maxDurationState = STATE_UNINITIALIZED;
      private Duration maxDuration;

      Duration getMaxDuration() {
        if (maxDurationState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxDurationState == STATE_UNINITIALIZED) {
          maxDurationState = STATE_INITIALIZING;
          this.maxDuration = Objects.requireNonNull(defaultMaxDuration(), "maxDuration");
          maxDurationState = STATE_INITIALIZED;
        }
        return maxDuration;
      }

      void setMaxDuration(Duration maxDuration) {
        this.maxDuration = maxDuration;
        maxDurationState = STATE_INITIALIZED;
      }

      private byte maxRetriesState = STATE_UNINITIALIZED;
      private int maxRetries;

      int getMaxRetries() {
        if (maxRetriesState == STATE_INITIALIZING) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxRetriesState == STATE_UNINITIALIZED) {
          maxRetriesState = STATE_INITIALIZING;
          this.maxRetries = defaultMaxRetries();
          maxRetriesState = STATE_INITIALIZED;
        }
        return maxRetries;
      }

      void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        maxRetriesState = STATE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (initialDelayState == STATE_INITIALIZING) attributes.add("initialDelay");
        if (delayFactorState == STATE_INITIALIZING) attributes.add("delayFactor");
        if (maxDelayState == STATE_INITIALIZING) attributes.add("maxDelay");
        if (maxDurationState == STATE_INITIALIZING) attributes.add("maxDuration");
        if (maxRetriesState == STATE_INITIALIZING) attributes.add("maxRetries");
        return "Cannot build TokenRetry, attribute initializers form cycle " + attributes;
      }
    }

    Duration defaultInitialDelay() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getInitialDelay();
    }

    double defaultDelayFactor() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getMultiplier();
    }

    Duration defaultMaxDelay() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getMaxDelay();
    }

    Duration defaultMaxDuration() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getTotalTimeout();
    }

    int defaultMaxRetries() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getMaxRetries();
    }

    @JsonProperty("initialDelay")
    @Override
    public Duration getInitialDelay() {
      TokenRetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getInitialDelay()
          : this.initialDelay;
    }

    @JsonProperty("delayFactor")
    @Override
    public double getMultiplier() {
      TokenRetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getDelayFactor()
          : this.delayFactor;
    }

    @JsonProperty("maxDelay")
    @Override
    public Duration getMaxDelay() {
      TokenRetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getMaxDelay()
          : this.maxDelay;
    }

    @JsonProperty("maxDuration")
    @Override
    public Duration getTotalTimeout() {
      TokenRetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getMaxDuration()
          : this.maxDuration;
    }

    @JsonProperty("maxRetries")
    @Override
    public int getMaxRetries() {
      TokenRetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getMaxRetries()
          : this.maxRetries;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getInitialDelay() initialDelay} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for initialDelay
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTokenRetry withInitialDelay(Duration value) {
      if (this.initialDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "initialDelay");
      return intern(new ImmutableTokenRetry(newValue, this.delayFactor, this.maxDelay, this.maxDuration, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMultiplier() delayFactor} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for delayFactor
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTokenRetry withDelayFactor(double value) {
      if (Double.doubleToLongBits(this.delayFactor) == Double.doubleToLongBits(value)) return this;
      return intern(new ImmutableTokenRetry(this.initialDelay, value, this.maxDelay, this.maxDuration, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDelay() maxDelay} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDelay
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTokenRetry withMaxDelay(Duration value) {
      if (this.maxDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDelay");
      return intern(new ImmutableTokenRetry(this.initialDelay, this.delayFactor, newValue, this.maxDuration, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getTotalTimeout() maxDuration} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDuration
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTokenRetry withMaxDuration(Duration value) {
      if (this.maxDuration == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDuration");
      return intern(new ImmutableTokenRetry(this.initialDelay, this.delayFactor, this.maxDelay, newValue, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxRetries() maxRetries} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxRetries
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTokenRetry withMaxRetries(int value) {
      if (this.maxRetries == value) return this;
      return intern(new ImmutableTokenRetry(this.initialDelay, this.delayFactor, this.maxDelay, this.maxDuration, value));
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableTokenRetry
          && equalTo((ImmutableTokenRetry) another);
    }

    private boolean equalTo(ImmutableTokenRetry another) {
      return initialDelay.equals(another.initialDelay)
          && Double.doubleToLongBits(delayFactor) == Double.doubleToLongBits(another.delayFactor)
          && maxDelay.equals(another.maxDelay)
          && maxDuration.equals(another.maxDuration)
          && maxRetries == another.maxRetries;
    }

    /**
     * Computes a hash code from attributes: {@code initialDelay}, {@code delayFactor}, {@code maxDelay}, {@code maxDuration}, {@code maxRetries}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + initialDelay.hashCode();
      h += (h << 5) + Doubles.hashCode(delayFactor);
      h += (h << 5) + maxDelay.hashCode();
      h += (h << 5) + maxDuration.hashCode();
      h += (h << 5) + maxRetries;
      return h;
    }

    /**
     * Prints the immutable value {@code TokenRetry} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("TokenRetry")
          .omitNullValues()
          .add("initialDelay", initialDelay)
          .add("delayFactor", delayFactor)
          .add("maxDelay", maxDelay)
          .add("maxDuration", maxDuration)
          .add("maxRetries", maxRetries)
          .toString();
    }

    /**
     * @deprecated Do not use this class. For Jackson only.
     */
    @JsonDeserialize
    @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
    @Deprecated
    static final class TokenRetryJson implements BuildCacheNodeAuthConfig.Token.TokenRetry {
      @JsonIgnore @Nullable Duration initialDelay;
      @JsonIgnore double delayFactor;
      @JsonIgnore boolean delayFactorSet;
      @JsonIgnore @Nullable Duration maxDelay;
      @JsonIgnore @Nullable Duration maxDuration;
      @JsonIgnore int maxRetries;
      @JsonIgnore boolean maxRetriesSet;

      @JsonProperty("initialDelay")
      public void setInitialDelay(Duration initialDelay) {
        this.initialDelay = initialDelay;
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

      @JsonProperty("maxDuration")
      public void setMaxDuration(Duration maxDuration) {
        this.maxDuration = maxDuration;
      }

      @JsonProperty("maxRetries")
      public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        this.maxRetriesSet = true;
      }

      @Override
      public Duration getInitialDelay() { throw new UnsupportedOperationException(); }

      @Override
      public double getMultiplier() { throw new UnsupportedOperationException(); }

      @Override
      public Duration getMaxDelay() { throw new UnsupportedOperationException(); }

      @Override
      public Duration getTotalTimeout() { throw new UnsupportedOperationException(); }

      @Override
      public int getMaxRetries() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableTokenRetry fromJson(TokenRetryJson json) {
      TokenRetryBuilder builder = ImmutableTokenRetry.builder();
      if (json.initialDelay != null) {
        builder.setInitialDelay(json.initialDelay);
      }
      if (json.delayFactorSet) {
        builder.setDelayFactor(json.delayFactor);
      }
      if (json.maxDelay != null) {
        builder.setMaxDelay(json.maxDelay);
      }
      if (json.maxDuration != null) {
        builder.setMaxDuration(json.maxDuration);
      }
      if (json.maxRetriesSet) {
        builder.setMaxRetries(json.maxRetries);
      }
      return builder.build();
    }

    private static final ImmutableTokenRetry DEFAULT = intern(new ImmutableTokenRetry());

    /**
     * Returns a default instance. Equivalent to the instance built with {@code ImmutableTokenRetry.builder().build()}.
     * @return A default instance
     */
    public static ImmutableTokenRetry defaultInstance() {
      return DEFAULT;
    }

    static ImmutableTokenRetry intern(ImmutableTokenRetry instance) {
      return DEFAULT == null ? instance : DEFAULT.equalTo(instance) ? DEFAULT : instance;
    }

    /**
     * Returns a immutable {@code TokenRetry} value equal to the provided one.
     * The instances inside the value are also strictly immutable.
     * If an instance already is immutable, it is not copied.
     * @param instance The non-null instance to create a defensive immutable copy of
     * @return A value equal to the provided one
     */
    public static ImmutableTokenRetry from(BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
      if (instance instanceof ImmutableTokenRetry) {
        return (ImmutableTokenRetry) instance;
      }
      return ImmutableTokenRetry.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@link ImmutableTokenRetry ImmutableTokenRetry}.
     * <pre>
     * ImmutableTokenRetry.builder()
     *    .setInitialDelay(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getInitialDelay() initialDelay}
     *    .setDelayFactor(double) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMultiplier() delayFactor}
     *    .setMaxDelay(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDelay() maxDelay}
     *    .setMaxDuration(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getTotalTimeout() maxDuration}
     *    .setMaxRetries(int) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxRetries() maxRetries}
     *    .build();
     * </pre>
     * @return A new ImmutableTokenRetry builder
     */
    public static TokenRetryBuilder builder() {
      return new TokenRetryBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableTokenRetry ImmutableTokenRetry}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
    public static final class TokenRetryBuilder implements BuildCacheNodeAuthConfig.Token.TokenRetry.TokenRetryBuilder {
      private static final long INIT_BIT_DELAY_FACTOR = 0x1L;
      private static final long INIT_BIT_MAX_RETRIES = 0x2L;
      private long initBits = 0x3L;

      @Nullable Duration initialDelay;
      double delayFactor;
      @Nullable Duration maxDelay;
      @Nullable Duration maxDuration;
      int maxRetries;

      TokenRetryBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig.Token.TokenRetry} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final TokenRetryBuilder from(BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.torronix.ratpack.retry.RetryTiming} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final TokenRetryBuilder from(RetryTiming instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        long bits = 0;
        if (object instanceof BuildCacheNodeAuthConfig.Token.TokenRetry) {
          BuildCacheNodeAuthConfig.Token.TokenRetry instance = (BuildCacheNodeAuthConfig.Token.TokenRetry) object;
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
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getInitialDelay() initialDelay} attribute.
       * @param initialDelay The value for initialDelay 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("initialDelay")
      @CanIgnoreReturnValue 
      public final TokenRetryBuilder setInitialDelay(Duration initialDelay) {
        this.initialDelay = Objects.requireNonNull(initialDelay, "initialDelay");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMultiplier() delayFactor} attribute.
       * @param delayFactor The value for delayFactor 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("delayFactor")
      @CanIgnoreReturnValue 
      public final TokenRetryBuilder setDelayFactor(double delayFactor) {
        this.delayFactor = delayFactor;
        initBits &= ~INIT_BIT_DELAY_FACTOR;
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDelay() maxDelay} attribute.
       * @param maxDelay The value for maxDelay 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxDelay")
      @CanIgnoreReturnValue 
      public final TokenRetryBuilder setMaxDelay(Duration maxDelay) {
        this.maxDelay = Objects.requireNonNull(maxDelay, "maxDelay");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getTotalTimeout() maxDuration} attribute.
       * @param maxDuration The value for maxDuration 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxDuration")
      @CanIgnoreReturnValue 
      public final TokenRetryBuilder setMaxDuration(Duration maxDuration) {
        this.maxDuration = Objects.requireNonNull(maxDuration, "maxDuration");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxRetries() maxRetries} attribute.
       * @param maxRetries The value for maxRetries 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxRetries")
      @CanIgnoreReturnValue 
      public final TokenRetryBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        initBits &= ~INIT_BIT_MAX_RETRIES;
        return this;
      }

      /**
       * Clears all attributes on the builder.
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public TokenRetryBuilder clear() {
        initBits = 0x3L;
        initialDelay = null;
        delayFactor = 0.0D;
        maxDelay = null;
        maxDuration = null;
        maxRetries = 0;
        return this;
      }

      /**
       * Builds a new {@link ImmutableTokenRetry ImmutableTokenRetry}.
       * @return An immutable instance of TokenRetry
       * @throws java.lang.IllegalStateException if attribute initializers form a cycle
       */
      public ImmutableTokenRetry build() {
        return ImmutableTokenRetry.intern(
            new ImmutableTokenRetry(this));
      }

      boolean isDelayFactorSet() {
        return (initBits & INIT_BIT_DELAY_FACTOR) == 0;
      }

      boolean isMaxRetriesSet() {
        return (initBits & INIT_BIT_MAX_RETRIES) == 0;
      }

      @Override
      public ConfigValue buildValue() {
        return build();
      }
    }
  }
}
