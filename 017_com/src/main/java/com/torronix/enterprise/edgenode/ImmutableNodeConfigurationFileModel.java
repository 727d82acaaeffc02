package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_3;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_3;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
 * Immutable implementation of {@link NodeConfigurationFileModel_3}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNodeConfigurationFileModel.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeConfigurationFileModel implements NodeConfigurationFileModel_3 {
  private final @Nullable NodeRegistration registration;
  private final NodeSettings2 cache;
  private final UiAccess uiAccess;

  private ImmutableNodeConfigurationFileModel() {
    this.registration = null;
    this.cache = lazyAttributes.resolveCache();
    this.uiAccess = lazyAttributes.resolveUiAccess();
    this.lazyAttributes = null;
  }

  ImmutableNodeConfigurationFileModel(Builder builder) {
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

  private ImmutableNodeConfigurationFileModel(
      @Nullable NodeRegistration registration,
      NodeSettings2 cache,
      UiAccess uiAccess) {
    this.registration = registration;
    this.cache = cache;
    this.uiAccess = uiAccess;
    this.lazyAttributes = null;
  }

  /**
   * @see NodeConfigurationFileModel_3#getCache()
   */
  NodeSettings_3 defaultCache() {
    return NodeConfigurationFileModel_3.super.getCache();
  }

  /**
   * @see NodeConfigurationFileModel_3#getUiAccess()
   */
  UiAccess defaultUiAccess() {
    return NodeConfigurationFileModel_3.super.getUiAccess();
  }

  /**
   * @return the registration, if present
   */
  @JsonProperty("registration")
  @Override
  public Optional<NodeRegistration> getRegistration() {
    return Optional.ofNullable(registration);
  }

  /**
   * @return the cache settings
   */
  @JsonIgnore
  public NodeSettings2 getCacheConfig() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveCache() : this.cache;
  }

  /**
   * @return the UI access settings
   */
  @JsonProperty("uiAccess")
  @Override
  public UiAccess getUiAccess() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveUiAccess() : this.uiAccess;
  }

  /**
   * Copy the current immutable object by replacing the {@link #getRegistration() registration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for registration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withRegistration(NodeRegistration value) {
    NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new ImmutableNodeConfigurationFileModel(
        newValue,
        this.cache,
        this.uiAccess));
  }

  /**
   * Copy the current immutable object by replacing the {@link #getRegistration() registration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withRegistration(Optional<? extends NodeRegistration> optional) {
    @Nullable NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new ImmutableNodeConfigurationFileModel(value, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by replacing the {@link #getCache() cache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cache
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withCache(NodeSettings_3 value) {
    if (this.cache == value) return this;
    NodeSettings2 newValue = NodeSettings2.builder().from(value).build();
    return intern(new ImmutableNodeConfigurationFileModel(
        this.registration,
        newValue,
        this.uiAccess));
  }

  /**
   * Copy the current immutable object by replacing the {@link #getUiAccess() uiAccess} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uiAccess
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withUiAccess(UiAccess value) {
    if (this.uiAccess == value) return this;
    @Nullable UiAccess newValue = Objects.requireNonNull(value, "uiAccess");
    return intern(new ImmutableNodeConfigurationFileModel(
        this.registration,
        this.cache,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeConfigurationFileModel} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfigurationFileModel
        && equalTo((ImmutableNodeConfigurationFileModel) another);
  }

  private boolean equalTo(ImmutableNodeConfigurationFileModel another) {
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
   *
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeConfigurationFileModel fromJson(JsonModel json) {
    ImmutableNodeConfigurationFileModel.Builder builder = ImmutableNodeConfigurationFileModel.builder();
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

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
  final class LazyAttributes {
    private byte cacheState = STATE_UNINITIALIZED;
    private NodeSettings2 cache;

    NodeSettings2 resolveCache() {
      if (cacheState == STATE_INITIALIZING) throw new IllegalStateException(cycleMessage());
      if (cacheState == STATE_UNINITIALIZED) {
        cacheState = STATE_INITIALIZING;
        this.cache = cacheImmutable(defaultCache());
        cacheState = STATE_INITIALIZED;
      }
      return cache;
    }

    void setCache(NodeSettings2 cache) {
      this.cache = cache;
      cacheState = STATE_INITIALIZED;
    }


    private byte uiAccessState = STATE_UNINITIALIZED;
    private UiAccess uiAccess;

    UiAccess resolveUiAccess() {
      if (uiAccessState == STATE_INITIALIZING) throw new IllegalStateException(cycleMessage());
      if (uiAccessState == STATE_UNINITIALIZED) {
        uiAccessState = STATE_INITIALIZING;
        this.uiAccess = Objects.requireNonNull(defaultUiAccess(), "uiAccess");
        uiAccessState = STATE_INITIALIZED;
      }
      return uiAccess;
    }

    void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
      uiAccessState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> names = new ArrayList<>();
      if (cacheState == STATE_INITIALIZING) names.add("cache");
      if (uiAccessState == STATE_INITIALIZING) names.add("uiAccess");
      return "Cannot build NodeConfigurationFileModel_3, attribute initializers form cycle " + names;
    }
  }

  /**
   * @return an instance of {@code ImmutableNodeConfigurationFileModel} with all {@code NodeConfigurationFileModel_3} attributes default.
   */
  public static ImmutableNodeConfigurationFileModel defaultInstance() {
    return INSTANCE;
  }

  private static final ImmutableNodeConfigurationFileModel INSTANCE =
      intern(new ImmutableNodeConfigurationFileModel());

  static ImmutableNodeConfigurationFileModel intern(
      ImmutableNodeConfigurationFileModel instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }

  /**
   * Returns a {@code ImmutableNodeConfigurationFileModel} instance. Equivalent to {@code copyOf(instance) == instance}.
   * @param instance The source {@code NodeConfigurationFileModel_3} instance to copy data from.
   * @return A shared or new immutable instance.
   */
  public static ImmutableNodeConfigurationFileModel copyOf(NodeConfigurationFileModel_3 instance) {
    if (instance instanceof ImmutableNodeConfigurationFileModel) {
      return (ImmutableNodeConfigurationFileModel) instance;
    }
    return ImmutableNodeConfigurationFileModel.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeConfigurationFileModel ImmutableNodeConfigurationFileModel}.
   * <pre>
   * ImmutableNodeConfigurationFileModel.builder()
   *    .setRegistration(com.torronix.buildcache.node.config.file.model.model.NodeRegistration) // optional {@link NodeConfigurationFileModel_3#getRegistration() registration}
   *    .setCache(com.torronix.buildcache.node.config.file.model.model.NodeSettings_3) // optional {@link NodeConfigurationFileModel_3#getCache() cache}
   *    .setUiAccess(com.torronix.buildcache.node.config.file.model.model.UiAccess) // optional {@link NodeConfigurationFileModel_3#getUiAccess() uiAccess}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeConfigurationFileModel builder
   */
  public static ImmutableNodeConfigurationFileModel.Builder builder() {
    return new ImmutableNodeConfigurationFileModel.Builder();
  }

  @Nullable
  private static NodeRegistrationData buildRegistration(@Nullable NodeRegistrationData.NodeRegistrationBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static NodeRegistrationData registrationImmutable(@Nullable NodeRegistration instance) {
    return instance == null ? null : NodeRegistrationData.builder().from(instance).build();
  }

  @Nullable
  private static NodeRegistrationData.NodeRegistrationBuilder registrationBuilderOf(@Nullable NodeRegistration instance) {
    return instance == null ? null : NodeRegistrationData.builder().from(instance);
  }

  @Nullable
  private static NodeSettings2 buildCache(@Nullable NodeSettings2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  static NodeSettings2 cacheImmutable(@Nullable NodeSettings_3 instance) {
    return instance == null ? null : NodeSettings2.builder().from(instance).build();
  }

  @Nullable
  private static NodeSettings2.Builder cacheBuilderOf(@Nullable NodeSettings_3 instance) {
    return instance == null ? null : NodeSettings2.builder().from(instance);
  }

  @Nullable
  private static UiAccess buildUiAccess(@Nullable UiAccess.UiAccessEditor builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static UiAccess uiAccessImmutable(@Nullable UiAccess instance) {
    return instance == null ? null : new UiAccess.UiAccessEditor(instance).build();
  }

  @Nullable
  private static UiAccess.UiAccessEditor uiAccessBuilderOf(@Nullable UiAccess instance) {
    return instance == null ? null : new UiAccess.UiAccessEditor(instance);
  }

  /**
   * Builds instances of type {@link ImmutableNodeConfigurationFileModel ImmutableNodeConfigurationFileModel}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
  public static final class Builder implements NodeConfigurationFileModel_3.Builder {
    @Nullable NodeRegistrationData.NodeRegistrationBuilder registrationBuilder;
    @Nullable NodeSettings2.Builder cacheBuilder;
    @Nullable UiAccess.UiAccessEditor uiAccessBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_3} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final Builder from(NodeConfigurationFileModel_3 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<? extends NodeRegistration> registrationOptional = instance.getRegistration();
      if (registrationOptional.isPresent()) {
        setRegistration(registrationOptional);
      }
      setCache(instance.getCache());
      setUiAccess(instance.getUiAccess());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_3#getRegistration() registration} attribute.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder setRegistration(NodeRegistration registration) {
      this.registrationBuilder = NodeRegistrationData.builder().from(Objects.requireNonNull(registration, "registration"));
      return this;
    }

    /**
     * Configures the registration builder with the given consumer, creating the builder first if needed.
     * @param configurator Configures the registration builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration")
    public final Builder configureRegistration(Consumer<NodeRegistrationData.NodeRegistrationBuilder> configurator) {
      if (this.registrationBuilder == null) {
        this.registrationBuilder = NodeRegistrationData.builder();
      }
      configurator.accept(this.registrationBuilder);
      return this;
    }

    /**
     * Returns the builder for the registration attribute, creating it first if needed.
     * @return the registration builder
     */
    @JsonProperty("registration")
    public final NodeRegistrationData.NodeRegistrationBuilder getRegistrationBuilder() {
      if (this.registrationBuilder == null) {
        this.registrationBuilder = NodeRegistrationData.builder();
      }
      return registrationBuilder;
    }

    @JsonProperty("registration")
    @CanIgnoreReturnValue
    public final Builder setRegistrationBuilder(NodeRegistrationData.NodeRegistrationBuilder registration) {
      this.registrationBuilder = registration;
      return this;
    }

    /**
     * Sets the registration from an optional value; an empty optional clears it.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration")
    @CanIgnoreReturnValue
    public final Builder setRegistration(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = registrationBuilderOf(registration.orElse(null));
      return this;
    }

    /**
     * The value for {@link NodeConfigurationFileModel_3#getCache() cache} attribute.
     * @param cache The value for cache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue
    public final Builder setCache(NodeSettings_3 cache) {
      this.cacheBuilder = NodeSettings2.builder().from(cacheImmutable(cache));
      return this;
    }

    /**
     * Configures the cache builder with the given consumer, creating the builder first if needed.
     * @param cache Configures the cache builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    public final Builder configureCache(Consumer<NodeSettings2.Builder> cache) {
      if (this.cacheBuilder == null) {
        this.cacheBuilder = NodeSettings2.builder();
      }
      cache.accept(cacheBuilder);
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_3#getCache() cache} attribute, creating it first if needed.
     * @return the cache builder
     */
    @JsonProperty("cache")
    public final NodeSettings2.Builder getCacheBuilder() {
      if (this.cacheBuilder == null) {
        this.cacheBuilder = NodeSettings2.builder();
      }
      return cacheBuilder;
    }

    @JsonProperty("cache")
    @CanIgnoreReturnValue
    public final Builder setCacheBuilder(NodeSettings2.Builder cache) {
      this.cacheBuilder = cache;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_3#getUiAccess() uiAccess} attribute.
     * @param uiAccess The value for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue
    public final Builder setUiAccess(UiAccess uiAccess) {
      this.uiAccessBuilder = new UiAccess.UiAccessEditor(Objects.requireNonNull(uiAccess, "uiAccess"));
      return this;
    }

    /**
     * Configures the uiAccess builder with the given consumer, creating the builder first if needed.
     * @param uiAccess Configures the uiAccess builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    public final Builder configureUiAccess(Consumer<UiAccess.UiAccessEditor> uiAccess) {
      if (this.uiAccessBuilder == null) {
        this.uiAccessBuilder = new UiAccess.UiAccessEditor();
      }
      uiAccess.accept(uiAccessBuilder);
      return this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_3#getUiAccess() uiAccess} attribute, creating it first if needed.
     * @return the uiAccess builder
     */
    @JsonProperty("uiAccess")
    public final UiAccess.UiAccessEditor getUiAccessBuilder() {
      if (this.uiAccessBuilder == null) {
        this.uiAccessBuilder = new UiAccess.UiAccessEditor();
      }
      return uiAccessBuilder;
    }

    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue
    public final Builder setUiAccessBuilder(UiAccess.UiAccessEditor uiAccess) {
      this.uiAccessBuilder = uiAccess;
      return this;
    }

    /**
     * Clears the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      this.registrationBuilder = null;
      this.cacheBuilder = null;
      this.uiAccessBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeConfigurationFileModel ImmutableNodeConfigurationFileModel}.
     * @return An immutable instance of NodeConfigurationFileModel_3
     */
    public ImmutableNodeConfigurationFileModel build() {
      return ImmutableNodeConfigurationFileModel.intern(new ImmutableNodeConfigurationFileModel(this));
    }

    @Nullable
    private static NodeRegistrationData buildRegistration(@Nullable NodeRegistrationData.NodeRegistrationBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static NodeRegistrationData registrationImmutable(@Nullable NodeRegistration instance) {
      return instance == null ? null : NodeRegistrationData.builder().from(instance).build();
    }

    @Nullable
    private static NodeRegistrationData.NodeRegistrationBuilder registrationBuilderOf(@Nullable NodeRegistration instance) {
      return instance == null ? null : NodeRegistrationData.builder().from(instance);
    }

    @Nullable
    private static NodeSettings2 buildCache(@Nullable NodeSettings2.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static NodeSettings2 cacheImmutable(@Nullable NodeSettings_3 instance) {
      return instance == null ? null : NodeSettings2.builder().from(instance).build();
    }

    @Nullable
    private static NodeSettings2.Builder cacheBuilderOf(@Nullable NodeSettings_3 instance) {
      return instance == null ? null : NodeSettings2.builder().from(instance);
    }

    @Nullable
    private static UiAccess buildUiAccess(@Nullable UiAccess.UiAccessEditor builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static UiAccess uiAccessImmutable(@Nullable UiAccess instance) {
      return instance == null ? null : new UiAccess.UiAccessEditor(instance).build();
    }

    @Nullable
    private static UiAccess.UiAccessEditor uiAccessBuilderOf(@Nullable UiAccess instance) {
      return instance == null ? null : new UiAccess.UiAccessEditor(instance);
    }

    public BuildableValue buildValue() {
      return build();
    }
  }

  /**
   * @return the cache settings
   */
  @Override
  @JsonProperty("cache")
  public NodeSettings_3 getCache() {
    return getCacheConfig();
  }
  /**
   * Holder used only by the delegating JSON creator during deserialization; its getters are not supported.
   */
  @JsonDeserialize
  @Deprecated
  @Generated(from = "NodeConfigurationFileModel_3", generator = "Immutables")
  static final class JsonModel implements NodeConfigurationFileModel_3 {
    @JsonIgnore @Nullable Optional<NodeRegistration> registration = Optional.empty();
    @JsonIgnore @Nullable NodeSettings_3 cache;
    @JsonIgnore @Nullable UiAccess uiAccess;
    JsonModel() {
    }
    /**
     * called by internal, deserialization factory method to set attribute value from 'registration' field
     */
    @JsonProperty("registration")
    public void setRegistration(Optional<NodeRegistration> registration) {
      this.registration = registration;
    }
    /**
     * called by internal, deserialization factory method to set attribute value from 'cache' field
     */
    @JsonProperty("cache")
    public void setCache(NodeSettings_3 cache) {
      this.cache = cache;
    }
    /**
     * called by internal, deserialization factory method to set attribute value from 'uiAccess' field
     */
    @JsonProperty("uiAccess")
    public void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
    }
    @Override
    public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }
    @Override
    public NodeSettings_3 getCache() { throw new UnsupportedOperationException(); }
    @Override
    public UiAccess getUiAccess() { throw new UnsupportedOperationException(); }
  }
}
