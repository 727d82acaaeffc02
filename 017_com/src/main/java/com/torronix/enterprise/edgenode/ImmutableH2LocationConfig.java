package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2LocationConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link H2LocationConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableH2LocationConfig.builder()}.
 */
@SuppressFBWarnings
@Generated(from = "H2LocationConfig", generator = "Immutables")
public final class ImmutableH2LocationConfig implements H2LocationConfig {
  private final Path dbDirectory;
  private final transient Path dbJdbcUrlPath;
  private final transient Path dbFilePath;
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  ImmutableH2LocationConfig(Path dbDirectory) {
    this.dbDirectory = dbDirectory;
    this.dbJdbcUrlPath = lazyPaths.computeJdbcUrlPath();
    this.dbFilePath = lazyPaths.computeFilePath();
    this.lazyPaths = null;
  }

  private transient volatile LazyPaths lazyPaths = new LazyPaths();

  @Generated(from = "H2LocationConfig", generator = "Immutables")
  final class LazyPaths {
    private byte initState = STATE_UNINITIALIZED;

    Path computeJdbcUrlPath() {
      if (initState == STATE_INITIALIZING) throw new IllegalStateException(cycleMessage());
      if (initState == STATE_UNINITIALIZED) {
        initState = STATE_INITIALIZING;
        this.jdbcUrlPath = Objects.requireNonNull(computeDbJdbcUrlPath(), "dbJdbcUrlPath");
        initState = STATE_INITIALIZED;
      }
      return this.jdbcUrlPath;
    }

    private Path jdbcUrlPath;

    private byte filePathState = STATE_UNINITIALIZED;

    Path computeFilePath() {
      if (filePathState == STATE_INITIALIZING) throw new IllegalStateException(cycleMessage());
      if (filePathState == STATE_UNINITIALIZED) {
        filePathState = STATE_INITIALIZING;
        this.filePath = Objects.requireNonNull(computeDbFilePath(), "dbFilePath");
        filePathState = STATE_INITIALIZED;
      }
      return this.filePath;
    }

    private Path filePath;

    private String cycleMessage() {
      List<String> _attributes = new ArrayList<>();
      if (initState == STATE_INITIALIZING) _attributes.add("dbJdbcUrlPath");
      if (filePathState == STATE_INITIALIZING) _attributes.add("dbFilePath");
      return "Cannot build H2LocationConfig, attribute initializers form cycle " + _attributes;
    }
  }

  Path computeDbJdbcUrlPath() {
    return H2LocationConfig.super.getDbFile();
  }

  Path computeDbFilePath() {
    return H2LocationConfig.super.getDbMvFile();
  }

  @JsonProperty(value = "dbDirectory", required = true)
  @Override
  public Path getDirectory() {
    return dbDirectory;
  }

  @JsonProperty(value = "dbJdbcUrlPath")
  @Override
  public Path getDbFile() {
    LazyPaths lazyPaths = this.lazyPaths;
    return lazyPaths != null ? lazyPaths.computeJdbcUrlPath() : this.dbJdbcUrlPath;
  }

  @JsonProperty(value = "dbFilePath")
  @Override
  public Path getDbMvFile() {
    LazyPaths lazyPaths = this.lazyPaths;
    return lazyPaths != null ? lazyPaths.computeFilePath() : this.dbFilePath;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2LocationConfig#getDirectory() dbDirectory} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbDirectory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2LocationConfig withDbDirectory(Path value) {
    if (this.dbDirectory == value) return this;
    Path newValue = Objects.requireNonNull(value, "dbDirectory");
    return new ImmutableH2LocationConfig(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableH2LocationConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableH2LocationConfig
        && equalTo((ImmutableH2LocationConfig) another);
  }

  private boolean equalTo(ImmutableH2LocationConfig another) {
    return dbDirectory.equals(another.dbDirectory)
        && dbJdbcUrlPath.equals(another.dbJdbcUrlPath)
        && dbFilePath.equals(another.dbFilePath);
  }

  /**
   * Computes a hash code from attributes: {@code dbDirectory}, {@code dbJdbcUrlPath}, {@code dbFilePath}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + dbDirectory.hashCode();
    h += (h << 5) + dbJdbcUrlPath.hashCode();
    h += (h << 5) + dbFilePath.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code H2LocationConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("H2LocationConfig")
        .omitNullValues()
        .add("dbDirectory", dbDirectory)
        .add("dbJdbcUrlPath", dbJdbcUrlPath)
        .add("dbFilePath", dbFilePath)
        .toString();
  }

  /** @deprecated Do not use this API. */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "H2LocationConfig", generator = "Immutables")
  static final class H2LocationConfigJson implements H2LocationConfig {
    @JsonIgnore
    Path dbDirectory;

    @JsonProperty(value = "dbDirectory", required = true)
    public void setDbDirectory(Path dbDirectory) {
      this.dbDirectory = dbDirectory;
    }

    @Override
    public Path getDirectory() { throw new UnsupportedOperationException(); }

    @Override
    @JsonIgnore
    public Path getDbFile() { throw new UnsupportedOperationException(); }

    @Override
    @JsonIgnore
    public Path getDbMvFile() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this API.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableH2LocationConfig fromJson(H2LocationConfigJson json) {
    ImmutableH2LocationConfig.Builder builder = ImmutableH2LocationConfig.builder();
    if (json.dbDirectory != null) {
      builder.setDbDirectory(json.dbDirectory);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link H2LocationConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable H2LocationConfig instance
   */
  public static ImmutableH2LocationConfig copyOf(H2LocationConfig instance) {
    if (instance instanceof ImmutableH2LocationConfig) {
      return (ImmutableH2LocationConfig) instance;
    }
    return ImmutableH2LocationConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableH2LocationConfig ImmutableH2LocationConfig}.
   * <pre>
   * ImmutableH2LocationConfig.builder()
   *    .setDbDirectory(java.nio.file.Path) // required {@link H2LocationConfig#getDirectory() dbDirectory}
   *    .build();
   * </pre>
   * @return A new ImmutableH2LocationConfig builder
   */
  public static ImmutableH2LocationConfig.Builder builder() {
    return new ImmutableH2LocationConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableH2LocationConfig ImmutableH2LocationConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "H2LocationConfig", generator = "Immutables")
  public static final class Builder implements H2LocationConfig.Builder {
    private static final long INIT_BIT_DB_DIRECTORY = 0x1L;
    private long initBits = 0x1L;

    private Path dbDirectory;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code H2LocationConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(H2LocationConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setDbDirectory(instance.getDirectory());
      return this;
    }

    /**
     * Initializes the value for the {@link H2LocationConfig#getDirectory() dbDirectory} attribute.
     * @param dbDirectory The value for dbDirectory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "dbDirectory", required = true)
    @CanIgnoreReturnValue 
    public final Builder setDbDirectory(Path dbDirectory) {
      this.dbDirectory = Objects.requireNonNull(dbDirectory, "dbDirectory");
      initBits &= ~INIT_BIT_DB_DIRECTORY;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1L;
      dbDirectory = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableH2LocationConfig ImmutableH2LocationConfig}.
     * @return An immutable instance of H2LocationConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableH2LocationConfig build() {
      if (initBits != 0) throw new IllegalStateException(formatRequiredAttributesMessage());
      return new ImmutableH2LocationConfig(dbDirectory);
    }

    private String formatRequiredAttributesMessage() {
      List<String> _attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DB_DIRECTORY) != 0) _attributes.add("dbDirectory");
      return "Cannot build H2LocationConfig, some of required attributes are not set " + _attributes;
    }

    @Override
    public DatabaseLocationConfig buildConfig() {
      return build();
    }
  }
}
