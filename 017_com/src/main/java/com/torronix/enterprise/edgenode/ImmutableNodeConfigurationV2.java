package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_2;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_2;
import com.torronix.buildcache.node.config.file.model.model.UiSettings_2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeConfigurationFileModel_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeConfigurationV2 implements NodeConfigurationFileModel_2 {
  private final @Nullable NodeRegistration registration;
  private final ImmutableNodeSettings2 cache;
  private final @Nullable UiSettings_2 uiAccess;

  private ImmutableNodeConfigurationV2() {
    this.registration = null;
    this.uiAccess = null;
    this.cache = toCacheImpl(NodeConfigurationFileModel_2.super.getCache());
  }

  ImmutableNodeConfigurationV2(ImmutableNodeConfigurationV2.Builder builder) {
    this.registration = buildRegistration(builder.registrationBuilder);
    this.uiAccess = buildUiAccess(builder.uiAccessBuilder);
    this.cache = builder.cacheBuilder != null
        ? buildCache(builder.cacheBuilder)
        : toCacheImpl(NodeConfigurationFileModel_2.super.getCache());
  }

  private ImmutableNodeConfigurationV2(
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
  @JsonIgnore
  public ImmutableNodeSettings2 getCacheModel() {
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
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_2#getRegistration() registration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for registration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationV2 withRegistration(NodeRegistration value) {
    NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new ImmutableNodeConfigurationV2(newValue, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_2#getRegistration() registration} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   */
  public final ImmutableNodeConfigurationV2 withRegistration(Optional<? extends NodeRegistration> optional) {
    NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new ImmutableNodeConfigurationV2(value, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_2#getCache() cache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationV2 withCache(NodeSettings_2 value) {
    if (this.cache == value) return this;
    ImmutableNodeSettings2 newValue = ImmutableNodeSettings2.builder().from(value).build();
    return intern(new ImmutableNodeConfigurationV2(this.registration, newValue, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_2#getUiAccess() uiAccess} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uiAccess
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigurationV2 withUiAccess(UiSettings_2 value) {
    UiSettings_2 newValue = Objects.requireNonNull(value, "uiAccess");
    if (this.uiAccess == newValue) return this;
    return intern(new ImmutableNodeConfigurationV2(this.registration, this.cache, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_2#getUiAccess() uiAccess} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   */
  public final ImmutableNodeConfigurationV2 withUiAccess(Optional<? extends UiSettings_2> optional) {
    UiSettings_2 value = optional.orElse(null);
    if (this.uiAccess == value) return this;
    return intern(new ImmutableNodeConfigurationV2(this.registration, this.cache, value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfigurationV2
        && equalTo((ImmutableNodeConfigurationV2) another);
  }

  private boolean equalTo(ImmutableNodeConfigurationV2 another) {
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
   * Constructs an instance from a {@link ImmutableNodeConfigurationV2.JsonDraft data transfer instance}.
   * This static factory method is made accessible for deserialization libraries such as Jackson.
   * @deprecated For Jackson internal use only, use {@link #builder()}.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeConfigurationV2 fromJson(ImmutableNodeConfigurationV2.JsonDraft json) {
    ImmutableNodeConfigurationV2.Builder builder = builder();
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

  private static final ImmutableNodeConfigurationV2 DEFAULT = intern(new ImmutableNodeConfigurationV2());

  public static ImmutableNodeConfigurationV2 defaultInstance() {
    return DEFAULT;
  }

  static ImmutableNodeConfigurationV2 intern(ImmutableNodeConfigurationV2 instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }

  public static ImmutableNodeConfigurationV2 copyOf(NodeConfigurationFileModel_2 instance) {
    if (instance instanceof ImmutableNodeConfigurationV2) {
      return (ImmutableNodeConfigurationV2) instance;
    }
    return ImmutableNodeConfigurationV2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link NodeConfigurationFileModel_2 NodeConfigurationFileModel_2}.
   * @return A new NodeConfigurationFileModel_2 builder
   */
  public static ImmutableNodeConfigurationV2.Builder builder() {
    return new ImmutableNodeConfigurationV2.Builder();
  }

  @Nullable
  private static NodeRegistrationData buildRegistration(@Nullable NodeRegistrationData.NodeRegistrationBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable NodeRegistrationData toRegistrationImpl(@Nullable NodeRegistration value) {
    return value == null ? null : NodeRegistrationData.builder().from(value).build();
  }

  private static @Nullable NodeRegistrationData.NodeRegistrationBuilder toRegistrationBuilder(@Nullable NodeRegistration value) {
    return value == null ? null : NodeRegistrationData.builder().from(value);
  }

  @Nullable
  private static ImmutableNodeSettings2 buildCache(@Nullable ImmutableNodeSettings2.ImmutableNodeSettings2Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableNodeSettings2 toCacheImpl(@Nullable NodeSettings_2 value) {
    return value == null ? null : ImmutableNodeSettings2.builder().from(value).build();
  }

  private static @Nullable ImmutableNodeSettings2.ImmutableNodeSettings2Builder toCacheBuilder(@Nullable NodeSettings_2 value) {
    return value == null ? null : ImmutableNodeSettings2.builder().from(value);
  }

  @Nullable
  private static ImmutableUiSettings buildUiAccess(@Nullable ImmutableUiSettings.UiSettingsBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableUiSettings toUiAccessImpl(@Nullable UiSettings_2 value) {
    return value == null ? null : ImmutableUiSettings.builder().from(value).build();
  }

  private static @Nullable ImmutableUiSettings.UiSettingsBuilder toUiAccessBuilder(@Nullable UiSettings_2 value) {
    return value == null ? null : ImmutableUiSettings.builder().from(value);
  }

  /**
   * Gets the value of cache ignoring its effective type.
   */
  @JsonProperty("cache")
  @Override
  public NodeSettings_2 getCache() {
    return getCacheModel();
  }

  /**
   * Data transfer holder used by Jackson to deserialize {@link NodeConfigurationFileModel_2} values.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeConfigurationFileModel_2", generator = "Immutables")
  static final class JsonDraft implements NodeConfigurationFileModel_2 {
    @JsonIgnore @Nullable Optional<NodeRegistration> registration = Optional.empty();
    @JsonIgnore @Nullable NodeSettings_2 cache;
    @JsonIgnore @Nullable Optional<UiSettings_2> uiAccess = Optional.empty();

    @JsonProperty("registration") public void setRegistration(Optional<NodeRegistration> registration) {
      this.registration = registration;
    }

    @JsonProperty("cache") public void setCache(NodeSettings_2 cache) {
      this.cache = cache;
    }

    @JsonProperty("uiAccess") public void setUiAccess(Optional<UiSettings_2> uiAccess) {
      this.uiAccess = uiAccess;
    }

    @Override
    public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }
    @Override
    public NodeSettings_2 getCache() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<UiSettings_2> getUiAccess() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link NodeConfigurationFileModel_2 NodeConfigurationFileModel_2}.
   * Initialize attributes and then use {@link #build()} method.
   * @see #builder()
   */
  @Generated(from = "NodeConfigurationFileModel_2", generator = "Immutables")
  public static final class Builder implements NodeConfigurationFileModel_2.Builder {

    @Nullable NodeRegistrationData.NodeRegistrationBuilder registrationBuilder;
    @Nullable ImmutableNodeSettings2.ImmutableNodeSettings2Builder cacheBuilder;
    @Nullable ImmutableUiSettings.UiSettingsBuilder uiAccessBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeConfigurationFileModel_2 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<NodeRegistration> registrationOptional = instance.getRegistration();
      if (registrationOptional.isPresent()) {
        setRegistration(registrationOptional);
      }
      setCache(instance.getCache());
      Optional<UiSettings_2> uiAccessOptional = instance.getUiAccess();
      if (uiAccessOptional.isPresent()) {
        setUiAccess(uiAccessOptional);
      }
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder setRegistration(NodeRegistration registration) {
      this.registrationBuilder = NodeRegistrationData.builder().from(Objects.requireNonNull(registration, "registration"));
      return this;
    }

    @JsonProperty("registration")
    public final Builder configureRegistration(Consumer<NodeRegistrationData.NodeRegistrationBuilder> consumer) {
      if (this.registrationBuilder == null) this.registrationBuilder = NodeRegistrationData.builder();
      consumer.accept(this.registrationBuilder);
      return this;
    }

    @JsonProperty("registration")
    public final NodeRegistrationData.NodeRegistrationBuilder getRegistrationBuilder() {
      if (this.registrationBuilder == null) this.registrationBuilder = NodeRegistrationData.builder();
      return this.registrationBuilder;
    }

    @JsonProperty("registration")
    @CanIgnoreReturnValue 
    public final Builder setRegistrationBuilder(NodeRegistrationData.NodeRegistrationBuilder registrationBuilder) {
      this.registrationBuilder = registrationBuilder;
      return this;
    }

    @JsonProperty("registration")
    @CanIgnoreReturnValue 
    public final Builder setRegistration(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = toRegistrationBuilder(registration.orElse(null));
      return this;
    }

    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final Builder setCache(NodeSettings_2 cache) {
      this.cacheBuilder = ImmutableNodeSettings2.builder().from(toCacheImpl(cache));
      return this;
    }

    @JsonProperty("cache")
    public final Builder configureCache(Consumer<ImmutableNodeSettings2.ImmutableNodeSettings2Builder> consumer) {
      if (this.cacheBuilder == null) this.cacheBuilder = ImmutableNodeSettings2.builder();
      consumer.accept(this.cacheBuilder);
      return this;
    }

    @JsonProperty("cache")
    public final ImmutableNodeSettings2.ImmutableNodeSettings2Builder getCacheBuilder() {
      if (this.cacheBuilder == null) this.cacheBuilder = ImmutableNodeSettings2.builder();
      return this.cacheBuilder;
    }

    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final Builder setCacheBuilder(ImmutableNodeSettings2.ImmutableNodeSettings2Builder cacheBuilder) {
      this.cacheBuilder = cacheBuilder;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder setUiAccess(UiSettings_2 uiAccess) {
      this.uiAccessBuilder = ImmutableUiSettings.builder().from(Objects.requireNonNull(uiAccess, "uiAccess"));
      return this;
    }

    @JsonProperty("uiAccess")
    public final Builder configureUiAccess(Consumer<ImmutableUiSettings.UiSettingsBuilder> consumer) {
      if (this.uiAccessBuilder == null) this.uiAccessBuilder = ImmutableUiSettings.builder();
      consumer.accept(this.uiAccessBuilder);
      return this;
    }

    @JsonProperty("uiAccess")
    public final ImmutableUiSettings.UiSettingsBuilder getUiAccessBuilder() {
      if (this.uiAccessBuilder == null) this.uiAccessBuilder = ImmutableUiSettings.builder();
      return this.uiAccessBuilder;
    }

    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue 
    public final Builder setUiAccessBuilder(ImmutableUiSettings.UiSettingsBuilder uiAccessBuilder) {
      this.uiAccessBuilder = uiAccessBuilder;
      return this;
    }

    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue 
    public final Builder setUiAccess(Optional<? extends UiSettings_2> uiAccess) {
      this.uiAccessBuilder = toUiAccessBuilder(uiAccess.orElse(null));
      return this;
    }

    /**
     * Clears the builder. Allows to reuse same builder to create more instances.
     * @return {@code this} builder in a cleared state
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      this.registrationBuilder = null;
      this.cacheBuilder = null;
      this.uiAccessBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link NodeConfigurationFileModel_2 NodeConfigurationFileModel_2}.
     * @return An immutable instance of NodeConfigurationFileModel_2
     */
    public ImmutableNodeConfigurationV2 build() {
      return ImmutableNodeConfigurationV2.intern(new ImmutableNodeConfigurationV2(this));
    }

    @Nullable
    private static NodeRegistrationData buildRegistration(@Nullable NodeRegistrationData.NodeRegistrationBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable NodeRegistrationData toRegistrationImpl(@Nullable NodeRegistration value) {
      return value == null ? null : NodeRegistrationData.builder().from(value).build();
    }

    private static @Nullable NodeRegistrationData.NodeRegistrationBuilder toRegistrationBuilder(@Nullable NodeRegistration value) {
      return value == null ? null : NodeRegistrationData.builder().from(value);
    }

    @Nullable
    private static ImmutableNodeSettings2 buildCache(@Nullable ImmutableNodeSettings2.ImmutableNodeSettings2Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeSettings2 toCacheImpl(@Nullable NodeSettings_2 value) {
      return value == null ? null : ImmutableNodeSettings2.builder().from(value).build();
    }

    private static @Nullable ImmutableNodeSettings2.ImmutableNodeSettings2Builder toCacheBuilder(@Nullable NodeSettings_2 value) {
      return value == null ? null : ImmutableNodeSettings2.builder().from(value);
    }

    @Nullable
    private static ImmutableUiSettings buildUiAccess(@Nullable ImmutableUiSettings.UiSettingsBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableUiSettings toUiAccessImpl(@Nullable UiSettings_2 value) {
      return value == null ? null : ImmutableUiSettings.builder().from(value).build();
    }

    private static @Nullable ImmutableUiSettings.UiSettingsBuilder toUiAccessBuilder(@Nullable UiSettings_2 value) {
      return value == null ? null : ImmutableUiSettings.builder().from(value);
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
