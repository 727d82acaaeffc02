package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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

@Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableNodeConfigurationFileModel3
    implements NodeConfigurationFileModel_3 {
  private final @Nullable NodeRegistration registration;
  private final ImmutableNodeSettings cache;
  private final UiAccess uiAccess;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableNodeConfigurationFileModel3() {
    this.registration = null;
    this.cache = this.lazyInit.resolveCache();
    this.uiAccess = this.lazyInit.resolveUiAccess();
    this.lazyInit = null;
  }

  private ImmutableNodeConfigurationFileModel3(ImmutableNodeConfigurationFileModel3Builder builder) {
    this.registration = buildRegistration(builder.registrationBuilder);
    if (builder.cacheBuilder != null) {
      this.lazyInit.setCache(buildCache(builder.cacheBuilder));
    }
    if (builder.uiAccessBuilder != null) {
      this.lazyInit.setUiAccess(buildUiAccess(builder.uiAccessBuilder));
    }
    this.cache = this.lazyInit.resolveCache();
    this.uiAccess = this.lazyInit.resolveUiAccess();
    this.lazyInit = null;
  }

  private ImmutableNodeConfigurationFileModel3(
      @Nullable NodeRegistration registration,
      ImmutableNodeSettings cache,
      UiAccess uiAccess) {
    this.registration = registration;
    this.cache = cache;
    this.uiAccess = uiAccess;
    this.lazyInit = null;
  }

  private transient volatile LazyAttributes lazyInit = new LazyAttributes();

  private NodeSettings_3 superCache() { return NodeConfigurationFileModel_3.super.getCache(); }

  private UiAccess superUiAccess() { return NodeConfigurationFileModel_3.super.getUiAccess(); }

  // Resolves default attribute values once during construction and detects initializer cycles.
  @Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
  private final class LazyAttributes {
    private byte cacheState;
    private ImmutableNodeSettings cache;
    ImmutableNodeSettings resolveCache() {
      if (cacheState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      } else if (cacheState == STATE_UNINITIALIZED) {
        cacheState = STATE_IN_PROGRESS;
        this.cache = toCache(superCache());
        cacheState = STATE_INITIALIZED;
      }
      return this.cache;
    }

    void setCache(ImmutableNodeSettings cache) {
      this.cache = cache;
      cacheState = STATE_INITIALIZED;
    }

    private byte uiAccessState;
    private UiAccess uiAccess;
    UiAccess resolveUiAccess() {
      if (uiAccessState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      } else if (uiAccessState == STATE_UNINITIALIZED) {
        uiAccessState = STATE_IN_PROGRESS;
        this.uiAccess = Objects.requireNonNull(superUiAccess(), "uiAccess");
        uiAccessState = STATE_INITIALIZED;
      }
      return this.uiAccess;
    }

    void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
      uiAccessState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (cacheState == STATE_IN_PROGRESS) attributes.add("cache");
      if (uiAccessState == STATE_IN_PROGRESS) attributes.add("uiAccess");
      return "Cannot build NodeConfigurationFileModel_3, attribute initializers form cycle " + attributes;
    }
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
  @JsonIgnore
  public ImmutableNodeSettings getCacheSettings() {
    LazyAttributes lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.resolveCache()
        : this.cache;
  }

  /**
   * @return The value of the {@code uiAccess} attribute
   */
  @JsonProperty("uiAccess")
  @Override
  public UiAccess getUiAccess() {
    LazyAttributes lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.resolveUiAccess()
        : this.uiAccess;
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link NodeConfigurationFileModel_3#getRegistration() registration} attribute.
   * @param value The value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel3 withRegistration(NodeRegistration value) {
    NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new ImmutableNodeConfigurationFileModel3(newValue, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_3#getRegistration() registration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel3 withRegistration(Optional<? extends NodeRegistration> optional) {
    NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new ImmutableNodeConfigurationFileModel3(value, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by replacing the {@link NodeConfigurationFileModel_3#getCache() cache} attribute with the specified value.
   * If the same object instance is passed as an argument, the same object instance is returned without copying.
   * @param value A new value for cache (can be the same object)
   * @return A new immutable instance with the attribute value replaced
   */
  public final ImmutableNodeConfigurationFileModel3 withCache(NodeSettings_3 value) {
    if (this.cache == value) return this;
    ImmutableNodeSettings newValue = ImmutableNodeSettings.builder().from(value).build();
    return intern(new ImmutableNodeConfigurationFileModel3(this.registration, newValue, this.uiAccess));
  }

  /**
   * Copy the current immutable object by replacing the {@link NodeConfigurationFileModel_3#getUiAccess() uiAccess} attribute with the specified value.
   * If the same object instance is passed as an argument, the same object instance is returned without copying.
   * @param value A new value for uiAccess (can be the same object)
   * @return A new immutable instance with the attribute value replaced
   * @throws java.lang.NullPointerException if {@code value} is null
   */
  public final ImmutableNodeConfigurationFileModel3 withUiAccess(UiAccess value) {
    if (this.uiAccess == value) return this;
    UiAccess newValue = Objects.requireNonNull(value, "uiAccess");
    return intern(new ImmutableNodeConfigurationFileModel3(this.registration, this.cache, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeConfigurationFileModel3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfigurationFileModel3
        && equalTo(0, (ImmutableNodeConfigurationFileModel3) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeConfigurationFileModel3 another) {
    return Objects.equals(registration, another.registration)
        && cache.equals(another.cache)
        && uiAccess.equals(another.uiAccess);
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
    h += (h << 5) + uiAccess.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeConfigurationFileModel_3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeConfigurationFileModel_3")
        .omitNullValues()
        .add("registration", registration)
        .add("cache", cache)
        .add("uiAccess", uiAccess)
        .toString();
  }

  /**
   * Construct a new immutable {@code NodeConfigurationFileModel_3} instance.
   * @param json The JSON-bindable data structure
   * @return An immutable instance of NodeConfigurationFileModel_3
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableNodeConfigurationFileModel3 fromJson(NodeConfigurationFileModel3Json json) {
    ImmutableNodeConfigurationFileModel3Builder builder = ImmutableNodeConfigurationFileModel3.builder();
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
   * Creates an immutable copy of a {@link NodeConfigurationFileModel_3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfigurationFileModel_3 instance
   */
  public static ImmutableNodeConfigurationFileModel3 copyOf(NodeConfigurationFileModel_3 instance) {
    if (instance instanceof ImmutableNodeConfigurationFileModel3) {
      return (ImmutableNodeConfigurationFileModel3) instance;
    }
    return ImmutableNodeConfigurationFileModel3.builder()
        .from(instance)
        .build();
  }

  private static final ImmutableNodeConfigurationFileModel3 DEFAULT_INSTANCE = intern(new ImmutableNodeConfigurationFileModel3());

  /**
   * Gets the default instance of {@link NodeConfigurationFileModel_3} with all attributes set to the defaults.
   * @return A value object with defaults set
   */
  public static ImmutableNodeConfigurationFileModel3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Returns the shared default instance when the given instance equals it.
  private static ImmutableNodeConfigurationFileModel3 intern(ImmutableNodeConfigurationFileModel3 instance) {
    return !Objects.equals(DEFAULT_INSTANCE, null) && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates a builder for {@link ImmutableNodeConfigurationFileModel3 ImmutableNodeConfigurationFileModel3}.
   * @return A new ImmutableNodeConfigurationFileModel3 builder
   */
  public static ImmutableNodeConfigurationFileModel3Builder builder() {
    return new ImmutableNodeConfigurationFileModel3Builder();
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

  private static @Nullable ImmutableNodeSettings buildCache(
      @Nullable ImmutableNodeSettings.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableNodeSettings toCache(
      @Nullable NodeSettings_3 instance) {
    return instance == null ? null : ImmutableNodeSettings.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeSettings.Builder toCacheBuilder(
      @Nullable NodeSettings_3 instance) {
    return instance == null ? null : ImmutableNodeSettings.builder().from(instance);
  }

  private static @Nullable UiAccess buildUiAccess(
      @Nullable UiAccess.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable UiAccess toUiAccess(
      @Nullable UiAccess instance) {
    return instance == null ? null : new UiAccess.Builder(instance).build();
  }

  private static @Nullable UiAccess.Builder toUiAccessBuilder(
      @Nullable UiAccess instance) {
    return instance == null ? null : new UiAccess.Builder(instance);
  }

  /**
   * @return The value of the {@code cache} attribute
   */
  @JsonProperty("cache")
  @Override
  public NodeSettings_3 getCache() {
    return getCacheSettings();
  }

  /**
   * Builds instances of type {@link ImmutableNodeConfigurationFileModel3 ImmutableNodeConfigurationFileModel3}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableNodeConfigurationFileModel3Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableNodeConfigurationFileModel3Builder
      implements NodeConfigurationFileModel_3.Builder {
    private @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder;
    private @Nullable ImmutableNodeSettings.Builder cacheBuilder;
    private @Nullable UiAccess.Builder uiAccessBuilder;

    private ImmutableNodeConfigurationFileModel3Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigurationFileModel3Builder from(NodeConfigurationFileModel_3 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<NodeRegistration> registrationOptional = instance.getRegistration();
      if (registrationOptional.isPresent()) {
        registration(registrationOptional);
      }
      cache(instance.getCache());
      uiAccess(instance.getUiAccess());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_3#getRegistration() registration} attribute.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel3Builder registration(NodeRegistration registration) {
      this.registrationBuilder = ImmutableNodeRegistration.builder().from(Objects.requireNonNull(registration, "registration"));
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_3#getRegistration() registration} attribute, creating it if absent.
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
    public final ImmutableNodeConfigurationFileModel3Builder registration(ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
      this.registrationBuilder = builder;
      return this;
    }

    @JsonProperty("registration")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel3Builder registration(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = toRegistrationBuilder(registration.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_3#getCache() cache} attribute from a copy of the given settings.
     * @param cache The value for cache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigurationFileModel3Builder cache(NodeSettings_3 cache) {
      this.cacheBuilder = ImmutableNodeSettings.builder().from(toCache(cache));
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_3#getCache() cache} attribute, creating it if absent.
     * @return A builder for building up the cache
     */
    @JsonProperty("cache")
    public final ImmutableNodeSettings.Builder cacheBuilder() {
      if (this.cacheBuilder == null) {
        this.cacheBuilder = ImmutableNodeSettings.builder();
      }
      return this.cacheBuilder;
    }

    @JsonProperty("cache")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel3Builder cache(ImmutableNodeSettings.Builder builder) {
      this.cacheBuilder = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_3#getUiAccess() uiAccess} attribute.
     * @param uiAccess The value for uiAccess 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigurationFileModel3Builder uiAccess(UiAccess uiAccess) {
      this.uiAccessBuilder = new UiAccess.Builder(Objects.requireNonNull(uiAccess, "uiAccess"));
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_3#getUiAccess() uiAccess} attribute, creating it if absent.
     * @return A builder for building up the uiAccess
     */
    @JsonProperty("uiAccess")
    public final UiAccess.Builder uiAccessBuilder() {
      if (this.uiAccessBuilder == null) {
        this.uiAccessBuilder = new UiAccess.Builder();
      }
      return this.uiAccessBuilder;
    }

    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue
    public final ImmutableNodeConfigurationFileModel3Builder uiAccess(UiAccess.Builder builder) {
      this.uiAccessBuilder = builder;
      return this;
    }

    /**
     * Clears all attribute values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableNodeConfigurationFileModel3Builder clear() {
      this.registrationBuilder = null;
      this.cacheBuilder = null;
      this.uiAccessBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeConfigurationFileModel3 ImmutableNodeConfigurationFileModel3}.
     * @return An immutable instance of NodeConfigurationFileModel_3
     */
    public ImmutableNodeConfigurationFileModel3 build() {
      return ImmutableNodeConfigurationFileModel3.intern(new ImmutableNodeConfigurationFileModel3(this));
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

    private static @Nullable ImmutableNodeSettings buildCache(
        @Nullable ImmutableNodeSettings.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeSettings toCache(
        @Nullable NodeSettings_3 instance) {
      return instance == null ? null : ImmutableNodeSettings.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeSettings.Builder toCacheBuilder(
        @Nullable NodeSettings_3 instance) {
      return instance == null ? null : ImmutableNodeSettings.builder().from(instance);
    }

    private static @Nullable UiAccess buildUiAccess(
        @Nullable UiAccess.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable UiAccess toUiAccess(
        @Nullable UiAccess instance) {
      return instance == null ? null : new UiAccess.Builder(instance).build();
    }

    private static @Nullable UiAccess.Builder toUiAccessBuilder(
        @Nullable UiAccess instance) {
      return instance == null ? null : new UiAccess.Builder(instance);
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
  @Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
  @Deprecated
  static final class NodeConfigurationFileModel3Json implements NodeConfigurationFileModel_3 {
    @JsonProperty("registration")
    public void setRegistration(Optional<NodeRegistration> registration) {
      this.registration = registration;
    }

    @Nullable
    Optional<NodeRegistration> registration = Optional.empty();

    @JsonProperty("cache")
    public void setCache(NodeSettings_3 cache) {
      this.cache = cache;
    }

    @Nullable
    NodeSettings_3 cache;

    @JsonProperty("uiAccess")
    public void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
    }

    @Nullable
    UiAccess uiAccess;

    @Override
    public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }
    @Override
    public NodeSettings_3 getCache() { throw new UnsupportedOperationException(); }
    @Override
    public UiAccess getUiAccess() { throw new UnsupportedOperationException(); }
  }
}
