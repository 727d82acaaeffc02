package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
 * Immutable implementation of {@link AccessTimeouts_1}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAccessTimeouts1.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AccessTimeouts_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAccessTimeouts1
    implements AccessTimeouts_1 {
  private final Integer accessTokenLifespan;
  private final Integer ssoSessionIdleTimeout;
  private final Integer ssoSessionMaxLifespan;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableAccessTimeouts1() {
    this.accessTokenLifespan = initShim.getAccessTokenLifespan2();
    this.ssoSessionIdleTimeout = initShim.getSsoSessionIdleTimeout2();
    this.ssoSessionMaxLifespan = initShim.getSsoSessionMaxLifespan2();
    this.initShim = null;
  }

  private ImmutableAccessTimeouts1(ImmutableAccessTimeouts1.Builder builder) {
    if (builder.accessTokenLifespan != null) {
      initShim.setAccessTokenLifespan(builder.accessTokenLifespan);
    }
    if (builder.ssoSessionIdleTimeout != null) {
      initShim.setSsoSessionIdleTimeout(builder.ssoSessionIdleTimeout);
    }
    if (builder.ssoSessionMaxLifespan != null) {
      initShim.setSsoSessionMaxLifespan(builder.ssoSessionMaxLifespan);
    }
    this.accessTokenLifespan = initShim.getAccessTokenLifespan2();
    this.ssoSessionIdleTimeout = initShim.getSsoSessionIdleTimeout2();
    this.ssoSessionMaxLifespan = initShim.getSsoSessionMaxLifespan2();
    this.initShim = null;
  }

  private ImmutableAccessTimeouts1(
      Integer accessTokenLifespan,
      Integer ssoSessionIdleTimeout,
      Integer ssoSessionMaxLifespan) {
    this.accessTokenLifespan = accessTokenLifespan;
    this.ssoSessionIdleTimeout = ssoSessionIdleTimeout;
    this.ssoSessionMaxLifespan = ssoSessionMaxLifespan;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "AccessTimeouts_1", generator = "Immutables")
  private final class InitShim {
    private byte accessTokenLifespanState = STATE_UNINITIALIZED;
    private Integer accessTokenLifespan;

    Integer getAccessTokenLifespan2() {
      if (accessTokenLifespanState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (accessTokenLifespanState == STATE_UNINITIALIZED) {
        accessTokenLifespanState = STATE_IN_PROGRESS;
        this.accessTokenLifespan = Objects.requireNonNull(defaultAccessTokenLifespan(), "accessTokenLifespan");
        accessTokenLifespanState = STATE_INITIALIZED;
      }
      return this.accessTokenLifespan;
    }

    void setAccessTokenLifespan(Integer accessTokenLifespan) {
      this.accessTokenLifespan = accessTokenLifespan;
      accessTokenLifespanState = STATE_INITIALIZED;
    }

    private byte ssoSessionIdleTimeoutState = STATE_UNINITIALIZED;
    private Integer ssoSessionIdleTimeout;

    Integer getSsoSessionIdleTimeout2() {
      if (ssoSessionIdleTimeoutState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (ssoSessionIdleTimeoutState == STATE_UNINITIALIZED) {
        ssoSessionIdleTimeoutState = STATE_IN_PROGRESS;
        this.ssoSessionIdleTimeout = Objects.requireNonNull(defaultSsoSessionIdleTimeout(), "ssoSessionIdleTimeout");
        ssoSessionIdleTimeoutState = STATE_INITIALIZED;
      }
      return this.ssoSessionIdleTimeout;
    }

    void setSsoSessionIdleTimeout(Integer ssoSessionIdleTimeout) {
      this.ssoSessionIdleTimeout = ssoSessionIdleTimeout;
      ssoSessionIdleTimeoutState = STATE_INITIALIZED;
    }

    private byte ssoSessionMaxLifespanState = STATE_UNINITIALIZED;
    private Integer ssoSessionMaxLifespan;

    Integer getSsoSessionMaxLifespan2() {
      if (ssoSessionMaxLifespanState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (ssoSessionMaxLifespanState == STATE_UNINITIALIZED) {
        ssoSessionMaxLifespanState = STATE_IN_PROGRESS;
        this.ssoSessionMaxLifespan = Objects.requireNonNull(defaultSsoSessionMaxLifespan(), "ssoSessionMaxLifespan");
        ssoSessionMaxLifespanState = STATE_INITIALIZED;
      }
      return this.ssoSessionMaxLifespan;
    }

    void setSsoSessionMaxLifespan(Integer ssoSessionMaxLifespan) {
      this.ssoSessionMaxLifespan = ssoSessionMaxLifespan;
      ssoSessionMaxLifespanState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (accessTokenLifespanState == STATE_IN_PROGRESS) attributes.add("accessTokenLifespan");
      if (ssoSessionIdleTimeoutState == STATE_IN_PROGRESS) attributes.add("ssoSessionIdleTimeout");
      if (ssoSessionMaxLifespanState == STATE_IN_PROGRESS) attributes.add("ssoSessionMaxLifespan");
      return "Cannot build AccessTimeouts_1, attribute initializers form cycle " + attributes;
    }
  }

  private Integer defaultAccessTokenLifespan() {
    return AccessTimeouts_1.super.getAccessTokenLifespan();
  }

  private Integer defaultSsoSessionIdleTimeout() {
    return AccessTimeouts_1.super.getSsoSessionIdleTimeout();
  }

  private Integer defaultSsoSessionMaxLifespan() {
    return AccessTimeouts_1.super.getSsoSessionMaxLifespan();
  }

  /**
   * @return The value of the {@code accessTokenLifespan} attribute
   */
  @JsonProperty("accessTokenLifespan")
  @Override
  public Integer getAccessTokenLifespan() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAccessTokenLifespan2()
        : this.accessTokenLifespan;
  }

  /**
   * @return The value of the {@code ssoSessionIdleTimeout} attribute
   */
  @JsonProperty("ssoSessionIdleTimeout")
  @Override
  public Integer getSsoSessionIdleTimeout() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSsoSessionIdleTimeout2()
        : this.ssoSessionIdleTimeout;
  }

  /**
   * @return The value of the {@code ssoSessionMaxLifespan} attribute
   */
  @JsonProperty("ssoSessionMaxLifespan")
  @Override
  public Integer getSsoSessionMaxLifespan() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSsoSessionMaxLifespan2()
        : this.ssoSessionMaxLifespan;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessTimeouts_1#getAccessTokenLifespan() accessTokenLifespan} attribute.
   *
   * <p>
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for accessTokenLifespan
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccessTimeouts1 withAccessTokenLifespan(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "accessTokenLifespan");
    if (this.accessTokenLifespan.equals(newValue)) return this;
    return validate(new ImmutableAccessTimeouts1(
        newValue,
        this.ssoSessionIdleTimeout,
        this.ssoSessionMaxLifespan));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessTimeouts_1#getSsoSessionIdleTimeout() ssoSessionIdleTimeout} attribute.
   *
   * <p>
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for ssoSessionIdleTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccessTimeouts1 withSsoSessionIdleTimeout(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "ssoSessionIdleTimeout");
    if (this.ssoSessionIdleTimeout.equals(newValue)) return this;
    return validate(new ImmutableAccessTimeouts1(
        this.accessTokenLifespan,
        newValue,
        this.ssoSessionMaxLifespan));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessTimeouts_1#getSsoSessionMaxLifespan() ssoSessionMaxLifespan} attribute.
   *
   * <p>
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for ssoSessionMaxLifespan
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccessTimeouts1 withSsoSessionMaxLifespan(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "ssoSessionMaxLifespan");
    if (this.ssoSessionMaxLifespan.equals(newValue)) return this;
    return validate(new ImmutableAccessTimeouts1(
        this.accessTokenLifespan,
        this.ssoSessionIdleTimeout,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAccessTimeouts1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAccessTimeouts1
        && equalTo(0, (ImmutableAccessTimeouts1) another);
  }

  private boolean equalTo(int synthetic, ImmutableAccessTimeouts1 another) {
    return accessTokenLifespan.equals(another.accessTokenLifespan)
        && ssoSessionIdleTimeout.equals(another.ssoSessionIdleTimeout)
        && ssoSessionMaxLifespan.equals(another.ssoSessionMaxLifespan);
  }

  /**
   * Computes a hash code from attributes: {@code accessTokenLifespan}, {@code ssoSessionIdleTimeout}, {@code ssoSessionMaxLifespan}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + accessTokenLifespan.hashCode();
    h += (h << 5) + ssoSessionIdleTimeout.hashCode();
    h += (h << 5) + ssoSessionMaxLifespan.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AccessTimeouts_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AccessTimeouts_1")
        .omitNullValues()
        .add("accessTokenLifespan", accessTokenLifespan)
        .add("ssoSessionIdleTimeout", ssoSessionIdleTimeout)
        .add("ssoSessionMaxLifespan", ssoSessionMaxLifespan)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AccessTimeouts_1", generator = "Immutables")
  static final class Json implements AccessTimeouts_1 {
    @Nullable Integer accessTokenLifespan;
    @Nullable Integer ssoSessionIdleTimeout;
    @Nullable Integer ssoSessionMaxLifespan;
    @JsonProperty("accessTokenLifespan")
    public void setAccessTokenLifespan(Integer accessTokenLifespan) {
      this.accessTokenLifespan = accessTokenLifespan;
    }
    @JsonProperty("ssoSessionIdleTimeout")
    public void setSsoSessionIdleTimeout(Integer ssoSessionIdleTimeout) {
      this.ssoSessionIdleTimeout = ssoSessionIdleTimeout;
    }
    @JsonProperty("ssoSessionMaxLifespan")
    public void setSsoSessionMaxLifespan(Integer ssoSessionMaxLifespan) {
      this.ssoSessionMaxLifespan = ssoSessionMaxLifespan;
    }
    @Override
    public Integer getAccessTokenLifespan() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getSsoSessionIdleTimeout() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getSsoSessionMaxLifespan() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAccessTimeouts1 fromJson(Json json) {
    ImmutableAccessTimeouts1.Builder builder = ImmutableAccessTimeouts1.builder();
    if (json.accessTokenLifespan != null) {
      builder.setAccessTokenLifespan(json.accessTokenLifespan);
    }
    if (json.ssoSessionIdleTimeout != null) {
      builder.setSsoSessionIdleTimeout(json.ssoSessionIdleTimeout);
    }
    if (json.ssoSessionMaxLifespan != null) {
      builder.setSsoSessionMaxLifespan(json.ssoSessionMaxLifespan);
    }
    return builder.build();
  }

  private static final ImmutableAccessTimeouts1 DEFAULT_INSTANCE = validate(new ImmutableAccessTimeouts1());

  /**
   * Returns the default immutable value for the type.
   * @return An immutable value for default state of the type
   */
  public static ImmutableAccessTimeouts1 defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableAccessTimeouts1 validate(ImmutableAccessTimeouts1 instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link AccessTimeouts_1} value.
   * Uses accessor methods to find out attributes for copy.
   * @param instance The instance to copy
   * @return A copied immutable AccessTimeouts_1 instance
   */
  public static ImmutableAccessTimeouts1 from(AccessTimeouts_1 instance) {
    if (instance instanceof ImmutableAccessTimeouts1) {
      return (ImmutableAccessTimeouts1) instance;
    }
    return ImmutableAccessTimeouts1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAccessTimeouts1 ImmutableAccessTimeouts1}.
   * <pre>
   * ImmutableAccessTimeouts1.builder()
   *    .setAccessTokenLifespan([Integer]) // optional {@link AccessTimeouts_1#getAccessTokenLifespan() accessTokenLifespan}
   *    .setSsoSessionIdleTimeout([Integer]) // optional {@link AccessTimeouts_1#getSsoSessionIdleTimeout() ssoSessionIdleTimeout}
   *    .setSsoSessionMaxLifespan([Integer]) // optional {@link AccessTimeouts_1#getSsoSessionMaxLifespan() ssoSessionMaxLifespan}
   *    .build();
   * </pre>
   * @return A new ImmutableAccessTimeouts1 builder
   */
  public static ImmutableAccessTimeouts1.Builder builder() {
    return new ImmutableAccessTimeouts1.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAccessTimeouts1 ImmutableAccessTimeouts1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AccessTimeouts_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements AccessTimeouts_1.AccessTimeoutsBuilder {
    @Nullable private Integer accessTokenLifespan;
    @Nullable private Integer ssoSessionIdleTimeout;
    @Nullable private Integer ssoSessionMaxLifespan;

    private Builder() {}

    /**
     * Builds an instance of ImmutableAccessTimeouts1.
     * @return An immutable instance of ImmutableAccessTimeouts1
     */
    @Override
    public Buildable buildConfig() {
      return build();
    }

    /**
     * Builds an instance of ImmutableAccessTimeouts1.
     * Attributes that were not set take their default values.
     * @return An immutable instance of ImmutableAccessTimeouts1
     */
    public ImmutableAccessTimeouts1 build() {
      return ImmutableAccessTimeouts1.validate(new ImmutableAccessTimeouts1(this));
    }

    /**
     * Initializes the value for the {@link AccessTimeouts_1#getAccessTokenLifespan() accessTokenLifespan} attribute.
     * If not set, this attribute will have the default value of {@link AccessTimeouts_1#getAccessTokenLifespan() accessTokenLifespan}.
     * @param accessTokenLifespan The value for accessTokenLifespan
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessTokenLifespan")
    @CanIgnoreReturnValue 
    public final Builder setAccessTokenLifespan(Integer accessTokenLifespan) {
      this.accessTokenLifespan = Objects.requireNonNull(accessTokenLifespan, "accessTokenLifespan");
      return this;
    }

    /**
     * Initializes the value for the {@link AccessTimeouts_1#getSsoSessionIdleTimeout() ssoSessionIdleTimeout} attribute.
     * If not set, this attribute will have the default value of {@link AccessTimeouts_1#getSsoSessionIdleTimeout() ssoSessionIdleTimeout}.
     * @param ssoSessionIdleTimeout The value for ssoSessionIdleTimeout
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("ssoSessionIdleTimeout")
    @CanIgnoreReturnValue 
    public final Builder setSsoSessionIdleTimeout(Integer ssoSessionIdleTimeout) {
      this.ssoSessionIdleTimeout = Objects.requireNonNull(ssoSessionIdleTimeout, "ssoSessionIdleTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link AccessTimeouts_1#getSsoSessionMaxLifespan() ssoSessionMaxLifespan} attribute.
     * If not set, this attribute will have the default value of {@link AccessTimeouts_1#getSsoSessionMaxLifespan() ssoSessionMaxLifespan}.
     * @param ssoSessionMaxLifespan The value for ssoSessionMaxLifespan
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("ssoSessionMaxLifespan")
    @CanIgnoreReturnValue 
    public final Builder setSsoSessionMaxLifespan(Integer ssoSessionMaxLifespan) {
      this.ssoSessionMaxLifespan = Objects.requireNonNull(ssoSessionMaxLifespan, "ssoSessionMaxLifespan");
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AccessTimeouts_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(AccessTimeouts_1 instance) {
      Objects.requireNonNull(instance, "instance");
      this.setAccessTokenLifespan(instance.getAccessTokenLifespan());
      this.setSsoSessionIdleTimeout(instance.getSsoSessionIdleTimeout());
      this.setSsoSessionMaxLifespan(instance.getSsoSessionMaxLifespan());
      return this;
    }

    /**
     * Clears the object to the default (empty) state.
     * That is, all attributes will be in its default (un)set state similar to that of a newly
     * created builder instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      this.accessTokenLifespan = null;
      this.ssoSessionIdleTimeout = null;
      this.ssoSessionMaxLifespan = null;
      return this;
    }
  }
}
