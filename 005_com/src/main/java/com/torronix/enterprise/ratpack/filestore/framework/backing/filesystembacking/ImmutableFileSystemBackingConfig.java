package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "FileSystemBackingConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableFileSystemBackingConfig implements FileSystemBackingConfig {
 private final int pathCacheMaxSize;

 private ImmutableFileSystemBackingConfig() {
  this.pathCacheMaxSize = FileSystemBackingConfig.super.getPathCacheMaxSize();
 }

 private ImmutableFileSystemBackingConfig(Builder builder) {
  this.pathCacheMaxSize = builder.isPathCacheMaxSizeSet()
      ? builder.pathCacheMaxSize
      : FileSystemBackingConfig.super.getPathCacheMaxSize();
 }

 private ImmutableFileSystemBackingConfig(int pathCacheMaxSize) {
  this.pathCacheMaxSize = pathCacheMaxSize;
 }

 /**
   * Max size of cache for key -> file.
   */
 @JsonProperty("pathCacheMaxSize")
 @Override
 public int getPathCacheMaxSize() {
  return pathCacheMaxSize;
 }

 public final ImmutableFileSystemBackingConfig withPathCacheMaxSize(int value) {
  if (this.pathCacheMaxSize == value) return this;
  return validate(new ImmutableFileSystemBackingConfig(value));
 }

 @Override
 public boolean equals(@Nullable Object another) {
  if (this == another) return true;
  return another instanceof ImmutableFileSystemBackingConfig
      && equalTo(0, (ImmutableFileSystemBackingConfig) another);
 }

 private boolean equalTo(int synthetic, ImmutableFileSystemBackingConfig another) {
  return pathCacheMaxSize == another.pathCacheMaxSize;
 }

 @Override
 public int hashCode() {
  int h = 5381;
  h += (h << 5) + pathCacheMaxSize;
  return h;
 }

 @Override
 public String toString() {
  return MoreObjects.toStringHelper("FileSystemBackingConfig")
      .omitNullValues()
      .add("pathCacheMaxSize", pathCacheMaxSize)
      .toString();
 }

 @Deprecated
 @JsonDeserialize
 @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
 @Generated(from = "FileSystemBackingConfig", generator = "Immutables")
 static final class JsonDto implements FileSystemBackingConfig {
  int pathCacheMaxSize;
  boolean pathCacheMaxSizeSet;

  @JsonProperty("pathCacheMaxSize")
  public void setPathCacheMaxSize(int pathCacheMaxSize) {
   this.pathCacheMaxSize = pathCacheMaxSize;
   this.pathCacheMaxSizeSet = true;
  }

  @Override
  public int getPathCacheMaxSize() { throw new UnsupportedOperationException(); }
 }

 @Deprecated
 @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
 static ImmutableFileSystemBackingConfig fromJson(JsonDto json) {
  Builder builder = ImmutableFileSystemBackingConfig.builder();
  if (json.pathCacheMaxSizeSet) {
   builder.pathCacheMaxSize(json.pathCacheMaxSize);
  }
  return builder.build();
 }

 private static final ImmutableFileSystemBackingConfig INSTANCE = validate(new ImmutableFileSystemBackingConfig());

 /**
  * Returns the default immutable instance of {@code FileSystemBackingConfig}.
  * @return A default instance
  */
 public static ImmutableFileSystemBackingConfig defaultInstance() {
  return INSTANCE;
 }
 private static ImmutableFileSystemBackingConfig validate(ImmutableFileSystemBackingConfig instance) {
  return INSTANCE != null && INSTANCE.equalTo(0, instance)
      ? INSTANCE
      : instance;
 }

 /**
  * Creates an immutable copy of a {@link FileSystemBackingConfig} value.
  * Uses accessors to get values to initialize the new immutable instance.
  * If an instance is already immutable, it is returned as is.
  * @param instance The instance to copy
  * @return A copied immutable FileSystemBackingConfig instance
  */
 public static ImmutableFileSystemBackingConfig copyOf(FileSystemBackingConfig instance) {
  if (instance instanceof ImmutableFileSystemBackingConfig) {
   return (ImmutableFileSystemBackingConfig) instance;
  }
  return ImmutableFileSystemBackingConfig.builder()
      .from(instance)
      .build();
 }

 /**
  * Creates a builder for {@link ImmutableFileSystemBackingConfig ImmutableFileSystemBackingConfig}.
  * <pre>
  * ImmutableFileSystemBackingConfig.builder()
  *    .pathCacheMaxSize(int) // optional {@link FileSystemBackingConfig#getPathCacheMaxSize() pathCacheMaxSize}
  *    .build();
  * </pre>
  * @return A new ImmutableFileSystemBackingConfig builder
  */
 public static ImmutableFileSystemBackingConfig.Builder builder() {
  return new ImmutableFileSystemBackingConfig.Builder();
 }

 /**
  * Builds instances of type {@link ImmutableFileSystemBackingConfig ImmutableFileSystemBackingConfig}.
  * Initialize attributes and then invoke the {@link #build()} method to create an
  * immutable instance.
  * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
  * but instead used immediately to create instances.</em>
  */
 @Generated(from = "FileSystemBackingConfig", generator = "Immutables")
 @NotThreadSafe
 public static final class Builder implements FileSystemBackingConfig.ConfigBuilder {
  private static final long OPT_BIT_PATH_CACHE_MAX_SIZE = 0x1L;
  private long initBits = 0x0L;

  private int pathCacheMaxSize;

  private Builder() {
  }

  /**
   * Fill a builder with attribute values from the provided {@code FileSystemBackingConfig} instance.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  @Override
  @CanIgnoreReturnValue
  public final ImmutableFileSystemBackingConfig.Builder from(FileSystemBackingConfig instance) {
   Objects.requireNonNull(instance, "instance");
   pathCacheMaxSize(instance.getPathCacheMaxSize());
   return this;
  }

  /**
   * Initializes the value for the {@link FileSystemBackingConfig#getPathCacheMaxSize() pathCacheMaxSize} attribute.
   * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileSystemBackingConfig#getPathCacheMaxSize() pathCacheMaxSize}.</em>
   * @param pathCacheMaxSize The value for pathCacheMaxSize 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("pathCacheMaxSize")
  @CanIgnoreReturnValue
  public final ImmutableFileSystemBackingConfig.Builder pathCacheMaxSize(int pathCacheMaxSize) {
   this.pathCacheMaxSize = pathCacheMaxSize;
   initBits |= OPT_BIT_PATH_CACHE_MAX_SIZE;
   return this;
  }

  @CanIgnoreReturnValue
  public Builder clear() {
   initBits = 0x0L;
   pathCacheMaxSize = 0;
   return this;
  }

  /**
   * Builds a new {@link ImmutableFileSystemBackingConfig ImmutableFileSystemBackingConfig}.
   * @return An immutable instance of FileSystemBackingConfig
   */
  public ImmutableFileSystemBackingConfig build() {
   return ImmutableFileSystemBackingConfig.validate(new ImmutableFileSystemBackingConfig(this));
  }

  private boolean isPathCacheMaxSizeSet() {
   return (initBits & OPT_BIT_PATH_CACHE_MAX_SIZE) != 0;
  }

  @Override
  public Buildable buildConfig() {
   return build();
  }
 }
}
