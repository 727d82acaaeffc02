package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Scim}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableScim.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Scim", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableScim
    implements Scim {
  private final boolean enabled;
  @Nullable
  private final ScimToken token;

  private ImmutableScim() {
    this.token = null;
    this.enabled = Scim.super.getEnabled();
  }

  private ImmutableScim(ImmutableScim.Builder builder) {
    this.token = buildToken(builder.tokenBuilder);
    this.enabled = builder.isEnabledSet()
        ? builder.enabled
        : Scim.super.getEnabled();
  }

  private ImmutableScim(boolean enabled, @Nullable ScimToken token) {
    this.enabled = enabled;
    this.token = token;
  }

  /**
   * @return The value of the {@code enabled} attribute
   */
  @JsonProperty("enabled")
  @Override
  public boolean getEnabled() {
    return enabled;
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @JsonProperty("token")
  @Override
  public Optional<ScimToken> getToken() {
    return Optional.ofNullable(token);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Scim#getEnabled() enabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for enabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScim withEnabled(boolean value) {
    if (enabled == value) return this;
    return validate(new ImmutableScim(value, this.token));
  }

  /**
   * Copies the current immutable object with an optional value set for the {@link Scim#getToken() token} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for token
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScim withToken(ScimToken value) {
    ScimToken newValue = Objects.requireNonNull(value, "token");
    if (this.token == newValue) return this;
    return validate(new ImmutableScim(this.enabled, newValue));
  }

  /**
   * Copies the current immutable object with an optional value set for the {@link Scim#getToken() token} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for token
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScim withToken(Optional<? extends ScimToken> optional) {
    ScimToken value = optional.orElse(null);
    if (this.token == value) return this;
    return validate(new ImmutableScim(this.enabled, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableScim} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableScim
        && equalTo(0, (ImmutableScim) another);
  }

  private boolean equalTo(int synthetic, ImmutableScim another) {
    return enabled == another.enabled
        && Objects.equals(token, another.token);
  }

  /**
   * Computes a hash code from attributes: {@code enabled}, {@code token}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Booleans.hashCode(enabled);
    h += (h << 5) + Objects.hashCode(token);
    return h;
  }

  /**
   * Prints the immutable value {@code Scim} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Scim")
        .omitNullValues()
        .add("enabled", enabled)
        .add("token", token)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Scim", generator = "Immutables")
  static final class Json implements Scim {
    boolean enabled;
    boolean enabledSet;
    @Nullable Optional<ScimToken> token = Optional.empty();
    @JsonProperty("enabled")
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      this.enabledSet = true;
    }
    @JsonProperty("token")
    public void setToken(Optional<ScimToken> token) {
      this.token = token;
    }
    @Override
    public boolean getEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<ScimToken> getToken() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableScim fromJson(Json json) {
    ImmutableScim.Builder builder = ImmutableScim.builder();
    if (json.enabledSet) {
      builder.setEnabled(json.enabled);
    }
    if (json.token != null) {
      builder.setToken(json.token);
    }
    return builder.build();
  }

  private static final ImmutableScim DEFAULT_INSTANCE = validate(new ImmutableScim());

  /**
   * Returns the default immutable value for the type.
   * @return An immutable value for default state of the type
   */
  public static ImmutableScim defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableScim validate(ImmutableScim instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link Scim} value.
   * Uses accessor methods to find out attributes for copy.
   * @param instance The instance to copy
   * @return A copied immutable Scim instance
   */
  public static ImmutableScim from(Scim instance) {
    if (instance instanceof ImmutableScim) {
      return (ImmutableScim) instance;
    }
    return ImmutableScim.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableScim ImmutableScim}.
   * <pre>
   * ImmutableScim.builder()
   *    .setEnabled(boolean) // optional {@link Scim#getEnabled() enabled}
   *    .setToken(ScimToken) // optional {@link Scim#getToken() token}
   *    .build();
   * </pre>
   * @return A new ImmutableScim builder
   */
  public static ImmutableScim.Builder builder() {
    return new ImmutableScim.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableScim ImmutableScim}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Scim", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements ScimBuilder {
    private static final long ENABLED_BIT = 1L;
    private long initBits;
    private boolean enabled;
    @Nullable private ImmutableScimToken.ImmutableScimTokenBuilder tokenBuilder;

    private Builder() {}

    /**
     * Builds an instance of ImmutableScim instance.
     * @return An immutable instance of ImmutableScim
     */
    @Override
    public Buildable buildInterface() {
      return build();
    }

    /**
     * Builds an instance of ImmutableScim instance.
     * An unset {@code enabled} attribute takes its default value.
     * @return An immutable instance of ImmutableScim
     */
    public ImmutableScim build() {
      return ImmutableScim.validate(new ImmutableScim(this));
    }

    private boolean isEnabledSet() {
      return (initBits & 0x1L) != 0;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Scim} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(Scim instance) {
      Objects.requireNonNull(instance, "instance");
      setEnabled(instance.getEnabled());
      Optional<? extends ScimToken> tokenOptional = instance.getToken();
      if (tokenOptional.isPresent()) {
        setToken(tokenOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link Scim#getEnabled() enabled} attribute.
     * @param enabled The value for enabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("enabled")
    @CanIgnoreReturnValue 
    public final Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      initBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the optional value {@link Scim#getToken() token} to token.
     * @param token The value for token
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setToken(ScimToken token) {
      this.tokenBuilder = ImmutableScimToken.builder().from(Objects.requireNonNull(token, "token"));
      return this;
    }

    /**
     * Returns builder for a nested object under optional attribute {@link Scim#getToken() token}.
     * If such nested builder was not previously set or {@link #clear() cleared},
     * a new builder will be created.
     * @return builder for an optional value
     */
    @JsonProperty("token")
    public final ImmutableScimToken.ImmutableScimTokenBuilder tokenBuilder() {
      if (this.tokenBuilder == null) {
        this.tokenBuilder = ImmutableScimToken.builder();
      }
      return this.tokenBuilder;
    }

    /**
     * Initializes the optional value {@link Scim#getToken() token} to token.
     * @param token The value for token
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    @CanIgnoreReturnValue 
    public final Builder setToken(ImmutableScimToken.ImmutableScimTokenBuilder token) {
      this.tokenBuilder = token;
      return this;
    }

    /**
     * Initializes the optional value {@link Scim#getToken() token} to token.
     * @param token The value for token
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    @CanIgnoreReturnValue 
    public final Builder setToken(Optional<? extends ScimToken> token) {
      this.tokenBuilder = tokenBuilderOf(token.orElse(null));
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
      initBits = 0;
      enabled = false;
      tokenBuilder = null;
      return this;
    }

    @Nullable
    private static ImmutableScimToken buildToken(@Nullable ImmutableScimToken.ImmutableScimTokenBuilder builder) {
      return builder != null ? builder.build() : null;
    }

    @Nullable
    private static ImmutableScimToken tokenOf(@Nullable ScimToken instance) {
      return instance == null ? null : ImmutableScimToken.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableScimToken.ImmutableScimTokenBuilder tokenBuilderOf(@Nullable ScimToken instance) {
      return instance == null ? null : ImmutableScimToken.builder().from(instance);
    }
  }

  @Nullable
  private static ImmutableScimToken buildToken(@Nullable ImmutableScimToken.ImmutableScimTokenBuilder builder) {
    return builder != null ? builder.build() : null;
  }

  @Nullable
  private static ImmutableScimToken tokenOf(@Nullable ScimToken instance) {
    return instance == null ? null : ImmutableScimToken.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableScimToken.ImmutableScimTokenBuilder tokenBuilderOf(@Nullable ScimToken instance) {
    return instance == null ? null : ImmutableScimToken.builder().from(instance);
  }
}
