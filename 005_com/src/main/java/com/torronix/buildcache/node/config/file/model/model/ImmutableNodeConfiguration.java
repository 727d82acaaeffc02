package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.ConfigurationModel;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeConfiguration
    implements NodeConfigurationFileModel_5 {
  private final @Nullable NodeRegistration registration;
  private final ImmutableNodeSettings4 cache;
  private final UiAccess uiAccess;

  private static final byte STATE_CYCLE = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  private transient volatile LazyAttributes lazyAttributes;

  private ImmutableNodeConfiguration() {
    this.lazyAttributes = new LazyAttributes();
    this.registration = null;
    this.cache = lazyAttributes.resolveCache();
    this.uiAccess = lazyAttributes.resolveUiAccess();
    this.lazyAttributes = null;
  }

  private ImmutableNodeConfiguration(NodeConfigurationBuilder builder) {
    this.lazyAttributes = new LazyAttributes();
    this.registration = buildRegistration(builder.registrationBuilder);
    if (builder.cacheBuilder != null) {
      lazyAttributes.setCache(buildCache(builder.cacheBuilder));
    }
    if (builder.uiAccessBuilder != null) {
      lazyAttributes.setUiAccess(buildUiAccess(builder.uiAccessBuilder));
    }
    this.cache = lazyAttributes.resolveCache();
    this.uiAccess = lazyAttributes.resolveUiAccess();
    this.lazyAttributes = null;
  }

  private ImmutableNodeConfiguration(
      @Nullable NodeRegistration registration,
      ImmutableNodeSettings4 cache,
      UiAccess uiAccess) {
    this.registration = registration;
    this.cache = cache;
    this.uiAccess = uiAccess;
    this.lazyAttributes = null;
  }

  private NodeSettings_5 defaultCache() {
    return NodeConfigurationFileModel_5.super.getCache();
  }

  private UiAccess defaultUiAccess() {
    return NodeConfigurationFileModel_5.super.getUiAccess();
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
  public ImmutableNodeSettings4 getCacheModel() {
    LazyAttributes lazy = this.lazyAttributes;
    return lazy != null ? lazy.resolveCache() : this.cache;
  }

  @Override
  @JsonProperty("cache")
  public NodeSettings_5 getCache() {
    return getCacheModel();
  }

  /**
   * @return The value of the {@code uiAccess} attribute
   */
  @JsonProperty("uiAccess")
  @Override
  public UiAccess getUiAccess() {
    LazyAttributes lazy = this.lazyAttributes;
    return lazy != null ? lazy.resolveUiAccess() : this.uiAccess;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_5#getRegistration() registration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for registration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfiguration withRegistration(NodeRegistration value) {
    @Nullable NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new ImmutableNodeConfiguration(newValue, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_5#getRegistration() registration} attribute.
   * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfiguration withRegistration(Optional<? extends NodeRegistration> optional) {
    @Nullable NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new ImmutableNodeConfiguration(value, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_5#getCache() cache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfiguration withCache(NodeSettings_5 value) {
    if (this.cache == value) return this;
    ImmutableNodeSettings4 newValue = ImmutableNodeSettings4.builder().from(value).build();
    return intern(new ImmutableNodeConfiguration(this.registration, newValue, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uiAccess
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfiguration withUiAccess(UiAccess value) {
    if (this.uiAccess == value) return this;
    UiAccess newValue = Objects.requireNonNull(value, "uiAccess");
    return intern(new ImmutableNodeConfiguration(this.registration, this.cache, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeConfiguration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfiguration
        && equalTo(0, (ImmutableNodeConfiguration) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeConfiguration another) {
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
   * Prints the immutable value {@code NodeConfigurationFileModel_5} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeConfigurationFileModel_5")
        .omitNullValues()
        .add("registration", registration)
        .add("cache", cache)
        .add("uiAccess", uiAccess)
        .toString();
  }

  /**
   * Construct a new immutable {@code NodeConfigurationFileModel_5} instance.
   * @param json JSON-bindable data structure
   * @return An immutable instance of NodeConfigurationFileModel_5
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableNodeConfiguration fromJson(NodeConfigurationJson json) {
    NodeConfigurationBuilder builder = ImmutableNodeConfiguration.builder();
    if (json.registration != null) {
      builder.setRegistration(json.registration);
    }
    if (json.cache != null) {
      builder.setCache(json.cache);
    }
    if (json.uiAccess != null) {
      builder.setUiAccess(json.uiAccess);
    }
    return builder.build();
  }

  /**
   * Returns the default instance of {@link ImmutableNodeConfiguration}, built from the default attribute values.
   * @return The default ImmutableNodeConfiguration instance
   */
  public static ImmutableNodeConfiguration defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ImmutableNodeConfiguration DEFAULT_INSTANCE = intern(new ImmutableNodeConfiguration());

  private static ImmutableNodeConfiguration intern(ImmutableNodeConfiguration instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeConfigurationFileModel_5} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfigurationFileModel_5 instance
   */
  public static ImmutableNodeConfiguration copyOf(NodeConfigurationFileModel_5 instance) {
    if (instance instanceof ImmutableNodeConfiguration) {
      return (ImmutableNodeConfiguration) instance;
    }
    return ImmutableNodeConfiguration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeConfiguration ImmutableNodeConfiguration}.
   * <pre>
   * ImmutableNodeConfiguration.builder()
   *    .setRegistration(com.torronix.buildcache.node.config.file.model.model.ImmutableNodeRegistration.NodeRegistrationBuilder) // optional {@link NodeConfigurationFileModel_5#getRegistration() registration}
   *    .setCache(com.torronix.buildcache.node.config.file.model.model.ImmutableNodeSettings4.Builder) // optional {@link NodeConfigurationFileModel_5#getCache() cache}
   *    .setUiAccess(com.torronix.buildcache.node.config.file.model.model.UiAccess) // optional {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeConfiguration builder
   */
  public static NodeConfigurationBuilder builder() {
    return new NodeConfigurationBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeConfiguration ImmutableNodeConfiguration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code NodeConfigurationBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
  @NotThreadSafe
  public static final class NodeConfigurationBuilder
      implements NodeConfigurationFileModel_5.Builder {
    private @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder;
    private @Nullable ImmutableNodeSettings4.Builder cacheBuilder;
    private @Nullable UiAccess.Builder uiAccessBuilder;

    private NodeConfigurationBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_5} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder from(NodeConfigurationFileModel_5 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<NodeRegistration> registrationOptional = instance.getRegistration();
      if (registrationOptional.isPresent()) {
        setRegistration(registrationOptional);
      }
      setCache(instance.getCache());
      setUiAccess(instance.getUiAccess());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_5#getRegistration() registration} attribute.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder setRegistration(NodeRegistration registration) {
      this.registrationBuilder = ImmutableNodeRegistration.builder().from(Objects.requireNonNull(registration, "registration"));
      return this;
    }

    /**
     * Gets or creates a builder object for the {@link NodeConfigurationFileModel_5#getRegistration() registration} attribute.
     * You can operate on builder properties in place.
     * @return An existing or created builder for registration
     */
    @JsonProperty("registration")
    public final ImmutableNodeRegistration.NodeRegistrationBuilder getRegistrationBuilder() {
      if (registrationBuilder == null) {
        registrationBuilder = ImmutableNodeRegistration.builder();
      }
      return registrationBuilder;
    }

    @JsonProperty("registration")
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder setRegistration(ImmutableNodeRegistration.NodeRegistrationBuilder registration) {
      this.registrationBuilder = registration;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_5#getRegistration() registration} to registration.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration")
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder setRegistration(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = registrationBuilder(registration.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_5#getCache() cache} attribute.
     * @param cache The value for cache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder setCache(NodeSettings_5 cache) {
      this.cacheBuilder = ImmutableNodeSettings4.builder().from(toCache(cache));
      return this;
    }

    /**
     * Gets or creates a builder object for the {@link NodeConfigurationFileModel_5#getCache() cache} attribute.
     * You can operate on builder properties in place.
     * @return An existing or created builder for cache
     */
    @JsonProperty("cache")
    public final ImmutableNodeSettings4.Builder getCacheBuilder() {
      if (this.cacheBuilder == null) {
        cacheBuilder = ImmutableNodeSettings4.builder();
      }
      return cacheBuilder;
    }

    @JsonProperty("cache")
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder setCache(ImmutableNodeSettings4.Builder cache) {
      this.cacheBuilder = cache;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess} attribute.
     * @param uiAccess The value for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder setUiAccess(UiAccess uiAccess) {
      this.uiAccessBuilder = new UiAccess.Builder(Objects.requireNonNull(uiAccess, "uiAccess"));
      return this;
    }

    /**
     * Gets or creates a builder object for the {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess} attribute.
     * You can operate on builder properties in place.
     * @return An existing or created builder for uiAccess
     */
    @JsonProperty("uiAccess")
    public final UiAccess.Builder getUiAccessBuilder() {
      if (this.uiAccessBuilder == null) {
        this.uiAccessBuilder = new UiAccess.Builder();
      }
      return uiAccessBuilder;
    }

    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue
    public final NodeConfigurationBuilder setUiAccess(UiAccess.Builder uiAccess) {
      this.uiAccessBuilder = uiAccess;
      return this;
    }

    /**
     * Clears the values into the builder. Resets the <em>uninitialized</em> state for all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public NodeConfigurationBuilder clear() {
      registrationBuilder = null;
      cacheBuilder = null;
      uiAccessBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeConfiguration ImmutableNodeConfiguration}.
     * @return An immutable instance of NodeConfigurationFileModel_5
     */
    public ImmutableNodeConfiguration build() {
      return ImmutableNodeConfiguration.intern(new ImmutableNodeConfiguration(this));
    }

    private static @Nullable ImmutableNodeRegistration buildRegistration(
        @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeRegistration
    toRegistration(@Nullable NodeRegistration instance) {
      return instance == null ? null : ImmutableNodeRegistration.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder
    registrationBuilder(@Nullable NodeRegistration instance) {
      return instance == null ? null : ImmutableNodeRegistration.builder().from(instance);
    }

    private static @Nullable ImmutableNodeSettings4 buildCache(
        @Nullable ImmutableNodeSettings4.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeSettings4
    toCache(@Nullable NodeSettings_5 instance) {
      return instance == null ? null : ImmutableNodeSettings4.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeSettings4.Builder
    cacheBuilder(@Nullable NodeSettings_5 instance) {
      return instance == null ? null : ImmutableNodeSettings4.builder().from(instance);
    }

    private static @Nullable UiAccess buildUiAccess(
        @Nullable UiAccess.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable UiAccess
    toUiAccess(@Nullable UiAccess instance) {
      return instance == null ? null : new UiAccess.Builder(instance).build();
    }

    private static @Nullable UiAccess.Builder
    uiAccessBuilder(@Nullable UiAccess instance) {
      return instance == null ? null : new UiAccess.Builder(instance);
    }

    /**
     * Builds the value through the generic builder interface.
     * @return An immutable instance of NodeConfigurationFileModel_5
     */
    @Override
    public ConfigurationModel buildModel() {
      return build();
    }
  }

  private static @Nullable ImmutableNodeRegistration buildRegistration(
      @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableNodeRegistration
  toRegistration(@Nullable NodeRegistration instance) {
    return instance == null ? null : ImmutableNodeRegistration.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeRegistration.NodeRegistrationBuilder
  registrationBuilder(@Nullable NodeRegistration instance) {
    return instance == null ? null : ImmutableNodeRegistration.builder().from(instance);
  }

  private static @Nullable ImmutableNodeSettings4 buildCache(
      @Nullable ImmutableNodeSettings4.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableNodeSettings4
  toCache(@Nullable NodeSettings_5 instance) {
    return instance == null ? null : ImmutableNodeSettings4.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeSettings4.Builder
  cacheBuilder(@Nullable NodeSettings_5 instance) {
    return instance == null ? null : ImmutableNodeSettings4.builder().from(instance);
  }

  private static @Nullable UiAccess buildUiAccess(
      @Nullable UiAccess.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable UiAccess
  toUiAccess(@Nullable UiAccess instance) {
    return instance == null ? null : new UiAccess.Builder(instance).build();
  }

  private static @Nullable UiAccess.Builder
  uiAccessBuilder(@Nullable UiAccess instance) {
    return instance == null ? null : new UiAccess.Builder(instance);
  }

  @Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
  private final class LazyAttributes {

    private byte cacheState = STATE_UNSET;
    private ImmutableNodeSettings4 cache;

    ImmutableNodeSettings4 resolveCache() {
      if (cacheState == STATE_CYCLE) throw new IllegalStateException(describeCycle());
      if (cacheState == STATE_UNSET) {
        this.cacheState = STATE_CYCLE;
        this.cache = toCache(defaultCache());
        this.cacheState = STATE_SET;
      }
      return this.cache;
    }

    void setCache(ImmutableNodeSettings4 cache) {
      this.cache = cache;
      this.cacheState = STATE_SET;
    }

    private byte uiAccessState = STATE_UNSET;
    private UiAccess uiAccess;

    UiAccess resolveUiAccess() {
      if (uiAccessState == STATE_CYCLE) throw new IllegalStateException(describeCycle());
      if (uiAccessState == STATE_UNSET) {
        this.uiAccessState = STATE_CYCLE;
        this.uiAccess = Objects.requireNonNull(defaultUiAccess(), "uiAccess");
        this.uiAccessState = STATE_SET;
      }
      return this.uiAccess;
    }

    void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
      this.uiAccessState = STATE_SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (cacheState == STATE_CYCLE) attributes.add("cache");
      if (uiAccessState == STATE_CYCLE) attributes.add("uiAccess");
      return "Cannot build NodeConfigurationFileModel_5, attribute initializers form cycle " + attributes;
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
  static final class NodeConfigurationJson implements NodeConfigurationFileModel_5 {
    @Nullable Optional<NodeRegistration> registration = Optional.empty();
    @Nullable NodeSettings_5 cache;
    @Nullable UiAccess uiAccess;

    @JsonProperty("registration")
    public void setRegistration(Optional<NodeRegistration> registration) {
      this.registration = registration;
    }

    @JsonProperty("cache")
    public void setCache(NodeSettings_5 cache) {
      this.cache = cache;
    }

    @JsonProperty("uiAccess")
    public void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
    }

    @Override
    public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }
    @Override
    public NodeSettings_5 getCache() { throw new UnsupportedOperationException(); }
    @Override
    public UiAccess getUiAccess() { throw new UnsupportedOperationException(); }
  }
}
