package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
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

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FilesystemBackingH2CatalogSameDirConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableFilesystemBackingH2CatalogSameDirConfig implements FilesystemBackingH2CatalogSameDirConfig {
  private final Path cacheDirectory;

  private ImmutableFilesystemBackingH2CatalogSameDirConfig(Path cacheDirectory) {
    this.cacheDirectory = cacheDirectory;
  }

  /**
   * @return The value of the {@code cacheDirectory} attribute
   */
  @JsonProperty("cacheDirectory")
  @Override
  public Path getCacheDirectory() {
    return cacheDirectory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FilesystemBackingH2CatalogSameDirConfig#getCacheDirectory() cacheDirectory} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheDirectory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFilesystemBackingH2CatalogSameDirConfig withCacheDirectory(Path value) {
    if (this.cacheDirectory == value) return this;
    Path newValue = Objects.requireNonNull(value, "cacheDirectory");
    return new ImmutableFilesystemBackingH2CatalogSameDirConfig(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFilesystemBackingH2CatalogSameDirConfig
        && equalTo(0, (ImmutableFilesystemBackingH2CatalogSameDirConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableFilesystemBackingH2CatalogSameDirConfig another) {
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

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FilesystemBackingH2CatalogSameDirConfig")
        .omitNullValues()
        .add("cacheDirectory", cacheDirectory)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "FilesystemBackingH2CatalogSameDirConfig", generator = "Immutables")
  static final class JsonConfigDelegate implements FilesystemBackingH2CatalogSameDirConfig {
    @Nullable Path cacheDirectory;
    @JsonProperty("cacheDirectory")
    public void setCacheDirectory(Path cacheDirectory) {
      this.cacheDirectory = cacheDirectory;
    }
    @Override
    public Path getCacheDirectory() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFilesystemBackingH2CatalogSameDirConfig fromJson(JsonConfigDelegate json) {
    ImmutableConfigBuilder builder = builder();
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
  public static ImmutableFilesystemBackingH2CatalogSameDirConfig copyOf(FilesystemBackingH2CatalogSameDirConfig instance) {
    if (instance instanceof ImmutableFilesystemBackingH2CatalogSameDirConfig) {
      return (ImmutableFilesystemBackingH2CatalogSameDirConfig) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFilesystemBackingH2CatalogSameDirConfig ImmutableFilesystemBackingH2CatalogSameDirConfig}.
   * 
<pre>
ImmutableFilesystemBackingH2CatalogSameDirConfig.builder()
   .setCacheDirectory(java.nio.file.Path) // required {@link FilesystemBackingH2CatalogSameDirConfig#getCacheDirectory() cacheDirectory}
   .build();
</pre>

   * @return A new ImmutableFilesystemBackingH2CatalogSameDirConfig builder
   */
  public static ImmutableConfigBuilder builder() {
    return new ImmutableConfigBuilder();
  }

  /**
   * Builds instances of type {@link FilesystemBackingH2CatalogSameDirConfig FilesystemBackingH2CatalogSameDirConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FilesystemBackingH2CatalogSameDirConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableConfigBuilder implements FilesystemBackingH2CatalogSameDirConfig.ConfigBuilder {
    private static final long serialVersionUID = 1L;
    private long initBits = 0x1;

    private @Nullable Path cacheDirectory;

    private ImmutableConfigBuilder() {}

    /**
     * Fill a builder with attribute values from the provided {@code FilesystemBackingH2CatalogSameDirConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableConfigBuilder from(FilesystemBackingH2CatalogSameDirConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCacheDirectory(instance.getCacheDirectory());
      return this;
    }

    /**
     * Initializes the value for the {@link FilesystemBackingH2CatalogSameDirConfig#getCacheDirectory() cacheDirectory} attribute.
     * @param cacheDirectory The value for cacheDirectory 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("cacheDirectory")
    @CanIgnoreReturnValue 
    public final ImmutableConfigBuilder setCacheDirectory(Path cacheDirectory) {
      this.cacheDirectory = Objects.requireNonNull(cacheDirectory, "cacheDirectory");
      initBits &= ~0x1;
      return this;
    }

    @CanIgnoreReturnValue
    public ImmutableConfigBuilder clear() {
      initBits = 0x1;
      cacheDirectory = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFilesystemBackingH2CatalogSameDirConfig ImmutableFilesystemBackingH2CatalogSameDirConfig}.
     * @return An immutable instance of FilesystemBackingH2CatalogSameDirConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFilesystemBackingH2CatalogSameDirConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(requiredAttributesMessage());
      }
      return new ImmutableFilesystemBackingH2CatalogSameDirConfig(cacheDirectory);
    }

    private String requiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & 0x1) != 0) attributes.add("cacheDirectory");
      return "Cannot build FilesystemBackingH2CatalogSameDirConfig, some of required attributes are not set " + attributes;
    }

    public Buildable buildAsBuildable() {
      return build();
    }
  }
}
