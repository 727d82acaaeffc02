package com.torronix.buildcache.node.config.file.model.model;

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
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@CheckReturnValue
@Immutable
public final class ImmutableNodeConfigurationFileModel
    implements NodeConfigurationFileModel_4 {
  private final @Nullable NodeRegistration registration;
  private final ImmutableNodeSettings3 cache;
  private final UiAccess uiAccess;
  private static final byte STATE_CYCLIC = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile ImmutableNodeConfigurationFileModel.LazyAttributes lazy = new ImmutableNodeConfigurationFileModel.LazyAttributes();

  private ImmutableNodeConfigurationFileModel() {
    this.registration = null;
    this.cache = this.lazy.getCache2();
    this.uiAccess = this.lazy.getUiAccess2();
    this.lazy = null;
  }

  private ImmutableNodeConfigurationFileModel(Builder builder) {
    this.registration = buildRegistration(builder.registrationBuilder);
    if (builder.cacheBuilder != null) {
      this.lazy.setCache(buildCache(builder.cacheBuilder));
    }
    if (builder.uiAccessBuilder != null) {
      this.lazy.setUiAccess(buildUiAccess(builder.uiAccessBuilder));
    }
    this.cache = this.lazy.getCache2();
    this.uiAccess = this.lazy.getUiAccess2();
    this.lazy = null;
  }

  private ImmutableNodeConfigurationFileModel(
      @Nullable NodeRegistration registration,
      ImmutableNodeSettings3 cache,
      UiAccess uiAccess) {
    this.registration = registration;
    this.cache = cache;
    this.uiAccess = uiAccess;
    this.lazy = null;
  }

  private NodeSettings_4 getDefaultCache() {
    return NodeConfigurationFileModel_4.super.getCache();
  }

  private UiAccess getDefaultUiAccess() {
    return NodeConfigurationFileModel_4.super.getUiAccess();
  }

  /**
   * @return the value of {@code registration} attribute
   */
  @Override
  @JsonProperty("registration")
  public Optional<NodeRegistration> getRegistration() {
    return Optional.ofNullable(registration);
  }

  /**
   * @return Cache options
   */
  @JsonProperty("cache")
  public ImmutableNodeSettings3 getCacheSettings() {
    ImmutableNodeConfigurationFileModel.LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getCache2()
        : cache;
  }

  /**
   * @return UI options
   */
  @JsonProperty("uiAccess")
  @Override
  public UiAccess getUiAccess() {
    ImmutableNodeConfigurationFileModel.LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getUiAccess2()
        : uiAccess;
  }

  /**
   * @param value A new value for registration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withRegistration(NodeRegistration value) {
    @Nullable NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new ImmutableNodeConfigurationFileModel(newValue, this.cache, this.uiAccess));
  }

  /**
   * @param optional A value for registration
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withRegistration(Optional<? extends NodeRegistration> optional) {
    @Nullable NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new ImmutableNodeConfigurationFileModel(value, this.cache, this.uiAccess));
  }

  /**
   * @param value A new value for cache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withCache(NodeSettings_4 value) {
    if (this.cache == value) return this;
    ImmutableNodeSettings3 newValue = ImmutableNodeSettings3.builder().from(value).build();
    return intern(new ImmutableNodeConfigurationFileModel(this.registration, newValue, this.uiAccess));
  }

  /**
   * @param value A new value for uiAccess
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationFileModel withUiAccess(UiAccess value) {
    if (this.uiAccess == value) return this;
    UiAccess newValue = Objects.requireNonNull(value, "uiAccess");
    return intern(new ImmutableNodeConfigurationFileModel(this.registration, this.cache, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeConfigurationFileModel} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfigurationFileModel
        && equalsImpl(0, (ImmutableNodeConfigurationFileModel) another);
  }

  private boolean equalsImpl(int __hash, ImmutableNodeConfigurationFileModel another) {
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
   * Prints the immutable value {@code NodeConfigurationFileModel_4} with attribute values.
   * @return A string representation of the value
   */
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
   * Creates an immutable {@code NodeConfigurationFileModel_4} instance from the values bound by Jackson.
   * @param json The values read from JSON
   * @return An immutable NodeConfigurationFileModel_4 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeConfigurationFileModel fromJson(
      JsonValues json) {
    Builder builder = builder();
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

  private static final ImmutableNodeConfigurationFileModel defaultInstance = intern(new ImmutableNodeConfigurationFileModel());

  /**
   * Returns the shared default instance when the given instance is equal to it, otherwise the given instance.
   * @param instance The instance to intern
   * @return an interned immutable value
   */
  private static ImmutableNodeConfigurationFileModel intern(ImmutableNodeConfigurationFileModel instance) {
    return defaultInstance != null && defaultInstance.equalsImpl(0, instance)
        ? defaultInstance
        : instance;
  }

  /**
   * Returns the shared default instance of this immutable value type.
   * @return the shared default instance
   */
  public static ImmutableNodeConfigurationFileModel getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Creates an immutable copy of a {@link NodeConfigurationFileModel_4} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfigurationFileModel_4 instance
   */
  public static ImmutableNodeConfigurationFileModel copyOf(NodeConfigurationFileModel_4 instance) {
    if (instance instanceof ImmutableNodeConfigurationFileModel) {
      return (ImmutableNodeConfigurationFileModel) instance;
    }
    return ImmutableNodeConfigurationFileModel.builder()
        .mergeFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeConfigurationFileModel ImmutableNodeConfigurationFileModel}.
   * <pre>
   * ImmutableNodeConfigurationFileModel.builder()
   *    .setRegistration(com.torronix.buildcache.node.config.file.model.model.NodeRegistration) // optional {@link NodeConfigurationFileModel_4#getRegistration() registration}
   *    .setCache(com.torronix.buildcache.node.config.file.model.model.NodeSettings_4) // optional {@link NodeConfigurationFileModel_4#getCache() cache}
   *    .setUiAccess(com.torronix.buildcache.node.config.file.model.model.UiAccess) // optional {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeConfigurationFileModel builder
   */
  public static ImmutableNodeConfigurationFileModel.Builder builder() {
    return new ImmutableNodeConfigurationFileModel.Builder();
  }

  @Nullable
  private static ImmutableNodeRegistration buildRegistration(@Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableNodeRegistration toRegistration(@Nullable NodeRegistration instance) {
    if (instance == null) return null;
    return ImmutableNodeRegistration.builder()
        .from(instance)
        .build();
  }

  @Nullable
  private static ImmutableNodeRegistration.NodeRegistrationBuilder toRegistrationBuilder(@Nullable NodeRegistration instance) {
    if (instance == null) return null;
    return ImmutableNodeRegistration.builder()
        .from(instance);
  }

  @Nullable
  private static ImmutableNodeSettings3 buildCache(@Nullable ImmutableNodeSettings3.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableNodeSettings3 toCache(@Nullable NodeSettings_4 instance) {
    if (instance == null) return null;
    return ImmutableNodeSettings3.builder()
        .from(instance)
        .build();
  }

  @Nullable
  private static ImmutableNodeSettings3.Builder toCacheBuilder(@Nullable NodeSettings_4 instance) {
    if (instance == null) return null;
    return ImmutableNodeSettings3.builder()
        .from(instance);
  }

  @Nullable
  private static UiAccess buildUiAccess(@Nullable UiAccess.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static UiAccess toUiAccess(@Nullable UiAccess instance) {
    if (instance == null) return null;
    return new UiAccess.Builder(instance)
        .build();
  }

  @Nullable
  private static UiAccess.Builder toUiAccessBuilder(@Nullable UiAccess instance) {
    if (instance == null) return null;
    return new UiAccess.Builder(instance);
  }

  @Override
  @JsonProperty("cache")
  public NodeSettings_4 getCache() {
    return getCacheSettings();
  }

  @Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeConfigurationFileModel_4.Builder {
    @Nullable private ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder;
    @Nullable private ImmutableNodeSettings3.Builder cacheBuilder;
    @Nullable private UiAccess.Builder uiAccessBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_4} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder mergeFrom(NodeConfigurationFileModel_4 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<NodeRegistration> registrationOptional = instance.getRegistration();
      if (registrationOptional.isPresent()) {
        setRegistration(registrationOptional);
      }
      setCache(instance.getCache());
      setUiAccess(instance.getUiAccess());
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setRegistration(NodeRegistration registration) {
      this.registrationBuilder = ImmutableNodeRegistration.builder().from(
          Objects.requireNonNull(registration, "registration"));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute.
     * @return the builder for initialization
     */
    @JsonProperty("registration")
    public final ImmutableNodeRegistration.NodeRegistrationBuilder getRegistrationBuilder() {
      if (registrationBuilder == null) {
        this.registrationBuilder = ImmutableNodeRegistration.builder();
      }
      return registrationBuilder;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute.
     * @param registration The ImmutableNodeRegistration builder for registration, can be not initialized
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration")
    @CanIgnoreReturnValue 
    public final Builder setRegistrationBuilder(ImmutableNodeRegistration.NodeRegistrationBuilder registration) {
      this.registrationBuilder = registration;
      return (Builder) this;
    }

    /**
     * Sets or clears the value for the {@link NodeConfigurationFileModel_4#getRegistration() registration} attribute.
     * @param registration The Optional value for registration
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("registration")
    @CanIgnoreReturnValue 
    public final Builder setRegistration(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = toRegistrationBuilder(registration.orElse(null));
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getCache() cache} attribute.
     * @param cache The value for cache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final Builder setCache(NodeSettings_4 cache) {
      this.cacheBuilder = ImmutableNodeSettings3.builder().from(toCache(cache));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_4#getCache() cache} attribute.
     * @return the builder for initialization
     */
    @JsonProperty("cache")
    public final ImmutableNodeSettings3.Builder getCacheBuilder() {
        if (cacheBuilder == null) {
          this.cacheBuilder = ImmutableNodeSettings3.builder();
        }
      return cacheBuilder;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getCache() cache} attribute.
     * @param cache The ImmutableNodeSettings3 builder for cache, can be not initialized
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final Builder setCacheBuilder(ImmutableNodeSettings3.Builder cache) {
      this.cacheBuilder = cache;
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess} attribute.
     * @param uiAccess The value for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue 
    public final Builder setUiAccess(UiAccess uiAccess) {
      this.uiAccessBuilder = new UiAccess.Builder(Objects.requireNonNull(uiAccess, "uiAccess"));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess} attribute.
     * @return the builder for initialization
     */
    @JsonProperty("uiAccess")
    public final UiAccess.Builder getUiAccessBuilder() {
      if (uiAccessBuilder == null) {
        this.uiAccessBuilder = new UiAccess.Builder();
      }
      return uiAccessBuilder;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_4#getUiAccess() uiAccess} attribute.
     * @param uiAccess The UiAccess builder for uiAccess, can be not initialized
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue 
    public final Builder setUiAccessBuilder(UiAccess.Builder uiAccess) {
      this.uiAccessBuilder = uiAccess;
      return (Builder) this;
    }

    /**
     * Clears the values for the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      this.registrationBuilder = null;
      this.cacheBuilder = null;
      this.uiAccessBuilder = null;
      return (Builder) this;
    }

    /**
     * Builds a new {@link ImmutableNodeConfigurationFileModel ImmutableNodeConfigurationFileModel}.
     * @return An immutable instance of NodeConfigurationFileModel_4
     * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
     */
    public ImmutableNodeConfigurationFileModel build() {
      return ImmutableNodeConfigurationFileModel.intern(new ImmutableNodeConfigurationFileModel(this));
    }

    @Nullable
    private static ImmutableNodeRegistration buildRegistration(@Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableNodeRegistration toRegistration(@Nullable NodeRegistration instance) {
      if (instance == null) return null;
      return ImmutableNodeRegistration.builder()
          .from(instance)
          .build();
    }

    @Nullable
    private static ImmutableNodeRegistration.NodeRegistrationBuilder toRegistrationBuilder(@Nullable NodeRegistration instance) {
      if (instance == null) return null;
      return ImmutableNodeRegistration.builder()
          .from(instance);
    }

    @Nullable
    private static ImmutableNodeSettings3 buildCache(@Nullable ImmutableNodeSettings3.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableNodeSettings3 toCache(@Nullable NodeSettings_4 instance) {
      if (instance == null) return null;
      return ImmutableNodeSettings3.builder()
          .from(instance)
          .build();
    }

    @Nullable
    private static ImmutableNodeSettings3.Builder toCacheBuilder(@Nullable NodeSettings_4 instance) {
      if (instance == null) return null;
      return ImmutableNodeSettings3.builder()
          .from(instance);
    }

    @Nullable
    private static UiAccess buildUiAccess(@Nullable UiAccess.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static UiAccess toUiAccess(@Nullable UiAccess instance) {
      if (instance == null) return null;
      return new UiAccess.Builder(instance)
          .build();
    }

    @Nullable
    private static UiAccess.Builder toUiAccessBuilder(@Nullable UiAccess instance) {
      if (instance == null) return null;
      return new UiAccess.Builder(instance);
    }

    @Override
    public Buildable toNode() {
      return build();
    }
  }

  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated
  @Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
  static final class JsonValues implements NodeConfigurationFileModel_4 {
    @Nullable Optional<NodeRegistration> registration = Optional.empty();
    @Nullable NodeSettings_4 cache;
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

  @Generated(from = "NodeConfigurationFileModel_4", generator = "Immutables")
  private final class LazyAttributes {
    private byte cacheState = STATE_UNINITIALIZED;
    private ImmutableNodeSettings3 cache;

    ImmutableNodeSettings3 getCache2() {
      if (cacheState == STATE_CYCLIC) throw new IllegalStateException(describeCycle());
      if (cacheState == STATE_UNINITIALIZED) {
        cacheState = STATE_CYCLIC;
        this.cache = ImmutableNodeConfigurationFileModel.toCache(
        ImmutableNodeConfigurationFileModel.this.getDefaultCache());
        cacheState = STATE_INITIALIZED;
      }
      return cache;
    }

    void setCache(ImmutableNodeSettings3 cache) {
      this.cache = cache;
      cacheState = STATE_INITIALIZED;
    }

    private byte uiAccessState = STATE_UNINITIALIZED;
    private UiAccess uiAccess;

    UiAccess getUiAccess2() {
      if (uiAccessState == STATE_CYCLIC) throw new IllegalStateException(describeCycle());
      if (uiAccessState == STATE_UNINITIALIZED) {
        uiAccessState = STATE_CYCLIC;
        this.uiAccess = Objects.requireNonNull(
        ImmutableNodeConfigurationFileModel.this.getDefaultUiAccess(),
        "uiAccess");
        uiAccessState = STATE_INITIALIZED;
      }
      return uiAccess;
    }

    void setUiAccess(UiAccess uiAccess) {
      this.uiAccess = uiAccess;
      uiAccessState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (cacheState == STATE_CYCLIC) attributes.add("cache");
      if (uiAccessState == STATE_CYCLIC) attributes.add("uiAccess");
      return "Cannot build NodeConfigurationFileModel_4, attribute initializers form cycle " + attributes;
    }
  }
}
