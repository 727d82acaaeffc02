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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeConfigurationFileModel_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class NodeConfigurationFile implements NodeConfigurationFileModel_1 {
  private final @Nullable NodeRegistration registration;
  private final ImmutableNodeSettings1 cache;
  private final @Nullable UiSettings_1 uiAccess;

  private NodeConfigurationFile() {
    this.registration = null;
    this.uiAccess = null;
    this.cache = toCache(NodeConfigurationFileModel_1.super.getCache());
  }

  private NodeConfigurationFile(NodeConfigurationFile.Builder builder) {
    this.registration = buildRegistration(builder.registrationBuilder);
    this.uiAccess = buildUiAccess(builder.uiAccessBuilder);
    this.cache = builder.cacheBuilder != null ? buildCache(builder.cacheBuilder) : toCache(NodeConfigurationFileModel_1.super.getCache());
  }

  private NodeConfigurationFile(
      @Nullable NodeRegistration registration,
      ImmutableNodeSettings1 cache,
      @Nullable UiSettings_1 uiAccess) {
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
  public ImmutableNodeSettings1 getCacheModel() {
    return cache;
  }

  /**
   * @return The value of the {@code uiAccess} attribute
   */
  @JsonProperty("uiAccess")
  @Override
  public Optional<UiSettings_1> getUiAccess() {
    return Optional.ofNullable(uiAccess);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeConfigurationFileModel_1#getRegistration() registration} attribute.
   * @param value The value for registration
   * @return A modified copy of {@code this} object
   */
  public final NodeConfigurationFile withRegistration(NodeRegistration value) {
    NodeRegistration newValue = Objects.requireNonNull(value, "registration");
    if (this.registration == newValue) return this;
    return intern(new NodeConfigurationFile(newValue, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_1#getRegistration() registration} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for registration, may be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final NodeConfigurationFile withRegistrationOptional(Optional<? extends NodeRegistration> optional) {
    NodeRegistration value = optional.orElse(null);
    if (this.registration == value) return this;
    return intern(new NodeConfigurationFile(value, this.cache, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigurationFileModel_1#getCache() cache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cache
   * @return A modified copy of the {@code this} object
   */
  public final NodeConfigurationFile withCache(NodeSettings_1 value) {
    if (this.cache == value) return this;
    ImmutableNodeSettings1 newValue = ImmutableNodeSettings1.builder().from(value).build();
    return intern(new NodeConfigurationFile(this.registration, newValue, this.uiAccess));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeConfigurationFileModel_1#getUiAccess() uiAccess} attribute.
   * @param value The value for uiAccess
   * @return A modified copy of {@code this} object
   */
  public final NodeConfigurationFile withUiAccess(UiSettings_1 value) {
    UiSettings_1 newValue = Objects.requireNonNull(value, "uiAccess");
    if (this.uiAccess == newValue) return this;
    return intern(new NodeConfigurationFile(this.registration, this.cache, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfigurationFileModel_1#getUiAccess() uiAccess} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for uiAccess, may be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final NodeConfigurationFile withUiAccessOptional(Optional<? extends UiSettings_1> optional) {
    UiSettings_1 value = optional.orElse(null);
    if (this.uiAccess == value) return this;
    return intern(new NodeConfigurationFile(this.registration, this.cache, value));
  }

  /**
   * This instance is equal to all instances of {@code NodeConfigurationFile} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof NodeConfigurationFile
        && equalTo(0, (NodeConfigurationFile) another);
  }

  private boolean equalTo(int synthetic, NodeConfigurationFile another) {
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
   * Prints the immutable value {@code NodeConfigurationFile} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeConfigurationFileModel_1")
        .omitNullValues()
        .add("registration", registration)
        .add("cache", cache)
        .add("uiAccess", uiAccess)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeConfigurationFileModel_1", generator = "Immutables")
  static final class Json implements NodeConfigurationFileModel_1 {
    @Nullable Optional<NodeRegistration> registration = Optional.empty();
    @Nullable NodeSettings_1 cache;
    @Nullable Optional<UiSettings_1> uiAccess = Optional.empty();
    @JsonProperty("registration")
    public void setRegistration(Optional<NodeRegistration> registration) {
      this.registration = registration;
    }
    @JsonProperty("cache")
    public void setCache(NodeSettings_1 cache) {
      this.cache = cache;
    }
    @JsonProperty("uiAccess")
    public void setUiAccess(Optional<UiSettings_1> uiAccess) {
      this.uiAccess = uiAccess;
    }
    @Override
    public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }
    @Override
    public NodeSettings_1 getCache() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<UiSettings_1> getUiAccess() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static NodeConfigurationFile fromJson(Json json) {
    NodeConfigurationFile.Builder builder = NodeConfigurationFile.builder();
    if (json.registration != null) {
      builder.registrationOptional(json.registration);
    }
    if (json.cache != null) {
      builder.cache(json.cache);
    }
    if (json.uiAccess != null) {
      builder.uiAccessOptional(json.uiAccess);
    }
    return builder.build();
  }

  private static final NodeConfigurationFile DEFAULT_INSTANCE = intern(new NodeConfigurationFile());

  /**
   * Returns an instance prefilled with default values for attributes as specified in {@link NodeConfigurationFileModel_1}.
   * <p><em>Note:</em> Returns a singleton, immutable instance. 
   * @return A pre-allocated, default-filled, canonicalized instance
   */
  public static NodeConfigurationFile getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static NodeConfigurationFile intern(NodeConfigurationFile instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeConfigurationFileModel_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfigurationFile instance
   */
  public static NodeConfigurationFile from(NodeConfigurationFileModel_1 instance) {
    if (instance instanceof NodeConfigurationFile) {
      return (NodeConfigurationFile) instance;
    }
    return NodeConfigurationFile.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link NodeConfigurationFile NodeConfigurationFile}.
   * <pre>
   * NodeConfigurationFile.builder()
   *    .registration(com.torronix.buildcache.node.config.file.model.model.NodeRegistration) // optional {@link NodeConfigurationFileModel_1#getRegistration() registration}
   *    .cache(NodeSettings_1) // optional {@link NodeConfigurationFileModel_1#getCache() cache}
   *    .uiAccess(com.torronix.buildcache.node.config.file.model.model.UiSettings_1) // optional {@link NodeConfigurationFileModel_1#getUiAccess() uiAccess}
   *    .build();
   * </pre>
   * @return A new NodeConfigurationFile builder
   */
  public static NodeConfigurationFile.Builder builder() {
    return new NodeConfigurationFile.Builder();
  }

  @Nullable
  private static ImmutableNodeRegistration buildRegistration(@Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  @Nullable
  private static ImmutableNodeRegistration toRegistration(@Nullable NodeRegistration instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableNodeRegistration.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder(@Nullable NodeRegistration instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableNodeRegistration.builder().from(instance);
  }

  @Nullable
  private static ImmutableNodeSettings1 buildCache(@Nullable ImmutableNodeSettings1.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  @Nullable
  private static ImmutableNodeSettings1 toCache(@Nullable NodeSettings_1 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableNodeSettings1.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableNodeSettings1.Builder cacheBuilder(@Nullable NodeSettings_1 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableNodeSettings1.builder().from(instance);
  }

  @Nullable
  private static ImmutableUiSettings1 buildUiAccess(@Nullable ImmutableUiSettings1.UiSettings1Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  @Nullable
  private static ImmutableUiSettings1 toUiAccess(@Nullable UiSettings_1 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableUiSettings1.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableUiSettings1.UiSettings1Builder uiAccessBuilder(@Nullable UiSettings_1 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableUiSettings1.builder().from(instance);
  }

  /**
   * @return The value of the {@code cache} attribute
   */
  @JsonProperty("cache")
  @Override
  public NodeSettings_1 getCache() {
    return getCacheModel();
  }

  /**
   * Builds instances of type {@link NodeConfigurationFile NodeConfigurationFile}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeConfigurationFileModel_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeConfigurationFileModel_1.Builder {
    @Nullable
    private ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder;
    @Nullable
    private ImmutableNodeSettings1.Builder cacheBuilder;
    @Nullable
    private ImmutableUiSettings1.UiSettings1Builder uiAccessBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeConfigurationFileModel_1 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<NodeRegistration> registrationOptional = instance.getRegistration();
      if (registrationOptional.isPresent()) {
        registrationOptional(registrationOptional);
      }
      cache(instance.getCache());
      Optional<UiSettings_1> uiAccessOptional = instance.getUiAccess();
      if (uiAccessOptional.isPresent()) {
        uiAccessOptional(uiAccessOptional);
      }
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_1#getRegistration() registration} to registration.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder registration(NodeRegistration registration) {
      this.registrationBuilder = ImmutableNodeRegistration.builder().from(Objects.requireNonNull(registration, "registration"));
      return this;
    }

    /**
     * Returns the builder of the optional {@link NodeConfigurationFileModel_1#getRegistration() registration}, creating it if absent.
     * @return builder of registration for use in a chained invocation
     */
    @JsonProperty("registration")
    public final ImmutableNodeRegistration.NodeRegistrationBuilder getRegistrationBuilder() {
      if (registrationBuilder == null) {
        registrationBuilder = ImmutableNodeRegistration.builder();
      }
      return registrationBuilder;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_1#getRegistration() registration} to registration.
     * @param registration The value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration")
    @CanIgnoreReturnValue 
    public final Builder registration(ImmutableNodeRegistration.NodeRegistrationBuilder registration) {
      this.registrationBuilder = registration;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_1#getRegistration() registration} to registration.
     * @param registration A value for registration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registration")
    @CanIgnoreReturnValue 
    public final Builder registrationOptional(Optional<? extends NodeRegistration> registration) {
      this.registrationBuilder = registrationBuilder(registration.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_1#getCache() cache} attribute.
     * @param cache The value for cache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final Builder cache(NodeSettings_1 cache) {
      this.cacheBuilder = ImmutableNodeSettings1.builder().from(toCache(cache));
      return this;
    }

    /**
     * Returns the builder of the {@link NodeConfigurationFileModel_1#getCache() cache} attribute, creating it if absent.
     * @return builder of cache for use in a chained invocation
     */
    @JsonProperty("cache")
    public final ImmutableNodeSettings1.Builder getCacheBuilder() {
      if (cacheBuilder == null) {
        cacheBuilder = ImmutableNodeSettings1.builder();
      }
      return cacheBuilder;
    }

    /**
     * Initializes the value for the {@link NodeConfigurationFileModel_1#getCache() cache} attribute.
     * @param cache The value for cache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cache")
    @CanIgnoreReturnValue 
    public final Builder cache(ImmutableNodeSettings1.Builder cache) {
      this.cacheBuilder = cache;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_1#getUiAccess() uiAccess} to uiAccess.
     * @param uiAccess The value for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder uiAccess(UiSettings_1 uiAccess) {
      this.uiAccessBuilder = ImmutableUiSettings1.builder().from(Objects.requireNonNull(uiAccess, "uiAccess"));
      return this;
    }

    /**
     * Returns the builder of the optional {@link NodeConfigurationFileModel_1#getUiAccess() uiAccess}, creating it if absent.
     * @return builder of uiAccess for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    public final ImmutableUiSettings1.UiSettings1Builder getUiAccessBuilder() {
      if (uiAccessBuilder == null) {
        uiAccessBuilder = ImmutableUiSettings1.builder();
      }
      return uiAccessBuilder;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_1#getUiAccess() uiAccess} to uiAccess.
     * @param uiAccess The value for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue 
    public final Builder uiAccess(ImmutableUiSettings1.UiSettings1Builder uiAccess) {
      this.uiAccessBuilder = uiAccess;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfigurationFileModel_1#getUiAccess() uiAccess} to uiAccess.
     * @param uiAccess A value for uiAccess
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uiAccess")
    @CanIgnoreReturnValue 
    public final Builder uiAccessOptional(Optional<? extends UiSettings_1> uiAccess) {
      this.uiAccessBuilder = uiAccessBuilder(uiAccess.orElse(null));
      return this;
    }

    /**
     * Clears the contents of the builder. The resulting state of the builder is equivalent to a newly created builder.
     * Any previously set attributes on the builder are discarded.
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
     * Builds a new {@link NodeConfigurationFile NodeConfigurationFile}.
     * @return An immutable instance of NodeConfigurationFile
     */
    public NodeConfigurationFile build() {
      return NodeConfigurationFile.intern(new NodeConfigurationFile(this));
    }

    @Nullable
    private static ImmutableNodeRegistration buildRegistration(@Nullable ImmutableNodeRegistration.NodeRegistrationBuilder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    @Nullable
    private static ImmutableNodeRegistration toRegistration(@Nullable NodeRegistration instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableNodeRegistration.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableNodeRegistration.NodeRegistrationBuilder registrationBuilder(@Nullable NodeRegistration instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableNodeRegistration.builder().from(instance);
    }

    @Nullable
    private static ImmutableNodeSettings1 buildCache(@Nullable ImmutableNodeSettings1.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    @Nullable
    private static ImmutableNodeSettings1 toCache(@Nullable NodeSettings_1 instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableNodeSettings1.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableNodeSettings1.Builder cacheBuilder(@Nullable NodeSettings_1 instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableNodeSettings1.builder().from(instance);
    }

    @Nullable
    private static ImmutableUiSettings1 buildUiAccess(@Nullable ImmutableUiSettings1.UiSettings1Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    @Nullable
    private static ImmutableUiSettings1 toUiAccess(@Nullable UiSettings_1 instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableUiSettings1.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableUiSettings1.UiSettings1Builder uiAccessBuilder(@Nullable UiSettings_1 instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableUiSettings1.builder().from(instance);
    }

    @Override
    public Buildable buildable() {
      return build();
    }
  }
}
