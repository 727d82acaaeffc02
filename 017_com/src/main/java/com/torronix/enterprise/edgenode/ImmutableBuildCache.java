package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.BuildCache;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link BuildCache}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildCache.builder()}.
 */
@Generated(from = "BuildCache", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildCache implements BuildCache {
  private final boolean allowUntrustedNodeSsl;
  private final int storageSize;
  private final @Nullable Integer maxArtifactSize;
  private final transient int maxArtifactSizeWithDefault;

  private ImmutableBuildCache() {
    this.maxArtifactSize = null;
    this.allowUntrustedNodeSsl = initShim.allowUntrustedNodeSsl();
    this.storageSize = initShim.storageSize();
    this.maxArtifactSizeWithDefault = initShim.maxArtifactSizeWithDefault();
    this.initShim = null;
  }

  ImmutableBuildCache(Builder builder) {
    this.maxArtifactSize = builder.maxArtifactSize;
    if (builder.isAllowUntrustedNodeSslSet()) {
      initShim.setAllowUntrustedNodeSsl(builder.allowUntrustedNodeSsl);
    }
    if (builder.isStorageSizeSet()) {
      initShim.setStorageSize(builder.storageSize);
    }
    this.allowUntrustedNodeSsl = initShim.allowUntrustedNodeSsl();
    this.storageSize = initShim.storageSize();
    this.maxArtifactSizeWithDefault = initShim.maxArtifactSizeWithDefault();
    this.initShim = null;
  }

  private ImmutableBuildCache(
      boolean allowUntrustedNodeSsl,
      int storageSize,
      @Nullable Integer maxArtifactSize) {
    this.initShim.setAllowUntrustedNodeSsl(allowUntrustedNodeSsl);
    this.initShim.setStorageSize(storageSize);
    this.maxArtifactSize = maxArtifactSize;
    this.allowUntrustedNodeSsl = initShim.allowUntrustedNodeSsl();
    this.storageSize = initShim.storageSize();
    this.maxArtifactSizeWithDefault = initShim.maxArtifactSizeWithDefault();
    this.initShim = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "BuildCache", generator = "Immutables")
  final class InitShim {
    private byte allowUntrustedNodeSslState = STATE_UNINITIALIZED;
    private boolean allowUntrustedNodeSsl;

    boolean allowUntrustedNodeSsl() {
      if (allowUntrustedNodeSslState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (allowUntrustedNodeSslState == STATE_UNINITIALIZED) {
        allowUntrustedNodeSslState = STATE_IN_PROGRESS;
        this.allowUntrustedNodeSsl = initialAllowUntrustedNodeSsl();
        allowUntrustedNodeSslState = STATE_INITIALIZED;
      }
      return this.allowUntrustedNodeSsl;
    }

    void setAllowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      allowUntrustedNodeSslState = STATE_INITIALIZED;
    }

    private byte storageSizeState = STATE_UNINITIALIZED;
    private int storageSize;

    int storageSize() {
      if (storageSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (storageSizeState == STATE_UNINITIALIZED) {
        storageSizeState = STATE_IN_PROGRESS;
        this.storageSize = initialStorageSize();
        storageSizeState = STATE_INITIALIZED;
      }
      return this.storageSize;
    }

    void setStorageSize(int storageSize) {
      this.storageSize = storageSize;
      storageSizeState = STATE_INITIALIZED;
    }

    private byte maxArtifactSizeWithDefaultState = STATE_UNINITIALIZED;
    private int maxArtifactSizeWithDefault;

    int maxArtifactSizeWithDefault() {
      if (maxArtifactSizeWithDefaultState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (maxArtifactSizeWithDefaultState == STATE_UNINITIALIZED) {
        maxArtifactSizeWithDefaultState = STATE_IN_PROGRESS;
        this.maxArtifactSizeWithDefault = initialMaxArtifactSizeWithDefault();
        maxArtifactSizeWithDefaultState = STATE_INITIALIZED;
      }
      return this.maxArtifactSizeWithDefault;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (allowUntrustedNodeSslState == STATE_IN_PROGRESS) {
        attributes.add("allowUntrustedNodeSsl");
      }
      if (storageSizeState == STATE_IN_PROGRESS) {
        attributes.add("storageSize");
      }
      if (maxArtifactSizeWithDefaultState == STATE_IN_PROGRESS) {
        attributes.add("maxArtifactSizeWithDefault");
      }
      return "Cannot build BuildCache, attribute initializers form cycle " + attributes;
    }
  }

  // Values computed by the default methods of the BuildCache interface.
  boolean initialAllowUntrustedNodeSsl() {
    return BuildCache.super.getAllowUntrustedNodeSsl();
  }

  int initialStorageSize() {
    return BuildCache.super.getStorageSize();
  }

  int initialMaxArtifactSizeWithDefault() {
    return BuildCache.super.getMaxArtifactSizeWithDefault();
  }

  /**
   * @return The computed-at-construction value of {@code allowUntrustedNodeSsl}.
   */
  @JsonProperty("allowUntrustedNodeSsl")
  @Override
  public boolean getAllowUntrustedNodeSsl() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.allowUntrustedNodeSsl()
        : this.allowUntrustedNodeSsl;
  }

  /**
   * @return The computed-at-construction value of {@code storageSize}.
   */
  @JsonProperty("storageSize")
  @Override
  public int getStorageSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.storageSize()
        : this.storageSize;
  }

  /**
   * @return The value of the {@code maxArtifactSize} attribute
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public Optional<Integer> getMaxArtifactSize() {
    return Optional.ofNullable(maxArtifactSize);
  }

  /**
   * @return The computed-at-construction value of {@code maxArtifactSizeWithDefault}.
   */
  @JsonProperty("maxArtifactSizeWithDefault")
  @JsonIgnore
  @Override
  public int getMaxArtifactSizeWithDefault() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.maxArtifactSizeWithDefault()
        : this.maxArtifactSizeWithDefault;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildCache#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUntrustedNodeSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCache withAllowUntrustedNodeSsl(boolean value) {
    if (this.allowUntrustedNodeSsl == value) return this;
    return intern(new ImmutableBuildCache(value, this.storageSize, this.maxArtifactSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildCache#getStorageSize() storageSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for storageSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCache withStorageSize(int value) {
    if (this.storageSize == value) return this;
    return intern(new ImmutableBuildCache(this.allowUntrustedNodeSsl, value, this.maxArtifactSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildCache#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCache withMaxArtifactSize(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.maxArtifactSize, newValue)) return this;
    return intern(new ImmutableBuildCache(this.allowUntrustedNodeSsl, this.storageSize, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link BuildCache#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxArtifactSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBuildCache withMaxArtifactSize(Optional<Integer> value) {
    @Nullable Integer newValue = value.orElse(null);
    if (Objects.equals(this.maxArtifactSize, newValue)) return this;
    return intern(new ImmutableBuildCache(this.allowUntrustedNodeSsl, this.storageSize, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCache} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCache
        && equalTo((ImmutableBuildCache) another);
  }

  private boolean equalTo(ImmutableBuildCache another) {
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
   *    .setAllowUntrustedNodeSsl(boolean) // optional {@link BuildCache#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl}
   *    .setStorageSize(int) // optional {@link BuildCache#getStorageSize() storageSize}
   *    .setMaxArtifactSize(int) // optional {@link BuildCache#getMaxArtifactSize() maxArtifactSize}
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
  public static final class Builder implements BuildCache.Builder {
    private static final long INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL = 0x1L;
    private static final long INIT_BIT_STORAGE_SIZE = 0x2L;
    private long initBits = 0x3L;

    boolean allowUntrustedNodeSsl;
    int storageSize;
    @Nullable Integer maxArtifactSize;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildCache} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder from(BuildCache instance) {
      Objects.requireNonNull(instance, "instance");
      setAllowUntrustedNodeSsl(instance.getAllowUntrustedNodeSsl());
      setStorageSize(instance.getStorageSize());
      Optional<Integer> maxArtifactSizeOptional = instance.getMaxArtifactSize();
      if (maxArtifactSizeOptional.isPresent()) {
        setMaxArtifactSize(maxArtifactSizeOptional);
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
    public final ImmutableBuildCache.Builder setAllowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      initBits &= ~INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCache#getStorageSize() storageSize} attribute.
     * @param storageSize The value for storageSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("storageSize")
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder setStorageSize(int storageSize) {
      this.storageSize = storageSize;
      initBits &= ~INIT_BIT_STORAGE_SIZE;
      return this;
    }

    /**
     * Initializes the optional value {@link BuildCache#getMaxArtifactSize() maxArtifactSize} to maxArtifactSize.
     * @param maxArtifactSize The value for maxArtifactSize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder setMaxArtifactSize(int maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCache#getMaxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue
    public final ImmutableBuildCache.Builder setMaxArtifactSize(Optional<Integer> maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes of the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableBuildCache.Builder clear() {
      initBits = 0x3L;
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

    boolean isAllowUntrustedNodeSslSet() {
      return (initBits & INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL) == 0;
    }

    boolean isStorageSizeSet() {
      return (initBits & INIT_BIT_STORAGE_SIZE) == 0;
    }

    @Override
    public ConfigModel buildModel() {
      return build();
    }
  }

  /**
   * Bare-bones JSON binding target used only by {@link #fromJson}.
   * @deprecated Do not use.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildCache", generator = "Immutables")
  static final class JsonBuildCache implements BuildCache {
    @JsonIgnore boolean allowUntrustedNodeSsl;
    @JsonIgnore boolean allowUntrustedNodeSslSet;
    @JsonIgnore int storageSize;
    @JsonIgnore boolean storageSizeSet;
    @JsonIgnore @Nullable Optional<Integer> maxArtifactSize = Optional.empty();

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

    @JsonIgnore
    @Override
    public int getMaxArtifactSizeWithDefault() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildCache fromJson(JsonBuildCache json) {
    ImmutableBuildCache.Builder builder = ImmutableBuildCache.builder();
    if (json.allowUntrustedNodeSslSet) {
      builder.setAllowUntrustedNodeSsl(json.allowUntrustedNodeSsl);
    }
    if (json.storageSizeSet) {
      builder.setStorageSize(json.storageSize);
    }
    if (json.maxArtifactSize != null) {
      builder.setMaxArtifactSize(json.maxArtifactSize);
    }
    return builder.build();
  }

  /**
   * @return The default instance
   */
  public static ImmutableBuildCache getDefault() {
    return DEFAULT;
  }

  private static final ImmutableBuildCache DEFAULT = intern(new ImmutableBuildCache());

  /*
   * Returns the default instance in place of an equal one.
   */
  static ImmutableBuildCache intern(ImmutableBuildCache instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }
}
