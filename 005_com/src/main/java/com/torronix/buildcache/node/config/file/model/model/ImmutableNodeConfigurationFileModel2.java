package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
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

@Generated(from = "NodeConfigurationFileModel_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableNodeConfigurationFileModel2
    implements NodeConfigurationFileModel_2 {
  private final @Nullable NodeRegistration registration;
  private final ImmutableNodeSettings2 cache;
  private final @Nullable UiSettings_2 uiAccess;

  private ImmutableNodeConfigurationFileModel2() {
    this.registration = null;
    this.uiAccess = null;
    this.cache = toCache(NodeConfigurationFileModel_2.super.getCache());
  }

  private ImmutableNodeConfigurationFileModel2(ImmutableNodeConfigurationFileModel2Builder builder) {
    this.registration = buildRegistration(builder.registrationBuilder);
    this.uiAccess = buildUiAccess(builder.uiAccessBuilder);
    this.cache = builder.cacheBuilder != null ? buildCache(builder.cacheBuilder) : toCache(NodeConfigurationFileModel_2.super.getCache());
  }

  private ImmutableNodeConfigurationFileModel2(
      @Nullable NodeRegistration registration,
      ImmutableNodeSettings2 cache,
      @Nullable UiSettings_2 uiAccess) {
    this.registration = registration;
    this.cache = cache;
    this.uiAccess = uiAccess;
  }

  /**
   * @return The value of the {@code registration} attribute
   */
  @JsonProperty("registration")
  @Override
  public Optional<NodeRegistration> getRegistration() {
    return Optional.ofNullable(registration);
  }

  /**
   * @return The value of the {@code cache} attribute
   */
  @JsonProperty("cache")
  public ImmutableNodeSettings2 getCacheSettings() {
    return cache;
  }

  /**
   * @return The value of the {@code uiAccess} attribute
   */
  @JsonProperty("uiAccess")
  @Override
  public Optional<UiSettings_2> getUiAccess() {
    return Optional.ofNullable(uiAccess);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link NodeConfigurationFileModel_2#getRegistration() registration} attribute.
   * @param value The value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withRegistration(NodeRegistration value) {
    NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new ImmutableNodeConfigurationFileModel2(newValue, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_2#getRegistration() registration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withRegistration(Optional<? extends NodeRegistration> optional) {
    NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new ImmutableNodeConfigurationFileModel2(value, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by replacing the {@link NodeConfigurationFileModel_2#getCache() cache} attribute with the specified value.
   * If the same object instance is passed as an argument, the same object instance is returned without copying.
   * @param value A new value for cache (can be the same object)
   * @return A new immutable instance with the attribute value replaced
   */
  public final ImmutableNodeConfigurationFileModel2 withCache(NodeSettings_2 value) {
    if (this.cache == value) return this;
    ImmutableNodeSettings2 newValue = ImmutableNodeSettings2.builder().from(value).build();
    return intern(new ImmutableNodeConfigurationFileModel2(this.registration, newValue, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link NodeConfigurationFileModel_2#getUiAccess() uiAccess} attribute.
   * @param value The value for uiAccess
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withUiAccess(UiSettings_2 value) {
    UiSettings_2 newValue = Objects.requireNonNull(value, "uiAccess");
    if (this.uiAccess == newValue) return this;
    return intern(new ImmutableNodeConfigurationFileModel2(this.registration, this.cache, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_2#getUiAccess() uiAccess} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for uiAccess
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withUiAccess(Optional<? extends UiSettings_2> optional) {
    UiSettings_2 value = optional.orElse(null);
    if (this.uiAccess == value) return this;
    return intern(new ImmutableNodeConfigurationFileModel2(this.registration, this.cache, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeConfigurationFileModel2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfigurationFileModel2
        && equalTo(0, (ImmutableNodeConfigurationFileModel2) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeConfigurationFileModel2 another) {
    return Objects.equals(registration, another.registration)
        && cache.equals(another.cache)
        && Objects.equals(uiAccess, another.uiAccess);
  }

  /**
   * Computes a hash code from attributes: {@code registration}, {@code cache}, {@code uiAccess}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(registration);
    h += (h << 5) + cache.hashCode();
    h += (h << 5) + Objects.hashCode(uiAccess);
    return h;
  }

  /**
   * Prints the immutable value {@code NodeConfigurationFileModel_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeConfigurationFileModel_2")
        .omitNullValues()
        .add("registration", registration)
        .add("cache", cache)
        .add("uiAccess", uiAccess)
        .toString();
  }

  /**
   * Construct a new immutable {@code NodeConfigurationFileModel_2} instance.
   * @param json The JSON-bindable data structure
   * @return An immutable instance of NodeConfigurationFileModel_2
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableNodeConfigurationFileModel2 fromJson(NodeConfigurationFileModel2Json json) {
    ImmutableNodeConfigurationFileModel2Builder builder = ImmutableNodeConfigurationFileModel2.builder();
    if (json.registration != null) {
      builder.registration(json.registration);
    }
    if (json.cache != null) {
      builder.cache(json.cache);
    }
    if (json.uiAccess != null) {
      builder.uiAccess(json.uiAccess);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeConfigurationFileModel_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfigurationFileModel_2 instance
   */
  public static ImmutableNodeConfigurationFileModel2 copyOf(NodeConfigurationFileModel_2 instance) {
    if (instance instanceof ImmutableNodeConfigurationFileModel2) {
      return (ImmutableNodeConfigurationFileModel2) instance;
    }
    return ImmutableNodeConfigurationFileModel2.builder()
        .from(instance)
        .build();
  }

  private static final ImmutableNodeConfigurationFileModel2 DEFAULT_INSTANCE = intern(new ImmutableNodeConfigurationFileModel2());

  /**
   * Gets the default instance of {@link NodeConfigurationFileModel_2} with all attributes set to the defaults.
   * @return A value object with defaults set
   */
  public static ImmutableNodeConfigurationFileModel2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Returns the shared default instance when the given instance equals it.
  private static ImmutableNodeConfigurationFileModel2 intern(ImmutableNodeConfigurationFileModel2 instance) {
    return !Objects.equals(DEFAULT_INSTANCE, null) && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates a builder for {@link ImmutableNodeConfigurationFileModel2 ImmutableNodeConfigurationFileModel2}.
   * @return A new ImmutableNodeConfigurationFileModel2 builder
   */
  public static ImmutableNodeConfigurationFileModel2Builder builder() {
    return new ImmutableNodeConfigurationFileModel2Builder();
  }

  private static @Nullable ImmutableNodeRegistration buildRegistration(
      @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableNodeRegistration toRegistration(
      @Nullable NodeRegistration instance) {
    return instance == null ? null : ImmutableNodeRegistration.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder toRegistrationBuilder(
      @Nullable NodeRegistration instance) {
    return instance == null ? null : ImmutableNodeRegistration.builder().from(instance);
  }

  private static @Nullable ImmutableNodeSettings2 buildCache(
      @Nullable ImmutableNodeSettings2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableNodeSettings2 toCache(
      @Nullable NodeSettings_2 instance) {
    return instance == null ? null : ImmutableNodeSettings2.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeSettings2.Builder toCacheBuilder(
      @Nullable NodeSettings_2 instance) {
    return instance == null ? null : ImmutableNodeSettings2.builder().from(instance);
  }

  private static @Nullable ImmutableUiSettings2 buildUiAccess(
      @Nullable ImmutableUiSettings2.UiSettings2Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableUiSettings2 toUiAccess(
      @Nullable UiSettings_2 instance) {
    return instance == null ? null : ImmutableUiSettings2.builder().from(instance).build();
  }

  private static @Nullable ImmutableUiSettings2.UiSettings2Builder toUiAccessBuilder(
      @Nullable UiSettings_2 instance) {
    return instance == null ? null : ImmutableUiSettings2.builder().from(instance);
  }

  /**
   * @return The value of the {@code cache} attribute
   */
  @Override
  public NodeSettings_2 getCache() {
    return getCacheSettings();
  }

  /**
   * Builds instances of type {@link ImmutableNodeConfigurationFileModel2 ImmutableNodeConfigurationFileModel2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableNodeConfigurationFileModel2Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeConfigurationFileModel_2", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableNodeConfigurationFileModel2Builder
      implements NodeConfigurationFileModel_2.Builder {
    private @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder;
    private @Nullable ImmutableNodeSettings2.Builder cacheBuilder;
    private @Nullable ImmutableUiSettings2.UiSettings2Builder uiAccessBuilder;

    private ImmutableNodeConfigurationFileModel2Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigurationFileModel2Builder from(NodeConfigurationFileModel_2 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<NodeRegistration> registrationOptional = instance.getRegistration();
      if (registrationOptional.isPresent()) {
        registration(registrationOptional);
      }
      cache(instance.getCache());
      Optional<UiSettings_2> uiAccessOptional = instance.getUiAccess();
      if (uiAccessOptional.isPresent()) {
        uiAccess(uiAccessOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_2#getRegistration() registration} attribute.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel2Builder registration(NodeRegistration registration) {
      this.registrationBuilder = ImmutableNodeRegistration.builder().from(Objects.requireNonNull(registration, "registration"));
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_2#getRegistration() registration} attribute, creating it if absent.
     * @return A builder for building up the registration 
     */
    @JsonProperty("registration")
    public final ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder() {
      if (this.registrationBuilder == null) {
        this.registrationBuilder = ImmutableNodeRegistration.builder();
      }
      return this.registrationBuilder;
    }

    @JsonProperty("registration")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel2Builder registration(ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
      this.registrationBuilder = builder;
      return this;
    }

    @JsonProperty("registration")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel2Builder registration(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = toRegistrationBuilder(registration.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_2#getCache() cache} attribute from a copy of the given settings.
     * @param cache The value for cache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigurationFileModel2Builder cache(NodeSettings_2 cache) {
      this.cacheBuilder = ImmutableNodeSettings2.builder().from(toCache(cache));
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_2#getCache() cache} attribute, creating it if absent.
     * @return A builder for building up the cache
     */
    @JsonProperty("cache")
    public final ImmutableNodeSettings2.Builder cacheBuilder() {
      if (this.cacheBuilder == null) {
        this.cacheBuilder = ImmutableNodeSettings2.builder();
      }
      return this.cacheBuilder;
    }

    @JsonProperty("cache")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel2Builder cache(ImmutableNodeSettings2.Builder builder) {
      this.cacheBuilder = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_2#getUiAccess() uiAccess} attribute.
     * @param uiAccess The value for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel2Builder uiAccess(UiSettings_2 uiAccess) {
      this.uiAccessBuilder = ImmutableUiSettings2.builder().from(Objects.requireNonNull(uiAccess, "uiAccess"));
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_2#getUiAccess() uiAccess} attribute, creating it if absent.
     * @return A builder for building up the uiAccess 
     */
    @JsonProperty("uiAccess")
    public final ImmutableUiSettings2.UiSettings2Builder uiAccessBuilder() {
      if (this.uiAccessBuilder == null) {
        this.uiAccessBuilder = ImmutableUiSettings2.builder();
      }
      return this.uiAccessBuilder;
    }

    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel2Builder uiAccess(ImmutableUiSettings2.UiSettings2Builder builder) {
      this.uiAccessBuilder = builder;
      return this;
    }

    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel2Builder uiAccess(Optional<? extends UiSettings_2> uiAccess) {
      this.uiAccessBuilder = toUiAccessBuilder(uiAccess.orElse(null));
      return this;
    }

    /**
     * Clears all attribute values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableNodeConfigurationFileModel2Builder clear() {
      this.registrationBuilder = null;
      this.cacheBuilder = null;
      this.uiAccessBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeConfigurationFileModel2 ImmutableNodeConfigurationFileModel2}.
     * @return An immutable instance of NodeConfigurationFileModel_2
     */
    public ImmutableNodeConfigurationFileModel2 build() {
      return ImmutableNodeConfigurationFileModel2.intern(new ImmutableNodeConfigurationFileModel2(this));
    }

    private static @Nullable ImmutableNodeRegistration buildRegistration(
        @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeRegistration toRegistration(
        @Nullable NodeRegistration instance) {
      return instance == null ? null : ImmutableNodeRegistration.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder toRegistrationBuilder(
        @Nullable NodeRegistration instance) {
      return instance == null ? null : ImmutableNodeRegistration.builder().from(instance);
    }

    private static @Nullable ImmutableNodeSettings2 buildCache(
        @Nullable ImmutableNodeSettings2.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeSettings2 toCache(
        @Nullable NodeSettings_2 instance) {
      return instance == null ? null : ImmutableNodeSettings2.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeSettings2.Builder toCacheBuilder(
        @Nullable NodeSettings_2 instance) {
      return instance == null ? null : ImmutableNodeSettings2.builder().from(instance);
    }

    private static @Nullable ImmutableUiSettings2 buildUiAccess(
        @Nullable ImmutableUiSettings2.UiSettings2Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableUiSettings2 toUiAccess(
        @Nullable UiSettings_2 instance) {
      return instance == null ? null : ImmutableUiSettings2.builder().from(instance).build();
    }

    private static @Nullable ImmutableUiSettings2.UiSettings2Builder toUiAccessBuilder(
        @Nullable UiSettings_2 instance) {
      return instance == null ? null : ImmutableUiSettings2.builder().from(instance);
    }

    /**
     * Builds the value through the generic {@link Buildable} interface.
     */
    @Override
    public Buildable buildInterface() {
      return build();
    }
  }

  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeConfigurationFileModel_2", generator = "Immutables")
  @Deprecated
  static final class NodeConfigurationFileModel2Json implements NodeConfigurationFileModel_2 {
    @JsonProperty("registration")
    public void setRegistration(Optional<NodeRegistration> registration) {
      this.registration = registration;
    }

    @Nullable
    Optional<NodeRegistration> registration = Optional.empty();

    @JsonProperty("cache")
    public void setCache(NodeSettings_2 cache) {
      this.cache = cache;
    }

    @Nullable
    NodeSettings_2 cache;

    @JsonProperty("uiAccess")
    public void setUiAccess(Optional<UiSettings_2> uiAccess) {
      this.uiAccess = uiAccess;
    }

    @Nullable
    Optional<UiSettings_2> uiAccess = Optional.empty();

    @Override
    public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }
    @Override
    public NodeSettings_2 getCache() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<UiSettings_2> getUiAccess() { throw new UnsupportedOperationException(); }
  }
}
