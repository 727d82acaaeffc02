package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

import org.immutables.value.Generated;

@Generated(from = "ConfigParams", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableConfigParams implements ConfigParams {
  @SuppressWarnings("Immutable")
  private final ConfigParams.Prefixing prefixing;
  @SuppressWarnings("Immutable")
  @Nullable private final String envPrefix;
  @SuppressWarnings("Immutable")
  @Nullable private final String defaultsYamlResource;
  @SuppressWarnings("Immutable")
  @Nullable private final Path defaultsYaml;
  @SuppressWarnings("Immutable")
  private final ImmutableMap<String, String> sysProps;
  @SuppressWarnings("Immutable")
  private final ImmutableMap<String, String> env;
  @SuppressWarnings("Immutable")
  private final ImmutableMap<String, String> args;
  private static final ImmutableConfigParams EMPTY =
      validate(new ImmutableConfigParams());
  private ImmutableConfigParams() {
    this.envPrefix = null;
    this.defaultsYamlResource = null;
    this.defaultsYaml = null;
    this.sysProps = ImmutableMap.of();
    this.env = ImmutableMap.of();
    this.args = ImmutableMap.of();
    this.prefixing = Objects.requireNonNull(ConfigParams.super.prefixing(), "prefixing");
  }
  ImmutableConfigParams(ImmutableConfigParamsBuilder builder) {
    this.envPrefix = builder.envPrefix;
    this.defaultsYamlResource = builder.defaultsYamlResource;
    this.defaultsYaml = builder.defaultsYaml;
    this.sysProps = builder.sysProps.build();
    this.env = builder.env.build();
    this.args = builder.args.build();
    this.prefixing = builder.prefixing != null
        ? builder.prefixing
        : Objects.requireNonNull(ConfigParams.super.prefixing(), "prefixing");
  }
  private ImmutableConfigParams(
      ConfigParams.Prefixing prefixing,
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
  @Override
  public ConfigParams.Prefixing prefixing() {
    return prefixing;
  }
  @JsonProperty("envPrefix")
  @Override
  public Optional<String> envPrefix() {
    return Optional.ofNullable(envPrefix);
  }
  @JsonProperty("defaultsYamlResource")
  @Override
  public Optional<String> defaultsYamlResource() {
    return Optional.ofNullable(defaultsYamlResource);
  }
  @JsonProperty("defaultsYaml")
  @Override
  public Optional<Path> defaultsYaml() {
    return Optional.ofNullable(defaultsYaml);
  }
  @JsonProperty("sysProps")
  @Override
  public ImmutableMap<String, String> sysProps() {
    return sysProps;
  }
  @JsonProperty("env")
  @Override
  public ImmutableMap<String, String> env() {
    return env;
  }
  @JsonProperty("args")
  @Override
  public ImmutableMap<String, String> args() {
    return args;
  }
  public final ImmutableConfigParams withPrefixing(ConfigParams.Prefixing value) {
    if (this.prefixing == value) return this;
    ConfigParams.Prefixing newValue = Objects.requireNonNull(value, "prefixing");
    return validate(new ImmutableConfigParams(
        newValue,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }
  public final ImmutableConfigParams withEnvPrefix(String value) {
    String newValue = Objects.requireNonNull(value, "envPrefix");
    if (Objects.equals(this.envPrefix, newValue)) return this;
    return validate(new ImmutableConfigParams(
        this.prefixing,
        newValue,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }
  @SuppressWarnings("unchecked")
  public final ImmutableConfigParams withEnvPrefix(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.envPrefix, value)) return this;
    return validate(new ImmutableConfigParams(
        this.prefixing,
        value,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }
  public final ImmutableConfigParams withDefaultsYamlResource(String value) {
    String newValue = Objects.requireNonNull(value, "defaultsYamlResource");
    if (Objects.equals(this.defaultsYamlResource, newValue)) return this;
    return validate(new ImmutableConfigParams(
        this.prefixing,
        this.envPrefix,
        newValue,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }
  @SuppressWarnings("unchecked")
  public final ImmutableConfigParams withDefaultsYamlResource(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.defaultsYamlResource, value)) return this;
    return validate(new ImmutableConfigParams(
        this.prefixing,
        this.envPrefix,
        value,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        this.args));
  }
  public final ImmutableConfigParams withDefaultsYaml(Path value) {
    Path newValue = Objects.requireNonNull(value, "defaultsYaml");
    if (this.defaultsYaml == newValue) return this;
    return validate(new ImmutableConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        newValue,
        this.sysProps,
        this.env,
        this.args));
  }
  @SuppressWarnings("unchecked")
  public final ImmutableConfigParams withDefaultsYaml(Optional<? extends Path> optional) {
    Path value = optional.orElse(null);
    if (this.defaultsYaml == value) return this;
    return validate(new ImmutableConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        value,
        this.sysProps,
        this.env,
        this.args));
  }
  public final ImmutableConfigParams withSysProps(Map<String, ? extends String> entries) {
    if (this.sysProps == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return validate(new ImmutableConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        newValue,
        this.env,
        this.args));
  }
  public final ImmutableConfigParams withEnv(Map<String, ? extends String> entries) {
    if (this.env == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return validate(new ImmutableConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        newValue,
        this.args));
  }
  public final ImmutableConfigParams withArgs(Map<String, ? extends String> entries) {
    if (this.args == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return validate(new ImmutableConfigParams(
        this.prefixing,
        this.envPrefix,
        this.defaultsYamlResource,
        this.defaultsYaml,
        this.sysProps,
        this.env,
        newValue));
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableConfigParams
        && equalTo((ImmutableConfigParams) another);
  }
  private boolean equalTo(ImmutableConfigParams another) {
    return prefixing.equals(another.prefixing)
        && Objects.equals(envPrefix, another.envPrefix)
        && Objects.equals(defaultsYamlResource, another.defaultsYamlResource)
        && Objects.equals(defaultsYaml, another.defaultsYaml)
        && sysProps.equals(another.sysProps)
        && env.equals(another.env)
        && args.equals(another.args);
  }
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

  /**
   * @deprecated Do not use this method, for use by framework only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableConfigParams fromJson(ConfigParamsJson json) {
    ImmutableConfigParamsBuilder builder = ImmutableConfigParams.builder();
    if (json.prefixing != null) {
      builder.prefixing(json.prefixing);
    }
    if (json.envPrefix != null) {
      builder.envPrefix(json.envPrefix);
    }
    if (json.defaultsYamlResource != null) {
      builder.defaultsYamlResource(json.defaultsYamlResource);
    }
    if (json.defaultsYaml != null) {
      builder.defaultsYaml(json.defaultsYaml);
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

  /**
   * Returns the shared default instance of {@link ImmutableConfigParams}.
   * @return The default ConfigParams instance
   */
  public static ImmutableConfigParams instance() {
    return EMPTY;
  }
  static ImmutableConfigParams validate(ImmutableConfigParams instance) {
    return EMPTY != null && EMPTY.equalTo(instance)
        ? EMPTY
        : instance;
  }

  /**
   * Copy an instance of {@link ImmutableConfigParams}, ensuring it is immutable.
   * @param instance The instance to copy.
   * @return A copied immutable ConfigParams instance
   */
  public static ImmutableConfigParams copyOf(ConfigParams instance) {
    if (instance instanceof ImmutableConfigParams) {
      return (ImmutableConfigParams) instance;
    }
    return ImmutableConfigParams.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableConfigParams ImmutableConfigParams}.
   * @return A new ImmutableConfigParams builder
   */
  public static ImmutableConfigParamsBuilder builder() {
    return new ImmutableConfigParamsBuilder();
  }

  @Generated(from = "ConfigParams", generator = "Immutables")
  public static final class ImmutableConfigParamsBuilder
      implements ConfigParamsBuilder {
    @Nullable ConfigParams.Prefixing prefixing;
    @Nullable String envPrefix;
    @Nullable String defaultsYamlResource;
    @Nullable Path defaultsYaml;
    ImmutableMap.Builder<String, String> sysProps = ImmutableMap.builder();
    ImmutableMap.Builder<String, String> env = ImmutableMap.builder();
    ImmutableMap.Builder<String, String> args = ImmutableMap.builder();

    ImmutableConfigParamsBuilder() {
    }

    @Override
    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder from(ConfigParams instance) {
      Objects.requireNonNull(instance, "instance");
      prefixing(instance.prefixing());
      Optional<String> envPrefixOptional = instance.envPrefix();
      if (envPrefixOptional.isPresent()) {
        envPrefix(envPrefixOptional);
      }
      Optional<String> defaultsYamlResourceOptional = instance.defaultsYamlResource();
      if (defaultsYamlResourceOptional.isPresent()) {
        defaultsYamlResource(defaultsYamlResourceOptional);
      }
      Optional<Path> defaultsYamlOptional = instance.defaultsYaml();
      if (defaultsYamlOptional.isPresent()) {
        defaultsYaml(defaultsYamlOptional);
      }
      putAllSysProps(instance.sysProps());
      putAllEnv(instance.env());
      putAllArgs(instance.args());
      return this;
    }

    @CanIgnoreReturnValue
    @JsonProperty("prefixing")
    public final ImmutableConfigParamsBuilder prefixing(ConfigParams.Prefixing prefixing) {
      this.prefixing = Objects.requireNonNull(prefixing, "prefixing");
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder envPrefix(String envPrefix) {
      this.envPrefix = Objects.requireNonNull(envPrefix, "envPrefix");
      return this;
    }

    @CanIgnoreReturnValue
    @JsonProperty("envPrefix")
    public final ImmutableConfigParamsBuilder envPrefix(Optional<String> envPrefix) {
      this.envPrefix = envPrefix.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder defaultsYamlResource(String defaultsYamlResource) {
      this.defaultsYamlResource = Objects.requireNonNull(defaultsYamlResource, "defaultsYamlResource");
      return this;
    }

    @CanIgnoreReturnValue
    @JsonProperty("defaultsYamlResource")
    public final ImmutableConfigParamsBuilder defaultsYamlResource(Optional<String> defaultsYamlResource) {
      this.defaultsYamlResource = defaultsYamlResource.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder defaultsYaml(Path defaultsYaml) {
      this.defaultsYaml = Objects.requireNonNull(defaultsYaml, "defaultsYaml");
      return this;
    }

    @CanIgnoreReturnValue
    @JsonProperty("defaultsYaml")
    public final ImmutableConfigParamsBuilder defaultsYaml(Optional<? extends Path> defaultsYaml) {
      this.defaultsYaml = defaultsYaml.isPresent() ? defaultsYaml.get() : null;
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder sysProp(String key, String value) {
      this.sysProps.put(key, value);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder sysProp(Map.Entry<String, ? extends String> entry) {
      this.sysProps.put(entry);
      return this;
    }

    @CanIgnoreReturnValue
    @JsonProperty("sysProps")
    public final ImmutableConfigParamsBuilder sysProps(Map<String, ? extends String> entries) {
      this.sysProps = ImmutableMap.builder();
      return putAllSysProps(entries);
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder putAllSysProps(Map<String, ? extends String> entries) {
      this.sysProps.putAll(entries);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder envVar(String key, String value) {
      this.env.put(key, value);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder envVar(Map.Entry<String, ? extends String> entry) {
      this.env.put(entry);
      return this;
    }

    @CanIgnoreReturnValue
    @JsonProperty("env")
    public final ImmutableConfigParamsBuilder env(Map<String, ? extends String> entries) {
      this.env = ImmutableMap.builder();
      return putAllEnv(entries);
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder putAllEnv(Map<String, ? extends String> entries) {
      this.env.putAll(entries);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder arg(String key, String value) {
      this.args.put(key, value);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder arg(Map.Entry<String, ? extends String> entry) {
      this.args.put(entry);
      return this;
    }

    @CanIgnoreReturnValue
    @JsonProperty("args")
    public final ImmutableConfigParamsBuilder args(Map<String, ? extends String> entries) {
      this.args = ImmutableMap.builder();
      return putAllArgs(entries);
    }

    @CanIgnoreReturnValue
    public final ImmutableConfigParamsBuilder putAllArgs(Map<String, ? extends String> entries) {
      this.args.putAll(entries);
      return this;
    }

    @CanIgnoreReturnValue
    public ImmutableConfigParamsBuilder clear() {
      prefixing = null;
      envPrefix = null;
      defaultsYamlResource = null;
      defaultsYaml = null;
      sysProps = ImmutableMap.builder();
      env = ImmutableMap.builder();
      args = ImmutableMap.builder();
      return this;
    }

    @Override
    public ImmutableConfigParams build() {
      return ImmutableConfigParams.validate(new ImmutableConfigParams(this));
    }
  }

  /**
   * @deprecated Do not use this class, for use by framework only.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "ConfigParams", generator = "Immutables")
  static final class ConfigParamsJson implements ConfigParams {
    @JsonIgnore
    @Nullable ConfigParams.Prefixing prefixing;
    @JsonIgnore
    @Nullable Optional<String> envPrefix = Optional.empty();
    @JsonIgnore
    @Nullable Optional<String> defaultsYamlResource = Optional.empty();
    @JsonIgnore
    @Nullable Optional<Path> defaultsYaml = Optional.empty();
    @JsonIgnore
    @Nullable Map<String, String> sysProps = ImmutableMap.of();
    @JsonIgnore
    @Nullable Map<String, String> env = ImmutableMap.of();
    @JsonIgnore
    @Nullable Map<String, String> args = ImmutableMap.of();

    @JsonProperty("prefixing")
    public void setPrefixing(ConfigParams.Prefixing prefixing) {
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
    public ConfigParams.Prefixing prefixing() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<String> envPrefix() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<String> defaultsYamlResource() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<Path> defaultsYaml() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> sysProps() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> env() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> args() {
      throw new UnsupportedOperationException();
    }
  }
}
