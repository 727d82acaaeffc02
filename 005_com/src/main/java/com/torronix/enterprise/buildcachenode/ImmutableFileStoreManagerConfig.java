package com.torronix.enterprise.buildcachenode;

import static java.util.Objects.requireNonNull;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

/**
 * Immutable implementation of {@link FileStoreManagerConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableFileStoreManagerConfig.builder()}.
 * The default instance is returned by
 * {@code ImmutableFileStoreManagerConfig.of()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileStoreManagerConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableFileStoreManagerConfig implements FileStoreManagerConfig {
  private final @Nullable StorageSize targetSize;
  private final StorageSize freeSpaceBufferSize;
  private final Predicate<? super StoreKey> evictable;
  private final int evictionBatchSize;
  private final @Nullable Duration maxEntryAge;
  private final @Nullable StorageSize overrideMaximumSize;
  private final @Nullable StorageSize incomingBufferEntrySize;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableFileStoreManagerConfig() {
    this.targetSize = null;
    this.maxEntryAge = null;
    this.overrideMaximumSize = null;
    this.incomingBufferEntrySize = null;
    this.freeSpaceBufferSize = lazyDefaults.getFreeSpaceBufferSize();
    this.evictable = lazyDefaults.getEvictable();
    this.evictionBatchSize = lazyDefaults.getEvictionBatchSize();
    this.lazyDefaults = null;
  }

  private ImmutableFileStoreManagerConfig(Builder builder) {
    this.targetSize = builder.targetSize;
    this.maxEntryAge = builder.maxEntryAge;
    this.overrideMaximumSize = builder.overrideMaximumSize;
    this.incomingBufferEntrySize = builder.incomingBufferEntrySize;
    if (builder.freeSpaceBufferSize != null) {
      lazyDefaults.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
    }
    if (builder.evictable != null) {
      lazyDefaults.setEvictable(builder.evictable);
    }
    if (builder.isEvictionBatchSizeSet()) {
      lazyDefaults.setEvictionBatchSize(builder.evictionBatchSize);
    }
    this.freeSpaceBufferSize = lazyDefaults.getFreeSpaceBufferSize();
    this.evictable = lazyDefaults.getEvictable();
    this.evictionBatchSize = lazyDefaults.getEvictionBatchSize();
    this.lazyDefaults = null;
  }

  private ImmutableFileStoreManagerConfig(
      @Nullable StorageSize targetSize,
      StorageSize freeSpaceBufferSize,
      Predicate<? super StoreKey> evictable,
      int evictionBatchSize,
      @Nullable Duration maxEntryAge,
      @Nullable StorageSize overrideMaximumSize,
      @Nullable StorageSize incomingBufferEntrySize) {
    this.targetSize = targetSize;
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.evictable = evictable;
    this.evictionBatchSize = evictionBatchSize;
    this.maxEntryAge = maxEntryAge;
    this.overrideMaximumSize = overrideMaximumSize;
    this.incomingBufferEntrySize = incomingBufferEntrySize;
    this.lazyDefaults = null;
  }

  private transient volatile LazyAttributes lazyDefaults = new LazyAttributes();

  @Generated(from = "FileStoreManagerConfig", generator = "Immutables")
  private final class LazyAttributes {
    private byte freeSpaceBufferSizeState = 0;
    private StorageSize freeSpaceBufferSize;

    StorageSize getFreeSpaceBufferSize() {
      if (freeSpaceBufferSizeState == STATE_INITIALIZING) { throw new IllegalStateException(cycleMessage()); }
      if (freeSpaceBufferSizeState == STATE_UNINITIALIZED) {
        freeSpaceBufferSizeState = STATE_INITIALIZING;
        this.freeSpaceBufferSize = requireNonNull(computeDefaultFreeSpaceBufferSize(), "freeSpaceBufferSize");
        freeSpaceBufferSizeState = STATE_INITIALIZED;
      }
      return freeSpaceBufferSize;
    }

    void setFreeSpaceBufferSize(StorageSize value) {
      this.freeSpaceBufferSize = value;
      this.freeSpaceBufferSizeState = STATE_INITIALIZED;
    }

    private byte evictableState = 0;
    private Predicate<? super StoreKey> evictable;

    Predicate<? super StoreKey> getEvictable() {
      if (evictableState == STATE_INITIALIZING) { throw new IllegalStateException(cycleMessage()); }
      if (evictableState == STATE_UNINITIALIZED) {
        evictableState = STATE_INITIALIZING;
        this.evictable = requireNonNull(computeDefaultEvictable(), "evictable");
        evictableState = STATE_INITIALIZED;
      }
      return evictable;
    }

    void setEvictable(Predicate<? super StoreKey> value) {
      this.evictable = value;
      this.evictableState = STATE_INITIALIZED;
    }

    private byte evictionBatchSizeState = 0;
    private int evictionBatchSize;

    int getEvictionBatchSize() {
      if (evictionBatchSizeState == STATE_INITIALIZING) { throw new IllegalStateException(cycleMessage()); }
      if (evictionBatchSizeState == STATE_UNINITIALIZED) {
        evictionBatchSizeState = STATE_INITIALIZING;
        this.evictionBatchSize = computeDefaultEvictionBatchSize();
        evictionBatchSizeState = STATE_INITIALIZED;
      }
      return evictionBatchSize;
    }

    void setEvictionBatchSize(int value) {
      this.evictionBatchSize = value;
      this.evictionBatchSizeState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> _attributes = new ArrayList<>();
      if (freeSpaceBufferSizeState == STATE_INITIALIZING) {
        _attributes.add("freeSpaceBufferSize");
      }
      if (evictableState == STATE_INITIALIZING) {
        _attributes.add("evictable");
      }
      if (evictionBatchSizeState == STATE_INITIALIZING) {
        _attributes.add("evictionBatchSize");
      }
      return "Cannot build FileStoreManagerConfig, attribute initializers form cycle " + _attributes;
    }
  }

  private StorageSize computeDefaultFreeSpaceBufferSize() {
    return FileStoreManagerConfig.super.getFreeSpaceBufferSize();
  }

  private Predicate<? super StoreKey> computeDefaultEvictable() {
    return FileStoreManagerConfig.super.getEvictable();
  }

  private int computeDefaultEvictionBatchSize() {
    return FileStoreManagerConfig.super.getEvictionBatchSize();
  }

  /**
   * Target size for the cache. When absent, the maximum available storage is used.
   */
  @JsonProperty("targetSize")
  @Override
  public Optional<StorageSize> getTargetSize() {
    return Optional.ofNullable(targetSize);
  }

  /**
   * How much storage capacity should be kept free. Defaults to zero.
   */
  @JsonProperty("freeSpaceBufferSize")
  @Override
  public StorageSize getFreeSpaceBufferSize() {
    LazyAttributes lazyValue = this.lazyDefaults;
    return lazyValue != null ? lazyValue.getFreeSpaceBufferSize() : this.freeSpaceBufferSize;
  }

  /**
   * Predicate for entries that can be evicted. By default, all entries can be evicted.
   */
  @JsonProperty("evictable")
  @Override
  public Predicate<? super StoreKey> getEvictable() {
    LazyAttributes lazyValue = this.lazyDefaults;
    return lazyValue != null ? lazyValue.getEvictable() : this.evictable;
  }

  /**
   * Number of entries to evict in a single batch - defaults to {@value #DEFAULT_EVICTION_BATCH_SIZE}.
   */
  @JsonProperty("evictionBatchSize")
  @Override
  public int getEvictionBatchSize() {
    LazyAttributes lazyValue = this.lazyDefaults;
    return lazyValue != null ? lazyValue.getEvictionBatchSize() : this.evictionBatchSize;
  }

  /**
   * Maximum age of cache entries, if configured.
   */
  @JsonProperty("maxEntryAge")
  @Override
  public Optional<Duration> getMaxEntryAge() {
    return Optional.ofNullable(maxEntryAge);
  }

  /**
   * Override the maximum available storage capacity.
   */
  @JsonProperty("overrideMaximumSize")
  @Override
  public Optional<StorageSize> getOverrideMaximumSize() {
    return Optional.ofNullable(overrideMaximumSize);
  }

  /**
   * The size to allocate for an incoming entry, if configured.
   */
  @JsonProperty("incomingBufferEntrySize")
  @Override
  public Optional<StorageSize> getIncomingBufferEntrySize() {
    return Optional.ofNullable(incomingBufferEntrySize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getTargetSize() targetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withTargetSize(StorageSize value) {
    @Nullable StorageSize newValue = requireNonNull(value, "targetSize");
    if (this.targetSize == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(newValue, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, this.maxEntryAge, this.overrideMaximumSize, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link FileStoreManagerConfig#getTargetSize() targetSize} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for targetSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withTargetSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.targetSize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(value, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, this.maxEntryAge, this.overrideMaximumSize, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withFreeSpaceBufferSize(StorageSize value) {
    if (this.freeSpaceBufferSize == value) return this;
    StorageSize newValue = requireNonNull(value, "freeSpaceBufferSize");
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, newValue, this.evictable, this.evictionBatchSize, this.maxEntryAge, this.overrideMaximumSize, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getEvictable() evictable} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for evictable
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withEvictable(Predicate<? super StoreKey> value) {
    if (this.evictable == value) return this;
    Predicate<? super StoreKey> newValue = requireNonNull(value, "evictable");
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, newValue, this.evictionBatchSize, this.maxEntryAge, this.overrideMaximumSize, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getEvictionBatchSize() evictionBatchSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for evictionBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withEvictionBatchSize(int value) {
    if (this.evictionBatchSize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, this.evictable, value, this.maxEntryAge, this.overrideMaximumSize, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxEntryAge
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withMaxEntryAge(Duration value) {
    @Nullable Duration newValue = requireNonNull(value, "maxEntryAge");
    if (this.maxEntryAge == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, newValue, this.overrideMaximumSize, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAge
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withMaxEntryAge(Optional<? extends Duration> optional) {
    @Nullable Duration value = optional.orElse(null);
    if (this.maxEntryAge == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, value, this.overrideMaximumSize, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for overrideMaximumSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withOverrideMaximumSize(StorageSize value) {
    @Nullable StorageSize newValue = requireNonNull(value, "overrideMaximumSize");
    if (this.overrideMaximumSize == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, this.maxEntryAge, newValue, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for overrideMaximumSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withOverrideMaximumSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.overrideMaximumSize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, this.maxEntryAge, value, this.incomingBufferEntrySize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for incomingBufferEntrySize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withIncomingBufferEntrySize(StorageSize value) {
    @Nullable StorageSize newValue = requireNonNull(value, "incomingBufferEntrySize");
    if (this.incomingBufferEntrySize == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, this.maxEntryAge, this.overrideMaximumSize, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for incomingBufferEntrySize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withIncomingBufferEntrySize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.incomingBufferEntrySize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(this.targetSize, this.freeSpaceBufferSize, this.evictable, this.evictionBatchSize, this.maxEntryAge, this.overrideMaximumSize, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileStoreManagerConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileStoreManagerConfig
        && equalTo(0, (ImmutableFileStoreManagerConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableFileStoreManagerConfig another) {
    return Objects.equals(targetSize, another.targetSize)
        && freeSpaceBufferSize.equals(another.freeSpaceBufferSize)
        && evictable.equals(another.evictable)
        && evictionBatchSize == another.evictionBatchSize
        && Objects.equals(maxEntryAge, another.maxEntryAge)
        && Objects.equals(overrideMaximumSize, another.overrideMaximumSize)
        && Objects.equals(incomingBufferEntrySize, another.incomingBufferEntrySize);
  }

  /**
   * Computes a hash code from attributes: {@code targetSize}, {@code freeSpaceBufferSize}, {@code evictable}, {@code evictionBatchSize}, {@code maxEntryAge}, {@code overrideMaximumSize}, {@code incomingBufferEntrySize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(targetSize);
    h += (h << 5) + freeSpaceBufferSize.hashCode();
    h += (h << 5) + evictable.hashCode();
    h += (h << 5) + evictionBatchSize;
    h += (h << 5) + Objects.hashCode(maxEntryAge);
    h += (h << 5) + Objects.hashCode(overrideMaximumSize);
    h += (h << 5) + Objects.hashCode(incomingBufferEntrySize);
    return h;
  }

  /**
   * Prints the immutable value {@code FileStoreManagerConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FileStoreManagerConfig")
        .omitNullValues()
        .add("targetSize", targetSize)
        .add("freeSpaceBufferSize", freeSpaceBufferSize)
        .add("evictable", evictable)
        .add("evictionBatchSize", evictionBatchSize)
        .add("maxEntryAge", maxEntryAge)
        .add("overrideMaximumSize", overrideMaximumSize)
        .add("incomingBufferEntrySize", incomingBufferEntrySize)
        .toString();
  }

  /**
   * A trivial JSON de-serialization implementation.
   */
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated @Generated(from = "FileStoreManagerConfig", generator = "Immutables")
  static final class ConfigJson implements FileStoreManagerConfig {
    @Nullable Optional<StorageSize> targetSize = Optional.empty();
    @Nullable StorageSize freeSpaceBufferSize;
    @Nullable Predicate<? super StoreKey> evictable;
    int evictionBatchSize;
    boolean evictionBatchSizeSet;
    @Nullable Optional<Duration> maxEntryAge = Optional.empty();
    @Nullable Optional<StorageSize> overrideMaximumSize = Optional.empty();
    @Nullable Optional<StorageSize> incomingBufferEntrySize = Optional.empty();

    @JsonProperty("targetSize")
    public void setTargetSize(Optional<StorageSize> targetSize) {
      this.targetSize = targetSize;
    }

    @JsonProperty("freeSpaceBufferSize")
    public void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
    }

    @JsonProperty("evictable")
    public void setEvictable(Predicate<? super StoreKey> evictable) {
      this.evictable = evictable;
    }

    @JsonProperty("evictionBatchSize")
    public void setEvictionBatchSize(int evictionBatchSize) {
      this.evictionBatchSize = evictionBatchSize;
      this.evictionBatchSizeSet = true;
    }

    @JsonProperty("maxEntryAge")
    public void setMaxEntryAge(Optional<Duration> maxEntryAge) {
      this.maxEntryAge = maxEntryAge;
    }

    @JsonProperty("overrideMaximumSize")
    public void setOverrideMaximumSize(Optional<StorageSize> overrideMaximumSize) {
      this.overrideMaximumSize = overrideMaximumSize;
    }

    @JsonProperty("incomingBufferEntrySize")
    public void setIncomingBufferEntrySize(Optional<StorageSize> incomingBufferEntrySize) {
      this.incomingBufferEntrySize = incomingBufferEntrySize;
    }

    @Override
    public Optional<StorageSize> getTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }

    @Override
    public Predicate<? super StoreKey> getEvictable() { throw new UnsupportedOperationException(); }

    @Override
    public int getEvictionBatchSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Duration> getMaxEntryAge() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> getOverrideMaximumSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> getIncomingBufferEntrySize() { throw new UnsupportedOperationException(); }
  }

  /**
   * A "fromJson" creator that builds an instance from its de-serialized JSON form.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated static ImmutableFileStoreManagerConfig fromJson(ConfigJson json) {
    ImmutableFileStoreManagerConfig.Builder builder = ImmutableFileStoreManagerConfig.builder();
    if (json.targetSize != null) {
      builder.withTargetSize(json.targetSize);
    }
    if (json.freeSpaceBufferSize != null) {
      builder.withFreeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.evictable != null) {
      builder.withEvictable(json.evictable);
    }
    if (json.evictionBatchSizeSet) {
      builder.withEvictionBatchSize(json.evictionBatchSize);
    }
    if (json.maxEntryAge != null) {
      builder.withMaxEntryAge(json.maxEntryAge);
    }
    if (json.overrideMaximumSize != null) {
      builder.withOverrideMaximumSize(json.overrideMaximumSize);
    }
    if (json.incomingBufferEntrySize != null) {
      builder.withIncomingBufferEntrySize(json.incomingBufferEntrySize);
    }
    return builder.build();
  }

  private static final ImmutableFileStoreManagerConfig DEFAULT_INSTANCE = intern(new ImmutableFileStoreManagerConfig());

  /**
   * Returns the default immutable singleton value of {@code FileStoreManagerConfig}.
   * @return An immutable instance of FileStoreManagerConfig
   */
  public static ImmutableFileStoreManagerConfig of() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Validates {@code instance} and returns the default instance if it is equal to it, otherwise returns {@code instance}.
   */
  private static ImmutableFileStoreManagerConfig intern(ImmutableFileStoreManagerConfig instance) {
    instance.validate();
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Returns an instance based on values of {@code instance}.
   * @param instance instance to copy
   * @return copied immutable FileStoreManagerConfig
   */
  public static ImmutableFileStoreManagerConfig copyOf(FileStoreManagerConfig instance) {
    if (instance instanceof ImmutableFileStoreManagerConfig) {
      return (ImmutableFileStoreManagerConfig) instance;
    }
    return ImmutableFileStoreManagerConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFileStoreManagerConfig ImmutableFileStoreManagerConfig}.
   * <pre>
   * ImmutableFileStoreManagerConfig.builder()
   *    .withTargetSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreManagerConfig#getTargetSize() targetSize}
   *    .withFreeSpaceBufferSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreManagerConfig#getFreeSpaceBufferSize() freeSpaceBufferSize}
   *    .withEvictable(Predicate&lt;? super StoreKey&gt;) // optional {@link FileStoreManagerConfig#getEvictable() evictable}
   *    .withEvictionBatchSize(int) // optional {@link FileStoreManagerConfig#getEvictionBatchSize() evictionBatchSize}
   *    .withMaxEntryAge(java.time.Duration) // optional {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge}
   *    .withOverrideMaximumSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize}
   *    .withIncomingBufferEntrySize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize}
   *    .build();
   * </pre>
   * @return A new ImmutableFileStoreManagerConfig builder
   */
  public static ImmutableFileStoreManagerConfig.Builder builder() {
    return new ImmutableFileStoreManagerConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFileStoreManagerConfig ImmutableFileStoreManagerConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileStoreManagerConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements FileStoreManagerConfig.ManagerConfigBuilder {
    private static final long serialVersionUID = 1L;
    private long setFlags;
    private @Nullable StorageSize targetSize;
    private @Nullable StorageSize freeSpaceBufferSize;
    private @Nullable Predicate<? super StoreKey> evictable;
    private int evictionBatchSize;
    private @Nullable Duration maxEntryAge;
    private @Nullable StorageSize overrideMaximumSize;
    private @Nullable StorageSize incomingBufferEntrySize;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileStoreManagerConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(FileStoreManagerConfig instance) {
      requireNonNull(instance, "instance");
      Optional<StorageSize> targetSizeOptional = instance.getTargetSize();
      if (targetSizeOptional.isPresent()) {
        withTargetSize(targetSizeOptional);
      }
      withFreeSpaceBufferSize(instance.getFreeSpaceBufferSize());
      withEvictable(instance.getEvictable());
      withEvictionBatchSize(instance.getEvictionBatchSize());
      Optional<Duration> maxEntryAgeOptional = instance.getMaxEntryAge();
      if (maxEntryAgeOptional.isPresent()) {
        withMaxEntryAge(maxEntryAgeOptional);
      }
      Optional<StorageSize> overrideMaximumSizeOptional = instance.getOverrideMaximumSize();
      if (overrideMaximumSizeOptional.isPresent()) {
        withOverrideMaximumSize(overrideMaximumSizeOptional);
      }
      Optional<StorageSize> incomingBufferEntrySizeOptional = instance.getIncomingBufferEntrySize();
      if (incomingBufferEntrySizeOptional.isPresent()) {
        withIncomingBufferEntrySize(incomingBufferEntrySizeOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getTargetSize() targetSize} attribute.
     * @param targetSize The value for targetSize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withTargetSize(StorageSize targetSize) {
      this.targetSize = requireNonNull(targetSize, "targetSize");
      return this;
    }

    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getTargetSize() targetSize} to targetSize.
     * @param optional A value for targetSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final Builder withTargetSize(Optional<? extends StorageSize> optional) {
      this.targetSize = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final Builder withFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = requireNonNull(freeSpaceBufferSize, "freeSpaceBufferSize");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getEvictable() evictable} attribute.
     * @param evictable The value for evictable
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictable")
    @CanIgnoreReturnValue 
    public final Builder withEvictable(Predicate<? super StoreKey> evictable) {
      this.evictable = requireNonNull(evictable, "evictable");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getEvictionBatchSize() evictionBatchSize} attribute.
     * @param evictionBatchSize The value for evictionBatchSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictionBatchSize")
    @CanIgnoreReturnValue 
    public final Builder withEvictionBatchSize(int evictionBatchSize) {
      this.evictionBatchSize = evictionBatchSize;
      setFlags |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} attribute.
     * @param maxEntryAge The value for maxEntryAge
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withMaxEntryAge(Duration maxEntryAge) {
      this.maxEntryAge = requireNonNull(maxEntryAge, "maxEntryAge");
      return this;
    }

    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} to maxEntryAge.
     * @param optional A value for maxEntryAge
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAge")
    @CanIgnoreReturnValue 
    public final Builder withMaxEntryAge(Optional<? extends Duration> optional) {
      this.maxEntryAge = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} attribute.
     * @param overrideMaximumSize The value for overrideMaximumSize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withOverrideMaximumSize(StorageSize overrideMaximumSize) {
      this.overrideMaximumSize = requireNonNull(overrideMaximumSize, "overrideMaximumSize");
      return this;
    }

    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} to overrideMaximumSize.
     * @param optional A value for overrideMaximumSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overrideMaximumSize")
    @CanIgnoreReturnValue 
    public final Builder withOverrideMaximumSize(Optional<? extends StorageSize> optional) {
      this.overrideMaximumSize = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} attribute.
     * @param incomingBufferEntrySize The value for incomingBufferEntrySize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withIncomingBufferEntrySize(StorageSize incomingBufferEntrySize) {
      this.incomingBufferEntrySize = requireNonNull(incomingBufferEntrySize, "incomingBufferEntrySize");
      return this;
    }

    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} to incomingBufferEntrySize.
     * @param optional A value for incomingBufferEntrySize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("incomingBufferEntrySize")
    @CanIgnoreReturnValue 
    public final Builder withIncomingBufferEntrySize(Optional<? extends StorageSize> optional) {
      this.incomingBufferEntrySize = optional.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue 
    public Builder clear() {
      setFlags = 0;
      targetSize = null;
      freeSpaceBufferSize = null;
      evictable = null;
      evictionBatchSize = 0;
      maxEntryAge = null;
      overrideMaximumSize = null;
      incomingBufferEntrySize = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileStoreManagerConfig ImmutableFileStoreManagerConfig}.
     * @return An immutable instance of FileStoreManagerConfig
     */
    public ImmutableFileStoreManagerConfig build() {
      return ImmutableFileStoreManagerConfig.intern(new ImmutableFileStoreManagerConfig(this));
    }

    private boolean isEvictionBatchSizeSet() {
      return (setFlags & 0x1L) != 0;
    }

    public Buildable buildConfig() {
      return build();
    }
  }
}
