package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FileSystemBackingLocationConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableFileSystemBackingLocationConfig.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileSystemBackingLocationConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableFileSystemBackingLocationConfig implements FileSystemBackingLocationConfig
{
  private final Path cacheDirectory;

  private ImmutableFileSystemBackingLocationConfig()
  {
    this.cacheDirectory = Objects.requireNonNull(FileSystemBackingLocationConfig.super.getLocation(), "cacheDirectory");
  }

  ImmutableFileSystemBackingLocationConfig(Builder builder)
  {
    this.cacheDirectory = builder.cacheDirectory != null
        ? builder.cacheDirectory
        : Objects.requireNonNull(FileSystemBackingLocationConfig.super.getLocation(), "cacheDirectory");
  }

  private ImmutableFileSystemBackingLocationConfig(Path cacheDirectory)
  {
    this.cacheDirectory = cacheDirectory;
  }

  @JsonProperty("cacheDirectory")
  @Override
  public Path getLocation()
  {
    return cacheDirectory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileSystemBackingLocationConfig#getLocation() cacheDirectory} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheDirectory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileSystemBackingLocationConfig withCacheDirectory(Path value)
  {
    if (this.cacheDirectory == value) return this;
    Path newValue = Objects.requireNonNull(value, "cacheDirectory");
    return intern(new ImmutableFileSystemBackingLocationConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileSystemBackingLocationConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another)
      return true;
    return another instanceof ImmutableFileSystemBackingLocationConfig
        && equalTo((ImmutableFileSystemBackingLocationConfig) another);
  }

  private boolean equalTo(ImmutableFileSystemBackingLocationConfig another)
  {
    return cacheDirectory.equals(another.cacheDirectory);
  }

  /**
   * Computes a hash code from attributes: {@code cacheDirectory}.
   * @return hashCode value
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + cacheDirectory.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileSystemBackingLocationConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString()
  {
    return MoreObjects.toStringHelper("FileSystemBackingLocationConfig")
        .omitNullValues()
        .add("cacheDirectory", cacheDirectory)
        .toString();
  }

  /**
   * JSON-bindable data structure read by {@link ImmutableFileSystemBackingLocationConfig#fromJson}.
   *
   * @deprecated Only for JSON binding.
   */
  @SuppressWarnings("all")
  @Deprecated
  @JsonDeserialize
  @Generated(from = "FileSystemBackingLocationConfig", generator = "Immutables")
  static final class JsonPayload implements FileSystemBackingLocationConfig
  {
    @JsonIgnore
    @Nullable Path cacheDirectory;

    @JsonProperty("cacheDirectory")
    public void setCacheDirectory(Path cacheDirectory)
    {
      this.cacheDirectory = cacheDirectory;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Path getLocation()
    {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Only for JSON binding.
   */
  @Deprecated
  @SuppressWarnings("all")
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileSystemBackingLocationConfig fromJson(JsonPayload json)
  {
    ImmutableFileSystemBackingLocationConfig.Builder builder = ImmutableFileSystemBackingLocationConfig.builder();
    if (json.cacheDirectory != null)
    {
      builder.withCacheDirectory(json.cacheDirectory);
    }
    return builder.build();
  }

  private static final ImmutableFileSystemBackingLocationConfig DEFAULT_INSTANCE = intern(new ImmutableFileSystemBackingLocationConfig());

  /**
   * Returns the default immutable instance which is initialized fully with default attributes.
   * @return A default instance
   */
  public static ImmutableFileSystemBackingLocationConfig getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  static ImmutableFileSystemBackingLocationConfig intern(ImmutableFileSystemBackingLocationConfig instance)
  {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link FileSystemBackingLocationConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FileSystemBackingLocationConfig instance
   */
  public static ImmutableFileSystemBackingLocationConfig copyOf(FileSystemBackingLocationConfig instance)
  {
    if (instance instanceof ImmutableFileSystemBackingLocationConfig)
    {
      return (ImmutableFileSystemBackingLocationConfig) instance;
    }
    return ImmutableFileSystemBackingLocationConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFileSystemBackingLocationConfig ImmutableFileSystemBackingLocationConfig}.
   * <pre>
   * ImmutableFileSystemBackingLocationConfig.builder()
   *    .withCacheDirectory(java.nio.file.Path) // optional {@link FileSystemBackingLocationConfig#getLocation() cacheDirectory}
   *    .build();
   * </pre>
   * @return A new ImmutableFileSystemBackingLocationConfig builder
   */
  public static ImmutableFileSystemBackingLocationConfig.Builder builder()
  {
    return new ImmutableFileSystemBackingLocationConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFileSystemBackingLocationConfig ImmutableFileSystemBackingLocationConfig}.
   * Use {@link ImmutableFileSystemBackingLocationConfig#builder() ImmutableFileSystemBackingLocationConfig.builder()} to create a builder.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileSystemBackingLocationConfig", generator = "Immutables")
  public static final class Builder implements FileSystemBackingLocationConfig.Builder {
    @Nullable Path cacheDirectory;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileSystemBackingLocationConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(FileSystemBackingLocationConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withCacheDirectory(instance.getLocation());
      return this;
    }

    /**
     * Initializes the value for the {@link FileSystemBackingLocationConfig#getLocation() cacheDirectory} attribute.
     * @param cacheDirectory The value for cacheDirectory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheDirectory")
    @CanIgnoreReturnValue
    public final Builder withCacheDirectory(Path cacheDirectory) {
      this.cacheDirectory = Objects.requireNonNull(cacheDirectory, "cacheDirectory");
      return this;
    }

    /**
     * Clears the builder state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      cacheDirectory = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileSystemBackingLocationConfig ImmutableFileSystemBackingLocationConfig}.
     * This is a one-shot operation; builder should not be reused afterwards.
     * @return An immutable instance of FileSystemBackingLocationConfig
     */
    public ImmutableFileSystemBackingLocationConfig build() {
      return ImmutableFileSystemBackingLocationConfig.intern(new ImmutableFileSystemBackingLocationConfig(this));
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
