package com.torronix.develocity.applib.actuator;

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

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ActuatorConfig}.
 * <p>Use the builder to create immutable instances:
 * {@code ImmutableActuatorConfig.builder()}.
 */
@Generated(from = "ActuatorConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableActuatorConfig implements ActuatorConfig {
  private final int port;
  private final String path;

  private ImmutableActuatorConfig() {
    this.port = attributes.getPort();
    this.path = attributes.getPath();
    this.attributes = null;
  }

  private ImmutableActuatorConfig(Builder builder) {
    if (builder.isPortSet()) {
      attributes.setPort(builder.port);
    }
    if (builder.path != null) {
      attributes.setPath(builder.path);
    }
    this.port = attributes.getPort();
    this.path = attributes.getPath();
    this.attributes = null;
  }

  private ImmutableActuatorConfig(int port, String path) {
    this.port = port;
    this.path = path;
    this.attributes = null;
  }

  @Generated(from = "ActuatorConfig", generator = "Immutables")
  private final class LazyAttributes {
    int getPort() {
      if (portState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (portState == STATE_UNINITIALIZED) {
        portState = STATE_IN_PROGRESS;
        port = computePort();
        portState = STATE_INITIALIZED;
      }
      return port;
    }


    void setPort(int port) {
      this.port = port;
      this.portState = STATE_INITIALIZED;
    }

    String getPath() {
      if (pathState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (pathState == STATE_UNINITIALIZED) {
        pathState = STATE_IN_PROGRESS;
        path = Objects.requireNonNull(computePath(), "path");
        pathState = STATE_INITIALIZED;
      }
      return path;
    }


    void setPath(String path) {
      this.path = path;
      this.pathState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> names = new ArrayList<>();
      if (portState == STATE_IN_PROGRESS) names.add("port");
      if (pathState == STATE_IN_PROGRESS) names.add("path");
      return "Cannot build ActuatorConfig, attribute initializers form cycle " + names;
    }

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;
    private byte portState = STATE_UNINITIALIZED;
    private int port;
    private byte pathState = STATE_UNINITIALIZED;
    private String path;
  }

  private transient volatile LazyAttributes attributes = new LazyAttributes();

  private int computePort() {
    return ActuatorConfig.super.getPort();
  }

  private String computePath() {
    return ActuatorConfig.super.getPath();
  }

  /**
   * @return The value of the {@code port} attribute
   */
  @JsonProperty("port")
  @Override
  public int getPort() {
    LazyAttributes attrs = this.attributes;
    return attrs != null
        ? attrs.getPort()
        : this.port;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @JsonProperty("path")
  @Override
  public String getPath() {
    LazyAttributes attrs = this.attributes;
    return attrs != null
        ? attrs.getPath()
        : this.path;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActuatorConfig#getPort() port} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for port
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActuatorConfig withPort(int value) {
    if (this.port == value) return this;
    return intern(new ImmutableActuatorConfig(value, this.path));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActuatorConfig#getPath() path} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActuatorConfig withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return intern(new ImmutableActuatorConfig(this.port, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableActuatorConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableActuatorConfig
        && isEqualTo(0, (ImmutableActuatorConfig) another);
  }

  private boolean isEqualTo(int cachedHashCode, ImmutableActuatorConfig another) {
    if (port != another.port) return false;
    return path.equals(another.path);
  }

  /**
   * Computes a hash code from attribute values.
   * @return hashCode
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + port;
    h += (h << 5) + path.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ActuatorConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ActuatorConfig")
        .omitNullValues()
        .add("port", port)
        .add("path", path)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ActuatorConfig", generator = "Immutables")
  static final class Json implements ActuatorConfig {
    int port;
    boolean portSet;
    @Nullable String path;
    @JsonProperty("port")
    public void setPort(int port) {
      this.port = port;
      this.portSet = true;
    }
    @JsonProperty("path")
    public void setPath(String path) {
      this.path = path;
    }
    @Override
    public int getPort() { throw new UnsupportedOperationException(); }
    @Override
    public String getPath() { throw new UnsupportedOperationException(); }
  }

  /**
  * @param json A JSON-bindable data structure
  * @return An immutable instance of ActuatorConfig
  * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
  */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableActuatorConfig fromJson(Json json) {
    ImmutableActuatorConfig.Builder builder = ImmutableActuatorConfig.builder();
    if (json.portSet) {
      builder.port(json.port);
    }
    if (json.path != null) {
      builder.path(json.path);
    }
    return builder.build();
  }

  private static final ImmutableActuatorConfig DEFAULT_INSTANCE = ImmutableActuatorConfig.intern(new ImmutableActuatorConfig());

  public static ImmutableActuatorConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableActuatorConfig intern(ImmutableActuatorConfig instance) {
    instance.validate();
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.isEqualTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link ActuatorConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ActuatorConfig instance
   */
  public static ImmutableActuatorConfig copyOf(ActuatorConfig instance) {
    if (instance instanceof ImmutableActuatorConfig) {
      return (ImmutableActuatorConfig) instance;
    }
    return ImmutableActuatorConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableActuatorConfig ImmutableActuatorConfig}.
   * <pre>
   * ImmutableActuatorConfig.builder()
   *    .port(int) // optional {@link ActuatorConfig#getPort() port}
   *    .path(String) // optional {@link ActuatorConfig#getPath() path}
   *    .build();
   * </pre>
   * @return A new ImmutableActuatorConfig builder
   */
  public static ImmutableActuatorConfig.Builder builder() {
    return new ImmutableActuatorConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableActuatorConfig ImmutableActuatorConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ActuatorConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements ActuatorConfigBuilder {
    private static final long PORT_BIT = 0x1L;
    private long initBits;

    private int port;
    private @Nullable String path;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ActuatorConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(ActuatorConfig instance) {
      Objects.requireNonNull(instance, "instance");
      port(instance.getPort());
      path(instance.getPath());
      return this;
    }

    /**
     * Initializes the value for the {@link ActuatorConfig#getPort() port} attribute.
     * <p><em>If not set, the default value is used</em>
     * @param port The value for port 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("port")
    @CanIgnoreReturnValue 
    public final Builder port(int port) {
      this.port = port;
      initBits |= PORT_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link ActuatorConfig#getPath() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("path")
    @CanIgnoreReturnValue 
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      return this;
    }

    /**
     * Clears all initializers in the case when the builder will be reused.
     * @return this builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0;
      port = 0;
      path = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableActuatorConfig ImmutableActuatorConfig}.
     * @return An immutable instance of ActuatorConfig
     */
    public ImmutableActuatorConfig build() {
      return ImmutableActuatorConfig.intern(new ImmutableActuatorConfig(this));
    }

    private boolean isPortSet() {
      return (initBits & PORT_BIT) != 0;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
