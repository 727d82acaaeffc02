package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.develocity.applib.actuator.legacy.ActuatorConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Deprecated @CheckReturnValue
@Generated(from = "ActuatorConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableActuatorConfig implements ActuatorConfig {
  private ImmutableActuatorConfig() {
    this.port = lazyAttributes.resolvePort();
    this.path = lazyAttributes.resolvePath();
    this.lazyAttributes = null;
  }

  ImmutableActuatorConfig(Builder builder) {
    if (builder.portIsSet()) {
      this.lazyAttributes.setPort(builder.port);
    }
    if (builder.path != null) {
      this.lazyAttributes.setPath(builder.path);
    }
    this.port = lazyAttributes.resolvePort();
    this.path = lazyAttributes.resolvePath();
    this.lazyAttributes = null;
  }

  private ImmutableActuatorConfig(
      int port,
      String path) {
    this.port = port;
    this.path = path;
    this.lazyAttributes = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  /**
   * Resolves attribute defaults lazily and detects initializer cycles.
   */
  @Generated(from = "ActuatorConfig", generator = "Immutables")
  final class LazyAttributes {
    private byte portState = STATE_UNINITIALIZED;
    private int portValue;

    int resolvePort() {
      if (portState == STATE_IN_PROGRESS) {
        throw new IllegalStateException("Cannot build ActuatorConfig, " + describeCycle());
      }
      if (portState == STATE_UNINITIALIZED) {
        portState = STATE_IN_PROGRESS;
        portValue = ImmutableActuatorConfig.this.defaultPort();
        portState = STATE_INITIALIZED;
      }
      return portValue;
    }

    void setPort(int port) {
      portValue = port;
      portState = STATE_INITIALIZED;
    }

    private byte pathState = STATE_UNINITIALIZED;
    private String pathValue;

    String resolvePath() {
      if (pathState == STATE_IN_PROGRESS) {
        throw new IllegalStateException("Cannot build ActuatorConfig, " + describeCycle());
      }
      if (pathState == STATE_UNINITIALIZED) {
        pathState = STATE_IN_PROGRESS;
        this.pathValue = Objects.requireNonNull(ImmutableActuatorConfig.this.defaultPath(), "path");
        pathState = STATE_INITIALIZED;
      }
      return this.pathValue;
    }

    void setPath(String path) {
      this.pathValue = path;
      pathState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (portState == STATE_IN_PROGRESS) {
        attributes.add("port");
      }
      if (pathState == STATE_IN_PROGRESS) {
        attributes.add("path");
      }
      return "attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  int defaultPort() {
    return ActuatorConfig.super.getPort();
  }

  String defaultPath() {
    return ActuatorConfig.super.getPath();
  }

  private final int port;
  private final String path;

  /**
   * @return The value of the {@code port} attribute
   */
  @Override
  @JsonProperty("port")
  public int getPort() {
    LazyAttributes ref = this.lazyAttributes;
    return ref != null ? ref.resolvePort() : this.port;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  @JsonProperty("path")
  public String getPath() {
    LazyAttributes ref = this.lazyAttributes;
    return ref != null ? ref.resolvePath() : this.path;
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link ActuatorConfig#getPort() port} attribute.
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
   * An equals check is used to prevent copying of the same value by returning {@code this}.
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
        && isEqualTo((ImmutableActuatorConfig) another);
  }

  private boolean isEqualTo(ImmutableActuatorConfig another) {
    return port == another.port
        && path.equals(another.path);
  }

  /**
   * Computes a hash code from attributes: {@code port}, {@code path}.
   * @return hashCode value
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
  @Generated(from = "ActuatorConfig", generator = "Immutables")
  static final class JsonActuatorConfig implements ActuatorConfig {
    @JsonIgnore int port;
    @JsonIgnore boolean portSet;
    @JsonIgnore @Nullable String path;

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
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableActuatorConfig fromJson(JsonActuatorConfig json) {
    Builder builder = builder();
    if (json.portSet) {
      builder.port(json.port);
    }
    if (json.path != null) {
      builder.path(json.path);
    }
    return builder.build();
  }

  private static final ImmutableActuatorConfig canonicalInstance = intern(new ImmutableActuatorConfig());

  /**
   * Returns the canonical instance holding the default values of {@code ActuatorConfig}.
   * @return A constant immutable instance of {@code ImmutableActuatorConfig}
   */
  public static ImmutableActuatorConfig getCanonicalInstance() {
    return canonicalInstance;
  }

  /**
   * Runs the value check, then returns the canonical instance if it is equal to {@code instance}, else the argument.
   * @return An interned instance equal to {@code instance}
   */
  static ImmutableActuatorConfig intern(ImmutableActuatorConfig instance) {
    instance.check();
    return canonicalInstance != null && canonicalInstance.isEqualTo(instance) ? canonicalInstance : instance;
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
   * @return A new ImmutableActuatorConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableActuatorConfig ImmutableActuatorConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @Generated(from = "ActuatorConfig", generator = "Immutables")
  public static final class Builder implements ActuatorConfig.Builder {
    private static final long INIT_BIT_PORT = 0x1L;
    private long initBits;

    int port;
    @Nullable String path;

    Builder() {
    }

    /**
     * Copy states from an instance to this builder.
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(ActuatorConfig instance) {
      Objects.requireNonNull(instance, "instance");
      port(instance.getPort());
      path(instance.getPath());
      return this;
    }

    /** @return this */
    @JsonProperty("port")
    @CanIgnoreReturnValue 
    public final Builder port(int port) {
      this.port = port;
      this.initBits |= INIT_BIT_PORT;
      return this;
    }

    /** @return this */
    @JsonProperty("path")
    @CanIgnoreReturnValue 
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      return this;
    }

    /**
     * Resets the state of the builder to bare a uninitialize instance.
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0L;
      port = 0;
      path = null;
      return this;
    }

    /**
     * Builds an immutable instance of {@link ImmutableActuatorConfig ImmutableActuatorConfig}.
     * @return An immutable instance of ActuatorConfig
     */
    public ImmutableActuatorConfig build() {
      return ImmutableActuatorConfig.intern(new ImmutableActuatorConfig(this));
    }

    boolean portIsSet() {
      return (initBits & INIT_BIT_PORT) != 0;
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }
}
