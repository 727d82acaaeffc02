package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.HttpUri;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Immutable implementation of {@link NodeConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code BuildCacheNodeRegistration.builder()}.
 */
@Generated(from = "BuildCacheNodeRegistration", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeRegistration implements NodeConfig {
  private final HttpUri controller;
  private final HttpUri self;
  private final CacheNodeType key;
  private final String secret;

  private BuildCacheNodeRegistration(
      HttpUri controller,
      HttpUri self,
      CacheNodeType key,
      String secret) {
    this.controller = controller;
    this.self = self;
    this.key = key;
    this.secret = secret;
  }

  @JsonProperty("controller")
  @Override
  public HttpUri getRootConfig() {
    return controller;
  }

  @JsonProperty("self")
  @Override
  public HttpUri getSecondaryConfig() {
    return self;
  }

  @JsonProperty("key")
  @Override
  public CacheNodeType getSettings() {
    return key;
  }

  @JsonProperty("secret")
  @Override
  public String getNodeName() {
    return secret;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#getRootConfig() controller} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for controller
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeRegistration withController(HttpUri value) {
    if (this.controller == value) return this;
    HttpUri newValue = Objects.requireNonNull(value, "controller");
    return new BuildCacheNodeRegistration(newValue, this.self, this.key, this.secret);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#getSecondaryConfig() self} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for self
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeRegistration withSelf(HttpUri value) {
    if (this.self == value) return this;
    HttpUri newValue = Objects.requireNonNull(value, "self");
    return new BuildCacheNodeRegistration(this.controller, newValue, this.key, this.secret);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#getSettings() key} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for key
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeRegistration withKey(CacheNodeType value) {
    if (this.key == value) return this;
    CacheNodeType newValue = Objects.requireNonNull(value, "key");
    return new BuildCacheNodeRegistration(this.controller, this.self, newValue, this.secret);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#getNodeName() secret} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secret
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeRegistration withSecret(String value) {
    String newValue = Objects.requireNonNull(value, "secret");
    if (this.secret.equals(newValue)) return this;
    return new BuildCacheNodeRegistration(this.controller, this.self, this.key, newValue);
  }

  /**
   * This instance is equal to all instances of {@code BuildCacheNodeRegistration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildCacheNodeRegistration
        && equalTo(0, (BuildCacheNodeRegistration) another);
  }

  private boolean equalTo(int synthetic, BuildCacheNodeRegistration another) {
    return controller.equals(another.controller)
        && self.equals(another.self)
        && key.equals(another.key)
        && secret.equals(another.secret);
  }

  /**
   * Computes a hash code from attributes: {@code controller}, {@code self}, {@code key}, {@code secret}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + controller.hashCode();
    h += (h << 5) + self.hashCode();
    h += (h << 5) + key.hashCode();
    h += (h << 5) + secret.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCacheNodeRegistration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheNodeRegistration")
        .omitNullValues()
        .add("controller", controller)
        .add("self", self)
        .add("key", key)
        .add("secret", secret)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildCacheNodeRegistration", generator = "Immutables")
  static final class JsonInput implements NodeConfig {
    @Nullable HttpUri controller;
    @Nullable HttpUri self;
    @Nullable CacheNodeType key;
    @Nullable String secret;

    @JsonProperty("controller")
    public void setController(HttpUri controller) {
      this.controller = controller;
    }

    @JsonProperty("self")
    public void setSelf(HttpUri self) {
      this.self = self;
    }

    @JsonProperty("key")
    public void setKey(CacheNodeType key) {
      this.key = key;
    }

    @JsonProperty("secret")
    public void setSecret(String secret) {
      this.secret = secret;
    }

    @Override
    public HttpUri getRootConfig() { throw new UnsupportedOperationException(); }

    @Override
    public HttpUri getSecondaryConfig() { throw new UnsupportedOperationException(); }

    @Override
    public CacheNodeType getSettings() { throw new UnsupportedOperationException(); }

    @Override
    public String getNodeName() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildCacheNodeRegistration fromJson(JsonInput json) {
    BuildCacheNodeRegistration.Builder builder = BuildCacheNodeRegistration.builder();
    if (json.controller != null) {
      builder.setController(json.controller);
    }
    if (json.self != null) {
      builder.setSelf(json.self);
    }
    if (json.key != null) {
      builder.setKey(json.key);
    }
    if (json.secret != null) {
      builder.setSecret(json.secret);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfig instance
   */
  public static BuildCacheNodeRegistration of(NodeConfig instance) {
    if (instance instanceof BuildCacheNodeRegistration) {
      return (BuildCacheNodeRegistration) instance;
    }
    return BuildCacheNodeRegistration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildCacheNodeRegistration BuildCacheNodeRegistration}.
   * <pre>
   * BuildCacheNodeRegistration.builder()
   *    .setController(com.torronix.enterprise.buildcachenode.HttpUri) // required {@link NodeConfig#getRootConfig() controller}
   *    .setSelf(com.torronix.enterprise.buildcachenode.HttpUri) // required {@link NodeConfig#getSecondaryConfig() self}
   *    .setKey(com.torronix.enterprise.buildcachenode.CacheNodeType) // required {@link NodeConfig#getSettings() key}
   *    .setSecret(String) // required {@link NodeConfig#getNodeName() secret}
   *    .build();
   * </pre>
   * @return A new BuildCacheNodeRegistration builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link BuildCacheNodeRegistration BuildCacheNodeRegistration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeRegistration", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeConfig.Builder {
    private static final long INIT_BIT_CONTROLLER = 0x1L;
    private static final long INIT_BIT_SELF = 0x2L;
    private static final long INIT_BIT_KEY = 0x4L;
    private static final long INIT_BIT_SECRET = 0x8L;
    private long initBits = 0xfL;

    private @Nullable HttpUri controller;
    private @Nullable HttpUri self;
    private @Nullable CacheNodeType key;
    private @Nullable String secret;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setController(instance.getRootConfig());
      setSelf(instance.getSecondaryConfig());
      setKey(instance.getSettings());
      setSecret(instance.getNodeName());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#getRootConfig() controller} attribute.
     * @param controller The value for controller
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("controller")
    @CanIgnoreReturnValue 
    public final Builder setController(HttpUri controller) {
      this.controller = Objects.requireNonNull(controller, "controller");
      initBits &= ~INIT_BIT_CONTROLLER;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#getSecondaryConfig() self} attribute.
     * @param self The value for self
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("self")
    @CanIgnoreReturnValue 
    public final Builder setSelf(HttpUri self) {
      this.self = Objects.requireNonNull(self, "self");
      initBits &= ~INIT_BIT_SELF;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#getSettings() key} attribute.
     * @param key The value for key
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("key")
    @CanIgnoreReturnValue 
    public final Builder setKey(CacheNodeType key) {
      this.key = Objects.requireNonNull(key, "key");
      initBits &= ~INIT_BIT_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#getNodeName() secret} attribute.
     * @param secret The value for secret
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secret")
    @CanIgnoreReturnValue 
    public final Builder setSecret(String secret) {
      this.secret = Objects.requireNonNull(secret, "secret");
      initBits &= ~INIT_BIT_SECRET;
      return this;
    }

    /**
     * Erases any previously set values to this builder.
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0xfL;
      controller = null;
      self = null;
      key = null;
      secret = null;
      return this;
    }

    /**
     * Builds a new {@link BuildCacheNodeRegistration BuildCacheNodeRegistration}.
     * @throws IllegalStateException if any required attributes are missing
     * @return An immutable instance of BuildCacheNodeRegistration
     */
    public BuildCacheNodeRegistration build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new BuildCacheNodeRegistration(controller, self, key, secret);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONTROLLER) != 0) attributes.add("controller");
      if ((initBits & INIT_BIT_SELF) != 0) attributes.add("self");
      if ((initBits & INIT_BIT_KEY) != 0) attributes.add("key");
      if ((initBits & INIT_BIT_SECRET) != 0) attributes.add("secret");
      return "Cannot build BuildCacheNodeRegistration, some of required attributes are not set " + attributes;
    }

    public Buildable buildValue() {
      return build();
    }
  }
}
