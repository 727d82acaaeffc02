package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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

@Generated(
from = "BuildCache",
generator = "Immutables"
)
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildCache implements BuildCache {
  private final boolean allowUntrustedNodeSsl;
  private final int storageSize;
  private final @Nullable Integer maxArtifactSize;
  private final transient int maxArtifactSizeWithDefault;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableBuildCache() {
    this.maxArtifactSize = null;
    this.allowUntrustedNodeSsl = initState.getAllowUntrustedNodeSsl();
    this.storageSize = initState.getStorageSize();
    this.maxArtifactSizeWithDefault = initState.getMaxArtifactSizeWithDefault();
    this.initState = null;
  }

  private ImmutableBuildCache(ImmutableBuildCache.Builder builder) {
    this.maxArtifactSize = builder.maxArtifactSize;
    if (builder.isAllowUntrustedNodeSslSet()) {
      initState.setAllowUntrustedNodeSsl(builder.allowUntrustedNodeSsl);
    }
    if (builder.isStorageSizeSet()) {
      initState.setStorageSize(builder.storageSize);
    }
    this.allowUntrustedNodeSsl = initState.getAllowUntrustedNodeSsl();
    this.storageSize = initState.getStorageSize();
    this.maxArtifactSizeWithDefault = initState.getMaxArtifactSizeWithDefault();
    this.initState = null;
  }

  private ImmutableBuildCache(
      boolean allowUntrustedNodeSsl,
      int storageSize,
      @Nullable Integer maxArtifactSize) {
    initState.setAllowUntrustedNodeSsl(allowUntrustedNodeSsl);
    initState.setStorageSize(storageSize);
    this.maxArtifactSize = maxArtifactSize;
    this.allowUntrustedNodeSsl = initState.getAllowUntrustedNodeSsl();
    this.storageSize = initState.getStorageSize();
    this.maxArtifactSizeWithDefault = initState.getMaxArtifactSizeWithDefault();
    this.initState = null;
  }

  private transient volatile InitShim initState = new InitShim();

  @Generated(from = "BuildCache", generator = "Immutables")
  private final class InitShim {
    private byte allowUntrustedNodeSslState;
    private boolean allowUntrustedNodeSsl;

    boolean getAllowUntrustedNodeSsl() {
      if (allowUntrustedNodeSslState == STAGE_INITIALIZING) throw new IllegalStateException(formatCycleMessage());
      if (allowUntrustedNodeSslState == STAGE_UNINITIALIZED) {
        allowUntrustedNodeSslState = STAGE_INITIALIZING;
        this.allowUntrustedNodeSsl = ImmutableBuildCache.this.defaultAllowUntrustedNodeSsl();
        allowUntrustedNodeSslState = STAGE_INITIALIZED;
      }
      return this.allowUntrustedNodeSsl;
    }

    void setAllowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      allowUntrustedNodeSslState = STAGE_INITIALIZED;
    }

    private byte storageSizeState;
    private int storageSize;

    int getStorageSize() {
      if (storageSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatCycleMessage());
      if (storageSizeState == STAGE_UNINITIALIZED) {
        storageSizeState = STAGE_INITIALIZING;
        this.storageSize = ImmutableBuildCache.this.defaultStorageSize();
        storageSizeState = STAGE_INITIALIZED;
      }
      return this.storageSize;
    }

    void setStorageSize(int storageSize) {
      this.storageSize = storageSize;
      storageSizeState = STAGE_INITIALIZED;
    }

    private byte maxArtifactSizeWithDefaultState;
    private int maxArtifactSizeWithDefault;

    int getMaxArtifactSizeWithDefault() {
      if (maxArtifactSizeWithDefaultState == STAGE_INITIALIZING) throw new IllegalStateException(formatCycleMessage());
      if (maxArtifactSizeWithDefaultState == STAGE_UNINITIALIZED) {
        maxArtifactSizeWithDefaultState = STAGE_INITIALIZING;
        this.maxArtifactSizeWithDefault = ImmutableBuildCache.this.defaultMaxArtifactSizeWithDefault();
        maxArtifactSizeWithDefaultState = STAGE_INITIALIZED;
      }
      return this.maxArtifactSizeWithDefault;
    }

    private String formatCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (allowUntrustedNodeSslState == STAGE_INITIALIZING) attributes.add("allowUntrustedNodeSsl");
      if (storageSizeState == STAGE_INITIALIZING) attributes.add("storageSize");
      if (maxArtifactSizeWithDefaultState == STAGE_INITIALIZING) attributes.add("maxArtifactSizeWithDefault");
      return "Cannot build BuildCache, attribute initializers form cycle " + attributes;
    }
  }

  private boolean defaultAllowUntrustedNodeSsl() {
    return BuildCache.super.getAllowUntrustedNodeSsl();
  }

  private int defaultStorageSize() {
    return BuildCache.super.getStorageSize();
  }

  private int defaultMaxArtifactSizeWithDefault() {
    return BuildCache.super.getMaxArtifactSizeWithDefault();
  }

  @JsonProperty("allowUntrustedNodeSsl")
  @Override
  public boolean getAllowUntrustedNodeSsl() {
    InitShim shim = this.initState;
    return shim != null
        ? shim.getAllowUntrustedNodeSsl()
        : this.allowUntrustedNodeSsl;
  }

  @JsonProperty("storageSize")
  @Override
  public int getStorageSize() {
    InitShim shim = this.initState;
    return shim != null
        ? shim.getStorageSize()
        : this.storageSize;
  }

  @JsonProperty("maxArtifactSize")
  @Override
  public Optional<Integer> getMaxArtifactSize() {
    return Optional.ofNullable(maxArtifactSize);
  }

  @JsonProperty("maxArtifactSizeWithDefault")
  @JsonIgnore
  @Override
  public int getMaxArtifactSizeWithDefault() {
    InitShim shim = this.initState;
    return shim != null
        ? shim.getMaxArtifactSizeWithDefault()
        : this.maxArtifactSizeWithDefault;
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link BuildCache#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUntrustedNodeSsl (see {@link BuildCache#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCache withAllowUntrustedNodeSsl(boolean value) {
    if (this.allowUntrustedNodeSsl == value) return this;
    return intern(new ImmutableBuildCache(value, this.storageSize, this.maxArtifactSize));
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link BuildCache#getStorageSize() storageSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for storageSize (see {@link BuildCache#getStorageSize() storageSize})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCache withStorageSize(int value) {
    if (this.storageSize == value) return this;
    return intern(new ImmutableBuildCache(this.allowUntrustedNodeSsl, value, this.maxArtifactSize));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link BuildCache#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxArtifactSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBuildCache withMaxArtifactSize(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.maxArtifactSize, newValue)) return this;
    return intern(new ImmutableBuildCache(this.allowUntrustedNodeSsl, this.storageSize, newValue));
  }

  /**
   * Copy the current immutable object with an optional that should be used for the maxArtifactSize attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxArtifactSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBuildCache withMaxArtifactSize(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.maxArtifactSize, value)) return this;
    return intern(new ImmutableBuildCache(this.allowUntrustedNodeSsl, this.storageSize, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCache} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCache
        && equalTo(0, (ImmutableBuildCache) another);
  }

  private boolean equalTo(int synthetic, ImmutableBuildCache another) {
    return allowUntrustedNodeSsl == another.allowUntrustedNodeSsl
        && storageSize == another.storageSize
        && Objects.equals(maxArtifactSize, another.maxArtifactSize)
        && maxArtifactSizeWithDefault == another.maxArtifactSizeWithDefault;
  }

  /**
   * Computes a hash code from attributes: {@code allowUntrustedNodeSsl}, {@code storageSize}, {@code maxArtifactSize}, {@code maxArtifactSizeWithDefault}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Booleans.hashCode(allowUntrustedNodeSsl);
    h += (h << 5) + storageSize;
    h += (h << 5) + Objects.hashCode(maxArtifactSize);
    h += (h << 5) + maxArtifactSizeWithDefault;
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCache} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCache")
        .omitNullValues()
        .add("allowUntrustedNodeSsl", allowUntrustedNodeSsl)
        .add("storageSize", storageSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("maxArtifactSizeWithDefault", maxArtifactSizeWithDefault)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildCache", generator = "Immutables")
  static final class JsonDelegate implements BuildCache {
    boolean allowUntrustedNodeSsl;
    boolean allowUntrustedNodeSslSet;
    int storageSize;
    boolean storageSizeSet;
    @Nullable Optional<Integer> maxArtifactSize = Optional.empty();

    JsonDelegate() {
    }

    @JsonProperty("allowUntrustedNodeSsl")
    public void setAllowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      this.allowUntrustedNodeSslSet = true;
    }

    @JsonProperty("storageSize")
    public void setStorageSize(int storageSize) {
      this.storageSize = storageSize;
      this.storageSizeSet = true;
    }

    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(Optional<Integer> maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
    }

    @Override
    public boolean getAllowUntrustedNodeSsl() { throw new UnsupportedOperationException(); }

    @Override
    public int getStorageSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Integer> getMaxArtifactSize() { throw new UnsupportedOperationException(); }

    @Override
    @JsonIgnore
    public int getMaxArtifactSizeWithDefault() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildCache fromJson(JsonDelegate json) {
    ImmutableBuildCache.Builder builder = ImmutableBuildCache.builder();
    if (json.allowUntrustedNodeSslSet) {
      builder.allowUntrustedNodeSsl(json.allowUntrustedNodeSsl);
    }
    if (json.storageSizeSet) {
      builder.storageSize(json.storageSize);
    }
    if (json.maxArtifactSize != null) {
      builder.maxArtifactSize(json.maxArtifactSize);
    }
    return builder.build();
  }

  private static final ImmutableBuildCache INSTANCE = intern(new ImmutableBuildCache());

  /**
   * Returns a shared instance of this abstract value type where all attribute values are initialized to default values.
   * @return A shared instance of this type filled with default values
   */
  public static ImmutableBuildCache defaultInstance() {
    return INSTANCE;
  }

  private static ImmutableBuildCache intern(ImmutableBuildCache instance) {
    return INSTANCE == null || !INSTANCE.equalTo(0, instance) ? instance : INSTANCE;
  }

  /**
   * Creates an immutable copy of a {@link BuildCache} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCache instance
   */
  public static ImmutableBuildCache copyOf(BuildCache instance) {
    if (instance instanceof ImmutableBuildCache) {
      return (ImmutableBuildCache) instance;
    }
    return ImmutableBuildCache.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildCache ImmutableBuildCache}.
   * <pre>
   * ImmutableBuildCache.builder()
   *    .allowUntrustedNodeSsl(boolean) // optional {@link BuildCache#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl}
   *    .storageSize(int) // optional {@link BuildCache#getStorageSize() storageSize}
   *    .maxArtifactSize(int) // optional {@link BuildCache#getMaxArtifactSize() maxArtifactSize}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildCache builder
   */
  public static ImmutableBuildCache.Builder builder() {
    return new ImmutableBuildCache.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBuildCache ImmutableBuildCache}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCache", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements BuildCache.Builder {
    private static final long INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL = 0x1L;
    private static final long INIT_BIT_STORAGE_SIZE = 0x2L;
    private long initBits;

    private boolean allowUntrustedNodeSsl;
    private int storageSize;
    private @Nullable Integer maxArtifactSize;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildCache} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder from(BuildCache instance) {
      Objects.requireNonNull(instance, "instance");
      allowUntrustedNodeSsl(instance.getAllowUntrustedNodeSsl());
      storageSize(instance.getStorageSize());
      Optional<Integer> maxArtifactSizeOptional = instance.getMaxArtifactSize();
      if (maxArtifactSizeOptional.isPresent()) {
        maxArtifactSize(maxArtifactSizeOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCache#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl} attribute.
     * @param allowUntrustedNodeSsl The value for allowUntrustedNodeSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUntrustedNodeSsl")
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder allowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      initBits |= INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCache#getStorageSize() storageSize} attribute.
     * @param storageSize The value for storageSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("storageSize")
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder storageSize(int storageSize) {
      this.storageSize = storageSize;
      initBits |= INIT_BIT_STORAGE_SIZE;
      return this;
    }

    /**
     * Initializes the optional value {@link BuildCache#getMaxArtifactSize() maxArtifactSize} to maxArtifactSize.
     * @param maxArtifactSize The value for maxArtifactSize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder maxArtifactSize(int maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      return this;
    }

    /**
     * Initializes the optional value {@link BuildCache#getMaxArtifactSize() maxArtifactSize} to maxArtifactSize.
     * @param maxArtifactSize The value for maxArtifactSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder maxArtifactSize(Optional<Integer> maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize.orElse(null);
      return this;
    }

    /**
     * Clears the value of every attribute value
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableBuildCache.Builder clear() {
      initBits = 0L;
      allowUntrustedNodeSsl = false;
      storageSize = 0;
      maxArtifactSize = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCache ImmutableBuildCache}.
     * @return An immutable instance of BuildCache
     */
    public ImmutableBuildCache build() {
      return ImmutableBuildCache.intern(new ImmutableBuildCache(this));
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }

    private boolean isAllowUntrustedNodeSslSet() {
      return (initBits & INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL) != 0;
    }

    private boolean isStorageSizeSet() {
      return (initBits & INIT_BIT_STORAGE_SIZE) != 0;
    }
  }
}
