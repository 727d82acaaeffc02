package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeAppContext implements NodeConfig {
  private final ImmutableList<String> args;
  private final ImmutableMap<String, String> env;
  private final ImmutableMap<String, String> props;
  private final NodeConfigPaths layout;
  private final boolean startedUsingDeprecatedCli;
  private final int port;
  private final @Nullable String appPath;
  private final boolean allowUntrustedSsl;
  private final boolean generateSelfSignedCert;
  private final boolean inlineLogs;
  private final boolean forceJavaSsl;
  private final boolean forceNonRefcntSsl;
  private final boolean noWarnAnonCacheWrite;
  private final boolean noWarnAnonUiAccess;
  private final boolean overrideJavaIoTempDirToFileStoreLocation;
  private final @Nullable StorageSize exclusiveVolumeSize;
  private final String version;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile Initializer initializer = new Initializer();

  BuildCacheNodeAppContext(Builder builder) {
    this.layout = builder.layout;
    this.appPath = builder.appPath;
    this.exclusiveVolumeSize = builder.exclusiveVolumeSize;
    this.version = builder.version;
    if (builder.isArgsSet()) {
      initializer.setArgs(builder.argsBuilder.build());
    }
    if (builder.isEnvSet()) {
      initializer.setEnv(builder.envBuilder.build());
    }
    if (builder.isPropsSet()) {
      initializer.setProps(builder.propsBuilder.build());
    }
    if (builder.isStartedUsingDeprecatedCliSet()) {
      initializer.setStartedUsingDeprecatedCli(builder.startedUsingDeprecatedCli);
    }
    if (builder.isPortSet()) {
      initializer.setPort(builder.port);
    }
    if (builder.isAllowUntrustedSslSet()) {
      initializer.setAllowUntrustedSsl(builder.allowUntrustedSsl);
    }
    if (builder.isGenerateSelfSignedCertSet()) {
      initializer.setGenerateSelfSignedCert(builder.generateSelfSignedCert);
    }
    if (builder.isInlineLogsSet()) {
      initializer.setInlineLogs(builder.inlineLogs);
    }
    if (builder.isForceJavaSslSet()) {
      initializer.setForceJavaSsl(builder.forceJavaSsl);
    }
    if (builder.isForceNonRefcntSslSet()) {
      initializer.setForceNonRefcntSsl(builder.forceNonRefcntSsl);
    }
    if (builder.isNoWarnAnonCacheWriteSet()) {
      initializer.setNoWarnAnonCacheWrite(builder.noWarnAnonCacheWrite);
    }
    if (builder.isNoWarnAnonUiAccessSet()) {
      initializer.setNoWarnAnonUiAccess(builder.noWarnAnonUiAccess);
    }
    if (builder.isOverrideTempDirSet()) {
      initializer.setOverrideJavaIoTempDirToFileStoreLocation(builder.overrideJavaIoTempDirToFileStoreLocation);
    }
    this.args = initializer.getArgs();
    this.env = initializer.getEnv();
    this.props = initializer.getProps();
    this.startedUsingDeprecatedCli = initializer.getStartedUsingDeprecatedCli();
    this.port = initializer.getPort();
    this.allowUntrustedSsl = initializer.getAllowUntrustedSsl();
    this.generateSelfSignedCert = initializer.getGenerateSelfSignedCert();
    this.inlineLogs = initializer.getInlineLogs();
    this.forceJavaSsl = initializer.getForceJavaSsl();
    this.forceNonRefcntSsl = initializer.getForceNonRefcntSsl();
    this.noWarnAnonCacheWrite = initializer.getNoWarnAnonCacheWrite();
    this.noWarnAnonUiAccess = initializer.getNoWarnAnonUiAccess();
    this.overrideJavaIoTempDirToFileStoreLocation = initializer.getOverrideJavaIoTempDirToFileStoreLocation();
    this.initializer = null;
  }

  private BuildCacheNodeAppContext(
      ImmutableList<String> args,
      ImmutableMap<String, String> env,
      ImmutableMap<String, String> props,
      NodeConfigPaths layout,
      boolean startedUsingDeprecatedCli,
      int port,
      @Nullable String appPath,
      boolean allowUntrustedSsl,
      boolean generateSelfSignedCert,
      boolean inlineLogs,
      boolean forceJavaSsl,
      boolean forceNonRefcntSsl,
      boolean noWarnAnonCacheWrite,
      boolean noWarnAnonUiAccess,
      boolean overrideJavaIoTempDirToFileStoreLocation,
      @Nullable StorageSize exclusiveVolumeSize,
      String version) {
    this.args = args;
    this.env = env;
    this.props = props;
    this.layout = layout;
    this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
    this.port = port;
    this.appPath = appPath;
    this.allowUntrustedSsl = allowUntrustedSsl;
    this.generateSelfSignedCert = generateSelfSignedCert;
    this.inlineLogs = inlineLogs;
    this.forceJavaSsl = forceJavaSsl;
    this.forceNonRefcntSsl = forceNonRefcntSsl;
    this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
    this.noWarnAnonUiAccess = noWarnAnonUiAccess;
    this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
    this.exclusiveVolumeSize = exclusiveVolumeSize;
    this.version = version;
    this.initializer = null;
  }

  List<String> defaultArgs() {
    return NodeConfig.super.tags();
  }

  Map<String, String> defaultEnv() {
    return NodeConfig.super.labels();
  }

  Map<String, String> defaultProps() {
    return NodeConfig.super.annotations();
  }

  boolean defaultStartedUsingDeprecatedCli() {
    return NodeConfig.super.isEnabled();
  }

  int defaultPort() {
    return NodeConfig.super.port();
  }

  boolean defaultAllowUntrustedSsl() {
    return NodeConfig.super.isDebug();
  }

  boolean defaultGenerateSelfSignedCert() {
    return NodeConfig.super.isReadOnly();
  }

  boolean defaultInlineLogs() {
    return NodeConfig.super.isMetricsEnabled();
  }

  boolean defaultForceJavaSsl() {
    return NodeConfig.super.isTlsEnabled();
  }

  boolean defaultForceNonRefcntSsl() {
    return NodeConfig.super.isCompressionEnabled();
  }

  boolean defaultNoWarnAnonCacheWrite() {
    return NodeConfig.super.isAutoClean();
  }

  boolean defaultNoWarnAnonUiAccess() {
    return NodeConfig.super.isStrict();
  }

  boolean defaultOverrideJavaIoTempDirToFileStoreLocation() {
    return NodeConfig.super.isPersistent();
  }

  /**
   * @return The value of the {@code args} attribute
   */
  @JsonProperty("args")
  public ImmutableList<String> getArgs2() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getArgs()
        : this.args;
  }

  /**
   * @return The value of the {@code env} attribute
   */
  @JsonProperty("env")
  public ImmutableMap<String, String> getEnv2() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getEnv()
        : this.env;
  }

  /**
   * @return The value of the {@code props} attribute
   */
  @JsonProperty("props")
  public ImmutableMap<String, String> getProps2() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getProps()
        : this.props;
  }

  /**
   * @return The value of the {@code layout} attribute
   */
  @Override
  @JsonProperty(value = "layout", required = true)
  public NodeConfigPaths storageKind() {
    return layout;
  }

  /**
   * @return The value of the {@code startedUsingDeprecatedCli} attribute
   */
  @Override
  @JsonProperty("startedUsingDeprecatedCli")
  public boolean isEnabled() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getStartedUsingDeprecatedCli()
        : this.startedUsingDeprecatedCli;
  }

  /**
   * @return The value of the {@code port} attribute
   */
  @Override
  @JsonProperty("port")
  public int port() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getPort()
        : this.port;
  }

  /**
   * @return The value of the {@code appPath} attribute
   */
  @Override
  @JsonProperty("appPath")
  public Optional<String> hostname() {
    return Optional.ofNullable(appPath);
  }

  /**
   * @return The value of the {@code allowUntrustedSsl} attribute
   */
  @Override
  @JsonProperty("allowUntrustedSsl")
  public boolean isDebug() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getAllowUntrustedSsl()
        : this.allowUntrustedSsl;
  }

  /**
   * @return The value of the {@code generateSelfSignedCert} attribute
   */
  @Override
  @JsonProperty("generateSelfSignedCert")
  public boolean isReadOnly() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getGenerateSelfSignedCert()
        : this.generateSelfSignedCert;
  }

  /**
   * @return The value of the {@code inlineLogs} attribute
   */
  @Override
  @JsonProperty("inlineLogs")
  public boolean isMetricsEnabled() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getInlineLogs()
        : this.inlineLogs;
  }

  /**
   * @return The value of the {@code forceJavaSsl} attribute
   */
  @Override
  @JsonProperty("forceJavaSsl")
  public boolean isTlsEnabled() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getForceJavaSsl()
        : this.forceJavaSsl;
  }

  /**
   * @return The value of the {@code forceNonRefcntSsl} attribute
   */
  @Override
  @JsonProperty("forceNonRefcntSsl")
  public boolean isCompressionEnabled() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getForceNonRefcntSsl()
        : this.forceNonRefcntSsl;
  }

  /**
   * @return The value of the {@code noWarnAnonCacheWrite} attribute
   */
  @Override
  @JsonProperty("noWarnAnonCacheWrite")
  public boolean isAutoClean() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getNoWarnAnonCacheWrite()
        : this.noWarnAnonCacheWrite;
  }

  /**
   * @return The value of the {@code noWarnAnonUiAccess} attribute
   */
  @Override
  @JsonProperty("noWarnAnonUiAccess")
  public boolean isStrict() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getNoWarnAnonUiAccess()
        : this.noWarnAnonUiAccess;
  }

  /**
   * @return The value of the {@code overrideJavaIoTempDirToFileStoreLocation} attribute
   */
  @Override
  @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
  public boolean isPersistent() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getOverrideJavaIoTempDirToFileStoreLocation()
        : this.overrideJavaIoTempDirToFileStoreLocation;
  }

  /**
   * @return The value of the {@code exclusiveVolumeSize} attribute
   */
  @Override
  @JsonProperty("exclusiveVolumeSize")
  public Optional<StorageSize> storageSize() {
    return Optional.ofNullable(exclusiveVolumeSize);
  }

  /**
   * @return The value of the {@code version} attribute
   */
  @Override
  @JsonProperty(value = "version", required = true)
  public String rootPath() {
    return version;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#tags() args} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeAppContext withArgs(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new BuildCacheNodeAppContext(
        newValue,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#tags() args} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of args elements to set
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeAppContext withArgs(Iterable<String> elements) {
    if (this.args == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new BuildCacheNodeAppContext(
        newValue,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#labels() env} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param entries The entries for the env map
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeAppContext withEnv(Map<String, ? extends String> entries) {
    if (this.env == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new BuildCacheNodeAppContext(
        this.args,
        newValue,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#annotations() props} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param entries The entries for the props map
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeAppContext withProps(Map<String, ? extends String> entries) {
    if (this.props == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        newValue,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#storageKind() layout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for layout
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withLayout(NodeConfigPaths value) {
    if (this.layout == value) return this;
    NodeConfigPaths newValue = Objects.requireNonNull(value, "layout");
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        newValue,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isEnabled() startedUsingDeprecatedCli} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for startedUsingDeprecatedCli
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withStartedUsingDeprecatedCli(boolean value) {
    if (this.startedUsingDeprecatedCli == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        value,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#port() port} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for port
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withPort(int value) {
    if (this.port == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        value,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeConfig#hostname() appPath} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for appPath
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeAppContext withAppPath(String value) {
    String newValue = Objects.requireNonNull(value, "appPath");
    if (Objects.equals(this.appPath, newValue)) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        newValue,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfig#hostname() appPath} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for appPath
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeAppContext withAppPath(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.appPath, value)) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        value,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isDebug() allowUntrustedSsl} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for allowUntrustedSsl
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withAllowUntrustedSsl(boolean value) {
    if (this.allowUntrustedSsl == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        value,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isReadOnly() generateSelfSignedCert} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for generateSelfSignedCert
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withGenerateSelfSignedCert(boolean value) {
    if (this.generateSelfSignedCert == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        value,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isMetricsEnabled() inlineLogs} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for inlineLogs
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withInlineLogs(boolean value) {
    if (this.inlineLogs == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        value,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isTlsEnabled() forceJavaSsl} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for forceJavaSsl
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withForceJavaSsl(boolean value) {
    if (this.forceJavaSsl == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        value,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isCompressionEnabled() forceNonRefcntSsl} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for forceNonRefcntSsl
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withForceNonRefcntSsl(boolean value) {
    if (this.forceNonRefcntSsl == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        value,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isAutoClean() noWarnAnonCacheWrite} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for noWarnAnonCacheWrite
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withNoWarnAnonCacheWrite(boolean value) {
    if (this.noWarnAnonCacheWrite == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        value,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isStrict() noWarnAnonUiAccess} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for noWarnAnonUiAccess
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withNoWarnAnonUiAccess(boolean value) {
    if (this.noWarnAnonUiAccess == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        value,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#isPersistent() overrideJavaIoTempDirToFileStoreLocation} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for overrideJavaIoTempDirToFileStoreLocation
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withOverrideJavaIoTempDirToFileStoreLocation(boolean value) {
    if (this.overrideJavaIoTempDirToFileStoreLocation == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        value,
        this.exclusiveVolumeSize,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#storageSize() exclusiveVolumeSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for exclusiveVolumeSize
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withExclusiveVolumeSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "exclusiveVolumeSize");
    if (this.exclusiveVolumeSize == newValue) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        newValue,
        this.version);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeConfig#storageSize() exclusiveVolumeSize} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for exclusiveVolumeSize
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeAppContext withExclusiveVolumeSize(Optional<? extends StorageSize> optional) {
    StorageSize value = optional.orElse(null);
    if (this.exclusiveVolumeSize == value) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        value,
        this.version);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfig#rootPath() version} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for version
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeAppContext withVersion(String value) {
    String newValue = Objects.requireNonNull(value, "version");
    if (this.version.equals(newValue)) return this;
    return new BuildCacheNodeAppContext(
        this.args,
        this.env,
        this.props,
        this.layout,
        this.startedUsingDeprecatedCli,
        this.port,
        this.appPath,
        this.allowUntrustedSsl,
        this.generateSelfSignedCert,
        this.inlineLogs,
        this.forceJavaSsl,
        this.forceNonRefcntSsl,
        this.noWarnAnonCacheWrite,
        this.noWarnAnonUiAccess,
        this.overrideJavaIoTempDirToFileStoreLocation,
        this.exclusiveVolumeSize,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code BuildCacheNodeAppContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildCacheNodeAppContext
        && isEqualTo((BuildCacheNodeAppContext) another);
  }

  private boolean isEqualTo(BuildCacheNodeAppContext another) {
    return this.args.equals(another.args)
        && this.env.equals(another.env)
        && this.props.equals(another.props)
        && this.layout.equals(another.layout)
        && this.startedUsingDeprecatedCli == another.startedUsingDeprecatedCli
        && this.port == another.port
        && Objects.equals(this.appPath, another.appPath)
        && this.allowUntrustedSsl == another.allowUntrustedSsl
        && this.generateSelfSignedCert == another.generateSelfSignedCert
        && this.inlineLogs == another.inlineLogs
        && this.forceJavaSsl == another.forceJavaSsl
        && this.forceNonRefcntSsl == another.forceNonRefcntSsl
        && this.noWarnAnonCacheWrite == another.noWarnAnonCacheWrite
        && this.noWarnAnonUiAccess == another.noWarnAnonUiAccess
        && this.overrideJavaIoTempDirToFileStoreLocation == another.overrideJavaIoTempDirToFileStoreLocation
        && Objects.equals(this.exclusiveVolumeSize, another.exclusiveVolumeSize)
        && this.version.equals(another.version);
  }

  /**
   * Computes a hash code from attributes: {@code args}, {@code env}, {@code props}, {@code layout}, {@code startedUsingDeprecatedCli}, {@code port}, {@code appPath}, {@code allowUntrustedSsl}, {@code generateSelfSignedCert}, {@code inlineLogs}, {@code forceJavaSsl}, {@code forceNonRefcntSsl}, {@code noWarnAnonCacheWrite}, {@code noWarnAnonUiAccess}, {@code overrideJavaIoTempDirToFileStoreLocation}, {@code exclusiveVolumeSize}, {@code version}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.args.hashCode();
    h += (h << 5) + this.env.hashCode();
    h += (h << 5) + this.props.hashCode();
    h += (h << 5) + this.layout.hashCode();
    h += (h << 5) + Booleans.hashCode(this.startedUsingDeprecatedCli);
    h += (h << 5) + this.port;
    h += (h << 5) + Objects.hashCode(this.appPath);
    h += (h << 5) + Booleans.hashCode(this.allowUntrustedSsl);
    h += (h << 5) + Booleans.hashCode(this.generateSelfSignedCert);
    h += (h << 5) + Booleans.hashCode(this.inlineLogs);
    h += (h << 5) + Booleans.hashCode(this.forceJavaSsl);
    h += (h << 5) + Booleans.hashCode(this.forceNonRefcntSsl);
    h += (h << 5) + Booleans.hashCode(this.noWarnAnonCacheWrite);
    h += (h << 5) + Booleans.hashCode(this.noWarnAnonUiAccess);
    h += (h << 5) + Booleans.hashCode(this.overrideJavaIoTempDirToFileStoreLocation);
    h += (h << 5) + Objects.hashCode(this.exclusiveVolumeSize);
    h += (h << 5) + this.version.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCacheNodeAppContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheNodeAppContext")
        .omitNullValues()
        .add("args", this.args)
        .add("env", this.env)
        .add("props", this.props)
        .add("layout", this.layout)
        .add("startedUsingDeprecatedCli", this.startedUsingDeprecatedCli)
        .add("port", this.port)
        .add("appPath", this.appPath)
        .add("allowUntrustedSsl", this.allowUntrustedSsl)
        .add("generateSelfSignedCert", this.generateSelfSignedCert)
        .add("inlineLogs", this.inlineLogs)
        .add("forceJavaSsl", this.forceJavaSsl)
        .add("forceNonRefcntSsl", this.forceNonRefcntSsl)
        .add("noWarnAnonCacheWrite", this.noWarnAnonCacheWrite)
        .add("noWarnAnonUiAccess", this.noWarnAnonUiAccess)
        .add("overrideJavaIoTempDirToFileStoreLocation", this.overrideJavaIoTempDirToFileStoreLocation)
        .add("exclusiveVolumeSize", this.exclusiveVolumeSize)
        .add("version", this.version)
        .toString();
  }

  /**
   * Construct a new immutable {@code BuildCacheNodeAppContext} instance.
   * @param json The JSON-bind attributes
   * @return An immutable instance of BuildCacheNodeAppContext
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildCacheNodeAppContext fromJson(JsonInput json) {
    Builder builder = BuildCacheNodeAppContext.builder();
    if (json.argsSet) {
      builder.addAllArgs(json.args);
    }
    if (json.envSet) {
      builder.putAllEnv(json.env);
    }
    if (json.propsSet) {
      builder.putAllProps(json.props);
    }
    if (json.layout != null) {
      builder.setLayout(json.layout);
    }
    if (json.startedSet) {
      builder.setStartedUsingDeprecatedCli(json.startedUsingDeprecatedCli);
    }
    if (json.portSet) {
      builder.setPort(json.port);
    }
    if (json.appPath != null) {
      builder.setAppPath(json.appPath);
    }
    if (json.allowSet) {
      builder.setAllowUntrustedSsl(json.allowUntrustedSsl);
    }
    if (json.generateSet) {
      builder.setGenerateSelfSignedCert(json.generateSelfSignedCert);
    }
    if (json.inlineSet) {
      builder.setInlineLogs(json.inlineLogs);
    }
    if (json.forceJavaSet) {
      builder.setForceJavaSsl(json.forceJavaSsl);
    }
    if (json.forceNonRefcntSet) {
      builder.setForceNonRefcntSsl(json.forceNonRefcntSsl);
    }
    if (json.noWarnAnonCacheSet) {
      builder.setNoWarnAnonCacheWrite(json.noWarnAnonCacheWrite);
    }
    if (json.noWarnAnonUiSet) {
      builder.setNoWarnAnonUiAccess(json.noWarnAnonUiAccess);
    }
    if (json.overrideSet) {
      builder.setOverrideJavaIoTempDirToFileStoreLocation(json.overrideJavaIoTempDirToFileStoreLocation);
    }
    if (json.exclusiveVolumeSize != null) {
      builder.setExclusiveVolumeSize(json.exclusiveVolumeSize);
    }
    if (json.version != null) {
      builder.setVersion(json.version);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCacheNodeAppContext instance
   */
  public static BuildCacheNodeAppContext copyOf(NodeConfig instance) {
    if (instance instanceof BuildCacheNodeAppContext) {
      return (BuildCacheNodeAppContext) instance;
    }
    return BuildCacheNodeAppContext.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildCacheNodeAppContext BuildCacheNodeAppContext}.
   * @return A new BuildCacheNodeAppContext builder
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  @JsonProperty("props")
  public Map<String, String> annotations() {
    return getProps2();
  }

  @Override
  @JsonProperty("env")
  public Map<String, String> labels() {
    return getEnv2();
  }

  @Override
  @JsonProperty("args")
  public List<String> tags() {
    return getArgs2();
  }

  /**
   * Builds instances of type {@link BuildCacheNodeAppContext BuildCacheNodeAppContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
  public static final class Builder implements NodeConfigListener {
    private static final long LAYOUT_BIT = 0x1L;
    private static final long VERSION_BIT = 0x2L;
    private static final long ARGS_BIT = 0x1L;
    private static final long ENV_BIT = 0x2L;
    private static final long PROPS_BIT = 0x4L;
    private static final long STARTED_BIT = 0x8L;
    private static final long PORT_BIT = 0x10L;
    private static final long ALLOW_UNTRUSTED_BIT = 0x20L;
    private static final long GENERATE_CERT_BIT = 0x40L;
    private static final long INLINE_LOGS_BIT = 0x80L;
    private static final long FORCE_JAVA_SSL_BIT = 0x100L;
    private static final long FORCE_NON_REFCNT_SSL_BIT = 0x200L;
    private static final long NO_WARN_ANON_CACHE_WRITE_BIT = 0x400L;
    private static final long NO_WARN_ANON_UI_ACCESS_BIT = 0x800L;
    private static final long OVERRIDE_TEMP_DIR_BIT = 0x1000L;
    private long initBits = 0x3L;
    private long setBits = 0x0L;

    ImmutableList.Builder<String> argsBuilder = ImmutableList.builder();
    ImmutableMap.Builder<String, String> envBuilder = ImmutableMap.builder();
    ImmutableMap.Builder<String, String> propsBuilder = ImmutableMap.builder();
    @Nullable NodeConfigPaths layout;
    boolean startedUsingDeprecatedCli;
    int port;
    @Nullable String appPath;
    boolean allowUntrustedSsl;
    boolean generateSelfSignedCert;
    boolean inlineLogs;
    boolean forceJavaSsl;
    boolean forceNonRefcntSsl;
    boolean noWarnAnonCacheWrite;
    boolean noWarnAnonUiAccess;
    boolean overrideJavaIoTempDirToFileStoreLocation;
    @Nullable StorageSize exclusiveVolumeSize;
    @Nullable String version;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeConfig instance) {
      Objects.requireNonNull(instance, "instance");
      addAllArgs(instance.tags());
      putAllEnv(instance.labels());
      putAllProps(instance.annotations());
      setLayout(instance.storageKind());
      setStartedUsingDeprecatedCli(instance.isEnabled());
      setPort(instance.port());
      Optional<String> appPathOptional = instance.hostname();
      if (appPathOptional.isPresent()) {
        setAppPath(appPathOptional);
      }
      setAllowUntrustedSsl(instance.isDebug());
      setGenerateSelfSignedCert(instance.isReadOnly());
      setInlineLogs(instance.isMetricsEnabled());
      setForceJavaSsl(instance.isTlsEnabled());
      setForceNonRefcntSsl(instance.isCompressionEnabled());
      setNoWarnAnonCacheWrite(instance.isAutoClean());
      setNoWarnAnonUiAccess(instance.isStrict());
      setOverrideJavaIoTempDirToFileStoreLocation(instance.isPersistent());
      Optional<StorageSize> exclusiveVolumeSizeOptional = instance.storageSize();
      if (exclusiveVolumeSizeOptional.isPresent()) {
        setExclusiveVolumeSize(exclusiveVolumeSizeOptional);
      }
      setVersion(instance.rootPath());
      return this;
    }

    /**
     * Adds one element to {@link NodeConfig#tags() args} list.
     * @param element A args element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addArg(String element) {
      this.argsBuilder.add(element);
      setBits |= ARGS_BIT;
      return this;
    }

    /**
     * Adds elements to {@link NodeConfig#tags() args} list.
     * @param elements An array of args elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addArgs(String... elements) {
      this.argsBuilder.add(elements);
      setBits |= ARGS_BIT;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link NodeConfig#tags() args} list.
     * @param elements An iterable of args elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("args")
    @CanIgnoreReturnValue 
    public final Builder setArgs(Iterable<String> elements) {
      this.argsBuilder = ImmutableList.builder();
      return addAllArgs(elements);
    }

    /**
     * Adds elements to {@link NodeConfig#tags() args} list.
     * @param elements An iterable of args elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllArgs(Iterable<String> elements) {
      this.argsBuilder.addAll(elements);
      setBits |= ARGS_BIT;
      return this;
    }

    /**
     * Put one entry to the {@link NodeConfig#labels() env} map.
     * @param key The key in the env map
     * @param value The associated value in the env map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putEnv(String key, String value) {
      this.envBuilder.put(key, value);
      setBits |= ENV_BIT;
      return this;
    }

    /**
     * Put one entry to the {@link NodeConfig#labels() env} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putEnv(Map.Entry<String, ? extends String> entry) {
      this.envBuilder.put(entry);
      setBits |= ENV_BIT;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link NodeConfig#labels() env} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all existing env mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("env")
    @CanIgnoreReturnValue 
    public final Builder setEnv(Map<String, ? extends String> entries) {
      this.envBuilder = ImmutableMap.builder();
      setBits |= ENV_BIT;
      return putAllEnv(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link NodeConfig#labels() env} map. Nulls are not permitted
     * @param entries The entries that will be added to the env mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllEnv(Map<String, ? extends String> entries) {
      this.envBuilder.putAll(entries);
      setBits |= ENV_BIT;
      return this;
    }

    /**
     * Put one entry to the {@link NodeConfig#annotations() props} map.
     * @param key The key in the props map
     * @param value The associated value in the props map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putProp(String key, String value) {
      this.propsBuilder.put(key, value);
      setBits |= PROPS_BIT;
      return this;
    }

    /**
     * Put one entry to the {@link NodeConfig#annotations() props} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putProp(Map.Entry<String, ? extends String> entry) {
      this.propsBuilder.put(entry);
      setBits |= PROPS_BIT;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link NodeConfig#annotations() props} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all existing props mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("props")
    @CanIgnoreReturnValue 
    public final Builder setProps(Map<String, ? extends String> entries) {
      this.propsBuilder = ImmutableMap.builder();
      setBits |= PROPS_BIT;
      return putAllProps(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link NodeConfig#annotations() props} map. Nulls are not permitted
     * @param entries The entries that will be added to the props mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllProps(Map<String, ? extends String> entries) {
      this.propsBuilder.putAll(entries);
      setBits |= PROPS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#storageKind() layout} attribute.
     * @param layout The value for layout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "layout", required = true)
    @CanIgnoreReturnValue 
    public final Builder setLayout(NodeConfigPaths layout) {
      this.layout = Objects.requireNonNull(layout, "layout");
      initBits &= ~LAYOUT_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isEnabled() startedUsingDeprecatedCli} attribute.
     * @param startedUsingDeprecatedCli The value for startedUsingDeprecatedCli 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("startedUsingDeprecatedCli")
    @CanIgnoreReturnValue 
    public final Builder setStartedUsingDeprecatedCli(boolean startedUsingDeprecatedCli) {
      this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
      setBits |= STARTED_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#port() port} attribute.
     * @param port The value for port 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("port")
    @CanIgnoreReturnValue 
    public final Builder setPort(int port) {
      this.port = port;
      setBits |= PORT_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfig#hostname() appPath} to appPath.
     * @param appPath The value for appPath
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setAppPath(String appPath) {
      this.appPath = Objects.requireNonNull(appPath, "appPath");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfig#hostname() appPath} to appPath.
     * @param appPath The value for appPath
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appPath")
    @CanIgnoreReturnValue 
    public final Builder setAppPath(Optional<String> appPath) {
      this.appPath = appPath.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isDebug() allowUntrustedSsl} attribute.
     * @param allowUntrustedSsl The value for allowUntrustedSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUntrustedSsl")
    @CanIgnoreReturnValue 
    public final Builder setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      setBits |= ALLOW_UNTRUSTED_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isReadOnly() generateSelfSignedCert} attribute.
     * @param generateSelfSignedCert The value for generateSelfSignedCert 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("generateSelfSignedCert")
    @CanIgnoreReturnValue 
    public final Builder setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
      this.generateSelfSignedCert = generateSelfSignedCert;
      setBits |= GENERATE_CERT_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isMetricsEnabled() inlineLogs} attribute.
     * @param inlineLogs The value for inlineLogs 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("inlineLogs")
    @CanIgnoreReturnValue 
    public final Builder setInlineLogs(boolean inlineLogs) {
      this.inlineLogs = inlineLogs;
      setBits |= INLINE_LOGS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isTlsEnabled() forceJavaSsl} attribute.
     * @param forceJavaSsl The value for forceJavaSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forceJavaSsl")
    @CanIgnoreReturnValue 
    public final Builder setForceJavaSsl(boolean forceJavaSsl) {
      this.forceJavaSsl = forceJavaSsl;
      setBits |= FORCE_JAVA_SSL_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isCompressionEnabled() forceNonRefcntSsl} attribute.
     * @param forceNonRefcntSsl The value for forceNonRefcntSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forceNonRefcntSsl")
    @CanIgnoreReturnValue 
    public final Builder setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
      this.forceNonRefcntSsl = forceNonRefcntSsl;
      setBits |= FORCE_NON_REFCNT_SSL_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isAutoClean() noWarnAnonCacheWrite} attribute.
     * @param noWarnAnonCacheWrite The value for noWarnAnonCacheWrite 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("noWarnAnonCacheWrite")
    @CanIgnoreReturnValue 
    public final Builder setNoWarnAnonCacheWrite(boolean noWarnAnonCacheWrite) {
      this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
      setBits |= NO_WARN_ANON_CACHE_WRITE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isStrict() noWarnAnonUiAccess} attribute.
     * @param noWarnAnonUiAccess The value for noWarnAnonUiAccess 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("noWarnAnonUiAccess")
    @CanIgnoreReturnValue 
    public final Builder setNoWarnAnonUiAccess(boolean noWarnAnonUiAccess) {
      this.noWarnAnonUiAccess = noWarnAnonUiAccess;
      setBits |= NO_WARN_ANON_UI_ACCESS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#isPersistent() overrideJavaIoTempDirToFileStoreLocation} attribute.
     * @param overrideJavaIoTempDirToFileStoreLocation The value for overrideJavaIoTempDirToFileStoreLocation 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
    @CanIgnoreReturnValue 
    public final Builder setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
      this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
      setBits |= OVERRIDE_TEMP_DIR_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#storageSize() exclusiveVolumeSize} attribute.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setExclusiveVolumeSize(StorageSize exclusiveVolumeSize) {
      this.exclusiveVolumeSize = Objects.requireNonNull(exclusiveVolumeSize, "exclusiveVolumeSize");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeConfig#storageSize() exclusiveVolumeSize} to exclusiveVolumeSize.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("exclusiveVolumeSize")
    @CanIgnoreReturnValue 
    public final Builder setExclusiveVolumeSize(Optional<? extends StorageSize> exclusiveVolumeSize) {
      this.exclusiveVolumeSize = exclusiveVolumeSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link NodeConfig#rootPath() version} attribute.
     * @param version The value for version 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "version", required = true)
    @CanIgnoreReturnValue 
    public final Builder setVersion(String version) {
      this.version = Objects.requireNonNull(version, "version");
      initBits &= ~VERSION_BIT;
      return this;
    }

    /**
     * Resets the builder to work on a new instance. Calling {@link #clear()} on
     * a newly created {@code Builder} instance is a no-op.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x3L;
      setBits = 0x0L;
      argsBuilder = ImmutableList.builder();
      envBuilder = ImmutableMap.builder();
      propsBuilder = ImmutableMap.builder();
      layout = null;
      startedUsingDeprecatedCli = false;
      port = 0;
      appPath = null;
      allowUntrustedSsl = false;
      generateSelfSignedCert = false;
      inlineLogs = false;
      forceJavaSsl = false;
      forceNonRefcntSsl = false;
      noWarnAnonCacheWrite = false;
      noWarnAnonUiAccess = false;
      overrideJavaIoTempDirToFileStoreLocation = false;
      exclusiveVolumeSize = null;
      version = null;
      return this;
    }

    /**
     * Builds a new {@link BuildCacheNodeAppContext BuildCacheNodeAppContext}.
     * @return An immutable instance of BuildCacheNodeAppContext
     * @throws IllegalStateException if any required attributes are missing
     */
    public BuildCacheNodeAppContext build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingAttributesMessage());
      }
      return new BuildCacheNodeAppContext(this);
    }

    public BuildableValue build4() {
      return build();
    }

    boolean isArgsSet() {
      return (this.setBits & ARGS_BIT) != 0;
    }

    boolean isEnvSet() {
      return (this.setBits & ENV_BIT) != 0;
    }

    boolean isPropsSet() {
      return (this.setBits & PROPS_BIT) != 0;
    }

    boolean isStartedUsingDeprecatedCliSet() {
      return (this.setBits & STARTED_BIT) != 0;
    }

    boolean isPortSet() {
      return (this.setBits & PORT_BIT) != 0;
    }

    boolean isAllowUntrustedSslSet() {
      return (this.setBits & ALLOW_UNTRUSTED_BIT) != 0;
    }

    boolean isGenerateSelfSignedCertSet() {
      return (this.setBits & GENERATE_CERT_BIT) != 0;
    }

    boolean isInlineLogsSet() {
      return (this.setBits & INLINE_LOGS_BIT) != 0;
    }

    boolean isForceJavaSslSet() {
      return (this.setBits & FORCE_JAVA_SSL_BIT) != 0;
    }

    boolean isForceNonRefcntSslSet() {
      return (this.setBits & FORCE_NON_REFCNT_SSL_BIT) != 0;
    }

    boolean isNoWarnAnonCacheWriteSet() {
      return (this.setBits & NO_WARN_ANON_CACHE_WRITE_BIT) != 0;
    }

    boolean isNoWarnAnonUiAccessSet() {
      return (this.setBits & NO_WARN_ANON_UI_ACCESS_BIT) != 0;
    }

    boolean isOverrideTempDirSet() {
      return (this.setBits & OVERRIDE_TEMP_DIR_BIT) != 0;
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & LAYOUT_BIT) != 0) attributes.add("layout");
      if ((initBits & VERSION_BIT) != 0) attributes.add("version");
      return "Cannot build BuildCacheNodeAppContext, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Lazy initialization with cycle detection of derived or default attributes.
   */
  @Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
  final class Initializer {
    private byte argsState = STATE_UNINITIALIZED;
    private ImmutableList<String> args;

    ImmutableList<String> getArgs() {
      if (argsState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (argsState == STATE_UNINITIALIZED) {
        argsState = STATE_INITIALIZING;
        this.args = ImmutableList.copyOf(defaultArgs());
        argsState = STATE_INITIALIZED;
      }
      return this.args;
    }

    void setArgs(ImmutableList<String> args) {
      this.args = args;
      argsState = STATE_INITIALIZED;
    }

    private byte envState = STATE_UNINITIALIZED;
    private ImmutableMap<String, String> env;

    ImmutableMap<String, String> getEnv() {
      if (envState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (envState == STATE_UNINITIALIZED) {
        envState = STATE_INITIALIZING;
        this.env = ImmutableMap.copyOf(defaultEnv());
        envState = STATE_INITIALIZED;
      }
      return this.env;
    }

    void setEnv(ImmutableMap<String, String> env) {
      this.env = env;
      envState = STATE_INITIALIZED;
    }

    private byte propsState = STATE_UNINITIALIZED;
    private ImmutableMap<String, String> props;

    ImmutableMap<String, String> getProps() {
      if (propsState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (propsState == STATE_UNINITIALIZED) {
        propsState = STATE_INITIALIZING;
        this.props = ImmutableMap.copyOf(defaultProps());
        propsState = STATE_INITIALIZED;
      }
      return this.props;
    }

    void setProps(ImmutableMap<String, String> props) {
      this.props = props;
      propsState = STATE_INITIALIZED;
    }

    private byte startedState = STATE_UNINITIALIZED;
    private boolean startedUsingDeprecatedCli;

    boolean getStartedUsingDeprecatedCli() {
      if (startedState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (startedState == STATE_UNINITIALIZED) {
        startedState = STATE_INITIALIZING;
        this.startedUsingDeprecatedCli = defaultStartedUsingDeprecatedCli();
        startedState = STATE_INITIALIZED;
      }
      return this.startedUsingDeprecatedCli;
    }

    void setStartedUsingDeprecatedCli(boolean startedUsingDeprecatedCli) {
      this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
      startedState = STATE_INITIALIZED;
    }

    private byte portState = STATE_UNINITIALIZED;
    private int port;

    int getPort() {
      if (portState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (portState == STATE_UNINITIALIZED) {
        portState = STATE_INITIALIZING;
        this.port = defaultPort();
        portState = STATE_INITIALIZED;
      }
      return this.port;
    }

    void setPort(int port) {
      this.port = port;
      portState = STATE_INITIALIZED;
    }

    private byte allowState = STATE_UNINITIALIZED;
    private boolean allowUntrustedSsl;

    boolean getAllowUntrustedSsl() {
      if (allowState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (allowState == STATE_UNINITIALIZED) {
        allowState = STATE_INITIALIZING;
        this.allowUntrustedSsl = defaultAllowUntrustedSsl();
        allowState = STATE_INITIALIZED;
      }
      return this.allowUntrustedSsl;
    }

    void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      allowState = STATE_INITIALIZED;
    }

    private byte generateState = STATE_UNINITIALIZED;
    private boolean generateSelfSignedCert;

    boolean getGenerateSelfSignedCert() {
      if (generateState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (generateState == STATE_UNINITIALIZED) {
        generateState = STATE_INITIALIZING;
        this.generateSelfSignedCert = defaultGenerateSelfSignedCert();
        generateState = STATE_INITIALIZED;
      }
      return this.generateSelfSignedCert;
    }

    void setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
      this.generateSelfSignedCert = generateSelfSignedCert;
      generateState = STATE_INITIALIZED;
    }

    private byte inlineLogsState = STATE_UNINITIALIZED;
    private boolean inlineLogs;

    boolean getInlineLogs() {
      if (inlineLogsState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (inlineLogsState == STATE_UNINITIALIZED) {
        inlineLogsState = STATE_INITIALIZING;
        this.inlineLogs = defaultInlineLogs();
        inlineLogsState = STATE_INITIALIZED;
      }
      return this.inlineLogs;
    }

    void setInlineLogs(boolean inlineLogs) {
      this.inlineLogs = inlineLogs;
      inlineLogsState = STATE_INITIALIZED;
    }

    private byte forceJavaSslState = STATE_UNINITIALIZED;
    private boolean forceJavaSsl;

    boolean getForceJavaSsl() {
      if (forceJavaSslState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (forceJavaSslState == STATE_UNINITIALIZED) {
        forceJavaSslState = STATE_INITIALIZING;
        this.forceJavaSsl = defaultForceJavaSsl();
        forceJavaSslState = STATE_INITIALIZED;
      }
      return this.forceJavaSsl;
    }

    void setForceJavaSsl(boolean forceJavaSsl) {
      this.forceJavaSsl = forceJavaSsl;
      forceJavaSslState = STATE_INITIALIZED;
    }

    private byte forceNonRefcntState = STATE_UNINITIALIZED;
    private boolean forceNonRefcntSsl;

    boolean getForceNonRefcntSsl() {
      if (forceNonRefcntState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (forceNonRefcntState == STATE_UNINITIALIZED) {
        forceNonRefcntState = STATE_INITIALIZING;
        this.forceNonRefcntSsl = defaultForceNonRefcntSsl();
        forceNonRefcntState = STATE_INITIALIZED;
      }
      return this.forceNonRefcntSsl;
    }

    void setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
      this.forceNonRefcntSsl = forceNonRefcntSsl;
      forceNonRefcntState = STATE_INITIALIZED;
    }

    private byte noWarnCacheState = STATE_UNINITIALIZED;
    private boolean noWarnAnonCacheWrite;

    boolean getNoWarnAnonCacheWrite() {
      if (noWarnCacheState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (noWarnCacheState == STATE_UNINITIALIZED) {
        noWarnCacheState = STATE_INITIALIZING;
        this.noWarnAnonCacheWrite = defaultNoWarnAnonCacheWrite();
        noWarnCacheState = STATE_INITIALIZED;
      }
      return this.noWarnAnonCacheWrite;
    }

    void setNoWarnAnonCacheWrite(boolean noWarnAnonCacheWrite) {
      this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
      noWarnCacheState = STATE_INITIALIZED;
    }

    private byte noWarnUiState = STATE_UNINITIALIZED;
    private boolean noWarnAnonUiAccess;

    boolean getNoWarnAnonUiAccess() {
      if (noWarnUiState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (noWarnUiState == STATE_UNINITIALIZED) {
        noWarnUiState = STATE_INITIALIZING;
        this.noWarnAnonUiAccess = defaultNoWarnAnonUiAccess();
        noWarnUiState = STATE_INITIALIZED;
      }
      return this.noWarnAnonUiAccess;
    }

    void setNoWarnAnonUiAccess(boolean noWarnAnonUiAccess) {
      this.noWarnAnonUiAccess = noWarnAnonUiAccess;
      noWarnUiState = STATE_INITIALIZED;
    }

    private byte overrideState = STATE_UNINITIALIZED;
    private boolean overrideJavaIoTempDirToFileStoreLocation;

    boolean getOverrideJavaIoTempDirToFileStoreLocation() {
      if (overrideState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (overrideState == STATE_UNINITIALIZED) {
        overrideState = STATE_INITIALIZING;
        this.overrideJavaIoTempDirToFileStoreLocation = defaultOverrideJavaIoTempDirToFileStoreLocation();
        overrideState = STATE_INITIALIZED;
      }
      return this.overrideJavaIoTempDirToFileStoreLocation;
    }

    void setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
      this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
      overrideState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (argsState == STATE_INITIALIZING) attributes.add("args");
      if (envState == STATE_INITIALIZING) attributes.add("env");
      if (propsState == STATE_INITIALIZING) attributes.add("props");
      if (startedState == STATE_INITIALIZING) attributes.add("startedUsingDeprecatedCli");
      if (portState == STATE_INITIALIZING) attributes.add("port");
      if (allowState == STATE_INITIALIZING) attributes.add("allowUntrustedSsl");
      if (generateState == STATE_INITIALIZING) attributes.add("generateSelfSignedCert");
      if (inlineLogsState == STATE_INITIALIZING) attributes.add("inlineLogs");
      if (forceJavaSslState == STATE_INITIALIZING) attributes.add("forceJavaSsl");
      if (forceNonRefcntState == STATE_INITIALIZING) attributes.add("forceNonRefcntSsl");
      if (noWarnCacheState == STATE_INITIALIZING) attributes.add("noWarnAnonCacheWrite");
      if (noWarnUiState == STATE_INITIALIZING) attributes.add("noWarnAnonUiAccess");
      if (overrideState == STATE_INITIALIZING) attributes.add("overrideJavaIoTempDirToFileStoreLocation");
      return "Cannot build BuildCacheNodeAppContext, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Holder of the attribute values bound from JSON, used by {@link #fromJson}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
  static final class JsonInput implements NodeConfig {
    @JsonIgnore @Nullable List<String> args = ImmutableList.of();
    @JsonIgnore boolean argsSet;
    @JsonIgnore @Nullable Map<String, String> env = ImmutableMap.of();
    @JsonIgnore boolean envSet;
    @JsonIgnore @Nullable Map<String, String> props = ImmutableMap.of();
    @JsonIgnore boolean propsSet;
    @JsonIgnore @Nullable NodeConfigPaths layout;
    @JsonIgnore boolean startedUsingDeprecatedCli;
    @JsonIgnore boolean startedSet;
    @JsonIgnore int port;
    @JsonIgnore boolean portSet;
    @JsonIgnore @Nullable Optional<String> appPath = Optional.empty();
    @JsonIgnore boolean allowUntrustedSsl;
    @JsonIgnore boolean allowSet;
    @JsonIgnore boolean generateSelfSignedCert;
    @JsonIgnore boolean generateSet;
    @JsonIgnore boolean inlineLogs;
    @JsonIgnore boolean inlineSet;
    @JsonIgnore boolean forceJavaSsl;
    @JsonIgnore boolean forceJavaSet;
    @JsonIgnore boolean forceNonRefcntSsl;
    @JsonIgnore boolean forceNonRefcntSet;
    @JsonIgnore boolean noWarnAnonCacheWrite;
    @JsonIgnore boolean noWarnAnonCacheSet;
    @JsonIgnore boolean noWarnAnonUiAccess;
    @JsonIgnore boolean noWarnAnonUiSet;
    @JsonIgnore boolean overrideJavaIoTempDirToFileStoreLocation;
    @JsonIgnore boolean overrideSet;
    @JsonIgnore @Nullable Optional<StorageSize> exclusiveVolumeSize = Optional.empty();
    @JsonIgnore @Nullable String version;

    @JsonProperty("args")
    public void setArgs(List<String> args) {
      this.args = args;
      this.argsSet = null != args;
    }

    @JsonProperty("env")
    public void setEnv(Map<String, String> env) {
      this.env = env;
      this.envSet = null != env;
    }

    @JsonProperty("props")
    public void setProps(Map<String, String> props) {
      this.props = props;
      this.propsSet = null != props;
    }

    @JsonProperty(value = "layout", required = true)
    public void setLayout(NodeConfigPaths layout) {
      this.layout = layout;
    }

    @JsonProperty("startedUsingDeprecatedCli")
    public void setStartedUsingDeprecatedCli(boolean startedUsingDeprecatedCli) {
      this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
      this.startedSet = true;
    }

    @JsonProperty("port")
    public void setPort(int port) {
      this.port = port;
      this.portSet = true;
    }

    @JsonProperty("appPath")
    public void setAppPath(Optional<String> appPath) {
      this.appPath = appPath;
    }

    @JsonProperty("allowUntrustedSsl")
    public void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      this.allowSet = true;
    }

    @JsonProperty("generateSelfSignedCert")
    public void setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
      this.generateSelfSignedCert = generateSelfSignedCert;
      this.generateSet = true;
    }

    @JsonProperty("inlineLogs")
    public void setInlineLogs(boolean inlineLogs) {
      this.inlineLogs = inlineLogs;
      this.inlineSet = true;
    }

    @JsonProperty("forceJavaSsl")
    public void setForceJavaSsl(boolean forceJavaSsl) {
      this.forceJavaSsl = forceJavaSsl;
      this.forceJavaSet = true;
    }

    @JsonProperty("forceNonRefcntSsl")
    public void setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
      this.forceNonRefcntSsl = forceNonRefcntSsl;
      this.forceNonRefcntSet = true;
    }

    @JsonProperty("noWarnAnonCacheWrite")
    public void setNoWarnAnonCacheWrite(boolean noWarnAnonCacheWrite) {
      this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
      this.noWarnAnonCacheSet = true;
    }

    @JsonProperty("noWarnAnonUiAccess")
    public void setNoWarnAnonUiAccess(boolean noWarnAnonUiAccess) {
      this.noWarnAnonUiAccess = noWarnAnonUiAccess;
      this.noWarnAnonUiSet = true;
    }

    @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
    public void setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
      this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
      this.overrideSet = true;
    }

    @JsonProperty("exclusiveVolumeSize")
    public void setExclusiveVolumeSize(Optional<StorageSize> exclusiveVolumeSize) {
      this.exclusiveVolumeSize = exclusiveVolumeSize;
    }

    @JsonProperty(value = "version", required = true)
    public void setVersion(String version) {
      this.version = version;
    }

    @Override
    public List<String> tags() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, String> labels() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, String> annotations() { throw new UnsupportedOperationException(); }

    @Override
    public NodeConfigPaths storageKind() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public int port() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> hostname() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isDebug() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isReadOnly() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isMetricsEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isTlsEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isCompressionEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isAutoClean() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isStrict() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isPersistent() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> storageSize() { throw new UnsupportedOperationException(); }

    @Override
    public String rootPath() { throw new UnsupportedOperationException(); }
  }
}
