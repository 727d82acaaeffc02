package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.h2.H2DatabaseConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "H2DatabaseConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableH2DatabaseConfig implements H2DatabaseConfig {

private final Path jdbcUrlPath;
private final String username;
private final String password;
private final int maxConnectionPoolSize;
private final long connectionTimeoutMs;
private final boolean registerMbeans;
private final String connectionPoolName;
private final @Nullable String connectionCatalog;
private final @Nullable Integer traceLevelFile;
private static final byte STATE_IN_PROGRESS = -1;
private static final byte STATE_UNSET = 0;
private static final byte STATE_SET = 1;

ImmutableH2DatabaseConfig(Builder builder) {
  this.connectionPoolName = builder.connectionPoolName;
  this.connectionCatalog = builder.connectionCatalog;
  this.traceLevelFile = builder.traceLevelFile;
  if (builder.jdbcUrlPath != null) {
    lazyAttributes.setJdbcUrlPath(builder.jdbcUrlPath);
  }
  if (builder.username != null) {
    lazyAttributes.setUsername(builder.username);
  }
  if (builder.password != null) {
    lazyAttributes.setPassword(builder.password);
  }
  if (builder.isMaxConnectionPoolSizeSet()) {
    lazyAttributes.setMaxConnectionPoolSize(builder.maxConnectionPoolSize);
  }
  if (builder.isConnectionTimeoutMsSet()) {
    lazyAttributes.setConnectionTimeoutMs(builder.connectionTimeoutMs);
  }
  if (builder.isRegisterMbeansSet()) {
    lazyAttributes.setRegisterMbeans(builder.registerMbeans);
  }
  this.jdbcUrlPath = lazyAttributes.resolveJdbcUrlPath();
  this.username = lazyAttributes.resolveUsername();
  this.password = lazyAttributes.resolvePassword();
  this.maxConnectionPoolSize = lazyAttributes.resolveMaxConnectionPoolSize();
  this.connectionTimeoutMs = lazyAttributes.resolveConnectionTimeoutMs();
  this.registerMbeans = lazyAttributes.resolveRegisterMbeans();
  this.lazyAttributes = null;
}

private ImmutableH2DatabaseConfig(
    Path dbJdbcUrlPath,
    String dbUsername,
    String dbPassword,
    int dbMaxConnectionPoolSize,
    long dbConnectionTimeoutMs,
    boolean dbRegisterMbeans,
    String dbConnectionPoolName,
    @Nullable String dbConnectionCatalog,
    @Nullable Integer dbTraceLevelFile) {
  this.jdbcUrlPath = dbJdbcUrlPath;
  this.username = dbUsername;
  this.password = dbPassword;
  this.maxConnectionPoolSize = dbMaxConnectionPoolSize;
  this.connectionTimeoutMs = dbConnectionTimeoutMs;
  this.registerMbeans = dbRegisterMbeans;
  this.connectionPoolName = dbConnectionPoolName;
  this.connectionCatalog = dbConnectionCatalog;
  this.traceLevelFile = dbTraceLevelFile;
  this.lazyAttributes = null;
}

@Generated(from = "H2DatabaseConfig", generator = "Immutables")
final class LazyAttributes {
  private byte jdbcUrlPathState  ;
  private Path jdbcUrlPath;
  Path resolveJdbcUrlPath() {
    if (jdbcUrlPathState  == STATE_IN_PROGRESS) {
      throw new IllegalStateException(describeInitCycle());
    }
    if (jdbcUrlPathState  == STATE_UNSET) {
      jdbcUrlPathState  = STATE_IN_PROGRESS;
      this.jdbcUrlPath = Objects.requireNonNull(defaultJdbcUrlPath(), "dbJdbcUrlPath");
      jdbcUrlPathState  = STATE_SET;
    }
    return this.jdbcUrlPath;
  }

  void setJdbcUrlPath(Path dbJdbcUrlPath) {
    this.jdbcUrlPath = dbJdbcUrlPath;
    jdbcUrlPathState = STATE_SET;
  }

  private byte usernameState  ;
  private String username;
  String resolveUsername() {
    if (usernameState  == STATE_IN_PROGRESS) {
      throw new IllegalStateException(describeInitCycle());
    }
    if (usernameState  == STATE_UNSET) {
      usernameState  = STATE_IN_PROGRESS;
      this.username = Objects.requireNonNull(defaultUsername(), "dbUsername");
      usernameState  = STATE_SET;
    }
    return this.username;
  }

  void setUsername(String dbUsername) {
    this.username = dbUsername;
    usernameState = STATE_SET;
  }

  private byte passwordState  ;
  private String password;
  String resolvePassword() {
    if (passwordState  == STATE_IN_PROGRESS) {
      throw new IllegalStateException(describeInitCycle());
    }
    if (passwordState  == STATE_UNSET) {
      passwordState  = STATE_IN_PROGRESS;
      this.password = Objects.requireNonNull(defaultPassword(), "dbPassword");
      passwordState  = STATE_SET;
    }
    return this.password;
  }

  void setPassword(String dbPassword) {
    this.password = dbPassword;
    passwordState = STATE_SET;
  }

  private byte maxConnectionPoolSizeState  ;
  private int maxConnectionPoolSize;
  int resolveMaxConnectionPoolSize() {
    if (maxConnectionPoolSizeState  == STATE_IN_PROGRESS) {
      throw new IllegalStateException(describeInitCycle());
    }
    if (maxConnectionPoolSizeState  == STATE_UNSET) {
      maxConnectionPoolSizeState  = STATE_IN_PROGRESS;
      this.maxConnectionPoolSize = defaultMaxConnectionPoolSize();
      maxConnectionPoolSizeState  = STATE_SET;
    }
    return this.maxConnectionPoolSize;
  }

  void setMaxConnectionPoolSize(int dbMaxConnectionPoolSize) {
    this.maxConnectionPoolSize = dbMaxConnectionPoolSize;
    maxConnectionPoolSizeState = STATE_SET;
  }

  private byte connectionTimeoutMsState  ;
  private long connectionTimeoutMs;
  long resolveConnectionTimeoutMs() {
    if (connectionTimeoutMsState  == STATE_IN_PROGRESS) {
      throw new IllegalStateException(describeInitCycle());
    }
    if (connectionTimeoutMsState  == STATE_UNSET) {
      connectionTimeoutMsState  = STATE_IN_PROGRESS;
      this.connectionTimeoutMs = defaultConnectionTimeoutMs();
      connectionTimeoutMsState  = STATE_SET;
    }
    return this.connectionTimeoutMs;
  }

  void setConnectionTimeoutMs(long dbConnectionTimeoutMs) {
    this.connectionTimeoutMs = dbConnectionTimeoutMs;
    connectionTimeoutMsState = STATE_SET;
  }

  private byte registerMbeansState  ;
  private boolean registerMbeans;
  boolean resolveRegisterMbeans() {
    if (registerMbeansState  == STATE_IN_PROGRESS) {
      throw new IllegalStateException(describeInitCycle());
    }
    if (registerMbeansState  == STATE_UNSET) {
      registerMbeansState  = STATE_IN_PROGRESS;
      this.registerMbeans = defaultRegisterMbeans();
      registerMbeansState  = STATE_SET;
    }
    return this.registerMbeans;
  }

  void setRegisterMbeans(boolean dbRegisterMbeans) {
    this.registerMbeans = dbRegisterMbeans;
    registerMbeansState = STATE_SET;
  }

  private String describeInitCycle() {
    List<String> attributes = new ArrayList<>();
    if (jdbcUrlPathState  == STATE_IN_PROGRESS) attributes.add("dbJdbcUrlPath");
    if (usernameState  == STATE_IN_PROGRESS) attributes.add("dbUsername");
    if (passwordState  == STATE_IN_PROGRESS) attributes.add("dbPassword");
    if (maxConnectionPoolSizeState  == STATE_IN_PROGRESS) attributes.add("dbMaxConnectionPoolSize");
    if (connectionTimeoutMsState  == STATE_IN_PROGRESS) attributes.add("dbConnectionTimeoutMs");
    if (registerMbeansState  == STATE_IN_PROGRESS) attributes.add("dbRegisterMbeans");
    return "Cannot build H2DatabaseConfig, attribute initializers form cycle " + attributes;
  }
}

private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

Path defaultJdbcUrlPath() {
  return H2DatabaseConfig.super.getDataDirectory();
}

String defaultUsername() {
  return H2DatabaseConfig.super.getUsername();
}

String defaultPassword() {
  return H2DatabaseConfig.super.getPassword();
}

int defaultMaxConnectionPoolSize() {
  return H2DatabaseConfig.super.getMaxPoolSize();
}

long defaultConnectionTimeoutMs() {
  return H2DatabaseConfig.super.getLeakDetectionThreshold();
}

boolean defaultRegisterMbeans() {
  return H2DatabaseConfig.super.isMetricsEnabled();
}

/**
 * @return The value of the {@code dbJdbcUrlPath} attribute
 */
@JsonProperty("dbJdbcUrlPath")
@Override
public Path getDataDirectory() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.resolveJdbcUrlPath()
      : this.jdbcUrlPath;
}

/**
 * @return The value of the {@code dbUsername} attribute
 */
@JsonProperty("dbUsername")
@Override
public String getUsername() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.resolveUsername()
      : this.username;
}

/**
 * @return The value of the {@code dbPassword} attribute
 */
@JsonProperty("dbPassword")
@Override
public String getPassword() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.resolvePassword()
      : this.password;
}

/**
 * @return The value of the {@code dbMaxConnectionPoolSize} attribute
 */
@JsonProperty("dbMaxConnectionPoolSize")
@Override
public int getMaxPoolSize() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.resolveMaxConnectionPoolSize()
      : this.maxConnectionPoolSize;
}

/**
 * @return The value of the {@code dbConnectionTimeoutMs} attribute
 */
@JsonProperty("dbConnectionTimeoutMs")
@Override
public long getLeakDetectionThreshold() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.resolveConnectionTimeoutMs()
      : this.connectionTimeoutMs;
}

/**
 * @return The value of the {@code dbRegisterMbeans} attribute
 */
@JsonProperty("dbRegisterMbeans")
@Override
public boolean isMetricsEnabled() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.resolveRegisterMbeans()
      : this.registerMbeans;
}

/**
 * @return The value of the {@code dbConnectionPoolName} attribute
 */
@JsonProperty(value = "dbConnectionPoolName", required = true)
@Override
public String getUrl() {
  return connectionPoolName;
}

/**
 * @return The value of the {@code dbConnectionCatalog} attribute
 */
@JsonProperty("dbConnectionCatalog")
@Override
public Optional<String> getServerArgs() {
  return Optional.ofNullable(connectionCatalog);
}

/**
 * @return The value of the {@code dbTraceLevelFile} attribute
 */
@JsonProperty("dbTraceLevelFile")
@Override
public Optional<Integer> getPort() {
  return Optional.ofNullable(traceLevelFile);
}

/**
 * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getDataDirectory() dbJdbcUrlPath} attribute.
 * A reference equality check is used to determine whether to return {@code this} or a new copied instance.
 * @param value A new value for dbJdbcUrlPath
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withJdbcUrlPath(Path value) {
  if (this.jdbcUrlPath == value) return this;
  Path newValue = Objects.requireNonNull(value, "dbJdbcUrlPath");
  return new ImmutableH2DatabaseConfig(
      newValue,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      this.connectionCatalog,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getUsername() dbUsername} attribute.
 * A value strict equality check (using {@code equals()} method) is used to determine whether to return {@code this} or a new copied instance.
 * @param value A new value for dbUsername
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withUsername(String value) {
  String newValue = Objects.requireNonNull(value, "dbUsername");
  if (this.username.equals(newValue)) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      newValue,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      this.connectionCatalog,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getPassword() dbPassword} attribute.
 * A value strict equality check (using {@code equals()} method) is used to determine whether to return {@code this} or a new copied instance.
 * @param value A new value for dbPassword
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withPassword(String value) {
  String newValue = Objects.requireNonNull(value, "dbPassword");
  if (this.password.equals(newValue)) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      newValue,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      this.connectionCatalog,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getMaxPoolSize() dbMaxConnectionPoolSize} attribute.
 * A value equality check (using {@code ==} operator) is used to determine whether to return {@code this} or a new copied instance.
 * @param value A new value for dbMaxConnectionPoolSize
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withMaxConnectionPoolSize(int value) {
  if (this.maxConnectionPoolSize == value) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      value,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      this.connectionCatalog,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getLeakDetectionThreshold() dbConnectionTimeoutMs} attribute.
 * A value equality check (using {@code ==} operator) is used to determine whether to return {@code this} or a new copied instance.
 * @param value A new value for dbConnectionTimeoutMs
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withConnectionTimeoutMs(long value) {
  if (this.connectionTimeoutMs == value) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      value,
      this.registerMbeans,
      this.connectionPoolName,
      this.connectionCatalog,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#isMetricsEnabled() dbRegisterMbeans} attribute.
 * A value equality check (using {@code ==} operator) is used to determine whether to return {@code this} or a new copied instance.
 * @param value A new value for dbRegisterMbeans
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withRegisterMbeans(boolean value) {
  if (this.registerMbeans == value) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      value,
      this.connectionPoolName,
      this.connectionCatalog,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getUrl() dbConnectionPoolName} attribute.
 * A value strict equality check (using {@code equals()} method) is used to determine whether to return {@code this} or a new copied instance.
 * @param value A new value for dbConnectionPoolName
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withConnectionPoolName(String value) {
  String newValue = Objects.requireNonNull(value, "dbConnectionPoolName");
  if (this.connectionPoolName.equals(newValue)) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      newValue,
      this.connectionCatalog,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link H2DatabaseConfig#getServerArgs() dbConnectionCatalog} attribute.
 * An equality check is used on the unboxed value to prevent copying of the same value by returning {@code this}.
 * @param value The value for dbConnectionCatalog
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withConnectionCatalog(String value) {
  String newValue = Objects.requireNonNull(value, "dbConnectionCatalog");
  if (Objects.equals(this.connectionCatalog, newValue)) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      newValue,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting an optional value for the {@link H2DatabaseConfig#getServerArgs() dbConnectionCatalog} attribute.
 * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
 * @param optional A value for dbConnectionCatalog
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withOptionalConnectionCatalog(Optional<String> optional) {
  String value = optional.orElse(null);
  if (Objects.equals(this.connectionCatalog, value)) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      value,
      this.traceLevelFile);
}

/**
 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link H2DatabaseConfig#getPort() dbTraceLevelFile} attribute.
 * An equality check on the boxed value is used to determine whether to return {@code this} or a new copied instance.
 * @param value The value for dbTraceLevelFile
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withTraceLevelFile(int value) {
  @Nullable Integer newValue = value;
  if (Objects.equals(this.traceLevelFile, newValue)) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      this.connectionCatalog,
      newValue);
}

/**
 * Copy the current immutable object by setting an optional value for the {@link H2DatabaseConfig#getPort() dbTraceLevelFile} attribute.
 * An equality check on the unboxed value is used to determine whether to return {@code this} or a new copied instance.
 * @param optional An optional value for dbTraceLevelFile
 * @return Either this object or the updated copy with modified attribute.
 */
public final ImmutableH2DatabaseConfig withOptionalTraceLevelFile(Optional<Integer> optional) {
  @Nullable Integer value = optional.orElse(null);
  if (Objects.equals(this.traceLevelFile, value)) return this;
  return new ImmutableH2DatabaseConfig(
      this.jdbcUrlPath,
      this.username,
      this.password,
      this.maxConnectionPoolSize,
      this.connectionTimeoutMs,
      this.registerMbeans,
      this.connectionPoolName,
      this.connectionCatalog,
      value);
}

/**
 * This instance is equal to all instances of {@code ImmutableH2DatabaseConfig} that have equal attribute values.
 * @return {@code true} if {@code this} is equal to {@code another} instance
 */
@Override
public boolean equals(@Nullable Object another) {
  if (this == another) return true;
  return another instanceof ImmutableH2DatabaseConfig
      && equalTo((ImmutableH2DatabaseConfig) another);
}

private boolean equalTo(ImmutableH2DatabaseConfig another) {
  return jdbcUrlPath.equals(another.jdbcUrlPath)
      && username.equals(another.username)
      && password.equals(another.password)
      && maxConnectionPoolSize == another.maxConnectionPoolSize
      && connectionTimeoutMs == another.connectionTimeoutMs
      && registerMbeans == another.registerMbeans
      && connectionPoolName.equals(another.connectionPoolName)
      && Objects.equals(connectionCatalog, another.connectionCatalog)
      && Objects.equals(traceLevelFile, another.traceLevelFile);
}

/**
 * Computes a hash code from attributes: {@code dbJdbcUrlPath}, {@code dbUsername}, {@code dbPassword}, {@code dbMaxConnectionPoolSize}, {@code dbConnectionTimeoutMs}, {@code dbRegisterMbeans}, {@code dbConnectionPoolName}, {@code dbConnectionCatalog}, {@code dbTraceLevelFile}.
 * @return hashCode value
 */
@Override
public int hashCode() {
  int h = 5381;
  h += (h << 5) + jdbcUrlPath.hashCode();
  h += (h << 5) + username.hashCode();
  h += (h << 5) + password.hashCode();
  h += (h << 5) + maxConnectionPoolSize;
  h += (h << 5) + Longs.hashCode(connectionTimeoutMs);
  h += (h << 5) + Booleans.hashCode(registerMbeans);
  h += (h << 5) + connectionPoolName.hashCode();
  h += (h << 5) + Objects.hashCode(connectionCatalog);
  h += (h << 5) + Objects.hashCode(traceLevelFile);
  return h;
}

/**
 * Prints the immutable value {@code H2DatabaseConfig} with attribute values.
 * @return A string representation of the value
 */
@Override
public String toString() {
  return MoreObjects.toStringHelper("H2DatabaseConfig")
      .omitNullValues()
      .add("dbJdbcUrlPath", jdbcUrlPath)
      .add("dbUsername", username)
      .add("dbPassword", "****")
      .add("dbMaxConnectionPoolSize", maxConnectionPoolSize)
      .add("dbConnectionTimeoutMs", connectionTimeoutMs)
      .add("dbRegisterMbeans", registerMbeans)
      .add("dbConnectionPoolName", connectionPoolName)
      .add("dbConnectionCatalog", connectionCatalog)
      .add("dbTraceLevelFile", traceLevelFile)
      .toString();
}

@Deprecated
@JsonDeserialize
@Generated(from = "H2DatabaseConfig", generator = "Immutables")
static final class JsonConfigDto implements H2DatabaseConfig {
  @JsonIgnore @Nullable Path jdbcUrlPath;
  @JsonIgnore @Nullable String username;
  @JsonIgnore @Nullable String password;
  @JsonIgnore int maxConnectionPoolSize;
  @JsonIgnore boolean maxConnectionPoolSizeSet;
  @JsonIgnore long connectionTimeoutMs;
  @JsonIgnore boolean connectionTimeoutMsSet;
  @JsonIgnore boolean registerMbeans;
  @JsonIgnore boolean registerMbeansSet;
  @JsonIgnore @Nullable String connectionPoolName;
  @JsonIgnore @Nullable Optional<String> connectionCatalog = Optional.empty();
  @JsonIgnore @Nullable Optional<Integer> traceLevelFile = Optional.empty();

  @JsonProperty("dbJdbcUrlPath")
  public void setJdbcUrlPath(Path dbJdbcUrlPath) {
    this.jdbcUrlPath = dbJdbcUrlPath;
  }

  @JsonProperty("dbUsername")
  public void setUsername(String dbUsername) {
    this.username = dbUsername;
  }

  @JsonProperty("dbPassword")
  public void setPassword(String dbPassword) {
    this.password = dbPassword;
  }

  @JsonProperty("dbMaxConnectionPoolSize")
  public void setMaxConnectionPoolSize(int dbMaxConnectionPoolSize) {
    this.maxConnectionPoolSize = dbMaxConnectionPoolSize;
    this.maxConnectionPoolSizeSet = true;
  }

  @JsonProperty("dbConnectionTimeoutMs")
  public void setConnectionTimeoutMs(long dbConnectionTimeoutMs) {
    this.connectionTimeoutMs = dbConnectionTimeoutMs;
    this.connectionTimeoutMsSet = true;
  }

  @JsonProperty("dbRegisterMbeans")
  public void setRegisterMbeans(boolean dbRegisterMbeans) {
    this.registerMbeans = dbRegisterMbeans;
    this.registerMbeansSet = true;
  }

  @JsonProperty(value = "dbConnectionPoolName", required = true)
  public void setConnectionPoolName(String dbConnectionPoolName) {
    this.connectionPoolName = dbConnectionPoolName;
  }

  @JsonProperty("dbConnectionCatalog")
  public void setConnectionCatalog(Optional<String> dbConnectionCatalog) {
    this.connectionCatalog = dbConnectionCatalog;
  }

  @JsonProperty("dbTraceLevelFile")
  public void setTraceLevelFile(Optional<Integer> dbTraceLevelFile) {
    this.traceLevelFile = dbTraceLevelFile;
  }

  @Override
  public Path getDataDirectory() { throw new UnsupportedOperationException(); }

  @Override
  public String getUsername() { throw new UnsupportedOperationException(); }

  @Override
  public String getPassword() { throw new UnsupportedOperationException(); }

  @Override
  public int getMaxPoolSize() { throw new UnsupportedOperationException(); }

  @Override
  public long getLeakDetectionThreshold() { throw new UnsupportedOperationException(); }

  @Override
  public boolean isMetricsEnabled() { throw new UnsupportedOperationException(); }

  @Override
  public String getUrl() { throw new UnsupportedOperationException(); }

  @Override
  public Optional<String> getServerArgs() { throw new UnsupportedOperationException(); }

  @Override
  public Optional<Integer> getPort() { throw new UnsupportedOperationException(); }
}

@Deprecated
@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
static ImmutableH2DatabaseConfig fromJson(JsonConfigDto json) {
  ImmutableH2DatabaseConfig.Builder builder = ImmutableH2DatabaseConfig.builder();
  if (json.jdbcUrlPath != null) {
    builder.setJdbcUrlPath(json.jdbcUrlPath);
  }
  if (json.username != null) {
    builder.setUsername(json.username);
  }
  if (json.password != null) {
    builder.setPassword(json.password);
  }
  if (json.maxConnectionPoolSizeSet) {
    builder.setMaxConnectionPoolSize(json.maxConnectionPoolSize);
  }
  if (json.connectionTimeoutMsSet) {
    builder.setConnectionTimeoutMs(json.connectionTimeoutMs);
  }
  if (json.registerMbeansSet) {
    builder.setRegisterMbeans(json.registerMbeans);
  }
  if (json.connectionPoolName != null) {
    builder.setConnectionPoolName(json.connectionPoolName);
  }
  if (json.connectionCatalog != null) {
    builder.setOptionalConnectionCatalog(json.connectionCatalog);
  }
  if (json.traceLevelFile != null) {
    builder.setOptionalTraceLevelFile(json.traceLevelFile);
  }
  return builder.build();
}

/**
 * Creates an immutable copy of a {@link H2DatabaseConfig} value.
 * Uses accessors to get values to initialize the new immutable instance.
 * If an instance is already immutable, it is returned as is.
 * @param instance The instance to copy
 * @return A copied immutable H2DatabaseConfig instance
 */
public static ImmutableH2DatabaseConfig copyOf(H2DatabaseConfig instance) {
  return instance instanceof ImmutableH2DatabaseConfig
      ? (ImmutableH2DatabaseConfig) instance
      : ImmutableH2DatabaseConfig.builder()
          .copyFrom(instance)
          .build();
}

/**
 * Creates a builder for {@link ImmutableH2DatabaseConfig ImmutableH2DatabaseConfig}.
 * <pre>
 * ImmutableH2DatabaseConfig.builder()
 *    .setJdbcUrlPath(java.nio.file.Path) // optional dbJdbcUrlPath
 *    .setUsername(String) // optional dbUsername
 *    .setPassword(String) // optional dbPassword
 *    .setMaxConnectionPoolSize(int) // optional dbMaxConnectionPoolSize
 *    .setConnectionTimeoutMs(long) // optional dbConnectionTimeoutMs
 *    .setRegisterMbeans(boolean) // optional dbRegisterMbeans
 *    .setConnectionPoolName(String) // required dbConnectionPoolName
 *    .setConnectionCatalog(String) // dbConnectionCatalog
 *    .setTraceLevelFile(int) // dbTraceLevelFile
 *    .build();
 * </pre>
 * @return A new ImmutableH2DatabaseConfig builder
 */
public static ImmutableH2DatabaseConfig.Builder builder() {
  return new ImmutableH2DatabaseConfig.Builder();
}

/**
 * Builds instances of type {@link ImmutableH2DatabaseConfig ImmutableH2DatabaseConfig}.
 * Initialize attributes and then invoke the {@link #build()} method to create an
 * immutable instance.
 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
 * but instead used immediately to create instances.</em>
 */
@Generated(from = "H2DatabaseConfig", generator = "Immutables")
public static final class Builder implements H2DatabaseConfig.Builder {
  private static final long INIT_BIT_CONNECTION_POOL_NAME = 0x1L;
  private static final long OPT_BIT_MAX_CONNECTION_POOL_SIZE = 0x1L;
  private static final long OPT_BIT_CONNECTION_TIMEOUT_MS = 0x2L;
  private static final long OPT_BIT_REGISTER_MBEANS = 0x4L;
  private long initBits = 0x1L;
  private long optBits;

  @Nullable Path jdbcUrlPath;
  @Nullable String username;
  @Nullable String password;
  int maxConnectionPoolSize;
  long connectionTimeoutMs;
  boolean registerMbeans;
  @Nullable String connectionPoolName;
  @Nullable String connectionCatalog;
  @Nullable Integer traceLevelFile;

  Builder() {
  }

  /**
   * Construct a modifiable Builder initialized with all <em>present</em>
   * attribute values of {@code H2DatabaseConfig} instance.
   * @return {@code this} builder for use in a chained invocation
   */
  @Override
  @CanIgnoreReturnValue
  public final Builder copyFrom(H2DatabaseConfig instance) {
    Objects.requireNonNull(instance, "instance");
    setJdbcUrlPath(instance.getDataDirectory());
    setUsername(instance.getUsername());
    setPassword(instance.getPassword());
    setMaxConnectionPoolSize(instance.getMaxPoolSize());
    setConnectionTimeoutMs(instance.getLeakDetectionThreshold());
    setRegisterMbeans(instance.isMetricsEnabled());
    setConnectionPoolName(instance.getUrl());
    Optional<String> dbConnectionCatalogOptional = instance.getServerArgs();
    if (dbConnectionCatalogOptional.isPresent()) {
      setOptionalConnectionCatalog(dbConnectionCatalogOptional);
    }
    Optional<Integer> dbTraceLevelFileOptional = instance.getPort();
    if (dbTraceLevelFileOptional.isPresent()) {
      setOptionalTraceLevelFile(dbTraceLevelFileOptional);
    }
    return this;
  }

  /**
   * Initializes the value for the {@link H2DatabaseConfig#getDataDirectory() dbJdbcUrlPath} attribute.
   * @param dbJdbcUrlPath The value for dbJdbcUrlPath 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbJdbcUrlPath")
  @CanIgnoreReturnValue
  public final Builder setJdbcUrlPath(Path dbJdbcUrlPath) {
    this.jdbcUrlPath = Objects.requireNonNull(dbJdbcUrlPath, "dbJdbcUrlPath");
    return this;
  }

  /**
   * Initializes the value for the {@link H2DatabaseConfig#getUsername() dbUsername} attribute.
   * @param dbUsername The value for dbUsername 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbUsername")
  @CanIgnoreReturnValue
  public final Builder setUsername(String dbUsername) {
    this.username = Objects.requireNonNull(dbUsername, "dbUsername");
    return this;
  }

  /**
   * Initializes the value for the {@link H2DatabaseConfig#getPassword() dbPassword} attribute.
   * @param dbPassword The value for dbPassword 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbPassword")
  @CanIgnoreReturnValue
  public final Builder setPassword(String dbPassword) {
    this.password = Objects.requireNonNull(dbPassword, "dbPassword");
    return this;
  }

  /**
   * Initializes the value for the {@link H2DatabaseConfig#getMaxPoolSize() dbMaxConnectionPoolSize} attribute.
   * @param dbMaxConnectionPoolSize The value for dbMaxConnectionPoolSize 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbMaxConnectionPoolSize")
  @CanIgnoreReturnValue
  public final Builder setMaxConnectionPoolSize(int dbMaxConnectionPoolSize) {
    this.maxConnectionPoolSize = dbMaxConnectionPoolSize;
    optBits |= OPT_BIT_MAX_CONNECTION_POOL_SIZE;
    return this;
  }

  /**
   * Initializes the value for the {@link H2DatabaseConfig#getLeakDetectionThreshold() dbConnectionTimeoutMs} attribute.
   * @param dbConnectionTimeoutMs The value for dbConnectionTimeoutMs 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbConnectionTimeoutMs")
  @CanIgnoreReturnValue
  public final Builder setConnectionTimeoutMs(long dbConnectionTimeoutMs) {
    this.connectionTimeoutMs = dbConnectionTimeoutMs;
    optBits |= OPT_BIT_CONNECTION_TIMEOUT_MS;
    return this;
  }

  /**
   * Initializes the value for the {@link H2DatabaseConfig#isMetricsEnabled() dbRegisterMbeans} attribute.
   * @param dbRegisterMbeans The value for dbRegisterMbeans 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbRegisterMbeans")
  @CanIgnoreReturnValue
  public final Builder setRegisterMbeans(boolean dbRegisterMbeans) {
    this.registerMbeans = dbRegisterMbeans;
    optBits |= OPT_BIT_REGISTER_MBEANS;
    return this;
  }

  /**
   * Initializes the value for the {@link H2DatabaseConfig#getUrl() dbConnectionPoolName} attribute.
   * @param dbConnectionPoolName The value for dbConnectionPoolName 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty(value = "dbConnectionPoolName", required = true)
  @CanIgnoreReturnValue
  public final Builder setConnectionPoolName(String dbConnectionPoolName) {
    this.connectionPoolName = Objects.requireNonNull(dbConnectionPoolName, "dbConnectionPoolName");
    initBits &= ~INIT_BIT_CONNECTION_POOL_NAME;
    return this;
  }

  /**
   * Initializes the optional value {@link H2DatabaseConfig#getServerArgs() dbConnectionCatalog} to dbConnectionCatalog.
   * @param dbConnectionCatalog The value for dbConnectionCatalog
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue
  public final Builder setConnectionCatalog(String dbConnectionCatalog) {
    this.connectionCatalog = Objects.requireNonNull(dbConnectionCatalog, "dbConnectionCatalog");
    return this;
  }

  /**
   * Initializes the optional value {@link H2DatabaseConfig#getServerArgs() dbConnectionCatalog} to dbConnectionCatalog.
   * @param dbConnectionCatalog The value for dbConnectionCatalog
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbConnectionCatalog")
  @CanIgnoreReturnValue
  public final Builder setOptionalConnectionCatalog(Optional<String> dbConnectionCatalog) {
    this.connectionCatalog = dbConnectionCatalog.orElse(null);
    return this;
  }

  /**
   * Initializes the optional value {@link H2DatabaseConfig#getPort() dbTraceLevelFile} to dbTraceLevelFile.
   * @param dbTraceLevelFile The value for dbTraceLevelFile
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue
  public final Builder setTraceLevelFile(int dbTraceLevelFile) {
    this.traceLevelFile = dbTraceLevelFile;
    return this;
  }

  /**
   * Initializes the optional value {@link H2DatabaseConfig#getPort() dbTraceLevelFile} to dbTraceLevelFile.
   * @param dbTraceLevelFile The value for dbTraceLevelFile
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("dbTraceLevelFile")
  @CanIgnoreReturnValue
  public final Builder setOptionalTraceLevelFile(Optional<Integer> dbTraceLevelFile) {
    this.traceLevelFile = dbTraceLevelFile.orElse(null);
    return this;
  }

  /**
   * Resets builder state.
   * {@code Builder} is left in initial state (as just after creation)
   */
  @CanIgnoreReturnValue
  public Builder clear() {
    initBits = 0x1L;
    optBits = 0;
    jdbcUrlPath = null;
    username = null;
    password = null;
    maxConnectionPoolSize = 0;
    connectionTimeoutMs = 0L;
    registerMbeans = false;
    connectionPoolName = null;
    connectionCatalog = null;
    traceLevelFile = null;
    return this;
  }

  /**
   * Builds a new {@link ImmutableH2DatabaseConfig ImmutableH2DatabaseConfig}.
   * @return An immutable instance of H2DatabaseConfig
   * @throws java.lang.IllegalStateException if any required attributes are missing
   */
  public ImmutableH2DatabaseConfig build() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
    return new ImmutableH2DatabaseConfig(this);
  }

  boolean isMaxConnectionPoolSizeSet() {
    return (optBits & OPT_BIT_MAX_CONNECTION_POOL_SIZE) != 0;
  }

  boolean isConnectionTimeoutMsSet() {
    return (optBits & OPT_BIT_CONNECTION_TIMEOUT_MS) != 0;
  }

  boolean isRegisterMbeansSet() {
    return (optBits & OPT_BIT_REGISTER_MBEANS) != 0;
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if ((initBits & INIT_BIT_CONNECTION_POOL_NAME) != 0) attributes.add("dbConnectionPoolName");
    return "Cannot build H2DatabaseConfig, some of required attributes are not set " + attributes;
  }

  @Override
  public BuildableValue buildValue() {
    return this.build();
  }
}
}
