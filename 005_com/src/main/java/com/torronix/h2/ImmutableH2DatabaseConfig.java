package com.torronix.h2;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link H2DatabaseConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableH2DatabaseConfig.builder()}.
 */
@Generated(from = "H2DatabaseConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableH2DatabaseConfig implements H2DatabaseConfig {
  private final Path jdbcUrlPath;
  private final String username;
  private final String password;
  private final int maxConnectionPoolSize;
  private final long connectionTimeoutMs;
  private final boolean registerMbeans;
  private final String connectionPoolName;
  private final @Nullable String connectionCatalog;

  private ImmutableH2DatabaseConfig(Builder builder) {
    this.connectionPoolName = builder.connectionPoolName;
    this.connectionCatalog = builder.connectionCatalog;
    if (builder.jdbcUrlPath != null) {
      initializer.setJdbcUrlPath(builder.jdbcUrlPath);
    }
    if (builder.username != null) {
      initializer.setUsername(builder.username);
    }
    if (builder.password != null) {
      initializer.setPassword(builder.password);
    }
    if (builder.isMaxConnectionPoolSizeSet()) {
      initializer.setMaxConnectionPoolSize(builder.maxConnectionPoolSize);
    }
    if (builder.isConnectionTimeoutMsSet()) {
      initializer.setConnectionTimeoutMs(builder.connectionTimeoutMs);
    }
    if (builder.isRegisterMbeansSet()) {
      initializer.setRegisterMbeans(builder.registerMbeans);
    }
    this.jdbcUrlPath = initializer.getJdbcUrlPath();
    this.username = initializer.getUsername();
    this.password = initializer.getPassword();
    this.maxConnectionPoolSize = initializer.getMaxConnectionPoolSize();
    this.connectionTimeoutMs = initializer.getConnectionTimeoutMs();
    this.registerMbeans = initializer.getRegisterMbeans();
    this.initializer = null;
  }

  private ImmutableH2DatabaseConfig(
      Path dbJdbcUrlPath,
      String dbUsername,
      String dbPassword,
      int dbMaxConnectionPoolSize,
      long dbConnectionTimeoutMs,
      boolean dbRegisterMbeans,
      String dbConnectionPoolName,
      @Nullable String dbConnectionCatalog) {
    this.jdbcUrlPath = dbJdbcUrlPath;
    this.username = dbUsername;
    this.password = dbPassword;
    this.maxConnectionPoolSize = dbMaxConnectionPoolSize;
    this.connectionTimeoutMs = dbConnectionTimeoutMs;
    this.registerMbeans = dbRegisterMbeans;
    this.connectionPoolName = dbConnectionPoolName;
    this.connectionCatalog = dbConnectionCatalog;
    this.initializer = null;
  }

  @Generated(from = "H2DatabaseConfig", generator = "Immutables")
  private final class AttributeInitializer {
    private byte jdbcUrlPathState = STATE_UNSET;
    private Path jdbcUrlPathValue;

    Path getJdbcUrlPath() {
      if (jdbcUrlPathState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializerCycleMessage());
      }
      if (jdbcUrlPathState == STATE_UNSET) {
        jdbcUrlPathState = STATE_IN_PROGRESS;
        jdbcUrlPathValue = Objects.requireNonNull(defaultJdbcUrlPath(), "dbJdbcUrlPath");
        jdbcUrlPathState = STATE_SET;
      }
      return jdbcUrlPathValue;
    }

    void setJdbcUrlPath(Path dbJdbcUrlPath) {
      this.jdbcUrlPathValue = dbJdbcUrlPath;
      jdbcUrlPathState = STATE_SET;
    }

    private byte usernameState = STATE_UNSET;
    private String usernameValue;

    String getUsername() {
      if (usernameState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializerCycleMessage());
      }
      if (usernameState == STATE_UNSET) {
        usernameState = STATE_IN_PROGRESS;
        usernameValue = Objects.requireNonNull(defaultUsername(), "dbUsername");
        usernameState = STATE_SET;
      }
      return usernameValue;
    }

    void setUsername(String dbUsername) {
      this.usernameValue = dbUsername;
      usernameState = STATE_SET;
    }

    private byte passwordState = STATE_UNSET;
    private String passwordValue;

    String getPassword() {
      if (passwordState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializerCycleMessage());
      }
      if (passwordState == STATE_UNSET) {
        passwordState = STATE_IN_PROGRESS;
        passwordValue = Objects.requireNonNull(defaultPassword(), "dbPassword");
        passwordState = STATE_SET;
      }
      return passwordValue;
    }

    void setPassword(String dbPassword) {
      this.passwordValue = dbPassword;
      passwordState = STATE_SET;
    }

    private byte maxPoolSizeState = STATE_UNSET;
    private int maxPoolSizeValue;

    int getMaxConnectionPoolSize() {
      if (maxPoolSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializerCycleMessage());
      }
      if (maxPoolSizeState == STATE_UNSET) {
        maxPoolSizeState = STATE_IN_PROGRESS;
        maxPoolSizeValue = defaultMaxConnectionPoolSize();
        maxPoolSizeState = STATE_SET;
      }
      return maxPoolSizeValue;
    }

    void setMaxConnectionPoolSize(int dbMaxConnectionPoolSize) {
      this.maxPoolSizeValue = dbMaxConnectionPoolSize;
      maxPoolSizeState = STATE_SET;
    }

    private byte timeoutState = STATE_UNSET;
    private long timeoutValue;

    long getConnectionTimeoutMs() {
      if (timeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializerCycleMessage());
      }
      if (timeoutState == STATE_UNSET) {
        timeoutState = STATE_IN_PROGRESS;
        timeoutValue = defaultConnectionTimeoutMs();
        timeoutState = STATE_SET;
      }
      return timeoutValue;
    }

    void setConnectionTimeoutMs(long dbConnectionTimeoutMs) {
      this.timeoutValue = dbConnectionTimeoutMs;
      timeoutState = STATE_SET;
    }

    private byte registerMbeansState = STATE_UNSET;
    private boolean registerMbeansValue;

    boolean getRegisterMbeans() {
      if (registerMbeansState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializerCycleMessage());
      }
      if (registerMbeansState == STATE_UNSET) {
        registerMbeansState = STATE_IN_PROGRESS;
        registerMbeansValue = defaultRegisterMbeans();
        registerMbeansState = STATE_SET;
      }
      return registerMbeansValue;
    }

    void setRegisterMbeans(boolean dbRegisterMbeans) {
      this.registerMbeansValue = dbRegisterMbeans;
      registerMbeansState = STATE_SET;
    }

    private String initializerCycleMessage() {
      List<String> names = new ArrayList<>();
      if (jdbcUrlPathState == STATE_IN_PROGRESS) names.add("dbJdbcUrlPath");
      if (usernameState == STATE_IN_PROGRESS) names.add("dbUsername");
      if (passwordState == STATE_IN_PROGRESS) names.add("dbPassword");
      if (maxPoolSizeState == STATE_IN_PROGRESS) names.add("dbMaxConnectionPoolSize");
      if (timeoutState == STATE_IN_PROGRESS) names.add("dbConnectionTimeoutMs");
      if (registerMbeansState == STATE_IN_PROGRESS) names.add("dbRegisterMbeans");
      return "Cannot build H2DatabaseConfig, attribute initializers form cycle " + names;
    }
  }

  private Path defaultJdbcUrlPath() {
    return H2DatabaseConfig.super.getJdbcUrlPath();
  }

  private String defaultUsername() {
    return H2DatabaseConfig.super.getUsername();
  }

  private String defaultPassword() {
    return H2DatabaseConfig.super.getPassword();
  }

  private int defaultMaxConnectionPoolSize() {
    return H2DatabaseConfig.super.getMaxConnectionPoolSize();
  }

  private long defaultConnectionTimeoutMs() {
    return H2DatabaseConfig.super.getConnectionTimeoutMs();
  }

  private boolean defaultRegisterMbeans() {
    return H2DatabaseConfig.super.getRegisterMbeans();
  }

  private final static byte STATE_IN_PROGRESS = -1;
  private final static byte STATE_UNSET = 0;
  private final static byte STATE_SET = 1;

  private transient volatile AttributeInitializer initializer = new AttributeInitializer();

  /**
   * @return The value of the {@code dbJdbcUrlPath} attribute
   */
  @JsonProperty("dbJdbcUrlPath")
  @Override
  public Path getJdbcUrlPath() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getJdbcUrlPath()
        : this.jdbcUrlPath;
  }

  /**
   * @return The value of the {@code dbUsername} attribute
   */
  @JsonProperty("dbUsername")
  @Override
  public String getUsername() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getUsername()
        : this.username;
  }

  /**
   * @return The value of the {@code dbPassword} attribute
   */
  @JsonProperty("dbPassword")
  @Override
  public String getPassword() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getPassword()
        : this.password;
  }

  /**
   * @return The value of the {@code dbMaxConnectionPoolSize} attribute
   */
  @JsonProperty("dbMaxConnectionPoolSize")
  @Override
  public int getMaxConnectionPoolSize() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getMaxConnectionPoolSize()
        : this.maxConnectionPoolSize;
  }

  /**
   * @return The value of the {@code dbConnectionTimeoutMs} attribute
   */
  @JsonProperty("dbConnectionTimeoutMs")
  @Override
  public long getConnectionTimeoutMs() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getConnectionTimeoutMs()
        : this.connectionTimeoutMs;
  }

  /**
   * @return The value of the {@code dbRegisterMbeans} attribute
   */
  @JsonProperty("dbRegisterMbeans")
  @Override
  public boolean getRegisterMbeans() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getRegisterMbeans()
        : this.registerMbeans;
  }

  /**
   * @return The value of the {@code dbConnectionPoolName} attribute
   */
  @JsonProperty("dbConnectionPoolName")
  @Override
  public String getConnectionPoolName() {
    return connectionPoolName;
  }

  /**
   * @return The value of the {@code dbConnectionCatalog} attribute
   */
  @JsonProperty("dbConnectionCatalog")
  @Override
  public Optional<String> getConnectionCatalog() {
    return Optional.ofNullable(connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getJdbcUrlPath() dbJdbcUrlPath} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbJdbcUrlPath
   * @return A modified copy of the {@code this} object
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
        this.connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getUsername() dbUsername} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbUsername
   * @return A modified copy of the {@code this} object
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
        this.connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getPassword() dbPassword} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbPassword
   * @return A modified copy of the {@code this} object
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
        this.connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getMaxConnectionPoolSize() dbMaxConnectionPoolSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbMaxConnectionPoolSize
   * @return A modified copy of the {@code this} object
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
        this.connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getConnectionTimeoutMs() dbConnectionTimeoutMs} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbConnectionTimeoutMs
   * @return A modified copy of the {@code this} object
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
        this.connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getRegisterMbeans() dbRegisterMbeans} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbRegisterMbeans
   * @return A modified copy of the {@code this} object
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
        this.connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2DatabaseConfig#getConnectionPoolName() dbConnectionPoolName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbConnectionPoolName
   * @return A modified copy of the {@code this} object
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
        this.connectionCatalog);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link H2DatabaseConfig#getConnectionCatalog() dbConnectionCatalog} attribute.
   * @param value The value for dbConnectionCatalog
   * @return A modified copy of {@code this} object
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
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link H2DatabaseConfig#getConnectionCatalog() dbConnectionCatalog} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for dbConnectionCatalog
   * @return A modified copy of {@code this} object
   */
  public final ImmutableH2DatabaseConfig withConnectionCatalog(Optional<String> optional) {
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
        && equalTo(0, (ImmutableH2DatabaseConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableH2DatabaseConfig another) {
    return jdbcUrlPath.equals(another.jdbcUrlPath)
        && username.equals(another.username)
        && password.equals(another.password)
        && maxConnectionPoolSize == another.maxConnectionPoolSize
        && connectionTimeoutMs == another.connectionTimeoutMs
        && registerMbeans == another.registerMbeans
        && connectionPoolName.equals(another.connectionPoolName)
        && Objects.equals(connectionCatalog, another.connectionCatalog);
  }

  /**
   * Computes a hash code from attributes: {@code dbJdbcUrlPath}, {@code dbUsername}, {@code dbPassword}, {@code dbMaxConnectionPoolSize}, {@code dbConnectionTimeoutMs}, {@code dbRegisterMbeans}, {@code dbConnectionPoolName}, {@code dbConnectionCatalog}.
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
        .toString();
  }

  /**
   * Delegate type that Jackson fills from JSON before an immutable instance is built.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "H2DatabaseConfig", generator = "Immutables")
  @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonDelegate implements H2DatabaseConfig {
    @Nullable
    Path jdbcUrlPath;

    @Nullable
    String username;

    @Nullable
    String password;

    int maxConnectionPoolSize;
    boolean maxConnectionPoolSizeSet;

    long connectionTimeoutMs;
    boolean connectionTimeoutMsSet;

    boolean registerMbeans;
    boolean registerMbeansSet;

    @Nullable
    String connectionPoolName;

    @Nullable
    Optional<String> connectionCatalog = Optional.empty();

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

    @JsonProperty("dbConnectionPoolName")
    public void setConnectionPoolName(String dbConnectionPoolName) {
      this.connectionPoolName = dbConnectionPoolName;
    }

    @JsonProperty("dbConnectionCatalog")
    public void setConnectionCatalog(Optional<String> dbConnectionCatalog) {
      this.connectionCatalog = dbConnectionCatalog;
    }

    @Override
    public Path getJdbcUrlPath() { throw new UnsupportedOperationException(); }

    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }

    @Override
    public String getPassword() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxConnectionPoolSize() { throw new UnsupportedOperationException(); }

    @Override
    public long getConnectionTimeoutMs() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getRegisterMbeans() { throw new UnsupportedOperationException(); }

    @Override
    public String getConnectionPoolName() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getConnectionCatalog() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds an immutable instance from the values Jackson read into the delegate.
   * @param json The delegate filled from JSON
   * @return An immutable H2DatabaseConfig instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableH2DatabaseConfig fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.jdbcUrlPath != null) {
      builder.withJdbcUrlPath(json.jdbcUrlPath);
    }
    if (json.username != null) {
      builder.withUsername(json.username);
    }
    if (json.password != null) {
      builder.withPassword(json.password);
    }
    if (json.maxConnectionPoolSizeSet) {
      builder.withMaxConnectionPoolSize(json.maxConnectionPoolSize);
    }
    if (json.connectionTimeoutMsSet) {
      builder.withConnectionTimeoutMs(json.connectionTimeoutMs);
    }
    if (json.registerMbeansSet) {
      builder.withRegisterMbeans(json.registerMbeans);
    }
    if (json.connectionPoolName != null) {
      builder.withConnectionPoolName(json.connectionPoolName);
    }
    if (json.connectionCatalog != null) {
      builder.withConnectionCatalog(json.connectionCatalog);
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
    if (instance instanceof ImmutableH2DatabaseConfig) {
      return (ImmutableH2DatabaseConfig) instance;
    }
    return ImmutableH2DatabaseConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableH2DatabaseConfig ImmutableH2DatabaseConfig}.
   * <pre>
   * ImmutableH2DatabaseConfig.builder()
   *    .withJdbcUrlPath(java.nio.file.Path) // dbJdbcUrlPath attribute is inherited and optional
   *    .withUsername(String) // dbUsername attribute is inherited and optional
   *    .withPassword(String) // dbPassword attribute is inherited and optional
   *    .withMaxConnectionPoolSize(int) // dbMaxConnectionPoolSize attribute is inherited and optional
   *    .withConnectionTimeoutMs(long) // dbConnectionTimeoutMs attribute is inherited and optional
   *    .withRegisterMbeans(boolean) // dbRegisterMbeans attribute is inherited and optional
   *    .withConnectionPoolName(String) // required dbConnectionPoolName
   *    .withConnectionCatalog(String) // optional dbConnectionCatalog
   *    .build();
   * </pre>
   * @return A new ImmutableH2DatabaseConfig builder
   */
  public static ImmutableH2DatabaseConfig.Builder builder() {
    return new ImmutableH2DatabaseConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableH2DatabaseConfig ImmutableH2DatabaseConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "H2DatabaseConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements H2DatabaseConfig.Builder {
    private static final long INIT_BIT_CONNECTION_POOL_NAME = 0x1L;
    private static final long OPT_BIT_MAX_CONNECTION_POOL_SIZE = 0x1L;
    private static final long OPT_BIT_CONNECTION_TIMEOUT_MS = 0x2L;
    private static final long OPT_BIT_REGISTER_MBEANS = 0x4L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Path jdbcUrlPath;
    private @Nullable String username;
    private @Nullable String password;
    private int maxConnectionPoolSize;
    private long connectionTimeoutMs;
    private boolean registerMbeans;
    private @Nullable String connectionPoolName;
    private @Nullable String connectionCatalog;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code H2DatabaseConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(H2DatabaseConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withJdbcUrlPath(instance.getJdbcUrlPath());
      withUsername(instance.getUsername());
      withPassword(instance.getPassword());
      withMaxConnectionPoolSize(instance.getMaxConnectionPoolSize());
      withConnectionTimeoutMs(instance.getConnectionTimeoutMs());
      withRegisterMbeans(instance.getRegisterMbeans());
      withConnectionPoolName(instance.getConnectionPoolName());
      Optional<String> connectionCatalogOptional = instance.getConnectionCatalog();
      if (connectionCatalogOptional.isPresent()) {
        withConnectionCatalog(connectionCatalogOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link H2DatabaseConfig#getJdbcUrlPath() dbJdbcUrlPath} attribute.
     * @param dbJdbcUrlPath The value for dbJdbcUrlPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbJdbcUrlPath")
    @CanIgnoreReturnValue 
    public final Builder withJdbcUrlPath(Path dbJdbcUrlPath) {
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
    public final Builder withUsername(String dbUsername) {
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
    public final Builder withPassword(String dbPassword) {
      this.password = Objects.requireNonNull(dbPassword, "dbPassword");
      return this;
    }

    /**
     * Initializes the value for the {@link H2DatabaseConfig#getMaxConnectionPoolSize() dbMaxConnectionPoolSize} attribute.
     * @param dbMaxConnectionPoolSize The value for dbMaxConnectionPoolSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbMaxConnectionPoolSize")
    @CanIgnoreReturnValue 
    public final Builder withMaxConnectionPoolSize(int dbMaxConnectionPoolSize) {
      this.maxConnectionPoolSize = dbMaxConnectionPoolSize;
      optBits |= OPT_BIT_MAX_CONNECTION_POOL_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link H2DatabaseConfig#getConnectionTimeoutMs() dbConnectionTimeoutMs} attribute.
     * @param dbConnectionTimeoutMs The value for dbConnectionTimeoutMs 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbConnectionTimeoutMs")
    @CanIgnoreReturnValue 
    public final Builder withConnectionTimeoutMs(long dbConnectionTimeoutMs) {
      this.connectionTimeoutMs = dbConnectionTimeoutMs;
      optBits |= OPT_BIT_CONNECTION_TIMEOUT_MS;
      return this;
    }

    /**
     * Initializes the value for the {@link H2DatabaseConfig#getRegisterMbeans() dbRegisterMbeans} attribute.
     * @param dbRegisterMbeans The value for dbRegisterMbeans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbRegisterMbeans")
    @CanIgnoreReturnValue 
    public final Builder withRegisterMbeans(boolean dbRegisterMbeans) {
      this.registerMbeans = dbRegisterMbeans;
      optBits |= OPT_BIT_REGISTER_MBEANS;
      return this;
    }

    /**
     * Initializes the value for the {@link H2DatabaseConfig#getConnectionPoolName() dbConnectionPoolName} attribute.
     * @param dbConnectionPoolName The value for dbConnectionPoolName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbConnectionPoolName")
    @CanIgnoreReturnValue 
    public final Builder withConnectionPoolName(String dbConnectionPoolName) {
      this.connectionPoolName = Objects.requireNonNull(dbConnectionPoolName, "dbConnectionPoolName");
      initBits &= ~INIT_BIT_CONNECTION_POOL_NAME;
      return this;
    }

    /**
     * Initializes the optional value {@link H2DatabaseConfig#getConnectionCatalog() dbConnectionCatalog} to dbConnectionCatalog.
     * @param dbConnectionCatalog The value for dbConnectionCatalog
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withConnectionCatalog(String dbConnectionCatalog) {
      this.connectionCatalog = Objects.requireNonNull(dbConnectionCatalog, "dbConnectionCatalog");
      return this;
    }

    /**
     * Initializes the optional value {@link H2DatabaseConfig#getConnectionCatalog() dbConnectionCatalog} to dbConnectionCatalog.
     * @param dbConnectionCatalog The value for dbConnectionCatalog
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbConnectionCatalog")
    @CanIgnoreReturnValue 
    public final Builder withConnectionCatalog(Optional<String> dbConnectionCatalog) {
      this.connectionCatalog = dbConnectionCatalog.orElse(null);
      return this;
    }

    /**
     * Resets this builder to its initial, empty state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x1L;
      optBits = 0L;
      jdbcUrlPath = null;
      username = null;
      password = null;
      maxConnectionPoolSize = 0;
      connectionTimeoutMs = 0L;
      registerMbeans = false;
      connectionPoolName = null;
      connectionCatalog = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableH2DatabaseConfig ImmutableH2DatabaseConfig}.
     * @return An immutable instance of H2DatabaseConfig
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableH2DatabaseConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(initializationErrorMessage());
      }
      return new ImmutableH2DatabaseConfig(this);
    }

    private boolean isMaxConnectionPoolSizeSet() {
      return (optBits & OPT_BIT_MAX_CONNECTION_POOL_SIZE) != 0;
    }

    private boolean isConnectionTimeoutMsSet() {
      return (optBits & OPT_BIT_CONNECTION_TIMEOUT_MS) != 0;
    }

    private boolean isRegisterMbeansSet() {
      return (optBits & OPT_BIT_REGISTER_MBEANS) != 0;
    }

    private String initializationErrorMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONNECTION_POOL_NAME) != 0) attributes.add("dbConnectionPoolName");
      return "Cannot build H2DatabaseConfig, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildAsTemplate() {
      return build();
    }
  }
}
