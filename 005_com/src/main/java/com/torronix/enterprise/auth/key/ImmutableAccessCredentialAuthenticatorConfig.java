package com.torronix.enterprise.auth.key;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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
 * Immutable implementation of {@link AccessCredentialAuthenticatorConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAccessCredentialAuthenticatorConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AccessCredentialAuthenticatorConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAccessCredentialAuthenticatorConfig
    implements AccessCredentialAuthenticatorConfig {
  private final Duration tooSoonTtl;
  private final Duration notAvailableTtl;
  private final Duration maxCacheTime;

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;


  private ImmutableAccessCredentialAuthenticatorConfig() {
    this.tooSoonTtl = lazy.tooSoonTtl();
    this.notAvailableTtl = lazy.notAvailableTtl();
    this.maxCacheTime = lazy.maxCacheTime();
    this.lazy = null;
  }

  private ImmutableAccessCredentialAuthenticatorConfig(
      Builder builder) {
    if (builder.tooSoonTtl != null) {
      this.lazy.initTooSoonTtl(builder.tooSoonTtl);
    }

    if (builder.notAvailableTtl != null) {
      this.lazy.initNotAvailableTtl(builder.notAvailableTtl);
    }

    if (builder.maxCacheTime != null) {
      this.lazy.initMaxCacheTime(builder.maxCacheTime);
    }

    this.tooSoonTtl = lazy.tooSoonTtl();
    this.notAvailableTtl = lazy.notAvailableTtl();
    this.maxCacheTime = lazy.maxCacheTime();
    this.lazy = null;
  }

  private ImmutableAccessCredentialAuthenticatorConfig(
      Duration tooSoonTtl,
      Duration notAvailableTtl,
      Duration maxCacheTime) {
    this.tooSoonTtl = tooSoonTtl;
    this.notAvailableTtl = notAvailableTtl;
    this.maxCacheTime = maxCacheTime;
    this.lazy = null;
  }

  @Generated(from = "AccessCredentialAuthenticatorConfig", generator = "Immutables")
  private final class LazyInitState {
    private byte tooSoonState = STATE_UNSET;
    private Duration tooSoonTtl;

    Duration tooSoonTtl() {
      if (tooSoonState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (tooSoonState == STATE_UNSET) {
        tooSoonState = STATE_IN_PROGRESS;
        tooSoonTtl = Objects.requireNonNull(ImmutableAccessCredentialAuthenticatorConfig.this.defaultTooSoonTtl(), "tooSoonTtl");
        tooSoonState = STATE_SET;
      }
      return tooSoonTtl;
    }

    void initTooSoonTtl(Duration tooSoonTtl) {
      this.tooSoonTtl = tooSoonTtl;
      this.tooSoonState = STATE_SET;
    }

    private byte notAvailableState = STATE_UNSET;
    private Duration notAvailableTtl;

    Duration notAvailableTtl() {
      if (notAvailableState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (notAvailableState == STATE_UNSET) {
        notAvailableState = STATE_IN_PROGRESS;
        notAvailableTtl = Objects.requireNonNull(ImmutableAccessCredentialAuthenticatorConfig.this.defaultNotAvailableTtl(), "notAvailableTtl");
        notAvailableState = STATE_SET;
      }
      return notAvailableTtl;
    }

    void initNotAvailableTtl(Duration notAvailableTtl) {
      this.notAvailableTtl = notAvailableTtl;
      this.notAvailableState = STATE_SET;
    }

    private byte maxCacheState = STATE_UNSET;
    private Duration maxCacheTtl;

    Duration maxCacheTime() {
      if (maxCacheState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (maxCacheState == STATE_UNSET) {
        maxCacheState = STATE_IN_PROGRESS;
        maxCacheTtl = Objects.requireNonNull(ImmutableAccessCredentialAuthenticatorConfig.this.defaultMaxCacheTime(), "maxCacheTime");
        maxCacheState = STATE_SET;
      }
      return maxCacheTtl;
    }

    void initMaxCacheTime(Duration maxCacheTime) {
      this.maxCacheTtl = maxCacheTime;
      this.maxCacheState = STATE_SET;
    }

    private String cycleMessage() {
      List<String> c = new ArrayList<>();
      if (tooSoonState == STATE_IN_PROGRESS) c.add("tooSoonTtl");
      if (notAvailableState == STATE_IN_PROGRESS) c.add("notAvailableTtl");
      if (maxCacheState == STATE_IN_PROGRESS) c.add("maxCacheTime");
      return "Cannot build AccessCredentialAuthenticatorConfig, attribute initializers form cycle " + c;
    }
  }

  private transient volatile LazyInitState lazy = new LazyInitState();

  private Duration defaultTooSoonTtl() {
    return AccessCredentialAuthenticatorConfig.super.tooSoonTtl();
  }

  private Duration defaultNotAvailableTtl() {
    return AccessCredentialAuthenticatorConfig.super.notAvailableTtl();
  }

  private Duration defaultMaxCacheTime() {
    return AccessCredentialAuthenticatorConfig.super.maxCacheTime();
  }

  /**
   * @return The value of the {@code tooSoonTtl} attribute
   */
  @JsonProperty("tooSoonTtl")
  @Override
  public Duration tooSoonTtl() {
    LazyInitState lazy = this.lazy;
    return lazy != null ? lazy.tooSoonTtl() : this.tooSoonTtl;
  }

  /**
   * @return The value of the {@code notAvailableTtl} attribute
   */
  @JsonProperty("notAvailableTtl")
  @Override
  public Duration notAvailableTtl() {
    LazyInitState lazy = this.lazy;
    return lazy != null ? lazy.notAvailableTtl() : this.notAvailableTtl;
  }

  /**
   * @return The value of the {@code maxCacheTime} attribute
   */
  @JsonProperty("maxCacheTime")
  @Override
  public Duration maxCacheTime() {
    LazyInitState lazy = this.lazy;
    return lazy != null ? lazy.maxCacheTime() : this.maxCacheTime;
  }

  /**
   * Copy the current immutable object with a value for the {@link AccessCredentialAuthenticatorConfig#tooSoonTtl() tooSoonTtl} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tooSoonTtl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccessCredentialAuthenticatorConfig withTooSoonTtl(Duration value) {
    if (this.tooSoonTtl == value) return this;
    Duration newValue = Objects.requireNonNull(value, "tooSoonTtl");
    return canonicalize(new ImmutableAccessCredentialAuthenticatorConfig(newValue, this.notAvailableTtl, this.maxCacheTime));
  }

  /**
   * Copy the current immutable object with a value for the {@link AccessCredentialAuthenticatorConfig#notAvailableTtl() notAvailableTtl} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for notAvailableTtl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccessCredentialAuthenticatorConfig withNotAvailableTtl(Duration value) {
    if (this.notAvailableTtl == value) return this;
    Duration newValue = Objects.requireNonNull(value, "notAvailableTtl");
    return canonicalize(new ImmutableAccessCredentialAuthenticatorConfig(this.tooSoonTtl, newValue, this.maxCacheTime));
  }

  /**
   * Copy the current immutable object with a value for the {@link AccessCredentialAuthenticatorConfig#maxCacheTime() maxCacheTime} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxCacheTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccessCredentialAuthenticatorConfig withMaxCacheTime(Duration value) {
    if (this.maxCacheTime == value) return this;
    Duration newValue = Objects.requireNonNull(value, "maxCacheTime");
    return canonicalize(new ImmutableAccessCredentialAuthenticatorConfig(this.tooSoonTtl, this.notAvailableTtl, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAccessCredentialAuthenticatorConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAccessCredentialAuthenticatorConfig
        && equalTo(0, (ImmutableAccessCredentialAuthenticatorConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableAccessCredentialAuthenticatorConfig another) {
    return tooSoonTtl.equals(another.tooSoonTtl)
        && notAvailableTtl.equals(another.notAvailableTtl)
        && maxCacheTime.equals(another.maxCacheTime);
  }

  /**
   * Computes a hash code from attributes: {@code tooSoonTtl}, {@code notAvailableTtl}, {@code maxCacheTime}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + tooSoonTtl.hashCode();
    h += (h << 5) + notAvailableTtl.hashCode();
    h += (h << 5) + maxCacheTime.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AccessCredentialAuthenticatorConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AccessCredentialAuthenticatorConfig")
        .omitNullValues()
        .add("tooSoonTtl", tooSoonTtl)
        .add("notAvailableTtl", notAvailableTtl)
        .add("maxCacheTime", maxCacheTime)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AccessCredentialAuthenticatorConfig", generator = "Immutables")
  static final class JsonConfigValues implements AccessCredentialAuthenticatorConfig {
    @Nullable Duration tooSoonTtl;
    @Nullable Duration notAvailableTtl;
    @Nullable Duration maxCacheTime;

    @JsonProperty("tooSoonTtl")
    public void setTooSoonTtl(Duration tooSoonTtl) {
      this.tooSoonTtl = tooSoonTtl;
    }

    @JsonProperty("notAvailableTtl")
    public void setNotAvailableTtl(Duration notAvailableTtl) {
      this.notAvailableTtl = notAvailableTtl;
    }

    @JsonProperty("maxCacheTime")
    public void setMaxCacheTime(Duration maxCacheTime) {
      this.maxCacheTime = maxCacheTime;
    }

    @Override
    public Duration tooSoonTtl() { throw new UnsupportedOperationException(); }

    @Override
    public Duration notAvailableTtl() { throw new UnsupportedOperationException(); }

    @Override
    public Duration maxCacheTime() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAccessCredentialAuthenticatorConfig fromJson(JsonConfigValues json) {
    Builder builder = ImmutableAccessCredentialAuthenticatorConfig.builder();
    if (json.tooSoonTtl != null) {
      builder.tooSoonTtl(json.tooSoonTtl);
    }
    if (json.notAvailableTtl != null) {
      builder.notAvailableTtl(json.notAvailableTtl);
    }
    if (json.maxCacheTime != null) {
      builder.maxCacheTime(json.maxCacheTime);
    }
    return builder.build();
  }

  private static final ImmutableAccessCredentialAuthenticatorConfig INSTANCE =
      canonicalize(new ImmutableAccessCredentialAuthenticatorConfig());

  /**
   * Returns the shared instance holding only default values.
   * @return The default immutable AccessCredentialAuthenticatorConfig instance
   */
  public static ImmutableAccessCredentialAuthenticatorConfig getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the shared default instance if {@code instance} is equal to it, otherwise {@code instance} itself.
   * @param instance The instance to canonicalize
   * @return The canonical instance
   */
  private static ImmutableAccessCredentialAuthenticatorConfig canonicalize(
      ImmutableAccessCredentialAuthenticatorConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)
        ? INSTANCE
        : instance;
  }

  /**
   * Returns a shallow immutable copy of the instance.
   * If {@code instance} is an instance of {@code ImmutableAccessCredentialAuthenticatorConfig} then it is returned as is.
   * Otherwise the values are copied through a new builder.
   * @param instance The instance to copy
   * @return A copied immutable AccessCredentialAuthenticatorConfig instance
   */
  public static ImmutableAccessCredentialAuthenticatorConfig copyOf(AccessCredentialAuthenticatorConfig instance) {
    if (instance instanceof ImmutableAccessCredentialAuthenticatorConfig) {
      return (ImmutableAccessCredentialAuthenticatorConfig) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAccessCredentialAuthenticatorConfig ImmutableAccessCredentialAuthenticatorConfig}.
   * <pre>
   * ImmutableAccessCredentialAuthenticatorConfig.builder()
   *    .tooSoonTtl(java.time.Duration) // optional {@link AccessCredentialAuthenticatorConfig#tooSoonTtl() tooSoonTtl}
   *    .notAvailableTtl(java.time.Duration) // optional {@link AccessCredentialAuthenticatorConfig#notAvailableTtl() notAvailableTtl}
   *    .maxCacheTime(java.time.Duration) // optional {@link AccessCredentialAuthenticatorConfig#maxCacheTime() maxCacheTime}
   *    .build();
   * </pre>
   * @return A new ImmutableAccessCredentialAuthenticatorConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAccessCredentialAuthenticatorConfig ImmutableAccessCredentialAuthenticatorConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AccessCredentialAuthenticatorConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements AccessCredentialAuthenticatorConfig.Builder {
    @Nullable private Duration tooSoonTtl;
    @Nullable private Duration notAvailableTtl;
    @Nullable private Duration maxCacheTime;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AccessCredentialAuthenticatorConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(AccessCredentialAuthenticatorConfig instance) {
      Objects.requireNonNull(instance, "instance");
      tooSoonTtl(instance.tooSoonTtl());
      notAvailableTtl(instance.notAvailableTtl());
      maxCacheTime(instance.maxCacheTime());
      return this;
    }

    /**
     * Initializes the value for the {@link AccessCredentialAuthenticatorConfig#tooSoonTtl() tooSoonTtl} attribute.
     * @param tooSoonTtl The value for tooSoonTtl  (default = 5 minutes)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tooSoonTtl")
    @CanIgnoreReturnValue
    public final Builder tooSoonTtl(Duration tooSoonTtl) {
      this.tooSoonTtl = Objects.requireNonNull(tooSoonTtl, "tooSoonTtl");
      return this;
    }

    /**
     * Initializes the value for the {@link AccessCredentialAuthenticatorConfig#notAvailableTtl() notAvailableTtl} attribute.
     * @param notAvailableTtl The value for notAvailableTtl  (default = 5 minutes)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("notAvailableTtl")
    @CanIgnoreReturnValue
    public final Builder notAvailableTtl(Duration notAvailableTtl) {
      this.notAvailableTtl = Objects.requireNonNull(notAvailableTtl, "notAvailableTtl");
      return this;
    }

    /**
     * Initializes the value for the {@link AccessCredentialAuthenticatorConfig#maxCacheTime() maxCacheTime} attribute.
     * @param maxCacheTime The value for maxCacheTime  (default = 1 minute)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxCacheTime")
    @CanIgnoreReturnValue
    public final Builder maxCacheTime(Duration maxCacheTime) {
      this.maxCacheTime = Objects.requireNonNull(maxCacheTime, "maxCacheTime");
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * Object references will be set to {@code null}.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      tooSoonTtl = null;
      notAvailableTtl = null;
      maxCacheTime = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAccessCredentialAuthenticatorConfig ImmutableAccessCredentialAuthenticatorConfig}.
     * @return An immutable instance of AccessCredentialAuthenticatorConfig
     */
    public ImmutableAccessCredentialAuthenticatorConfig build() {
      return ImmutableAccessCredentialAuthenticatorConfig.canonicalize(new ImmutableAccessCredentialAuthenticatorConfig(this));
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
