package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_4;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_4;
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
 * Immutable implementation of {@link NodeConfigurationFileModel_4}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNodeConfigurationFileModel2.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableNodeConfigurationFileModel2.copyOf()}.
 */
@Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableNodeConfigurationFileModel2
    implements NodeConfigurationFileModel_4 {
  private final @Nullable NodeRegistration registration;
  private final ImmutableNodeSettings cache;
  private final UiAccess uiAccess;

  private ImmutableNodeConfigurationFileModel2(@Nullable NodeRegistration registration, ImmutableNodeSettings cache, UiAccess uiAccess) {
    this.registration = registration;
    this.cache = cache;
    this.uiAccess = uiAccess;
    this.lazy = null;
  }

  ImmutableNodeConfigurationFileModel2(Builder builder) {
    this.registration = buildRegistration(builder.registrationBuilder);
    if (builder.cacheBuilder != null) {
      lazy.setCache(buildCache(builder.cacheBuilder));
    }
    if (builder.uiAccessBuilder != null) {
      lazy.setUiAccess(buildUiAccess(builder.uiAccessBuilder));
    }
    this.cache = lazy.getCache();
    this.uiAccess = lazy.getUiAccess();
    this.lazy = null;
  }

  private static final byte IN_PROGRESS = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;

  @Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
  final class Lazy {
    private byte cacheState = UNINITIALIZED;
    private ImmutableNodeSettings cache;
    ImmutableNodeSettings getCache() {
      if (cacheState == IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (cacheState == UNINITIALIZED) {
        cacheState = IN_PROGRESS;
        this.cache = ImmutableNodeConfigurationFileModel2.toCacheValue(ImmutableNodeConfigurationFileModel2.this.defaultCache());
        cacheState = INITIALIZED;
      }
      return this.cache;
    }
    void setCache(ImmutableNodeSettings cache) {
      this.cache = cache;
      cacheState = INITIALIZED;
    }
    private byte uiAccessState = UNINITIALIZED;
    private UiAccess uiAccess;
    UiAccess getUiAccess() {
      if (uiAccessState == IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (uiAccessState == UNINITIALIZED) {
        uiAccessState = IN_PROGRESS;
        this.uiAccess = Objects.requireNonNull(ImmutableNodeConfigurationFileModel2.this.defaultUiAccess(), "uiAccess");
        uiAccessState = INITIALIZED;
      }
      return this.uiAccess;
    }
    void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
      uiAccessState = INITIALIZED;
    }
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (cacheState == IN_PROGRESS) attributes.add("cache");
      if (uiAccessState == IN_PROGRESS) attributes.add("uiAccess");
      return "Cannot build NodeConfigurationFileModel_4, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile Lazy lazy = new Lazy();

  private ImmutableNodeConfigurationFileModel2() {
    this.registration = null;
    this.cache = lazy.getCache();
    this.uiAccess = lazy.getUiAccess();
    this.lazy = null;
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
  static final class JsonInput implements NodeConfigurationFileModel_4 {
    @JsonIgnore
    @Nullable Optional<NodeRegistration> registration = Optional.empty();
    @JsonIgnore
    @Nullable NodeSettings_4 cache;
    @JsonIgnore
    @Nullable UiAccess uiAccess;

    @JsonProperty("registration")
    public void setRegistration(Optional<NodeRegistration> registration) {
      this.registration = registration;
    }

    @JsonProperty("cache")
    public void setCache(NodeSettings_4 cache) {
      this.cache = cache;
    }

    @JsonProperty("uiAccess")
    public void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
    }

    @Override
    public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }

    @Override
    public NodeSettings_4 getCache() { throw new UnsupportedOperationException(); }

    @Override
    public UiAccess getUiAccess() { throw new UnsupportedOperationException(); }
  }


  NodeSettings_4 defaultCache() {
    return NodeConfigurationFileModel_4.super.getCache();
  }

  UiAccess defaultUiAccess() {
    return NodeConfigurationFileModel_4.super.getUiAccess();
  }

  @JsonProperty("registration")
  @Override
  public Optional<NodeRegistration> getRegistration() {
    return Optional.ofNullable(registration);
  }

  /**
   * Returns the cache settings, resolving the default value while the instance is still being built.
   */
  @JsonIgnore
  public ImmutableNodeSettings getResolvedCache() {
    Lazy lazy = this.lazy;
    ImmutableNodeSettings cacheValue = lazy != null? lazy.getCache() : this.cache;
    return cacheValue;
  }

  @Override
  @JsonProperty("uiAccess")
  public UiAccess getUiAccess() {
    Lazy lazy = this.lazy;
    UiAccess uiAccessValue = lazy != null? lazy.getUiAccess() : this.uiAccess;
    return uiAccessValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for registration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withRegistration(NodeRegistration value) {
    @Nullable NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new ImmutableNodeConfigurationFileModel2(newValue, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withRegistration(Optional<? extends NodeRegistration> optional) {
    @Nullable NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new ImmutableNodeConfigurationFileModel2(value, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_4#getCache() cache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withCache(NodeSettings_4 value) {
    if (this.cache == value) return this;
    ImmutableNodeSettings newValue = ImmutableNodeSettings.builder().from(value).build();
    return intern(new ImmutableNodeConfigurationFileModel2(this.registration, newValue, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uiAccess
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel2 withUiAccess(UiAccess value) {
    if (this.uiAccess == value) return this;
    UiAccess newValue = Objects.requireNonNull(value, "uiAccess");
    return intern(new ImmutableNodeConfigurationFileModel2(this.registration, this.cache, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfigurationFileModel2
        && equalTo((ImmutableNodeConfigurationFileModel2) another);
  }

  private boolean equalTo(ImmutableNodeConfigurationFileModel2 another) {
    return Objects.equals(registration, another.registration)
        && cache.equals(another.cache)
        && uiAccess.equals(another.uiAccess);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(registration);
    h += (h << 5) + cache.hashCode();
    h += (h << 5) + uiAccess.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeConfigurationFileModel_4")
        .omitNullValues()
        .add("registration", registration)
        .add("cache", cache)
        .add("uiAccess", uiAccess)
        .toString();
  }

  /**
   * Used by Jackson for delegating deserialization.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeConfigurationFileModel2 fromJson(JsonInput json) {
    ImmutableNodeConfigurationFileModel2.Builder builder = ImmutableNodeConfigurationFileModel2.builder();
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

  // DEFAULT is still null while it is being created, so intern checks for null
  private static final @Nullable ImmutableNodeConfigurationFileModel2 DEFAULT = intern(new ImmutableNodeConfigurationFileModel2());

  /**
   * Returns an instance with every attributes with default values.
   * If all attributes of this type have default values, a single canonical instance will be returned from this method.
   * @return an instance with every attributes with default values
   */
  public static ImmutableNodeConfigurationFileModel2 defaultInstance() {
    return DEFAULT;
  }

  static ImmutableNodeConfigurationFileModel2 intern(ImmutableNodeConfigurationFileModel2 instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance)? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeConfigurationFileModel_4} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfigurationFileModel_4 instance
   */
  public static ImmutableNodeConfigurationFileModel2 copyOf(NodeConfigurationFileModel_4 instance) {
    if (instance instanceof ImmutableNodeConfigurationFileModel2) {
      return (ImmutableNodeConfigurationFileModel2) instance;
    }
    return ImmutableNodeConfigurationFileModel2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeConfigurationFileModel2 NodeConfigurationFileModel_4 ImmutableNodeConfigurationFileModel2}.
   * <pre>
   * ImmutableNodeConfigurationFileModel2.builder()
   *    .registration(com.torronix.buildcache.node.config.file.model.model.NodeRegistration) // optional {@link NodeConfigurationFileModel_4#getRegistration() registration}
   *    .cache(com.torronix.buildcache.node.config.file.model.model.NodeSettings_4) // optional {@link NodeConfigurationFileModel_4#getCache() cache}
   *    .uiAccess(com.torronix.buildcache.node.config.file.model.model.UiAccess) // optional {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeConfigurationFileModel2 builder
   */
  public static ImmutableNodeConfigurationFileModel2.Builder builder() {
    return new ImmutableNodeConfigurationFileModel2.Builder();
  }

  private static @Nullable NodeRegistrationData buildRegistration(
      @Nullable NodeRegistrationData.NodeRegistrationBuilder registrationBuilder) {
    return registrationBuilder == null ? null : registrationBuilder.build();
  }

  private static @Nullable NodeRegistrationData toRegistrationValue(
      @Nullable NodeRegistration value) {
    return value == null ? null : NodeRegistrationData.builder().from(value).build();
  }

  private static @Nullable NodeRegistrationData.NodeRegistrationBuilder toRegistrationBuilder(
      @Nullable NodeRegistration value) {
    return value == null ? null : NodeRegistrationData.builder().from(value);
  }

  private static @Nullable ImmutableNodeSettings buildCache(
      @Nullable ImmutableNodeSettings.Builder cacheBuilder) {
    return cacheBuilder == null ? null : cacheBuilder.build();
  }

  static @Nullable ImmutableNodeSettings toCacheValue(
      @Nullable NodeSettings_4 value) {
    return value == null ? null : ImmutableNodeSettings.builder().from(value).build();
  }

  private static @Nullable ImmutableNodeSettings.Builder toCacheBuilder(
      @Nullable NodeSettings_4 value) {
    return value == null ? null : ImmutableNodeSettings.builder().from(value);
  }

  private static @Nullable UiAccess buildUiAccess(
      @Nullable UiAccess.UiAccessEditor uiAccessBuilder) {
    return uiAccessBuilder == null ? null : uiAccessBuilder.build();
  }

  private static @Nullable UiAccess toUiAccessValue(
      @Nullable UiAccess value) {
    return value == null ? null : new UiAccess.UiAccessEditor(value).build();
  }

  private static @Nullable UiAccess.UiAccessEditor toUiAccessBuilder(
      @Nullable UiAccess value) {
    return value == null ? null : new UiAccess.UiAccessEditor(value);
  }

  @Override
  @JsonProperty("cache")
  public NodeSettings_4 getCache() {
    return getResolvedCache();
  }

  /**
   * Builds instances of type {@link ImmutableNodeConfigurationFileModel2 NodeConfigurationFileModel_4 ImmutableNodeConfigurationFileModel2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
  public static final class Builder
      implements NodeConfigurationFileModel_4.Builder {
    @Nullable NodeRegistrationData.NodeRegistrationBuilder registrationBuilder;
    @Nullable ImmutableNodeSettings.Builder cacheBuilder;
    @Nullable UiAccess.UiAccessEditor uiAccessBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_4} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeConfigurationFileModel_4 instance) {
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
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute to a {@link NodeRegistration value}.
     * @param registration A value for registration
     * @return {@code this} builder for use in a chained invocation 
     */
    @CanIgnoreReturnValue 
    public final Builder registration(NodeRegistration registration) {
      this.registrationBuilder = NodeRegistrationData.builder().from(Objects.requireNonNull(registration, "registration"));
      return this;
    }

    /**
     * Sets or replaces the value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute to the {@link NodeRegistrationData.NodeRegistrationBuilder builder}.
     * The builder will later be used to generate a immutable {@code NodeRegistrationData} object.
     * This builder will be dereferenced if {@link #clear()} is invoked.
     * <p>If builder is not set, it will be initialized by calling {@code NodeRegistrationData.builder()}.
     * @param configure To be invoked with the registration builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration") 
    public final Builder registration(Consumer<NodeRegistrationData.NodeRegistrationBuilder> configure) {
      if (this.registrationBuilder == null) this.registrationBuilder = NodeRegistrationData.builder();
      configure.accept(this.registrationBuilder);
      return this;
    }

    @JsonProperty("registration") 
    public final NodeRegistrationData.NodeRegistrationBuilder getRegistrationBuilder() {
      if (this.registrationBuilder == null) this.registrationBuilder = NodeRegistrationData.builder();
      return this.registrationBuilder;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute.
     * @param builder The builder for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration") 
    @CanIgnoreReturnValue 
    public final Builder registration(NodeRegistrationData.NodeRegistrationBuilder builder) {
      this.registrationBuilder = builder;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_4#getRegistration() registration} to registration.
     * @param registration The value for registration
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("registration") 
    @CanIgnoreReturnValue 
    public final Builder registration(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = toRegistrationBuilder(registration.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getCache() cache} attribute.
     * @param cache A value for cache
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("cache") 
    @CanIgnoreReturnValue 
    public final Builder cache(NodeSettings_4 cache) {
      this.cacheBuilder = ImmutableNodeSettings.builder().from(toCacheValue(cache));
      return this;
    }

    /**
     * Sets or replaces the value for the {@link NodeConfigurationFileModel_4#getCache() cache} attribute to the {@link ImmutableNodeSettings.Builder builder}.
     * The builder will later be used to generate a immutable {@code ImmutableNodeSettings} object.
     * This builder will be dereferenced if {@link #clear()} is invoked.
     * <p>If builder is not set, it will be initialized by calling {@code ImmutableNodeSettings.builder()}.
     * @param configure To be invoked with the cache builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache") 
    public final Builder cache(Consumer<ImmutableNodeSettings.Builder> configure) {
      if (this.cacheBuilder == null) this.cacheBuilder = ImmutableNodeSettings.builder();
      configure.accept(this.cacheBuilder);
      return this;
    }

    @JsonProperty("cache") 
    public final ImmutableNodeSettings.Builder getCacheBuilder() {
      if (this.cacheBuilder == null) this.cacheBuilder = ImmutableNodeSettings.builder();
      return this.cacheBuilder;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getCache() cache} attribute.
     * @param builder The builder for cache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache") 
    @CanIgnoreReturnValue 
    public final Builder cache(ImmutableNodeSettings.Builder builder) {
      this.cacheBuilder = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess} attribute.
     * @param uiAccess A value for uiAccess
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("uiAccess") 
    @CanIgnoreReturnValue 
    public final Builder uiAccess(UiAccess uiAccess) {
      this.uiAccessBuilder = new UiAccess.UiAccessEditor(Objects.requireNonNull(uiAccess, "uiAccess"));
      return this;
    }

    /**
     * Sets or replaces the value for the {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess} attribute to the {@link UiAccess.UiAccessEditor builder}.
     * The builder will later be used to generate a immutable {@code UiAccess} object.
     * This builder will be dereferenced if {@link #clear()} is invoked.
     * <p>If builder is not set, it will be initialized by calling {@code new UiAccess.UiAccessEditor()}.
     * @param configure To be invoked with the uiAccess builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess") 
    public final Builder uiAccess(Consumer<UiAccess.UiAccessEditor> configure) {
      if (this.uiAccessBuilder == null) this.uiAccessBuilder = new UiAccess.UiAccessEditor();
      configure.accept(this.uiAccessBuilder);
      return this;
    }

    @JsonProperty("uiAccess") 
    public final UiAccess.UiAccessEditor getUiAccessBuilder() {
      if (this.uiAccessBuilder == null) this.uiAccessBuilder = new UiAccess.UiAccessEditor();
      return this.uiAccessBuilder;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess} attribute.
     * @param builder The builder for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess") 
    @CanIgnoreReturnValue 
    public final Builder uiAccess(UiAccess.UiAccessEditor builder) {
      this.uiAccessBuilder = builder;
      return this;
    }

    /**
     * Clears all attributes on the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      registrationBuilder = null;
      cacheBuilder = null;
      uiAccessBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeConfigurationFileModel2 NodeConfigurationFileModel_4 ImmutableNodeConfigurationFileModel2}.
     * @return An immutable instance of NodeConfigurationFileModel_4
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableNodeConfigurationFileModel2 build() {
      return ImmutableNodeConfigurationFileModel2.intern(new ImmutableNodeConfigurationFileModel2(this));
    }

    private static @Nullable NodeRegistrationData buildRegistration(
        @Nullable NodeRegistrationData.NodeRegistrationBuilder registrationBuilder) {
      return registrationBuilder == null ? null : registrationBuilder.build();
    }

    private static @Nullable NodeRegistrationData toRegistrationValue(
        @Nullable NodeRegistration value) {
      return value == null ? null : NodeRegistrationData.builder().from(value).build();
    }

    private static @Nullable NodeRegistrationData.NodeRegistrationBuilder toRegistrationBuilder(
        @Nullable NodeRegistration value) {
      return value == null ? null : NodeRegistrationData.builder().from(value);
    }

    private static @Nullable ImmutableNodeSettings buildCache(
        @Nullable ImmutableNodeSettings.Builder cacheBuilder) {
      return cacheBuilder == null ? null : cacheBuilder.build();
    }

    private static @Nullable ImmutableNodeSettings toCacheValue(
        @Nullable NodeSettings_4 value) {
      return value == null ? null : ImmutableNodeSettings.builder().from(value).build();
    }

    private static @Nullable ImmutableNodeSettings.Builder toCacheBuilder(
        @Nullable NodeSettings_4 value) {
      return value == null ? null : ImmutableNodeSettings.builder().from(value);
    }

    private static @Nullable UiAccess buildUiAccess(
        @Nullable UiAccess.UiAccessEditor uiAccessBuilder) {
      return uiAccessBuilder == null ? null : uiAccessBuilder.build();
    }

    private static @Nullable UiAccess toUiAccessValue(
        @Nullable UiAccess value) {
      return value == null ? null : new UiAccess.UiAccessEditor(value).build();
    }

    private static @Nullable UiAccess.UiAccessEditor toUiAccessBuilder(
        @Nullable UiAccess value) {
      return value == null ? null : new UiAccess.UiAccessEditor(value);
    }
    public BuildableValue build4() {
      return build();
    }
  }
}
