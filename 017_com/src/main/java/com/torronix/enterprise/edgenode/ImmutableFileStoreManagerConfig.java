package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FileStoreManagerConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableFileStoreManagerConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
@Generated(from = "FileStoreManagerConfig", generator = "Immutables")
public final class ImmutableFileStoreManagerConfig
    implements FileStoreManagerConfig {
  @Nullable private final StorageSize targetSize;
  private final StorageSize freeSpaceBufferSize;
  private final Predicate<? super StoreKey> evictable;
  private final int evictionBatchSize;
  @Nullable private final Duration maxEntryAge;
  @Nullable private final StorageSize overrideMaximumSize;
  @Nullable private final StorageSize incomingBufferEntrySize;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile Initializer initializer = new Initializer();

  /**
   * Lazily resolves the default attribute values during construction and detects initializer cycles.
   */
  @Generated(from = "FileStoreManagerConfig", generator = "Immutables")
  final class Initializer {
    private byte freeSpaceState = STAGE_UNINITIALIZED;
    private StorageSize freeSpaceBufferSize;
    
    StorageSize getFreeSpaceBufferSize() {
      if (freeSpaceState == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (freeSpaceState == STAGE_UNINITIALIZED) {
        freeSpaceState = STAGE_INITIALIZING;
        this.freeSpaceBufferSize = Objects.requireNonNull(defaultFreeSpaceBufferSize(), "freeSpaceBufferSize");
        freeSpaceState = STAGE_INITIALIZED;
      }
      return this.freeSpaceBufferSize;
    }
    
    void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      freeSpaceState = STAGE_INITIALIZED;
    }
    
    private byte evictableState = STAGE_UNINITIALIZED;
    private Predicate<? super StoreKey> evictable;
    
    Predicate<? super StoreKey> getEvictable() {
      if (evictableState == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (evictableState == STAGE_UNINITIALIZED) {
        evictableState = STAGE_INITIALIZING;
        this.evictable = Objects.requireNonNull(defaultEvictable(), "evictable");
        evictableState = STAGE_INITIALIZED;
      }
      return this.evictable;
    }
    
    void setEvictable(Predicate<? super StoreKey> evictable) {
      this.evictable = evictable;
      evictableState = STAGE_INITIALIZED;
    }
    
    private byte evictionBatchSizeState = STAGE_UNINITIALIZED;
    private int evictionBatchSize;
    
    int getEvictionBatchSize() {
      if (evictionBatchSizeState == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (evictionBatchSizeState == STAGE_UNINITIALIZED) {
        evictionBatchSizeState = STAGE_INITIALIZING;
        this.evictionBatchSize = defaultEvictionBatchSize();
        evictionBatchSizeState = STAGE_INITIALIZED;
      }
      return this.evictionBatchSize;
    }
    
    void setEvictionBatchSize(int evictionBatchSize) {
      this.evictionBatchSize = evictionBatchSize;
      evictionBatchSizeState = STAGE_INITIALIZED;
    }
    
    private String formatInitCycleMessage() {
      List<String> attributeNames = new ArrayList<>();
      if (freeSpaceState == STAGE_INITIALIZING) attributeNames.add("freeSpaceBufferSize");
      if (evictableState == STAGE_INITIALIZING) attributeNames.add("evictable");
      if (evictionBatchSizeState == STAGE_INITIALIZING) attributeNames.add("evictionBatchSize");
      return "Cannot build FileStoreManagerConfig, attribute initializers form cycle " + attributeNames;
    }
  }
  
  private ImmutableFileStoreManagerConfig() {
    this.targetSize = null;
    this.maxEntryAge = null;
    this.overrideMaximumSize = null;
    this.incomingBufferEntrySize = null;
    this.freeSpaceBufferSize = initializer.getFreeSpaceBufferSize();
    this.evictable = initializer.getEvictable();
    this.evictionBatchSize = initializer.getEvictionBatchSize();
    this.initializer = null;
  }
  
  StorageSize defaultFreeSpaceBufferSize() {
    return FileStoreManagerConfig.super.getFreeSpaceBufferSize();
  }
  
  Predicate<? super StoreKey> defaultEvictable() {
    return FileStoreManagerConfig.super.getEvictable();
  }
  
  int defaultEvictionBatchSize() {
    return FileStoreManagerConfig.super.getEvictionBatchSize();
  }
  
  ImmutableFileStoreManagerConfig(ImmutableFileStoreManagerConfig.Builder builder) {
    this.targetSize = builder.targetSize;
    this.maxEntryAge = builder.maxEntryAge;
    this.overrideMaximumSize = builder.overrideMaximumSize;
    this.incomingBufferEntrySize = builder.incomingBufferEntrySize;
    if (builder.freeSpaceBufferSize != null) {
      initializer.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
    }
    if (builder.evictable != null) {
      initializer.setEvictable(builder.evictable);
    }
    if (builder.isEvictionBatchSizeSet()) {
      initializer.setEvictionBatchSize(builder.evictionBatchSize);
    }
    this.freeSpaceBufferSize = initializer.getFreeSpaceBufferSize();
    this.evictable = initializer.getEvictable();
    this.evictionBatchSize = initializer.getEvictionBatchSize();
    this.initializer = null;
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
    this.initializer = null;
  }
  
  /**
   * @return The value of the {@code targetSize} attribute
   */
  @JsonProperty("targetSize")
  @Override
  public Optional<StorageSize> getTargetSize() {
    return Optional.ofNullable(targetSize);
  }
  
  /**
   * @return The value of the {@code freeSpaceBufferSize} attribute
   */
  @JsonProperty("freeSpaceBufferSize")
  @Override
  public StorageSize getFreeSpaceBufferSize() {
    Initializer inst = initializer;
    return inst != null
        ? inst.getFreeSpaceBufferSize()
        : this.freeSpaceBufferSize;
  }
  
  /**
   * @return The value of the {@code evictable} attribute
   */
  @JsonProperty("evictable")
  @Override
  public Predicate<? super StoreKey> getEvictable() {
    Initializer inst = initializer;
    return inst != null
        ? inst.getEvictable()
        : this.evictable;
  }
  
  /**
   * @return The value of the {@code evictionBatchSize} attribute
   */
  @JsonProperty("evictionBatchSize")
  @Override
  public int getEvictionBatchSize() {
    Initializer inst = initializer;
    return inst != null
        ? inst.getEvictionBatchSize()
        : this.evictionBatchSize;
  }
  
  /**
   * @return The value of the {@code maxEntryAge} attribute
   */
  @JsonProperty("maxEntryAge")
  @Override
  public Optional<Duration> getMaxEntryAge() {
    return Optional.ofNullable(maxEntryAge);
  }
  
  /**
   * @return The value of the {@code overrideMaximumSize} attribute
   */
  @JsonProperty("overrideMaximumSize")
  @Override
  public Optional<StorageSize> getOverrideMaximumSize() {
    return Optional.ofNullable(overrideMaximumSize);
  }
  
  /**
   * @return The value of the {@code incomingBufferEntrySize} attribute
   */
  @JsonProperty("incomingBufferEntrySize")
  @Override
  public Optional<StorageSize> getIncomingBufferEntrySize() {
    return Optional.ofNullable(incomingBufferEntrySize);
  }
  
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FileStoreManagerConfig#getTargetSize() targetSize} attribute.
   * @param value The value for targetSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withTargetSize(StorageSize value) {
    @Nullable StorageSize newValue = Objects.requireNonNull(value, "targetSize");
    if (this.targetSize == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        newValue,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        this.maxEntryAge,
        this.overrideMaximumSize,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object with an optional {@link FileStoreManagerConfig#getTargetSize() targetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for targetSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withTargetSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.targetSize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        value,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        this.maxEntryAge,
        this.overrideMaximumSize,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withFreeSpaceBufferSize(StorageSize value) {
    if (this.freeSpaceBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "freeSpaceBufferSize");
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        newValue,
        this.evictable,
        this.evictionBatchSize,
        this.maxEntryAge,
        this.overrideMaximumSize,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getEvictable() evictable} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for evictable
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withEvictable(Predicate<? super StoreKey> value) {
    if (this.evictable == value) return this;
    Predicate<? super StoreKey> newValue = Objects.requireNonNull(value, "evictable");
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        newValue,
        this.evictionBatchSize,
        this.maxEntryAge,
        this.overrideMaximumSize,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreManagerConfig#getEvictionBatchSize() evictionBatchSize} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for evictionBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withEvictionBatchSize(int value) {
    if (this.evictionBatchSize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        this.evictable,
        value,
        this.maxEntryAge,
        this.overrideMaximumSize,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} attribute.
   * @param value The value for maxEntryAge
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withMaxEntryAge(Duration value) {
    @Nullable Duration newValue = Objects.requireNonNull(value, "maxEntryAge");
    if (this.maxEntryAge == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        newValue,
        this.overrideMaximumSize,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object with an optional {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAge
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withMaxEntryAge(Optional<? extends Duration> optional) {
    @Nullable Duration value = optional.orElse(null);
    if (this.maxEntryAge == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        value,
        this.overrideMaximumSize,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} attribute.
   * @param value The value for overrideMaximumSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withOverrideMaximumSize(StorageSize value) {
    @Nullable StorageSize newValue = Objects.requireNonNull(value, "overrideMaximumSize");
    if (this.overrideMaximumSize == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        this.maxEntryAge,
        newValue,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object with an optional {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for overrideMaximumSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withOverrideMaximumSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.overrideMaximumSize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        this.maxEntryAge,
        value,
        this.incomingBufferEntrySize));
  }
  
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} attribute.
   * @param value The value for incomingBufferEntrySize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withIncomingBufferEntrySize(StorageSize value) {
    @Nullable StorageSize newValue = Objects.requireNonNull(value, "incomingBufferEntrySize");
    if (this.incomingBufferEntrySize == newValue) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        this.maxEntryAge,
        this.overrideMaximumSize,
        newValue));
  }
  
  /**
   * Copy the current immutable object with an optional {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for incomingBufferEntrySize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreManagerConfig withIncomingBufferEntrySize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.incomingBufferEntrySize == value) return this;
    return intern(new ImmutableFileStoreManagerConfig(
        this.targetSize,
        this.freeSpaceBufferSize,
        this.evictable,
        this.evictionBatchSize,
        this.maxEntryAge,
        this.overrideMaximumSize,
        value));
  }
  
  /**
   * This instance is equal to all instances of {@code ImmutableFileStoreManagerConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileStoreManagerConfig
        && equalTo((ImmutableFileStoreManagerConfig) another);
  }
  
  private boolean equalTo(ImmutableFileStoreManagerConfig another) {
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
   * Utility type used to correctly read immutable objects from JSON representations.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @Generated(from = "FileStoreManagerConfig", generator = "Immutables")
  @JsonDeserialize
  static final class Json
      implements FileStoreManagerConfig {
    @JsonIgnore @Nullable Optional<StorageSize> targetSize = Optional.empty();
    @JsonIgnore @Nullable StorageSize freeSpaceBufferSize;
    @JsonIgnore @Nullable Predicate<? super StoreKey> evictable;
    @JsonIgnore int evictionBatchSize;
    @JsonIgnore boolean evictionBatchSizeSet;
    @JsonIgnore @Nullable Optional<Duration> maxEntryAge = Optional.empty();
    @JsonIgnore @Nullable Optional<StorageSize> overrideMaximumSize = Optional.empty();
    @JsonIgnore @Nullable Optional<StorageSize> incomingBufferEntrySize = Optional.empty();
    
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
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileStoreManagerConfig fromJson(Json json) {
    ImmutableFileStoreManagerConfig.Builder builder = ImmutableFileStoreManagerConfig.builder();
    if (json.targetSize != null) {
      builder.setTargetSize(json.targetSize);
    }
    if (json.freeSpaceBufferSize != null) {
      builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.evictable != null) {
      builder.setEvictable(json.evictable);
    }
    if (json.evictionBatchSizeSet) {
      builder.setEvictionBatchSize(json.evictionBatchSize);
    }
    if (json.maxEntryAge != null) {
      builder.setMaxEntryAge(json.maxEntryAge);
    }
    if (json.overrideMaximumSize != null) {
      builder.setOverrideMaximumSize(json.overrideMaximumSize);
    }
    if (json.incomingBufferEntrySize != null) {
      builder.setIncomingBufferEntrySize(json.incomingBufferEntrySize);
    }
    return builder.build();
  }
  
  private static final ImmutableFileStoreManagerConfig DEFAULT_INSTANCE = intern(new ImmutableFileStoreManagerConfig());
  
  /**
   * Returns default immutable value {@code FileStoreManagerConfig} instance.
   * @return A default instance
   */
  public static ImmutableFileStoreManagerConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  /**
   * Validates the given instance and returns the shared default instance if it is equal to it.
   * @param instance A non-null instance of {@link ImmutableFileStoreManagerConfig}
   * @return The shared object
   */
  static ImmutableFileStoreManagerConfig intern(ImmutableFileStoreManagerConfig instance) {
    instance.validate();
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }
  
  /**
   * Creates an immutable copy of a {@link FileStoreManagerConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable instance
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
   *    .setTargetSize(Optional<? extends StorageSize>) // optional {@link FileStoreManagerConfig#getTargetSize() targetSize}
   *    .setFreeSpaceBufferSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreManagerConfig#getFreeSpaceBufferSize() freeSpaceBufferSize}
   *    .setEvictable(Predicate<? super com.torronix.enterprise.edgenode.StoreKey>) // optional {@link FileStoreManagerConfig#getEvictable() evictable}
   *    .setEvictionBatchSize(int) // optional {@link FileStoreManagerConfig#getEvictionBatchSize() evictionBatchSize}
   *    .setMaxEntryAge(Optional<? extends Duration>) // optional {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge}
   *    .setOverrideMaximumSize(Optional<? extends StorageSize>) // optional {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize}
   *    .setIncomingBufferEntrySize(Optional<? extends StorageSize>) // optional {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize}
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
  public static final class Builder
      implements FileStoreManagerConfig.Builder {
    private static final long SERIAL_VERSION_ID = 1L;
    private long presenceBits;
    @Nullable StorageSize targetSize;
    @Nullable StorageSize freeSpaceBufferSize;
    @Nullable Predicate<? super StoreKey> evictable;
    int evictionBatchSize;
    @Nullable Duration maxEntryAge;
    @Nullable StorageSize overrideMaximumSize;
    @Nullable StorageSize incomingBufferEntrySize;
    
    Builder() {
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
    public final ImmutableFileStoreManagerConfig.Builder from(FileStoreManagerConfig instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<? extends StorageSize> targetSizeOptional = instance.getTargetSize();
      if (targetSizeOptional.isPresent()) {
        setTargetSize(targetSizeOptional);
      }
      setFreeSpaceBufferSize(instance.getFreeSpaceBufferSize());
      setEvictable(instance.getEvictable());
      setEvictionBatchSize(instance.getEvictionBatchSize());
      Optional<? extends Duration> maxEntryAgeOptional = instance.getMaxEntryAge();
      if (maxEntryAgeOptional.isPresent()) {
        setMaxEntryAge(maxEntryAgeOptional);
      }
      Optional<? extends StorageSize> overrideMaximumSizeOptional = instance.getOverrideMaximumSize();
      if (overrideMaximumSizeOptional.isPresent()) {
        setOverrideMaximumSize(overrideMaximumSizeOptional);
      }
      Optional<? extends StorageSize> incomingBufferEntrySizeOptional = instance.getIncomingBufferEntrySize();
      if (incomingBufferEntrySizeOptional.isPresent()) {
        setIncomingBufferEntrySize(incomingBufferEntrySizeOptional);
      }
      return this;
    }
    
    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getTargetSize() targetSize} attribute.
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue  
    public final ImmutableFileStoreManagerConfig.Builder setTargetSize(StorageSize targetSize) {
      this.targetSize = Objects.requireNonNull(targetSize, "targetSize");
      return this;
    }
    
    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getTargetSize() targetSize} to targetSize.
     * @param targetSize The value for targetSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue    
    public final ImmutableFileStoreManagerConfig.Builder setTargetSize(Optional<? extends StorageSize> targetSize) {
      this.targetSize = targetSize.orElse(null);
      return this;
    }
    
    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue   
    public final ImmutableFileStoreManagerConfig.Builder setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = Objects.requireNonNull(freeSpaceBufferSize, "freeSpaceBufferSize");
      return this;
    }
    
    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getEvictable() evictable} attribute.
     * @param evictable The value for evictable 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictable")
    @CanIgnoreReturnValue   
    public final ImmutableFileStoreManagerConfig.Builder setEvictable(Predicate<? super StoreKey> evictable) {
      this.evictable = Objects.requireNonNull(evictable, "evictable");
      return this;
    }
    
    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getEvictionBatchSize() evictionBatchSize} attribute.
     * @param evictionBatchSize The value for evictionBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictionBatchSize")
    @CanIgnoreReturnValue   
    public final ImmutableFileStoreManagerConfig.Builder setEvictionBatchSize(int evictionBatchSize) {
      this.evictionBatchSize = evictionBatchSize;
      presenceBits |= 0x1L;
      return this;
    }
    
    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} attribute.
     * @param maxEntryAge The value for maxEntryAge 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreManagerConfig.Builder setMaxEntryAge(Duration maxEntryAge) {
      this.maxEntryAge = Objects.requireNonNull(maxEntryAge, "maxEntryAge");
      return this;
    }
    
    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getMaxEntryAge() maxEntryAge} to maxEntryAge.
     * @param maxEntryAge The value for maxEntryAge
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAge")
    @CanIgnoreReturnValue    
    public final ImmutableFileStoreManagerConfig.Builder setMaxEntryAge(Optional<? extends Duration> maxEntryAge) {
      this.maxEntryAge = maxEntryAge.orElse(null);
      return this;
    }
    
    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} attribute.
     * @param overrideMaximumSize The value for overrideMaximumSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreManagerConfig.Builder setOverrideMaximumSize(StorageSize overrideMaximumSize) {
      this.overrideMaximumSize = Objects.requireNonNull(overrideMaximumSize, "overrideMaximumSize");
      return this;
    }
    
    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getOverrideMaximumSize() overrideMaximumSize} to overrideMaximumSize.
     * @param overrideMaximumSize The value for overrideMaximumSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overrideMaximumSize")
    @CanIgnoreReturnValue    
    public final ImmutableFileStoreManagerConfig.Builder setOverrideMaximumSize(Optional<? extends StorageSize> overrideMaximumSize) {
      this.overrideMaximumSize = overrideMaximumSize.orElse(null);
      return this;
    }
    
    /**
     * Initializes the value for the {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} attribute.
     * @param incomingBufferEntrySize The value for incomingBufferEntrySize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreManagerConfig.Builder setIncomingBufferEntrySize(StorageSize incomingBufferEntrySize) {
      this.incomingBufferEntrySize = Objects.requireNonNull(incomingBufferEntrySize, "incomingBufferEntrySize");
      return this;
    }
    
    /**
     * Initializes the optional value {@link FileStoreManagerConfig#getIncomingBufferEntrySize() incomingBufferEntrySize} to incomingBufferEntrySize.
     * @param incomingBufferEntrySize The value for incomingBufferEntrySize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("incomingBufferEntrySize")
    @CanIgnoreReturnValue    
    public final ImmutableFileStoreManagerConfig.Builder setIncomingBufferEntrySize(Optional<? extends StorageSize> incomingBufferEntrySize) {
      this.incomingBufferEntrySize = incomingBufferEntrySize.orElse(null);
      return this;
    }
    
    /**
     * Clears the contents of this builder so it can be re-used.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableFileStoreManagerConfig.Builder clear() {
      presenceBits = 0;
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
    
    boolean isEvictionBatchSizeSet() {
      return (presenceBits & 0x1L) != 0;
    }

    public BuildableValue buildConfig() {
      return build();
    }
  }
}
