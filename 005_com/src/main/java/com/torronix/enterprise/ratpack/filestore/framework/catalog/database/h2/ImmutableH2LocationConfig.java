package com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "H2LocationConfig", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableH2LocationConfig implements H2LocationConfig {
  private final Path directory;
  private final transient Path jdbcUrlPath;
  private final transient Path filePath;

  private ImmutableH2LocationConfig(Path dbDirectory) {
    this.directory = dbDirectory;
    this.jdbcUrlPath = lazyAttributes.resolveJdbcUrlPath();
    this.filePath = lazyAttributes.resolveFilePath();
    this.lazyAttributes = null;
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Generated(from = "H2LocationConfig", generator = "Immutables")
  private final class LazyAttributes {
    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    private byte jdbcStateZ = 0;
    private Path jdbcUrlPath;

    Path resolveJdbcUrlPath() {
      if (jdbcStateZ == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (jdbcStateZ == STATE_UNINITIALIZED) {
        jdbcStateZ = STATE_IN_PROGRESS;
        this.jdbcUrlPath = Objects.requireNonNull(ImmutableH2LocationConfig.this.defaultJdbcUrlPath(), "dbJdbcUrlPath");
        jdbcStateZ = STATE_INITIALIZED;
      }
      return this.jdbcUrlPath;
    }

    private byte filePathStateZ = 0;
    private Path filePath;

    Path resolveFilePath() {
      if (filePathStateZ == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (filePathStateZ == STATE_UNINITIALIZED) {
        filePathStateZ = STATE_IN_PROGRESS;
        this.filePath = Objects.requireNonNull(ImmutableH2LocationConfig.this.defaultFilePath(), "dbFilePath");
        filePathStateZ = STATE_INITIALIZED;
      }
      return this.filePath;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (jdbcStateZ == STATE_IN_PROGRESS) attributes.add("dbJdbcUrlPath");
      if (filePathStateZ == STATE_IN_PROGRESS) attributes.add("dbFilePath");
      return "Cannot build H2LocationConfig, attribute initializers form cycle " + attributes;
    }

  }

  /**
   * Default value of the {@code dbJdbcUrlPath} attribute, as declared by {@link H2LocationConfig}.
   */
  private Path defaultJdbcUrlPath() {
    return H2LocationConfig.super.getDbFile();
  }

  /**
   * Default value of the {@code dbFilePath} attribute, as declared by {@link H2LocationConfig}.
   */
  private Path defaultFilePath() {
    return H2LocationConfig.super.getMvStoreFile();
  }

  /**
   * @return value of {@code dbDirectory} attribute
   */
  @JsonProperty("dbDirectory")
  @Override
  public Path getBaseDirectory() {
    return directory;
  }

  /**
   * @return computed value of {@code dbJdbcUrlPath} attribute
   */
  @JsonProperty("dbJdbcUrlPath")
  @Override
  public Path getDbFile() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveJdbcUrlPath()
        : this.jdbcUrlPath;
  }

  /**
   * @return computed value of {@code dbFilePath} attribute
   */
  @JsonProperty("dbFilePath")
  @Override
  public Path getMvStoreFile() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveFilePath()
        : this.filePath;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2LocationConfig#getBaseDirectory() dbDirectory} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbDirectory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2LocationConfig withDbDirectory(Path value) {
    if (this.directory == value) return this;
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
        && equalTo(0, (ImmutableH2LocationConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableH2LocationConfig another) {
    return directory.equals(another.directory)
        && jdbcUrlPath.equals(another.jdbcUrlPath)
        && filePath.equals(another.filePath);
  }

  /**
   * Computes a hash code from attributes: {@code dbDirectory}, {@code dbJdbcUrlPath}, {@code dbFilePath}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + directory.hashCode();
    h += (h << 5) + jdbcUrlPath.hashCode();
    h += (h << 5) + filePath.hashCode();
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
        .add("dbDirectory", directory)
        .add("dbJdbcUrlPath", jdbcUrlPath)
        .add("dbFilePath", filePath)
        .toString();
  }

  /**
   * @deprecated Do not use this constructor in your code, it is internal to the API
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "H2LocationConfig", generator = "Immutables")
  static final class JsonDelegate implements H2LocationConfig {
    Path directory;

    JsonDelegate() {
    }

    @JsonProperty("dbDirectory")
    public void setDbDirectory(Path dbDirectory) {
      this.directory = dbDirectory;
    }

    @Override
    public Path getBaseDirectory() { throw new UnsupportedOperationException(); }

    @JsonIgnore
    @Override
    public Path getDbFile() { throw new UnsupportedOperationException(); }

    @JsonIgnore
    @Override
    public Path getMvStoreFile() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable value of {@link H2LocationConfig} from JSON serialized data.
   * @param json JSON representation
   * @return A constructed immutable instance
   * @deprecated Do not use this constructor in your code, it is internal to the API
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableH2LocationConfig fromJson(JsonDelegate json) {
    ImmutableH2LocationConfig.Builder builder = ImmutableH2LocationConfig.builder();
    if (json.directory != null) {
      builder.setDbDirectory(json.directory);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link H2LocationConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @see com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2LocationConfig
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
   *    .setDbDirectory(java.nio.file.Path) // required {@link H2LocationConfig#getBaseDirectory() dbDirectory}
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
  public static final class Builder implements H2LocationConfig.H2LocationConfigBuilder {
    private static final long INIT_BIT_DIRECTORY = 0x1L;
    private long initBits = 0x1L;

    private Path directory;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code H2LocationConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(H2LocationConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setDbDirectory(instance.getBaseDirectory());
      return this;
    }

    /**
     * Initializes the value for the {@link H2LocationConfig#getBaseDirectory() dbDirectory} attribute.
     * @param dbDirectory The value for dbDirectory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbDirectory")
    @CanIgnoreReturnValue 
    public final Builder setDbDirectory(Path dbDirectory) {
      this.directory = Objects.requireNonNull(dbDirectory, "dbDirectory");
      initBits &= ~INIT_BIT_DIRECTORY;
      return this;
    }

    /**
     * Resets builder to new state to reuse it.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1L;
      directory = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableH2LocationConfig ImmutableH2LocationConfig}.
     * @return An immutable instance of H2LocationConfig
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableH2LocationConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableH2LocationConfig(directory);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DIRECTORY) != 0) attributes.add("dbDirectory");
      return "Cannot build H2LocationConfig, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildAsConfig() {
      return build();
    }

    
  }
}
