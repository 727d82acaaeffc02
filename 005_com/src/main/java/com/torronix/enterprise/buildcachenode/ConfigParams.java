package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Map;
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
@Generated(from = "ConfigParams", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ConfigParams implements ConfigParamsSpec {
  private final ConfigParamsSpec.PrefixingMode prefixing;
  private final @Nullable String envPrefix;
  private final @Nullable String defaultsYamlResource;
  private final @Nullable Path defaultsYaml;
  private final ImmutableMap<String, String> sysProps;
  private final ImmutableMap<String, String> env;
  private final ImmutableMap<String, String> args;

  private ConfigParams() {
    this.envPrefix = null;
    this.defaultsYamlResource = null;
    this.defaultsYaml = null;
    this.sysProps = ImmutableMap.of();
    this.env = ImmutableMap.of();
    this.args = ImmutableMap.of();
    this.prefixing = Objects.requireNonNull(ConfigParamsSpec.super.getPrefixing(), "prefixing");
  }

  private ConfigParams(ConfigParamsBuilder builder) {
    this.envPrefix = builder.envPrefix;
    this.defaultsYamlResource = builder.defaultsYamlResource;
    this.defaultsYaml = builder.defaultsYaml;
    this.sysProps = builder.sysPropsBuilder.build();
    this.env = builder.envBuilder.build();
    this.args = builder.argsBuilder.build();
    this.prefixing = builder.prefixing != null
        ? builder.prefixing
        : Objects.requireNonNull(ConfigParamsSpec.super.getPrefixing(), "prefixing");
  }

  private ConfigParams(
      ConfigParamsSpec.PrefixingMode prefixing,
      @Nullable String envPrefix,
      @Nullable String defaultsYamlResource,
      @Nullable Path defaultsYaml,
      ImmutableMap<String, String> sysProps,
      ImmutableMap<String, String> env,
      ImmutableMap<String, String> args) {
    this.prefixing = prefixing;
    this.envPrefix = envPrefix;
    this.defaultsYamlResource = defaultsYamlResource;
    this.defaultsYaml = defaultsYaml;
    this.sysProps = sysProps;
    this.env = env;
    this.args = args;
  }

  @JsonProperty("prefixing")
  @Override public ConfigParamsSpec.PrefixingMode getPrefixing() {
    return prefixing;
  }

  @JsonProperty("envPrefix")
  @Override public Optional<String> getEnvPrefix() {
    return Optional.ofNullable(envPrefix);
  }

  @JsonProperty("defaultsYamlResource")
  @Override public Optional<String> getDefaultsYamlResource() {
    return Optional.ofNullable(defaultsYamlResource);
  }

  @JsonProperty("defaultsYaml")
  @Override public Optional<Path> getDefaultsYaml() {
    return Optional.ofNullable(defaultsYaml);
  }

  @JsonProperty("sysProps")
  public ImmutableMap<String, String> getSysProps() {
    return sysProps;
  }

  @JsonProperty("env")
  public ImmutableMap<String, String> getEnv() {
    return env;
  }

  @JsonProperty("args")
  public ImmutableMap<String, String> getArgs() {
    return args;
  }

  @JsonProperty("args")
  @Override public Map<String, String> getArgsMap() {
    return getArgs();
  }

  @JsonProperty("env")
  @Override public Map<String, String> getEnvMap() {
    return getEnv();
  }

  @JsonProperty("sysProps")
  @Override public Map<String, String> getSysPropsMap() {
    return getSysProps();
  }

  /**
   * Copy the current immutable object with {@code prefixing} set to {@code value}.
   * @param value a new value for prefixing
   * @return A modified copy of {@code this} object
   */
  public final ConfigParams withPrefixing(ConfigParamsSpec.PrefixingMode value) {
    if (this.prefixing == value) return this;
    ConfigParamsSpec.PrefixingMode newValue = Objects.requireNonNull(value, "prefixing");
    return intern(new ConfigParams(
        newValue,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object with {@code envPrefix} set. It can be used repeatedly to reset the value or to clear it.
   * @param value A new value for envPrefix
   * @return A modified copy of {@code this} object
   */
  public final ConfigParams withEnvPrefix(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "envPrefix");
    if (Objects.equals(this.envPrefix, newValue)) return this;
    return intern(new ConfigParams(
        this.prefixing,
        newValue,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object with an {@link Optional} value set for {@code envPrefix}. An equality check is used on unboxed value
   * to prevent copying of unchanged values.
   * @param optional A value for envPrefix
   * @return A modified copy of {@code this} object
   */
  public final ConfigParams withEnvPrefix(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.envPrefix, value)) return this;
    return intern(new ConfigParams(
        this.prefixing,
        value,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object with {@code defaultsYamlResource} set. It can be used repeatedly to reset the value or to clear it.
   * @param value A new value for defaultsYamlResource
   * @return A modified copy of {@code this} object
   */
  public final ConfigParams withDefaultsYamlResource(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "defaultsYamlResource");
    if (Objects.equals(this.defaultsYamlResource, newValue)) return this;
    return intern(new ConfigParams(
        this.prefixing,
        this.envPrefix,
        newValue,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object with an {@link Optional} value set for {@code defaultsYamlResource}. An equality check is used on unboxed value
   * to prevent copying of unchanged values.
   * @param optional A value for defaultsYamlResource
   * @return A modified copy of {@code this} object
   */
  public final ConfigParams withDefaultsYamlResource(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.defaultsYamlResource, value)) return this;
    return intern(new ConfigParams(
        this.prefixing,
        this.envPrefix,
        value,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object with {@code defaultsYaml} set. It can be used repeatedly to reset the value or to clear it.
   * @param value A new value for defaultsYaml
   * @return A modified copy of {@code this} object
   */
  public final ConfigParams withDefaultsYaml(Path value) {
    @Nullable Path newValue = Objects.requireNonNull(value, "defaultsYaml");
    if (this.defaultsYaml == newValue) return this;
    return intern(new ConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        newValue,
        this.sysProps,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object with an {@link Optional} value set for {@code defaultsYaml}. An equality check is used on unboxed value
   * to prevent copying of unchanged values.
   * @param optional A value for defaultsYaml
   * @return A modified copy of {@code this} object
   */
  public final ConfigParams withDefaultsYaml(Optional<? extends Path> optional) {
    @Nullable Path value = optional.orElse(null);
    if (this.defaultsYaml == value) return this;
    return intern(new ConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        value,
        this.sysProps,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object by replacing the {@link ConfigParamsSpec#getSysPropsMap() sysProps} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the sysProps map
   * @return A modified copy of {@code this} object
   * @throws java.lang.NullPointerException if any key or value in the map is null
   */
  public final ConfigParams withSysProps(
      Map<String, ? extends String> entries) {
    if (this.sysProps == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return intern(new ConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        newValue,
        this.env,
        this.args));
  }

  /**
   * Copy the current immutable object by replacing the {@link ConfigParamsSpec#getEnvMap() env} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the env map
   * @return A modified copy of {@code this} object
   * @throws java.lang.NullPointerException if any key or value in the map is null
   */
  public final ConfigParams withEnv(
      Map<String, ? extends String> entries) {
    if (this.env == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return intern(new ConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        newValue,
        this.args));
  }

  /**
   * Copy the current immutable object by replacing the {@link ConfigParamsSpec#getArgsMap() args} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the args map
   * @return A modified copy of {@code this} object
   * @throws java.lang.NullPointerException if any key or value in the map is null
   */
  public final ConfigParams withArgs(
      Map<String, ? extends String> entries) {
    if (this.args == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return intern(new ConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ConfigParams} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ConfigParams
        && equalTo(0, (ConfigParams) another);
  }

  private boolean equalTo(int synthetic, ConfigParams another) {
    return prefixing.equals(another.prefixing)
        && Objects.equals(envPrefix, another.envPrefix)
        && Objects.equals(defaultsYamlResource, another.defaultsYamlResource)
        && Objects.equals(defaultsYaml, another.defaultsYaml)
        && sysProps.equals(another.sysProps)
        && env.equals(another.env)
        && args.equals(another.args);
  }

  /**
   * Computes a hash code from attributes: {@code prefixing}, {@code envPrefix}, {@code defaultsYamlResource}, {@code defaultsYaml}, {@code sysProps}, {@code env}, {@code args}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + prefixing.hashCode();
    h += (h << 5) + Objects.hashCode(envPrefix);
    h += (h << 5) + Objects.hashCode(defaultsYamlResource);
    h += (h << 5) + Objects.hashCode(defaultsYaml);
    h += (h << 5) + sysProps.hashCode();
    h += (h << 5) + env.hashCode();
    h += (h << 5) + args.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ConfigParams} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ConfigParams")
        .omitNullValues()
        .add("prefixing", prefixing)
        .add("envPrefix", envPrefix)
        .add("defaultsYamlResource", defaultsYamlResource)
        .add("defaultsYaml", defaultsYaml)
        .add("sysProps", sysProps)
        .add("env", env)
        .add("args", args)
        .toString();
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ConfigParams fromJson(ConfigParamsJson json) {
    ConfigParamsBuilder builder = ConfigParams.builder();
    if (json.prefixing != null) {
      builder.setPrefixing(json.prefixing);
    }
    if (json.envPrefix != null) {
      builder.setEnvPrefix(json.envPrefix);
    }
    if (json.defaultsYamlResource != null) {
      builder.setDefaultsYamlResource(json.defaultsYamlResource);
    }
    if (json.defaultsYaml != null) {
      builder.setDefaultsYaml(json.defaultsYaml);
    }
    if (json.sysProps != null) {
      builder.putAllSysProps(json.sysProps);
    }
    if (json.env != null) {
      builder.putAllEnv(json.env);
    }
    if (json.args != null) {
      builder.putAllArgs(json.args);
    }
    return builder.build();
  }

  public static ConfigParams defaultInstance() {
    return DEFAULT;
  }

  private static final ConfigParams DEFAULT =
      intern(new ConfigParams());

  /**
   * Returns the default instance in place of the given one when both have equal attribute values.
   */
  private static ConfigParams intern(ConfigParams instance) {
    return DEFAULT == null || !DEFAULT.equalTo(0, instance)
        ? instance
        : DEFAULT;
  }

  /**
   * Creates an immutable copy of a {@link ConfigParamsSpec} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ConfigParams instance
   */
  public static ConfigParams from(ConfigParamsSpec instance) {
    if (instance instanceof ConfigParams) {
      return (ConfigParams) instance;
    }
    return ConfigParams.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ConfigParams ConfigParams}.
   * <pre>
   * ConfigParams.builder()
   *    .setPrefixing(com.torronix.enterprise.buildcachenode.ConfigParamsSpec.PrefixingMode) // optional {@link ConfigParamsSpec#getPrefixing() prefixing}
   *    .setEnvPrefix(String) // optional {@link ConfigParamsSpec#getEnvPrefix() envPrefix}
   *    .setDefaultsYamlResource(String) // optional {@link ConfigParamsSpec#getDefaultsYamlResource() defaultsYamlResource}
   *    .setDefaultsYaml(java.nio.file.Path) // optional {@link ConfigParamsSpec#getDefaultsYaml() defaultsYaml}
   *    .putSysProp|putAllSysProps(String =&gt; String) // {@link ConfigParamsSpec#getSysPropsMap() sysProps} mappings
   *    .putEnv|putAllEnv(String =&gt; String) // {@link ConfigParamsSpec#getEnvMap() env} mappings
   *    .putArg|putAllArgs(String =&gt; String) // {@link ConfigParamsSpec#getArgsMap() args} mappings
   *    .build();
   * </pre>
   * @return A new ConfigParams builder
   */
  public static ConfigParamsBuilder builder() {
    return new ConfigParamsBuilder();
  }

  /**
   * Builds instances of type {@link ConfigParams ConfigParams}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ConfigParamsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ConfigParams", generator = "Immutables")
  @NotThreadSafe
  public static final class ConfigParamsBuilder
      implements ConfigParamsSpec.ConfigParamsSpecBuilder  {
    private @Nullable PrefixingMode prefixing;
    private @Nullable String envPrefix;
    private @Nullable String defaultsYamlResource;
    private @Nullable Path defaultsYaml;
    private ImmutableMap.Builder<String, String> sysPropsBuilder = ImmutableMap.builder();
    private ImmutableMap.Builder<String, String> envBuilder = ImmutableMap.builder();
    private ImmutableMap.Builder<String, String> argsBuilder = ImmutableMap.builder();

    private ConfigParamsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ConfigParamsSpec} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder copyFrom(ConfigParamsSpec instance) {
      Objects.requireNonNull(instance, "instance");
      setPrefixing(instance.getPrefixing());
      Optional<String> envPrefixOptional = instance.getEnvPrefix();
      if (envPrefixOptional.isPresent()) {
        setEnvPrefix(envPrefixOptional);
      }
      Optional<String> defaultsYamlResourceOptional = instance.getDefaultsYamlResource();
      if (defaultsYamlResourceOptional.isPresent()) {
        setDefaultsYamlResource(defaultsYamlResourceOptional);
      }
      Optional<Path> defaultsYamlOptional = instance.getDefaultsYaml();
      if (defaultsYamlOptional.isPresent()) {
        setDefaultsYaml(defaultsYamlOptional);
      }
      putAllSysProps(instance.getSysPropsMap());
      putAllEnv(instance.getEnvMap());
      putAllArgs(instance.getArgsMap());
      return this;
    }

    /**
     * Initializes the value for the {@link ConfigParamsSpec#getPrefixing() prefixing} attribute.
     * @param prefixing The value for prefixing 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("prefixing")
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setPrefixing(ConfigParamsSpec.PrefixingMode prefixing) {
      this.prefixing = Objects.requireNonNull(prefixing, "prefixing");
      return this;
    }

    /**
     * Initializes the optional value {@link ConfigParamsSpec#getEnvPrefix() envPrefix} to envPrefix.
     * @param envPrefix The value for envPrefix
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setEnvPrefix(String envPrefix) {
      this.envPrefix = Objects.requireNonNull(envPrefix, "envPrefix");
      return this;
    }

    /**
     * Initializes the optional value {@link ConfigParamsSpec#getEnvPrefix() envPrefix} to envPrefix.
     * @param envPrefix The value for envPrefix
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("envPrefix")
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setEnvPrefix(Optional<String> envPrefix) {
      this.envPrefix = envPrefix.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ConfigParamsSpec#getDefaultsYamlResource() defaultsYamlResource} to defaultsYamlResource.
     * @param defaultsYamlResource The value for defaultsYamlResource
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setDefaultsYamlResource(String defaultsYamlResource) {
      this.defaultsYamlResource = Objects.requireNonNull(defaultsYamlResource, "defaultsYamlResource");
      return this;
    }

    /**
     * Initializes the optional value {@link ConfigParamsSpec#getDefaultsYamlResource() defaultsYamlResource} to defaultsYamlResource.
     * @param defaultsYamlResource The value for defaultsYamlResource
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("defaultsYamlResource")
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setDefaultsYamlResource(Optional<String> defaultsYamlResource) {
      this.defaultsYamlResource = defaultsYamlResource.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ConfigParamsSpec#getDefaultsYaml() defaultsYaml} to defaultsYaml.
     * @param defaultsYaml The value for defaultsYaml
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setDefaultsYaml(Path defaultsYaml) {
      this.defaultsYaml = Objects.requireNonNull(defaultsYaml, "defaultsYaml");
      return this;
    }

    /**
     * Initializes the optional value {@link ConfigParamsSpec#getDefaultsYaml() defaultsYaml} to defaultsYaml.
     * @param defaultsYaml The value for defaultsYaml
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("defaultsYaml")
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setDefaultsYaml(Optional<? extends Path> defaultsYaml) {
      this.defaultsYaml = defaultsYaml.orElse(null);
      return this;
    }

    /**
     * Put one entry to the {@link ConfigParamsSpec#getSysPropsMap() sysProps} map.
     * @param key The key in the sysProps map
     * @param value The associated value in the sysProps map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putSysProp(String key, String value) {
      this.sysPropsBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link ConfigParamsSpec#getSysPropsMap() sysProps} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putSysProp(Map.Entry<String, ? extends String> entry) {
      this.sysPropsBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ConfigParamsSpec#getSysPropsMap() sysProps} map. Nulls are not permitted
     * @param entries The entries that will be added to the sysProps map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sysProps")
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setSysProps(Map<String, ? extends String> entries) {
      this.sysPropsBuilder = ImmutableMap.builder();
      return putAllSysProps(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ConfigParamsSpec#getSysPropsMap() sysProps} map. Nulls are not permitted
     * @param entries The entries that will be added to the sysProps map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putAllSysProps(Map<String, ? extends String> entries) {
      this.sysPropsBuilder.putAll(entries);
      return this;
    }

    /**
     * Put one entry to the {@link ConfigParamsSpec#getEnvMap() env} map.
     * @param key The key in the env map
     * @param value The associated value in the env map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putEnv(String key, String value) {
      this.envBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link ConfigParamsSpec#getEnvMap() env} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putEnv(Map.Entry<String, ? extends String> entry) {
      this.envBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ConfigParamsSpec#getEnvMap() env} map. Nulls are not permitted
     * @param entries The entries that will be added to the env map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("env")
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setEnv(Map<String, ? extends String> entries) {
      this.envBuilder = ImmutableMap.builder();
      return putAllEnv(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ConfigParamsSpec#getEnvMap() env} map. Nulls are not permitted
     * @param entries The entries that will be added to the env map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putAllEnv(Map<String, ? extends String> entries) {
      this.envBuilder.putAll(entries);
      return this;
    }

    /**
     * Put one entry to the {@link ConfigParamsSpec#getArgsMap() args} map.
     * @param key The key in the args map
     * @param value The associated value in the args map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putArg(String key, String value) {
      this.argsBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link ConfigParamsSpec#getArgsMap() args} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putArg(Map.Entry<String, ? extends String> entry) {
      this.argsBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ConfigParamsSpec#getArgsMap() args} map. Nulls are not permitted
     * @param entries The entries that will be added to the args map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("args")
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder setArgs(Map<String, ? extends String> entries) {
      this.argsBuilder = ImmutableMap.builder();
      return putAllArgs(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ConfigParamsSpec#getArgsMap() args} map. Nulls are not permitted
     * @param entries The entries that will be added to the args map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ConfigParamsBuilder putAllArgs(Map<String, ? extends String> entries) {
      this.argsBuilder.putAll(entries);
      return this;
    }

    /**
     * Resets the ConfigParamsBuilder to its default state as if build was never called. Returns {@code this} builder for use in a chained invocation
     * @return {@code this} builder back
     */
    @CanIgnoreReturnValue 
    public ConfigParamsBuilder clear() {
      prefixing = null;
      envPrefix = null;
      defaultsYamlResource = null;
      defaultsYaml = null;
      sysPropsBuilder = ImmutableMap.builder();
      envBuilder = ImmutableMap.builder();
      argsBuilder = ImmutableMap.builder();
      return this;
    }

    /**
     * Builds a new {@link ConfigParams ConfigParams}.
     * @return An immutable instance of ConfigParams
     */
    public ConfigParams build() {
      return ConfigParams.intern(new ConfigParams(this));
    }

    @Override
    public Buildable buildSpec() {
      return build();
    }
  }

  /**
   * Stub class used during json deserialization.
   */
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated
  @Generated(from = "ConfigParams", generator = "Immutables")
  static final class ConfigParamsJson implements ConfigParamsSpec {
    @Nullable ConfigParamsSpec.PrefixingMode prefixing;
    @Nullable Optional<String> envPrefix = Optional.empty();
    @Nullable Optional<String> defaultsYamlResource = Optional.empty();
    @Nullable Optional<Path> defaultsYaml = Optional.empty();
    @Nullable Map<String, String> sysProps = ImmutableMap.of();
    @Nullable Map<String, String> env = ImmutableMap.of();
    @Nullable Map<String, String> args = ImmutableMap.of();

    @JsonProperty("prefixing")
    public void setPrefixing(ConfigParamsSpec.PrefixingMode prefixing) {
      this.prefixing = prefixing;
    }

    @JsonProperty("envPrefix")
    public void setEnvPrefix(Optional<String> envPrefix) {
      this.envPrefix = envPrefix;
    }

    @JsonProperty("defaultsYamlResource")
    public void setDefaultsYamlResource(Optional<String> defaultsYamlResource) {
      this.defaultsYamlResource = defaultsYamlResource;
    }

    @JsonProperty("defaultsYaml")
    public void setDefaultsYaml(Optional<Path> defaultsYaml) {
      this.defaultsYaml = defaultsYaml;
    }

    @JsonProperty("sysProps")
    public void setSysProps(Map<String, String> sysProps) {
      this.sysProps = sysProps;
    }

    @JsonProperty("env")
    public void setEnv(Map<String, String> env) {
      this.env = env;
    }

    @JsonProperty("args")
    public void setArgs(Map<String, String> args) {
      this.args = args;
    }

    @Override
    public ConfigParamsSpec.PrefixingMode getPrefixing() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getEnvPrefix() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getDefaultsYamlResource() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Path> getDefaultsYaml() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, String> getSysPropsMap() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, String> getEnvMap() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, String> getArgsMap() { throw new UnsupportedOperationException(); }
  }
}
