package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
@Generated(from = "AssetMapping", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableAssetMapping implements AssetMapping {
  private final Path file;
  private final String requestPath;
  private final @Nullable String logicalPath;
  private final boolean checksummed;

  ImmutableAssetMapping(
      Path file,
      String requestPath,
      @Nullable String logicalPath,
      boolean checksummed) {
    this.file = file;
    this.requestPath = requestPath;
    this.logicalPath = logicalPath;
    this.checksummed = checksummed;
  }

  /**
   * @return The value of the {@code file} attribute
   */
  @JsonProperty(value = "file", required = true)
  @Override
  public Path getFile() {
    return file;
  }

  /**
   * @return The value of the {@code requestPath} attribute
   */
  @JsonProperty(value = "requestPath", required = true)
  @Override
  public String getRequestPath() {
    return requestPath;
  }

  /**
   * @return The value of the {@code logicalPath} attribute
   */
  @JsonProperty("logicalPath")
  @Override
  public Optional<String> getLogicalPath() {
    return Optional.ofNullable(logicalPath);
  }

  /**
   * @return The value of the {@code checksummed} attribute
   */
  @JsonProperty(value = "checksummed", required = true)
  @Override
  public boolean isChecksummed() {
    return checksummed;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetMapping#getFile() file} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for file
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetMapping withFile(Path value) {
    if (this.file == value) return this;
    Path newValue = Objects.requireNonNull(value, "file");
    return new ImmutableAssetMapping(newValue, this.requestPath, this.logicalPath, this.checksummed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetMapping#getRequestPath() requestPath} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for requestPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetMapping withRequestPath(String value) {
    String newValue = Objects.requireNonNull(value, "requestPath");
    if (this.requestPath.equals(newValue)) return this;
    return new ImmutableAssetMapping(this.file, newValue, this.logicalPath, this.checksummed);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AssetMapping#getLogicalPath() logicalPath} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for logicalPath
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAssetMapping withLogicalPath(String value) {
    String newValue = Objects.requireNonNull(value, "logicalPath");
    if (Objects.equals(this.logicalPath, newValue)) return this;
    return new ImmutableAssetMapping(this.file, this.requestPath, newValue, this.checksummed);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AssetMapping#getLogicalPath() logicalPath} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for logicalPath
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAssetMapping withLogicalPath(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.logicalPath, value)) return this;
    return new ImmutableAssetMapping(this.file, this.requestPath, value, this.checksummed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetMapping#isChecksummed() checksummed} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for checksummed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetMapping withChecksummed(boolean value) {
    if (this.checksummed == value) return this;
    return new ImmutableAssetMapping(this.file, this.requestPath, this.logicalPath, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAssetMapping
        && equalTo((ImmutableAssetMapping) another);
  }

  private boolean equalTo(ImmutableAssetMapping another) {
    return file.equals(another.file)
        && requestPath.equals(another.requestPath)
        && Objects.equals(logicalPath, another.logicalPath)
        && checksummed == another.checksummed;
  }

  /**
   * Computes a hash code from attributes: {@code file}, {@code requestPath}, {@code logicalPath}, {@code checksummed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + file.hashCode();
    h += (h << 5) + requestPath.hashCode();
    h += (h << 5) + Objects.hashCode(logicalPath);
    h += (h << 5) + Booleans.hashCode(checksummed);
    return h;
  }

  /**
   * Prints the immutable value {@code AssetMapping} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AssetMapping")
        .omitNullValues()
        .add("file", file)
        .add("requestPath", requestPath)
        .add("logicalPath", logicalPath)
        .add("checksummed", checksummed)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AssetMapping} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ImmutableAssetMapping instance
   */
  public static ImmutableAssetMapping copyOf(AssetMapping instance) {
    if (instance instanceof ImmutableAssetMapping) {
      return (ImmutableAssetMapping) instance;
    }
    return ImmutableAssetMapping.builder()
        .from(instance)
        .build();
  }

  /**
   * Deserialization-only holder that Jackson fills and passes to {@link #fromJson}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AssetMapping", generator = "Immutables")
  static final class ImmutableAssetMappingJson implements AssetMapping {
    @JsonIgnore @Nullable Path file;
    @JsonIgnore @Nullable String requestPath;
    @JsonIgnore @Nullable Optional<String> logicalPath = Optional.empty();
    @JsonIgnore boolean checksummed;
    @JsonIgnore boolean checksummedSet;

    @JsonProperty(value = "file", required = true) public void setFile(Path file) {
      this.file = file;
    }

    @JsonProperty(value = "requestPath", required = true) public void setRequestPath(String requestPath) {
      this.requestPath = requestPath;
    }

    @JsonProperty("logicalPath") public void setLogicalPath(Optional<String> logicalPath) {
      this.logicalPath = logicalPath;
    }

    @JsonProperty(value = "checksummed", required = true) public void setChecksummed(boolean checksummed) {
      this.checksummed = checksummed;
      this.checksummedSet = true;
    }

    @Override
    public Path getFile() { throw new UnsupportedOperationException(); }
    @Override
    public String getRequestPath() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getLogicalPath() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isChecksummed() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAssetMapping fromJson(ImmutableAssetMappingJson json) {
    ImmutableAssetMapping.ImmutableAssetMappingBuilder builder = ImmutableAssetMapping.builder();
    if (json.file != null) {
      builder.file(json.file);
    }
    if (json.requestPath != null) {
      builder.requestPath(json.requestPath);
    }
    if (json.logicalPath != null) {
      builder.logicalPath(json.logicalPath);
    }
    if (json.checksummedSet) {
      builder.checksummed(json.checksummed);
    }
    return builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableAssetMapping ImmutableAssetMapping}.
   * @return A new ImmutableAssetMapping builder
   */
  public static ImmutableAssetMapping.ImmutableAssetMappingBuilder builder() {
    return new ImmutableAssetMapping.ImmutableAssetMappingBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableAssetMapping ImmutableAssetMapping}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableAssetMappingBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AssetMapping", generator = "Immutables")
  public static final class ImmutableAssetMappingBuilder implements AssetMapping.AssetMappingBuilder {
    private static final long INIT_BIT_FILE = 0x1L;
    private static final long INIT_BIT_REQUEST_PATH = 0x2L;
    private static final long INIT_BIT_CHECKSUMMED = 0x4L;
    private long initBits = 0x7L;

    private @Nullable Path file;
    private @Nullable String requestPath;
    private @Nullable String logicalPath;
    private boolean checksummed;

    ImmutableAssetMappingBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AssetMapping} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAssetMappingBuilder from(AssetMapping instance) {
      Objects.requireNonNull(instance, "instance");
      file(instance.getFile());
      requestPath(instance.getRequestPath());
      Optional<String> logicalPathOptional = instance.getLogicalPath();
      if (logicalPathOptional.isPresent()) {
        logicalPath(logicalPathOptional);
      }
      checksummed(instance.isChecksummed());
      return this;
    }

    /**
     * Initializes the value for the {@link AssetMapping#getFile() file} attribute.
     * @param file The value for file 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "file", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableAssetMappingBuilder file(Path file) {
      this.file = Objects.requireNonNull(file, "file");
      initBits &= ~INIT_BIT_FILE;
      return this;
    }

    /**
     * Initializes the value for the {@link AssetMapping#getRequestPath() requestPath} attribute.
     * @param requestPath The value for requestPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "requestPath", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableAssetMappingBuilder requestPath(String requestPath) {
      this.requestPath = Objects.requireNonNull(requestPath, "requestPath");
      initBits &= ~INIT_BIT_REQUEST_PATH;
      return this;
    }

    /**
     * Initializes the optional value {@link AssetMapping#getLogicalPath() logicalPath} to logicalPath.
     * @param logicalPath The value for logicalPath
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAssetMappingBuilder logicalPath(String logicalPath) {
      this.logicalPath = Objects.requireNonNull(logicalPath, "logicalPath");
      return this;
    }

    /**
     * Initializes the optional value {@link AssetMapping#getLogicalPath() logicalPath} to logicalPath.
     * @param logicalPath The value for logicalPath
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("logicalPath")
    @CanIgnoreReturnValue 
    public final ImmutableAssetMappingBuilder logicalPath(Optional<String> logicalPath) {
      this.logicalPath = logicalPath.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AssetMapping#isChecksummed() checksummed} attribute.
     * @param checksummed The value for checksummed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "checksummed", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableAssetMappingBuilder checksummed(boolean checksummed) {
      this.checksummed = checksummed;
      initBits &= ~INIT_BIT_CHECKSUMMED;
      return this;
    }

    /**
     * Clears the value of this builder, putting it in a pristine state for building a new value.
     * Resets the builder to the same state it was in before any of the setter methods
     * were invoked.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableAssetMappingBuilder clear() {
      initBits = 0x7L;
      file = null;
      requestPath = null;
      logicalPath = null;
      checksummed = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAssetMapping ImmutableAssetMapping}.
     * @return An immutable instance of AssetMapping
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableAssetMapping build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatMissingAttributes());
      }
      return new ImmutableAssetMapping(file, requestPath, logicalPath, checksummed);
    }

    private String formatMissingAttributes() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FILE) != 0) attributes.add("file");
      if ((initBits & INIT_BIT_REQUEST_PATH) != 0) attributes.add("requestPath");
      if ((initBits & INIT_BIT_CHECKSUMMED) != 0) attributes.add("checksummed");
      return "Cannot build AssetMapping, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
