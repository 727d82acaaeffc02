package com.torronix.buildcache.common.node.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.ratpack.retry.RetryTiming;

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
 * Immutable implementation of {@link BuildCacheNodeAuthConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildCacheNodeAuthConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "BuildCacheNodeAuthConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableBuildCacheNodeAuthConfig
    implements BuildCacheNodeAuthConfig {
  private final ImmutableBuildCacheNodeAuthConfig.ImmutableToken token;

  private ImmutableBuildCacheNodeAuthConfig() {
    this.token = toToken(BuildCacheNodeAuthConfig.super.getToken());
  }

  private ImmutableBuildCacheNodeAuthConfig(ImmutableBuildCacheNodeAuthConfig.Builder builder) {
    this.token = (builder.tokenBuilder != null)
        ? ImmutableBuildCacheNodeAuthConfig.buildToken(builder.tokenBuilder)
        : toToken(BuildCacheNodeAuthConfig.super.getToken());
  }

  private ImmutableBuildCacheNodeAuthConfig(ImmutableBuildCacheNodeAuthConfig.ImmutableToken token) {
    this.token = token;
  }

  /**
   * The authentication token.
   * @return the authentication token
   */
  @JsonProperty("token")
  public ImmutableBuildCacheNodeAuthConfig.ImmutableToken getImmutableToken() {
    return token;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig#getToken() token} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for token
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheNodeAuthConfig withToken(BuildCacheNodeAuthConfig.Token value) {
    if (this.token == value) return this;
    ImmutableBuildCacheNodeAuthConfig.ImmutableToken newValue = ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder().from(value).build();
    return intern(new ImmutableBuildCacheNodeAuthConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCacheNodeAuthConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCacheNodeAuthConfig
        && equalTo(0, (ImmutableBuildCacheNodeAuthConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableBuildCacheNodeAuthConfig another) {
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
  static ImmutableBuildCacheNodeAuthConfig fromJson(ImmutableBuildCacheNodeAuthConfig.JsonDelegate json) {
    ImmutableBuildCacheNodeAuthConfig.Builder builder = builder();
    if (json.token != null) {
      builder.setToken(json.token);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link BuildCacheNodeAuthConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCacheNodeAuthConfig instance
   */
  public static ImmutableBuildCacheNodeAuthConfig copyOf(BuildCacheNodeAuthConfig instance) {
    if (instance instanceof ImmutableBuildCacheNodeAuthConfig) {
      return (ImmutableBuildCacheNodeAuthConfig) instance;
    }
    return ImmutableBuildCacheNodeAuthConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildCacheNodeAuthConfig ImmutableBuildCacheNodeAuthConfig}.
   * <pre>
   * ImmutableBuildCacheNodeAuthConfig.builder()
   *    .setToken(com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig.Token|com.torronix.buildcache.common.node.auth.ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder) // optional {@link BuildCacheNodeAuthConfig#getToken() token}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildCacheNodeAuthConfig builder
   */
  public static ImmutableBuildCacheNodeAuthConfig.Builder builder() {
    return new ImmutableBuildCacheNodeAuthConfig.Builder();
  }

  @Nullable
  private static ImmutableBuildCacheNodeAuthConfig.ImmutableToken buildToken(@Nullable ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableBuildCacheNodeAuthConfig.ImmutableToken toToken(@Nullable BuildCacheNodeAuthConfig.Token instance) {
    if (instance == null) return null;
    return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder toTokenBuilder(@Nullable BuildCacheNodeAuthConfig.Token instance) {
    if (instance == null) return null;
    return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder().from(instance);
  }

  /**
   * The authentication token.
   * @return the authentication token
   */
  @JsonProperty("token")
  @Override
  public BuildCacheNodeAuthConfig.Token getToken() {
    return getImmutableToken();
  }

  /**
   * Builds instances of type {@link ImmutableBuildCacheNodeAuthConfig ImmutableBuildCacheNodeAuthConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeAuthConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements BuildCacheNodeAuthConfig.ConfigBuilder {
    private @Nullable ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder tokenBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildCacheNodeAuthConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableBuildCacheNodeAuthConfig.Builder from(BuildCacheNodeAuthConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setToken(instance.getToken());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeAuthConfig#getToken() token} attribute.
     * @param token The value for token 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("token")
    @CanIgnoreReturnValue 
    public final ImmutableBuildCacheNodeAuthConfig.Builder setToken(BuildCacheNodeAuthConfig.Token token) {
      this.tokenBuilder = ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder().from(toToken(token));
      return this;
    }

    /**
     * Builds {@link BuildCacheNodeAuthConfig.Token token} instance.
     * @see #setToken(BuildCacheNodeAuthConfig.Token)
     * @return builder for {@link BuildCacheNodeAuthConfig.Token token}
     */
    @JsonProperty("token")
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder getTokenBuilder() {
      if (tokenBuilder == null) {
        tokenBuilder = ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder();
      }
      return tokenBuilder;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeAuthConfig#getToken() token} attribute with a builder instance.
     * @param token The builder for the value for token 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("token")
    @CanIgnoreReturnValue 
    public final ImmutableBuildCacheNodeAuthConfig.Builder setTokenBuilder(ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder token) {
      this.tokenBuilder = token;
      return this;
    }

    /**
     * Resets the builder to use the default values for attributes with defaults.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableBuildCacheNodeAuthConfig.Builder clearToken() {
      this.tokenBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCacheNodeAuthConfig ImmutableBuildCacheNodeAuthConfig}.
     * @return An immutable instance of BuildCacheNodeAuthConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableBuildCacheNodeAuthConfig build() {
      return ImmutableBuildCacheNodeAuthConfig.intern(new ImmutableBuildCacheNodeAuthConfig(this));
    }

    @Nullable
    private static ImmutableBuildCacheNodeAuthConfig.ImmutableToken buildToken(@Nullable ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableBuildCacheNodeAuthConfig.ImmutableToken toToken(@Nullable BuildCacheNodeAuthConfig.Token instance) {
      if (instance == null) return null;
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder toTokenBuilder(@Nullable BuildCacheNodeAuthConfig.Token instance) {
      if (instance == null) return null;
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Immutable implementation of {@link BuildCacheNodeAuthConfig.Token}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder()}.
   */
  @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class ImmutableToken implements BuildCacheNodeAuthConfig.Token {
    private final int maxConsecutiveFailuresAllowed;
    private final Duration resetTimeout;
    private final Duration callTimeout;
    private final Duration warningWindow;
    private final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry retry;

    private ImmutableToken() {
      this.maxConsecutiveFailuresAllowed = initializer.getMaxConsecutiveFailuresAllowed();
      this.resetTimeout = initializer.getResetTimeout();
      this.callTimeout = initializer.getCallTimeout();
      this.warningWindow = initializer.getWarningWindow();
      this.retry = initializer.getRetry();
      this.initializer = null;
    }

    private ImmutableToken(ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder builder) {
      if (builder.isMaxConsecutiveFailuresAllowedSet()) {
        initializer.setMaxConsecutiveFailuresAllowed(builder.maxConsecutiveFailuresAllowed);
      }
      if (builder.resetTimeout != null) {
        initializer.setResetTimeout(builder.resetTimeout);
      }
      if (builder.callTimeout != null) {
        initializer.setCallTimeout(builder.callTimeout);
      }
      if (builder.warningWindow != null) {
        initializer.setWarningWindow(builder.warningWindow);
      }
      if (builder.retryBuilder != null) {
        initializer.setRetry(ImmutableBuildCacheNodeAuthConfig.ImmutableToken.buildRetry(builder.retryBuilder));
      }
      this.maxConsecutiveFailuresAllowed = initializer.getMaxConsecutiveFailuresAllowed();
      this.resetTimeout = initializer.getResetTimeout();
      this.callTimeout = initializer.getCallTimeout();
      this.warningWindow = initializer.getWarningWindow();
      this.retry = initializer.getRetry();
      this.initializer = null;
    }

    private ImmutableToken(
        int maxConsecutiveFailuresAllowed,
        Duration resetTimeout,
        Duration callTimeout,
        Duration warningWindow,
        ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry retry) {
      this.maxConsecutiveFailuresAllowed = maxConsecutiveFailuresAllowed;
      this.resetTimeout = resetTimeout;
      this.callTimeout = callTimeout;
      this.warningWindow = warningWindow;
      this.retry = retry;
      this.initializer = null;
    }

    @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
    private final class TokenInitializer {
      private byte maxConsecutiveFailuresAllowedState = 0;
      private int maxConsecutiveFailuresAllowed;

      int getMaxConsecutiveFailuresAllowed() {
        if (maxConsecutiveFailuresAllowedState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxConsecutiveFailuresAllowedState == INIT_UNINITIALIZED) {
          maxConsecutiveFailuresAllowedState = INIT_IN_PROGRESS;
          this.maxConsecutiveFailuresAllowed = ImmutableToken.this.defaultMaxConsecutiveFailuresAllowed();
          maxConsecutiveFailuresAllowedState = INIT_INITIALIZED;
        }
        return maxConsecutiveFailuresAllowed;
      }

      void setMaxConsecutiveFailuresAllowed(int maxConsecutiveFailuresAllowed) {
        this.maxConsecutiveFailuresAllowed = maxConsecutiveFailuresAllowed;
        maxConsecutiveFailuresAllowedState = INIT_INITIALIZED;
      }

      private byte resetTimeoutState = 0;
      private Duration resetTimeout;

      Duration getResetTimeout() {
        if (resetTimeoutState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (resetTimeoutState == INIT_UNINITIALIZED) {
          resetTimeoutState = INIT_IN_PROGRESS;
          this.resetTimeout = Objects.requireNonNull(ImmutableToken.this.defaultResetTimeout(), "resetTimeout");
          resetTimeoutState = INIT_INITIALIZED;
        }
        return resetTimeout;
      }

      void setResetTimeout(Duration resetTimeout) {
        this.resetTimeout = resetTimeout;
        resetTimeoutState = INIT_INITIALIZED;
      }

      private byte callTimeoutState = 0;
      private Duration callTimeout;

      Duration getCallTimeout() {
        if (callTimeoutState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (callTimeoutState == INIT_UNINITIALIZED) {
          callTimeoutState = INIT_IN_PROGRESS;
          this.callTimeout = Objects.requireNonNull(ImmutableToken.this.defaultCallTimeout(), "callTimeout");
          callTimeoutState = INIT_INITIALIZED;
        }
        return callTimeout;
      }

      void setCallTimeout(Duration callTimeout) {
        this.callTimeout = callTimeout;
        callTimeoutState = INIT_INITIALIZED;
      }

      private byte warningWindowState = 0;
      private Duration warningWindow;

      Duration getWarningWindow() {
        if (warningWindowState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (warningWindowState == INIT_UNINITIALIZED) {
          warningWindowState = INIT_IN_PROGRESS;
          this.warningWindow = Objects.requireNonNull(ImmutableToken.this.defaultWarningWindow(), "warningWindow");
          warningWindowState = INIT_INITIALIZED;
        }
        return warningWindow;
      }

      void setWarningWindow(Duration warningWindow) {
        this.warningWindow = warningWindow;
        warningWindowState = INIT_INITIALIZED;
      }

      private byte retryState = 0;
      private ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry retry;

      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry getRetry() {
        if (retryState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (retryState == INIT_UNINITIALIZED) {
          retryState = INIT_IN_PROGRESS;
          this.retry = ImmutableBuildCacheNodeAuthConfig.ImmutableToken.toRetry(ImmutableToken.this.defaultRetry());
          retryState = INIT_INITIALIZED;
        }
        return retry;
      }

      void setRetry(ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry retry) {
        this.retry = retry;
        retryState = INIT_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (maxConsecutiveFailuresAllowedState == INIT_IN_PROGRESS) attributes.add("maxConsecutiveFailuresAllowed");
        if (resetTimeoutState == INIT_IN_PROGRESS) attributes.add("resetTimeout");
        if (callTimeoutState == INIT_IN_PROGRESS) attributes.add("callTimeout");
        if (warningWindowState == INIT_IN_PROGRESS) attributes.add("warningWindow");
        if (retryState == INIT_IN_PROGRESS) attributes.add("retry");
        return "Cannot build Token, attribute initializers form cycle " + attributes;
      }
    }


    private static final byte INIT_UNINITIALIZED = 0;
    private static final byte INIT_IN_PROGRESS = -1;
    private static final byte INIT_INITIALIZED = 1;

    private transient volatile ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenInitializer initializer
          = new ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenInitializer();

    private static final ImmutableBuildCacheNodeAuthConfig.ImmutableToken DEFAULT_INSTANCE = intern(new ImmutableBuildCacheNodeAuthConfig.ImmutableToken());

    private int defaultMaxConsecutiveFailuresAllowed() {
      return BuildCacheNodeAuthConfig.Token.super.getMaxConsecutiveFailuresAllowed();
    }

    private Duration defaultResetTimeout() {
      return BuildCacheNodeAuthConfig.Token.super.getResetTimeout();
    }

    private Duration defaultCallTimeout() {
      return BuildCacheNodeAuthConfig.Token.super.getCallTimeout();
    }

    private Duration defaultWarningWindow() {
      return BuildCacheNodeAuthConfig.Token.super.getWarningWindow();
    }

    private BuildCacheNodeAuthConfig.Token.TokenRetry defaultRetry() {
      return BuildCacheNodeAuthConfig.Token.super.getRetry();
    }

    /**
     * @return The value of the {@code maxConsecutiveFailuresAllowed} attribute
     */
    @JsonProperty("maxConsecutiveFailuresAllowed")
    @Override
    public int getMaxConsecutiveFailuresAllowed() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getMaxConsecutiveFailuresAllowed()
          : this.maxConsecutiveFailuresAllowed;
    }

    /**
     * @return The value of the {@code resetTimeout} attribute
     */
    @JsonProperty("resetTimeout")
    @Override
    public Duration getResetTimeout() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getResetTimeout()
          : this.resetTimeout;
    }

    /**
     * @return The value of the {@code callTimeout} attribute
     */
    @JsonProperty("callTimeout")
    @Override
    public Duration getCallTimeout() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getCallTimeout()
          : this.callTimeout;
    }

    /**
     * @return The value of the {@code warningWindow} attribute
     */
    @JsonProperty("warningWindow")
    @Override
    public Duration getWarningWindow() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getWarningWindow()
          : this.warningWindow;
    }

    /**
     * Retry configuration.
     * @return the retry configuration
     */
    @JsonProperty("retry")
    public ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry getImmutableRetry() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getRetry()
          : this.retry;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getMaxConsecutiveFailuresAllowed() maxConsecutiveFailuresAllowed} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxConsecutiveFailuresAllowed
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken withMaxConsecutiveFailuresAllowed(int value) {
      if (this.maxConsecutiveFailuresAllowed == value) return this;
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.intern(new ImmutableToken(value, this.resetTimeout, this.callTimeout, this.warningWindow, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getResetTimeout() resetTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for resetTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken withResetTimeout(Duration value) {
      if (this.resetTimeout == value) return this;
      Duration newValue = Objects.requireNonNull(value, "resetTimeout");
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, newValue, this.callTimeout, this.warningWindow, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getCallTimeout() callTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for callTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken withCallTimeout(Duration value) {
      if (this.callTimeout == value) return this;
      Duration newValue = Objects.requireNonNull(value, "callTimeout");
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, this.resetTimeout, newValue, this.warningWindow, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getWarningWindow() warningWindow} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for warningWindow
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken withWarningWindow(Duration value) {
      if (this.warningWindow == value) return this;
      Duration newValue = Objects.requireNonNull(value, "warningWindow");
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, this.resetTimeout, this.callTimeout, newValue, this.retry));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token#getRetry() retry} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for retry
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken withRetry(BuildCacheNodeAuthConfig.Token.TokenRetry value) {
      if (this.retry == value) return this;
      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry newValue = ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder().from(value).build();
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.intern(new ImmutableToken(this.maxConsecutiveFailuresAllowed, this.resetTimeout, this.callTimeout, this.warningWindow, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableToken} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableBuildCacheNodeAuthConfig.ImmutableToken
          && equalTo(0, (ImmutableBuildCacheNodeAuthConfig.ImmutableToken) another);
    }

    private boolean equalTo(int synthetic, ImmutableBuildCacheNodeAuthConfig.ImmutableToken another) {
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
    static ImmutableBuildCacheNodeAuthConfig.ImmutableToken fromJson(ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenJson json) {
      ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder builder = builder();
      if (json.maxConsecutiveFailuresAllowedSet) {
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

    /**
     * Returns the default immutable instance that has all attributes set to their default values.
     * @return A default immutable instance
     */
    public static ImmutableBuildCacheNodeAuthConfig.ImmutableToken defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static ImmutableBuildCacheNodeAuthConfig.ImmutableToken intern(ImmutableBuildCacheNodeAuthConfig.ImmutableToken instance) {
      return (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)) ? DEFAULT_INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link BuildCacheNodeAuthConfig.Token} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Token instance
     */
    public static ImmutableBuildCacheNodeAuthConfig.ImmutableToken copyOf(BuildCacheNodeAuthConfig.Token instance) {
      if (instance instanceof ImmutableBuildCacheNodeAuthConfig.ImmutableToken) {
        return (ImmutableBuildCacheNodeAuthConfig.ImmutableToken) instance;
      }
      return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableBuildCacheNodeAuthConfig.ImmutableToken ImmutableToken}.
     * <pre>
     * ImmutableToken.builder()
     *    .setMaxConsecutiveFailuresAllowed(int) // optional {@link BuildCacheNodeAuthConfig.Token#getMaxConsecutiveFailuresAllowed() maxConsecutiveFailuresAllowed}
     *    .setResetTimeout(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token#getResetTimeout() resetTimeout}
     *    .setCallTimeout(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token#getCallTimeout() callTimeout}
     *    .setWarningWindow(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token#getWarningWindow() warningWindow}
     *    .setRetry(com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig.Token.TokenRetry|com.torronix.buildcache.common.node.auth.ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder) // optional {@link BuildCacheNodeAuthConfig.Token#getRetry() retry}
     *    .build();
     * </pre>
     * @return A new ImmutableToken builder
     */
    public static ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder builder() {
      return new ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder();
    }

    @Nullable
    private static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry buildRetry(@Nullable ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry toRetry(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
      if (instance == null) return null;
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder toRetryBuilder(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
      if (instance == null) return null;
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder().from(instance);
    }

    /**
     * Retry configuration.
     * @return the retry configuration
     */
    @JsonProperty("retry")
    @Override
    public BuildCacheNodeAuthConfig.Token.TokenRetry getRetry() {
      return getImmutableRetry();
    }

    /**
     * Builds instances of type {@link ImmutableBuildCacheNodeAuthConfig.ImmutableToken ImmutableToken}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
    @NotThreadSafe
    public static final class TokenBuilder
        implements BuildCacheNodeAuthConfig.Token.TokenConfigBuilder {
      private static final long INIT_BIT_MAX_CONSECUTIVE_FAILURES_ALLOWED = 0x1L;
      private long initBits = 0x1L;

      private int maxConsecutiveFailuresAllowed;
      private @Nullable Duration resetTimeout;
      private @Nullable Duration callTimeout;
      private @Nullable Duration warningWindow;
      private @Nullable ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder retryBuilder;

      private TokenBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Token} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder from(BuildCacheNodeAuthConfig.Token instance) {
        Objects.requireNonNull(instance, "instance");
        setMaxConsecutiveFailuresAllowed(instance.getMaxConsecutiveFailuresAllowed());
        setResetTimeout(instance.getResetTimeout());
        setCallTimeout(instance.getCallTimeout());
        setWarningWindow(instance.getWarningWindow());
        setRetry(instance.getRetry());
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getMaxConsecutiveFailuresAllowed() maxConsecutiveFailuresAllowed} attribute.
       * @param maxConsecutiveFailuresAllowed The value for maxConsecutiveFailuresAllowed 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("maxConsecutiveFailuresAllowed")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder setMaxConsecutiveFailuresAllowed(int maxConsecutiveFailuresAllowed) {
        this.maxConsecutiveFailuresAllowed = maxConsecutiveFailuresAllowed;
        initBits &= ~INIT_BIT_MAX_CONSECUTIVE_FAILURES_ALLOWED;
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getResetTimeout() resetTimeout} attribute.
       * @param resetTimeout The value for resetTimeout 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("resetTimeout")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder setResetTimeout(Duration resetTimeout) {
        this.resetTimeout = Objects.requireNonNull(resetTimeout, "resetTimeout");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getCallTimeout() callTimeout} attribute.
       * @param callTimeout The value for callTimeout 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("callTimeout")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder setCallTimeout(Duration callTimeout) {
        this.callTimeout = Objects.requireNonNull(callTimeout, "callTimeout");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getWarningWindow() warningWindow} attribute.
       * @param warningWindow The value for warningWindow 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("warningWindow")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder setWarningWindow(Duration warningWindow) {
        this.warningWindow = Objects.requireNonNull(warningWindow, "warningWindow");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getRetry() retry} attribute.
       * @param retry The value for retry 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("retry")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder setRetry(BuildCacheNodeAuthConfig.Token.TokenRetry retry) {
        this.retryBuilder = ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder().from(toRetry(retry));
        return this;
      }

      /**
       * Builds {@link BuildCacheNodeAuthConfig.Token.TokenRetry retry} instance.
       * @see #setRetry(BuildCacheNodeAuthConfig.Token.TokenRetry)
       * @return builder for {@link BuildCacheNodeAuthConfig.Token.TokenRetry retry}
       */
      @JsonProperty("retry")
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder getRetryBuilder() {
        if (retryBuilder == null) {
          retryBuilder = ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder();
        }
        return retryBuilder;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token#getRetry() retry} attribute with a builder instance.
       * @param retry The builder for the value for retry 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("retry")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableToken.TokenBuilder setRetryBuilder(ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder retry) {
        this.retryBuilder = retry;
        return this;
      }

      /**
       * Resets the builder to use the default values for attributes with defaults.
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
       * Builds a new {@link ImmutableBuildCacheNodeAuthConfig.ImmutableToken ImmutableToken}.
       * @return An immutable instance of Token
       * @throws java.lang.IllegalStateException if attribute initializers form a cycle
       */
      public ImmutableBuildCacheNodeAuthConfig.ImmutableToken build() {
        return ImmutableBuildCacheNodeAuthConfig.ImmutableToken.intern(new ImmutableToken(this));
      }

      private boolean isMaxConsecutiveFailuresAllowedSet() {
        return (initBits & INIT_BIT_MAX_CONSECUTIVE_FAILURES_ALLOWED) == 0;
      }

      @Nullable
      private static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry buildRetry(@Nullable ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder builder) {
        if (builder == null) return null;
        return builder.build();
      }

      @Nullable
      private static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry toRetry(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
        if (instance == null) return null;
        return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder().from(instance).build();
      }

      @Nullable
      private static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder toRetryBuilder(@Nullable BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
        if (instance == null) return null;
        return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder().from(instance);
      }

      @Override
      public Buildable buildValue() {
        return build();
      }
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "BuildCacheNodeAuthConfig.Token", generator = "Immutables")
    static final class TokenJson implements BuildCacheNodeAuthConfig.Token {
      int maxConsecutiveFailuresAllowed;
      boolean maxConsecutiveFailuresAllowedSet;
      @Nullable Duration resetTimeout;
      @Nullable Duration callTimeout;
      @Nullable Duration warningWindow;
      @Nullable BuildCacheNodeAuthConfig.Token.TokenRetry retry;

      @JsonProperty("maxConsecutiveFailuresAllowed")
      public void setMaxConsecutiveFailuresAllowed(int maxConsecutiveFailuresAllowed) {
        this.maxConsecutiveFailuresAllowed = maxConsecutiveFailuresAllowed;
        this.maxConsecutiveFailuresAllowedSet = true;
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
      public int getMaxConsecutiveFailuresAllowed() { throw new UnsupportedOperationException(); }
      @Override
      public Duration getResetTimeout() { throw new UnsupportedOperationException(); }
      @Override
      public Duration getCallTimeout() { throw new UnsupportedOperationException(); }
      @Override
      public Duration getWarningWindow() { throw new UnsupportedOperationException(); }
      @Override
      public BuildCacheNodeAuthConfig.Token.TokenRetry getRetry() { throw new UnsupportedOperationException(); }
    }
  }

  /**
   * Immutable implementation of {@link BuildCacheNodeAuthConfig.Token.TokenRetry}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder()}.
   */
  @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class ImmutableTokenRetry implements BuildCacheNodeAuthConfig.Token.TokenRetry {
    private final Duration initialDelay;
    private final double delayFactor;
    private final Duration maxDelay;
    private final Duration maxDuration;
    private final int maxRetries;

    private ImmutableTokenRetry() {
      this.initialDelay = initializer.getInitialDelay();
      this.delayFactor = initializer.getDelayFactor();
      this.maxDelay = initializer.getMaxDelay();
      this.maxDuration = initializer.getMaxDuration();
      this.maxRetries = initializer.getMaxRetries();
      this.initializer = null;
    }

    private ImmutableTokenRetry(ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder builder) {
      if (builder.initialDelay != null) {
        initializer.setInitialDelay(builder.initialDelay);
      }
      if (builder.isDelayFactorSet()) {
        initializer.setDelayFactor(builder.delayFactor);
      }
      if (builder.maxDelay != null) {
        initializer.setMaxDelay(builder.maxDelay);
      }
      if (builder.maxDuration != null) {
        initializer.setMaxDuration(builder.maxDuration);
      }
      if (builder.isMaxRetriesSet()) {
        initializer.setMaxRetries(builder.maxRetries);
      }
      this.initialDelay = initializer.getInitialDelay();
      this.delayFactor = initializer.getDelayFactor();
      this.maxDelay = initializer.getMaxDelay();
      this.maxDuration = initializer.getMaxDuration();
      this.maxRetries = initializer.getMaxRetries();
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

    @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
    private final class RetryInitializer {
      private byte initialDelayState = 0;
      private Duration initialDelay;

      Duration getInitialDelay() {
        if (initialDelayState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (initialDelayState == INIT_UNINITIALIZED) {
          initialDelayState = INIT_IN_PROGRESS;
          this.initialDelay = Objects.requireNonNull(ImmutableTokenRetry.this.defaultInitialDelay(), "initialDelay");
          initialDelayState = INIT_INITIALIZED;
        }
        return initialDelay;
      }

      void setInitialDelay(Duration initialDelay) {
        this.initialDelay = initialDelay;
        initialDelayState = INIT_INITIALIZED;
      }

      private byte delayFactorState = 0;
      private double delayFactor;

      double getDelayFactor() {
        if (delayFactorState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (delayFactorState == INIT_UNINITIALIZED) {
          delayFactorState = INIT_IN_PROGRESS;
          this.delayFactor = ImmutableTokenRetry.this.defaultDelayFactor();
          delayFactorState = INIT_INITIALIZED;
        }
        return delayFactor;
      }

      void setDelayFactor(double delayFactor) {
        this.delayFactor = delayFactor;
        delayFactorState = INIT_INITIALIZED;
      }

      private byte maxDelayState = 0;
      private Duration maxDelay;

      Duration getMaxDelay() {
        if (maxDelayState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxDelayState == INIT_UNINITIALIZED) {
          maxDelayState = INIT_IN_PROGRESS;
          this.maxDelay = Objects.requireNonNull(ImmutableTokenRetry.this.defaultMaxDelay(), "maxDelay");
          maxDelayState = INIT_INITIALIZED;
        }
        return maxDelay;
      }

      void setMaxDelay(Duration maxDelay) {
        this.maxDelay = maxDelay;
        maxDelayState = INIT_INITIALIZED;
      }

      private byte maxDurationState = 0;
      private Duration maxDuration;

      Duration getMaxDuration() {
        if (maxDurationState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxDurationState == INIT_UNINITIALIZED) {
          maxDurationState = INIT_IN_PROGRESS;
          this.maxDuration = Objects.requireNonNull(ImmutableTokenRetry.this.defaultMaxDuration(), "maxDuration");
          maxDurationState = INIT_INITIALIZED;
        }
        return maxDuration;
      }

      void setMaxDuration(Duration maxDuration) {
        this.maxDuration = maxDuration;
        maxDurationState = INIT_INITIALIZED;
      }

      private byte maxRetriesState = 0;
      private int maxRetries;

      int getMaxRetries() {
        if (maxRetriesState == INIT_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
        }
        if (maxRetriesState == INIT_UNINITIALIZED) {
          maxRetriesState = INIT_IN_PROGRESS;
          this.maxRetries = ImmutableTokenRetry.this.defaultMaxRetries();
          maxRetriesState = INIT_INITIALIZED;
        }
        return maxRetries;
      }

      void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        maxRetriesState = INIT_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (initialDelayState == INIT_IN_PROGRESS) attributes.add("initialDelay");
        if (delayFactorState == INIT_IN_PROGRESS) attributes.add("delayFactor");
        if (maxDelayState == INIT_IN_PROGRESS) attributes.add("maxDelay");
        if (maxDurationState == INIT_IN_PROGRESS) attributes.add("maxDuration");
        if (maxRetriesState == INIT_IN_PROGRESS) attributes.add("maxRetries");
        return "Cannot build TokenRetry, attribute initializers form cycle " + attributes;
      }
    }


    private static final byte INIT_UNINITIALIZED = 0;
    private static final byte INIT_IN_PROGRESS = -1;
    private static final byte INIT_INITIALIZED = 1;

    private transient volatile ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryInitializer initializer
          = new ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryInitializer();

    private Duration defaultInitialDelay() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getInitialDelay();
    }

    private double defaultDelayFactor() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getDelayFactor();
    }

    private Duration defaultMaxDelay() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getMaxDelay();
    }

    private Duration defaultMaxDuration() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getMaxDuration();
    }

    private int defaultMaxRetries() {
      return BuildCacheNodeAuthConfig.Token.TokenRetry.super.getMaxRetries();
    }

    /**
     * @return The value of the {@code initialDelay} attribute
     */
    @JsonProperty("initialDelay")
    @Override
    public Duration getInitialDelay() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getInitialDelay()
          : this.initialDelay;
    }

    /**
     * @return The value of the {@code delayFactor} attribute
     */
    @JsonProperty("delayFactor")
    @Override
    public double getDelayFactor() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getDelayFactor()
          : this.delayFactor;
    }

    /**
     * @return The value of the {@code maxDelay} attribute
     */
    @JsonProperty("maxDelay")
    @Override
    public Duration getMaxDelay() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getMaxDelay()
          : this.maxDelay;
    }

    /**
     * @return The value of the {@code maxDuration} attribute
     */
    @JsonProperty("maxDuration")
    @Override
    public Duration getMaxDuration() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryInitializer initializer = this.initializer;
      return initializer != null
          ? initializer.getMaxDuration()
          : this.maxDuration;
    }

    /**
     * @return The value of the {@code maxRetries} attribute
     */
    @JsonProperty("maxRetries")
    @Override
    public int getMaxRetries() {
      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryInitializer initializer = this.initializer;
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
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry withInitialDelay(Duration value) {
      if (this.initialDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "initialDelay");
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.intern(new ImmutableTokenRetry(newValue, this.delayFactor, this.maxDelay, this.maxDuration, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getDelayFactor() delayFactor} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for delayFactor
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry withDelayFactor(double value) {
      if (Double.doubleToLongBits(this.delayFactor) == Double.doubleToLongBits(value)) return this;
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.intern(new ImmutableTokenRetry(this.initialDelay, value, this.maxDelay, this.maxDuration, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDelay() maxDelay} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDelay
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry withMaxDelay(Duration value) {
      if (this.maxDelay == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDelay");
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.intern(new ImmutableTokenRetry(this.initialDelay, this.delayFactor, newValue, this.maxDuration, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDuration() maxDuration} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxDuration
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry withMaxDuration(Duration value) {
      if (this.maxDuration == value) return this;
      Duration newValue = Objects.requireNonNull(value, "maxDuration");
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.intern(new ImmutableTokenRetry(this.initialDelay, this.delayFactor, this.maxDelay, newValue, this.maxRetries));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxRetries() maxRetries} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxRetries
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry withMaxRetries(int value) {
      if (this.maxRetries == value) return this;
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.intern(new ImmutableTokenRetry(this.initialDelay, this.delayFactor, this.maxDelay, this.maxDuration, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTokenRetry} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry
          && equalTo(0, (ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry) another);
    }

    private boolean equalTo(int synthetic, ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry another) {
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

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry fromJson(ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryJson json) {
      ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder builder = builder();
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

    private static final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry DEFAULT_INSTANCE = intern(new ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry());

    /**
     * Returns the default immutable instance that has all attributes set to their default values.
     * @return A default immutable instance
     */
    public static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry intern(ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry instance) {
      return (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)) ? DEFAULT_INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link BuildCacheNodeAuthConfig.Token.TokenRetry} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable TokenRetry instance
     */
    public static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry copyOf(BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
      if (instance instanceof ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry) {
        return (ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry) instance;
      }
      return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry ImmutableTokenRetry}.
     * <pre>
     * ImmutableTokenRetry.builder()
     *    .setInitialDelay(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getInitialDelay() initialDelay}
     *    .setDelayFactor(double) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getDelayFactor() delayFactor}
     *    .setMaxDelay(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDelay() maxDelay}
     *    .setMaxDuration(java.time.Duration) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDuration() maxDuration}
     *    .setMaxRetries(int) // optional {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxRetries() maxRetries}
     *    .build();
     * </pre>
     * @return A new ImmutableTokenRetry builder
     */
    public static ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder builder() {
      return new ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry ImmutableTokenRetry}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
    @NotThreadSafe
    public static final class RetryBuilder
        implements BuildCacheNodeAuthConfig.Token.TokenRetry.RetryConfigBuilder {
      private static final long INIT_BIT_DELAY_FACTOR = 0x1L;
      private static final long INIT_BIT_MAX_RETRIES = 0x2L;
      private long initBits = 0x3L;

      private @Nullable Duration initialDelay;
      private double delayFactor;
      private @Nullable Duration maxDelay;
      private @Nullable Duration maxDuration;
      private int maxRetries;

      private RetryBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code TokenRetry} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder from(BuildCacheNodeAuthConfig.Token.TokenRetry instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code RetryTiming} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder fromTiming(RetryTiming instance) {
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
            setDelayFactor(instance.getDelayFactor());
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
            setMaxDuration(instance.getMaxDuration());
            bits |= 0x10L;
          }
        }
        if (object instanceof RetryTiming) {
          RetryTiming instance = (RetryTiming) object;
          if ((bits & 0x2L) == 0) {
            setMaxDelay(instance.maxDelay());
            bits |= 0x2L;
          }
          if ((bits & 0x8L) == 0) {
            setDelayFactor(instance.backoffMultiplier());
            bits |= 0x8L;
          }
          if ((bits & 0x4L) == 0) {
            setMaxRetries(instance.maxRetries());
            bits |= 0x4L;
          }
          if ((bits & 0x1L) == 0) {
            setInitialDelay(instance.initialDelay());
            bits |= 0x1L;
          }
          if ((bits & 0x10L) == 0) {
            setMaxDuration(instance.minimumElapsed());
            bits |= 0x10L;
          }
        }
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getInitialDelay() initialDelay} attribute.
       * @param initialDelay The value for initialDelay 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("initialDelay")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder setInitialDelay(Duration initialDelay) {
        this.initialDelay = Objects.requireNonNull(initialDelay, "initialDelay");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getDelayFactor() delayFactor} attribute.
       * @param delayFactor The value for delayFactor 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("delayFactor")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder setDelayFactor(double delayFactor) {
        this.delayFactor = delayFactor;
        initBits &= ~INIT_BIT_DELAY_FACTOR;
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDelay() maxDelay} attribute.
       * @param maxDelay The value for maxDelay 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("maxDelay")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder setMaxDelay(Duration maxDelay) {
        this.maxDelay = Objects.requireNonNull(maxDelay, "maxDelay");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxDuration() maxDuration} attribute.
       * @param maxDuration The value for maxDuration 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("maxDuration")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder setMaxDuration(Duration maxDuration) {
        this.maxDuration = Objects.requireNonNull(maxDuration, "maxDuration");
        return this;
      }

      /**
       * Initializes the value for the {@link BuildCacheNodeAuthConfig.Token.TokenRetry#getMaxRetries() maxRetries} attribute.
       * @param maxRetries The value for maxRetries 
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("maxRetries")
      @CanIgnoreReturnValue 
      public final ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.RetryBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        initBits &= ~INIT_BIT_MAX_RETRIES;
        return this;
      }

      /**
       * Resets the builder to use the default values for attributes with defaults.
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public RetryBuilder clear() {
        initBits = 0x3L;
        initialDelay = null;
        delayFactor = 0;
        maxDelay = null;
        maxDuration = null;
        maxRetries = 0;
        return this;
      }

      /**
       * Builds a new {@link ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry ImmutableTokenRetry}.
       * @return An immutable instance of TokenRetry
       * @throws java.lang.IllegalStateException if attribute initializers form a cycle
       */
      public ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry build() {
        return ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.intern(new ImmutableTokenRetry(this));
      }

      private boolean isDelayFactorSet() {
        return (initBits & INIT_BIT_DELAY_FACTOR) == 0;
      }

      private boolean isMaxRetriesSet() {
        return (initBits & INIT_BIT_MAX_RETRIES) == 0;
      }

      @Override
      public Buildable buildValue() {
        return build();
      }
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "BuildCacheNodeAuthConfig.Token.TokenRetry", generator = "Immutables")
    static final class RetryJson implements BuildCacheNodeAuthConfig.Token.TokenRetry {
      @Nullable Duration initialDelay;
      double delayFactor;
      boolean delayFactorSet;
      @Nullable Duration maxDelay;
      @Nullable Duration maxDuration;
      int maxRetries;
      boolean maxRetriesSet;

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
      public double getDelayFactor() { throw new UnsupportedOperationException(); }
      @Override
      public Duration getMaxDelay() { throw new UnsupportedOperationException(); }
      @Override
      public Duration getMaxDuration() { throw new UnsupportedOperationException(); }
      @Override
      public int getMaxRetries() { throw new UnsupportedOperationException(); }
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildCacheNodeAuthConfig", generator = "Immutables")
  static final class JsonDelegate implements BuildCacheNodeAuthConfig {
    @Nullable BuildCacheNodeAuthConfig.Token token;

    @JsonProperty("token")
    public void setToken(BuildCacheNodeAuthConfig.Token token) {
      this.token = token;
    }

    @Override
    public BuildCacheNodeAuthConfig.Token getToken() { throw new UnsupportedOperationException(); }
  }

  private static final ImmutableBuildCacheNodeAuthConfig DEFAULT_INSTANCE = intern(new ImmutableBuildCacheNodeAuthConfig());

  /**
   * Returns the default immutable instance that has all attributes set to their default values.
   * @return A default immutable instance
   * @see #getToken()
   */
  public static ImmutableBuildCacheNodeAuthConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableBuildCacheNodeAuthConfig intern(ImmutableBuildCacheNodeAuthConfig instance) {
    return (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)) ? DEFAULT_INSTANCE : instance;
  }
}
