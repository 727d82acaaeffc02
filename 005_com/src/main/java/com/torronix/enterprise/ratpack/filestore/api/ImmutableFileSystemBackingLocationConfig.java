package com.torronix.enterprise.ratpack.filestore.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "FileSystemBackingLocationConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableFileSystemBackingLocationConfig
    implements FileSystemBackingLocationConfig {
  private final Path cacheDirectory;

  private ImmutableFileSystemBackingLocationConfig() {
    this.cacheDirectory =
        Objects.requireNonNull(FileSystemBackingLocationConfig.super.getLocation(), "cacheDirectory");
  }

  private ImmutableFileSystemBackingLocationConfig(Builder builder) {
    this.cacheDirectory =
        builder.cacheDirectory != null
          ? builder.cacheDirectory
          : Objects.requireNonNull(FileSystemBackingLocationConfig.super.getLocation(), "cacheDirectory");
  }

  private ImmutableFileSystemBackingLocationConfig(Path cacheDirectory) {
    this.cacheDirectory = cacheDirectory;
  }

  /**
   * @return The value of the {@code cacheDirectory} attribute
   */
  @JsonProperty("cacheDirectory")
  @Override
  public Path getLocation() {
    return cacheDirectory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileSystemBackingLocationConfig#getLocation() cacheDirectory} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheDirectory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileSystemBackingLocationConfig withCacheDirectory(Path value) {
    if (this.cacheDirectory == value) return this;
    Path newValue = Objects.requireNonNull(value, "cacheDirectory");
    return validate(new ImmutableFileSystemBackingLocationConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileSystemBackingLocationConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileSystemBackingLocationConfig
        && equalTo(0, (ImmutableFileSystemBackingLocationConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableFileSystemBackingLocationConfig another) {
    return cacheDirectory.equals(another.cacheDirectory);
  }

  /**
   * Computes a hash code from attributes: {@code cacheDirectory}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + cacheDirectory.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileSystemBackingLocationConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FileSystemBackingLocationConfig")
        .omitNullValues()
        .add("cacheDirectory", cacheDirectory)
        .toString();
  }

  @Generated(from = "FileSystemBackingLocationConfig", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonHolder implements FileSystemBackingLocationConfig {
    @Nullable Path cacheDirectory;

    @JsonProperty("cacheDirectory")
    public void setCacheDirectory(Path cacheDirectory) {
      this.cacheDirectory = cacheDirectory;
    }

    @Override
    public Path getLocation() {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileSystemBackingLocationConfig fromJson(JsonHolder json) {
    Builder builder = ImmutableFileSystemBackingLocationConfig.builder();
    if (json.cacheDirectory != null) {
      builder.setCacheDirectory(json.cacheDirectory);
    }
    return builder.build();
  }

  private static final ImmutableFileSystemBackingLocationConfig DEFAULT = validate(new ImmutableFileSystemBackingLocationConfig());

  /**
   * @return A shared default instance
   */
  public static ImmutableFileSystemBackingLocationConfig defaultInstance() {
    return DEFAULT;
  }

  private static ImmutableFileSystemBackingLocationConfig validate(ImmutableFileSystemBackingLocationConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(0, instance)
      ? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link FileSystemBackingLocationConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FileSystemBackingLocationConfig instance
   */
  public static ImmutableFileSystemBackingLocationConfig copyOf(FileSystemBackingLocationConfig instance) {
    if (instance instanceof ImmutableFileSystemBackingLocationConfig) {
      return (ImmutableFileSystemBackingLocationConfig) instance;
    }
    return ImmutableFileSystemBackingLocationConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFileSystemBackingLocationConfig ImmutableFileSystemBackingLocationConfig}.
   * @return A new ImmutableFileSystemBackingLocationConfig builder
   */
  public static ImmutableFileSystemBackingLocationConfig.Builder builder() {
    return new ImmutableFileSystemBackingLocationConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFileSystemBackingLocationConfig ImmutableFileSystemBackingLocationConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileSystemBackingLocationConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements FileSystemBackingLocationConfig.Builder {
    private @Nullable Path cacheDirectory;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileSystemBackingLocationConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(FileSystemBackingLocationConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCacheDirectory(instance.getLocation());
      return this;
    }

    /**
     * Initializes the value for the {@link FileSystemBackingLocationConfig#getLocation() cacheDirectory} attribute.
     * @param cacheDirectory The value for cacheDirectory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheDirectory")
    @CanIgnoreReturnValue 
    public final Builder setCacheDirectory(Path cacheDirectory) {
      this.cacheDirectory =
          Objects.requireNonNull(cacheDirectory, "cacheDirectory");
      return this;
    }

    /**
     * Clears the values on this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      this.cacheDirectory = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileSystemBackingLocationConfig ImmutableFileSystemBackingLocationConfig}.
     * @return An immutable instance of FileSystemBackingLocationConfig
     */
    public ImmutableFileSystemBackingLocationConfig build() {
      return ImmutableFileSystemBackingLocationConfig.validate(new ImmutableFileSystemBackingLocationConfig(this));
    }

    @Override
    public Buildable buildable() {
      return build();
    }
  }
}
