package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "FilesystemBackingH2CatalogSameDirConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableH2CatalogSameDirConfig
    implements FilesystemBackingH2CatalogSameDirConfig {

  private final Path cacheDirectory;

  ImmutableH2CatalogSameDirConfig(Path cacheDirectory) {
    this.cacheDirectory = cacheDirectory;
  }

  @JsonProperty(value = "cacheDirectory", required = true)
  @Override
  public Path dir() {
    return cacheDirectory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FilesystemBackingH2CatalogSameDirConfig#dir() cacheDirectory} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheDirectory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2CatalogSameDirConfig withCacheDirectory(Path value) {
    if (this.cacheDirectory == value) return this;
    Path newValue = Objects.requireNonNull(value, "cacheDirectory");
    return new ImmutableH2CatalogSameDirConfig(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableH2CatalogSameDirConfig
        && equalTo((ImmutableH2CatalogSameDirConfig) another);
  }

  private boolean equalTo(ImmutableH2CatalogSameDirConfig another) {
    return cacheDirectory.equals(another.cacheDirectory);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + cacheDirectory.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FilesystemBackingH2CatalogSameDirConfig")
        .omitNullValues()
        .add("cacheDirectory", cacheDirectory)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "FilesystemBackingH2CatalogSameDirConfig", generator = "Immutables")
  static final class JsonInput implements FilesystemBackingH2CatalogSameDirConfig {
    @JsonIgnore @Nullable Path cacheDirectory;

    @JsonProperty(value = "cacheDirectory", required = true)
    public void setCacheDirectory(Path cacheDirectory) {
      this.cacheDirectory = cacheDirectory;
    }

    @Override
    public Path dir() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableH2CatalogSameDirConfig fromJson(JsonInput json) {
    ImmutableH2CatalogSameDirConfig.Builder builder = ImmutableH2CatalogSameDirConfig.builder();
    if (json.cacheDirectory != null) {
      builder.setCacheDirectory(json.cacheDirectory);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FilesystemBackingH2CatalogSameDirConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FilesystemBackingH2CatalogSameDirConfig instance
   */
  public static ImmutableH2CatalogSameDirConfig copyOf(FilesystemBackingH2CatalogSameDirConfig instance) {
    if (instance instanceof ImmutableH2CatalogSameDirConfig) {
      return (ImmutableH2CatalogSameDirConfig) instance;
    }
    return ImmutableH2CatalogSameDirConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableH2CatalogSameDirConfig ImmutableH2CatalogSameDirConfig}.
   * <pre>
   * ImmutableH2CatalogSameDirConfig.builder()
   *    .setCacheDirectory(java.nio.file.Path) // required {@link FilesystemBackingH2CatalogSameDirConfig#dir() cacheDirectory}
   *    .build();
   * </pre>
   * @return A new ImmutableH2CatalogSameDirConfig builder
   */
  public static ImmutableH2CatalogSameDirConfig.Builder builder() {
    return new ImmutableH2CatalogSameDirConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableH2CatalogSameDirConfig ImmutableH2CatalogSameDirConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FilesystemBackingH2CatalogSameDirConfig", generator = "Immutables")
  public static final class Builder implements FilesystemBackingH2CatalogSameDirConfig.Builder {
    private static final long INIT_BIT_CACHE_DIRECTORY = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Path cacheDirectory;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FilesystemBackingH2CatalogSameDirConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableH2CatalogSameDirConfig.Builder from(FilesystemBackingH2CatalogSameDirConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCacheDirectory(instance.dir());
      return this;
    }

    /**
     * Initializes the value for the {@link FilesystemBackingH2CatalogSameDirConfig#dir() cacheDirectory} attribute.
     * @param cacheDirectory The value for cacheDirectory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "cacheDirectory", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableH2CatalogSameDirConfig.Builder setCacheDirectory(Path cacheDirectory) {
      this.cacheDirectory = Objects.requireNonNull(cacheDirectory, "cacheDirectory");
      initBits &= ~INIT_BIT_CACHE_DIRECTORY;
      return this;
    }

    /**
     * Clears the entire builder so reusing it is effectively the same as using a different builder, other than the same builder instance being used.
     */
    @CanIgnoreReturnValue
    public ImmutableH2CatalogSameDirConfig.Builder clear() {
      initBits = 0x1L;
      cacheDirectory = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableH2CatalogSameDirConfig ImmutableH2CatalogSameDirConfig}.
     * @return An immutable instance of FilesystemBackingH2CatalogSameDirConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableH2CatalogSameDirConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableH2CatalogSameDirConfig(cacheDirectory);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CACHE_DIRECTORY) != 0) attributes.add("cacheDirectory");
      return "Cannot build FilesystemBackingH2CatalogSameDirConfig, some of required attributes are not set " + attributes;
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }
}
