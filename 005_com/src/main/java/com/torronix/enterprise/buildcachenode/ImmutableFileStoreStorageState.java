package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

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

@Generated(from = "FileStoreStorageState", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableFileStoreStorageState implements FileStoreStorageState {
  private final StorageSize effectiveTargetSize;
  private final StorageSize maximumTargetSize;
  private final @Nullable StorageSize requestedTargetSize;
  private final transient StorageSize usableTargetSize;
  private final StorageSize requestedFreeSpaceBufferSize;
  private final StorageSize currentSize;
  private final StorageSize freeSpaceSize;
  private final StorageSize incomingBufferSize;
  private final transient StorageSize effectiveFreeSpaceToMaintain;
  private final transient boolean hasEnoughFreeSpaceToAcceptMoreEntries;
  private final transient StorageSize freeSpaceToReachUsableTargetSize;

  private ImmutableFileStoreStorageState(ImmutableFileStoreStorageState.ImmutableBuilder builder) {
    this.requestedTargetSize = builder.requestedTargetSize;
    this.currentSize = builder.currentSize;
    this.freeSpaceSize = builder.freeSpaceSize;
    if (builder.effectiveTargetSize != null) {
      lazyAttributes.setEffectiveTargetSize(builder.effectiveTargetSize);
    }
    if (builder.maximumTargetSize != null) {
      lazyAttributes.setMaximumTargetSize(builder.maximumTargetSize);
    }
    if (builder.requestedFreeSpaceBufferSize != null) {
      lazyAttributes.setRequestedFreeSpaceBufferSize(builder.requestedFreeSpaceBufferSize);
    }
    if (builder.incomingBufferSize != null) {
      lazyAttributes.setIncomingBufferSize(builder.incomingBufferSize);
    }
    this.effectiveTargetSize = lazyAttributes.getEffectiveTargetSize();
    this.maximumTargetSize = lazyAttributes.getMaximumTargetSize();
    this.usableTargetSize = lazyAttributes.getUsableTargetSize();
    this.requestedFreeSpaceBufferSize = lazyAttributes.getRequestedFreeSpaceBufferSize();
    this.incomingBufferSize = lazyAttributes.getIncomingBufferSize();
    this.effectiveFreeSpaceToMaintain = lazyAttributes.getEffectiveFreeSpaceToMaintain();
    this.hasEnoughFreeSpaceToAcceptMoreEntries = lazyAttributes.getHasEnoughFreeSpaceToAcceptMoreEntries();
    this.freeSpaceToReachUsableTargetSize = lazyAttributes.getFreeSpaceToReachUsableTargetSize();
    this.lazyAttributes = null; // free reference
  }

  private ImmutableFileStoreStorageState(
      StorageSize effectiveTargetSize,
      StorageSize maximumTargetSize,
      @Nullable StorageSize requestedTargetSize,
      StorageSize requestedFreeSpaceBufferSize,
      StorageSize currentSize,
      StorageSize freeSpaceSize,
      StorageSize incomingBufferSize) {
    this.lazyAttributes.setEffectiveTargetSize(effectiveTargetSize);
    this.lazyAttributes.setMaximumTargetSize(maximumTargetSize);
    this.requestedTargetSize = requestedTargetSize;
    this.lazyAttributes.setRequestedFreeSpaceBufferSize(requestedFreeSpaceBufferSize);
    this.currentSize = currentSize;
    this.freeSpaceSize = freeSpaceSize;
    this.lazyAttributes.setIncomingBufferSize(incomingBufferSize);
    this.effectiveTargetSize = lazyAttributes.getEffectiveTargetSize();
    this.maximumTargetSize = lazyAttributes.getMaximumTargetSize();
    this.usableTargetSize = lazyAttributes.getUsableTargetSize();
    this.requestedFreeSpaceBufferSize = lazyAttributes.getRequestedFreeSpaceBufferSize();
    this.incomingBufferSize = lazyAttributes.getIncomingBufferSize();
    this.effectiveFreeSpaceToMaintain = lazyAttributes.getEffectiveFreeSpaceToMaintain();
    this.hasEnoughFreeSpaceToAcceptMoreEntries = lazyAttributes.getHasEnoughFreeSpaceToAcceptMoreEntries();
    this.freeSpaceToReachUsableTargetSize = lazyAttributes.getFreeSpaceToReachUsableTargetSize();
    this.lazyAttributes = null; // free reference
  }

  @Generated(from = "FileStoreStorageState", generator = "Immutables")
  private final class LazyAttributes {
    private byte effectiveTargetSizeState = STATE_UNINITIALIZED;
    private StorageSize effectiveTargetSize;

    StorageSize getEffectiveTargetSize() {
      if (effectiveTargetSizeState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (effectiveTargetSizeState == STATE_UNINITIALIZED) {
        effectiveTargetSizeState = STATE_INITIALIZING;
        this.effectiveTargetSize = Objects.requireNonNull(computeEffectiveTargetSize(), "effectiveTargetSize");
        effectiveTargetSizeState = STATE_INITIALIZED;
      }
      return this.effectiveTargetSize;
    }

    void setEffectiveTargetSize(StorageSize effectiveTargetSize) {
      this.effectiveTargetSize = effectiveTargetSize;
      effectiveTargetSizeState = STATE_INITIALIZED;
    }

    private byte maximumTargetSizeState = STATE_UNINITIALIZED;
    private StorageSize maximumTargetSize;

    StorageSize getMaximumTargetSize() {
      if (maximumTargetSizeState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (maximumTargetSizeState == STATE_UNINITIALIZED) {
        maximumTargetSizeState = STATE_INITIALIZING;
        this.maximumTargetSize = Objects.requireNonNull(computeMaximumTargetSize(), "maximumTargetSize");
        maximumTargetSizeState = STATE_INITIALIZED;
      }
      return this.maximumTargetSize;
    }

    void setMaximumTargetSize(StorageSize maximumTargetSize) {
      this.maximumTargetSize = maximumTargetSize;
      maximumTargetSizeState = STATE_INITIALIZED;
    }

    private byte usableTargetSizeState = STATE_UNINITIALIZED;
    private StorageSize usableTargetSize;

    StorageSize getUsableTargetSize() {
      if (usableTargetSizeState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (usableTargetSizeState == STATE_UNINITIALIZED) {
        usableTargetSizeState = STATE_INITIALIZING;
        this.usableTargetSize = Objects.requireNonNull(computeUsableTargetSize(), "usableTargetSize");
        usableTargetSizeState = STATE_INITIALIZED;
      }
      return this.usableTargetSize;
    }

    private byte requestedFreeSpaceBufferSizeState = STATE_UNINITIALIZED;
    private StorageSize requestedFreeSpaceBufferSize;

    StorageSize getRequestedFreeSpaceBufferSize() {
      if (requestedFreeSpaceBufferSizeState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (requestedFreeSpaceBufferSizeState == STATE_UNINITIALIZED) {
        requestedFreeSpaceBufferSizeState = STATE_INITIALIZING;
        this.requestedFreeSpaceBufferSize = Objects.requireNonNull(computeRequestedFreeSpaceBufferSize(), "requestedFreeSpaceBufferSize");
        requestedFreeSpaceBufferSizeState = STATE_INITIALIZED;
      }
      return this.requestedFreeSpaceBufferSize;
    }

    void setRequestedFreeSpaceBufferSize(StorageSize requestedFreeSpaceBufferSize) {
      this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
      requestedFreeSpaceBufferSizeState = STATE_INITIALIZED;
    }

    private byte incomingBufferSizeState = STATE_UNINITIALIZED;
    private StorageSize incomingBufferSize;

    StorageSize getIncomingBufferSize() {
      if (incomingBufferSizeState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (incomingBufferSizeState == STATE_UNINITIALIZED) {
        incomingBufferSizeState = STATE_INITIALIZING;
        this.incomingBufferSize = Objects.requireNonNull(computeIncomingBufferSize(), "incomingBufferSize");
        incomingBufferSizeState = STATE_INITIALIZED;
      }
      return this.incomingBufferSize;
    }

    void setIncomingBufferSize(StorageSize incomingBufferSize) {
      this.incomingBufferSize = incomingBufferSize;
      incomingBufferSizeState = STATE_INITIALIZED;
    }

    private byte effectiveFreeSpaceToMaintainState = STATE_UNINITIALIZED;
    private StorageSize effectiveFreeSpaceToMaintain;

    StorageSize getEffectiveFreeSpaceToMaintain() {
      if (effectiveFreeSpaceToMaintainState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (effectiveFreeSpaceToMaintainState == STATE_UNINITIALIZED) {
        effectiveFreeSpaceToMaintainState = STATE_INITIALIZING;
        this.effectiveFreeSpaceToMaintain = Objects.requireNonNull(computeEffectiveFreeSpaceToMaintain(), "effectiveFreeSpaceToMaintain");
        effectiveFreeSpaceToMaintainState = STATE_INITIALIZED;
      }
      return this.effectiveFreeSpaceToMaintain;
    }

    private byte hasEnoughFreeSpaceToAcceptMoreEntriesState = STATE_UNINITIALIZED;
    private boolean hasEnoughFreeSpaceToAcceptMoreEntries;

    boolean getHasEnoughFreeSpaceToAcceptMoreEntries() {
      if (hasEnoughFreeSpaceToAcceptMoreEntriesState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (hasEnoughFreeSpaceToAcceptMoreEntriesState == STATE_UNINITIALIZED) {
        hasEnoughFreeSpaceToAcceptMoreEntriesState = STATE_INITIALIZING;
        this.hasEnoughFreeSpaceToAcceptMoreEntries = computeHasEnoughFreeSpaceToAcceptMoreEntries();
        hasEnoughFreeSpaceToAcceptMoreEntriesState = STATE_INITIALIZED;
      }
      return this.hasEnoughFreeSpaceToAcceptMoreEntries;
    }

    private byte freeSpaceToReachUsableTargetSizeState = STATE_UNINITIALIZED;
    private StorageSize freeSpaceToReachUsableTargetSize;

    StorageSize getFreeSpaceToReachUsableTargetSize() {
      if (freeSpaceToReachUsableTargetSizeState == STATE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (freeSpaceToReachUsableTargetSizeState == STATE_UNINITIALIZED) {
        freeSpaceToReachUsableTargetSizeState = STATE_INITIALIZING;
        this.freeSpaceToReachUsableTargetSize = Objects.requireNonNull(computeFreeSpaceToReachUsableTargetSize(), "freeSpaceToReachUsableTargetSize");
        freeSpaceToReachUsableTargetSizeState = STATE_INITIALIZED;
      }
      return this.freeSpaceToReachUsableTargetSize;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (effectiveTargetSizeState == STATE_INITIALIZING) attributes.add("effectiveTargetSize");
      if (maximumTargetSizeState == STATE_INITIALIZING) attributes.add("maximumTargetSize");
      if (usableTargetSizeState == STATE_INITIALIZING) attributes.add("usableTargetSize");
      if (requestedFreeSpaceBufferSizeState == STATE_INITIALIZING) attributes.add("requestedFreeSpaceBufferSize");
      if (incomingBufferSizeState == STATE_INITIALIZING) attributes.add("incomingBufferSize");
      if (effectiveFreeSpaceToMaintainState == STATE_INITIALIZING) attributes.add("effectiveFreeSpaceToMaintain");
      if (hasEnoughFreeSpaceToAcceptMoreEntriesState == STATE_INITIALIZING) attributes.add("hasEnoughFreeSpaceToAcceptMoreEntries");
      if (freeSpaceToReachUsableTargetSizeState == STATE_INITIALIZING) attributes.add("freeSpaceToReachUsableTargetSize");
      return "Cannot build FileStoreStorageState, attribute initializers form cycle " + attributes;
    }

    private LazyAttributes() {
    }
  }

  private static final byte STATE_INITIALIZING = (byte) -1;
  private static final byte STATE_UNINITIALIZED = (byte) 0;
  private static final byte STATE_INITIALIZED = (byte) 1;

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  private StorageSize computeEffectiveTargetSize() {
    return FileStoreStorageState.super.getEffectiveTargetSize();
  }

  private StorageSize computeMaximumTargetSize() {
    return FileStoreStorageState.super.getMaximumTargetSize();
  }

  private StorageSize computeUsableTargetSize() {
    return FileStoreStorageState.super.getUsableTargetSize();
  }

  private StorageSize computeRequestedFreeSpaceBufferSize() {
    return FileStoreStorageState.super.getRequestedFreeSpaceBufferSize();
  }

  private StorageSize computeIncomingBufferSize() {
    return FileStoreStorageState.super.getIncomingBufferSize();
  }

  private StorageSize computeEffectiveFreeSpaceToMaintain() {
    return FileStoreStorageState.super.getEffectiveFreeSpaceToMaintain();
  }

  private boolean computeHasEnoughFreeSpaceToAcceptMoreEntries() {
    return FileStoreStorageState.super.hasEnoughFreeSpaceToAcceptMoreEntries();
  }

  private StorageSize computeFreeSpaceToReachUsableTargetSize() {
    return FileStoreStorageState.super.getFreeSpaceToReachUsableTargetSize();
  }

  /**
   * @return The value of the {@code effectiveTargetSize} attribute
   */
  @JsonProperty("effectiveTargetSize")
  @Override
  public StorageSize getEffectiveTargetSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getEffectiveTargetSize()
        : this.effectiveTargetSize;
  }

  /**
   * @return The value of the {@code maximumTargetSize} attribute
   */
  @JsonProperty("maximumTargetSize")
  @Override
  public StorageSize getMaximumTargetSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getMaximumTargetSize()
        : this.maximumTargetSize;
  }

  /**
   * @return The value of the {@code requestedTargetSize} attribute
   */
  @JsonProperty("requestedTargetSize")
  @Override
  public Optional<StorageSize> getRequestedTargetSize() {
    return Optional.ofNullable(requestedTargetSize);
  }

  /**
   * @return The value of the {@code usableTargetSize} attribute
   */
  @JsonProperty("usableTargetSize")
  @Override
  public StorageSize getUsableTargetSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getUsableTargetSize()
        : this.usableTargetSize;
  }

  /**
   * @return The value of the {@code requestedFreeSpaceBufferSize} attribute
   */
  @JsonProperty("requestedFreeSpaceBufferSize")
  @Override
  public StorageSize getRequestedFreeSpaceBufferSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getRequestedFreeSpaceBufferSize()
        : this.requestedFreeSpaceBufferSize;
  }

  /**
   * @return The value of the {@code currentSize} attribute
   */
  @JsonProperty("currentSize")
  @Override
  public StorageSize getCurrentSize() {
    return currentSize;
  }

  /**
   * @return The value of the {@code freeSpaceSize} attribute
   */
  @JsonProperty("freeSpaceSize")
  @Override
  public StorageSize getFreeSpaceSize() {
    return freeSpaceSize;
  }

  /**
   * @return The value of the {@code incomingBufferSize} attribute
   */
  @JsonProperty("incomingBufferSize")
  @Override
  public StorageSize getIncomingBufferSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getIncomingBufferSize()
        : this.incomingBufferSize;
  }

  /**
   * @return The value of the {@code effectiveFreeSpaceToMaintain} attribute
   */
  @JsonProperty("effectiveFreeSpaceToMaintain")
  @Override
  public StorageSize getEffectiveFreeSpaceToMaintain() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getEffectiveFreeSpaceToMaintain()
        : this.effectiveFreeSpaceToMaintain;
  }

  /**
   * @return The value of the {@code hasEnoughFreeSpaceToAcceptMoreEntries} attribute
   */
  @JsonProperty("hasEnoughFreeSpaceToAcceptMoreEntries")
  @Override
  public boolean hasEnoughFreeSpaceToAcceptMoreEntries() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getHasEnoughFreeSpaceToAcceptMoreEntries()
        : this.hasEnoughFreeSpaceToAcceptMoreEntries;
  }

  /**
   * @return The value of the {@code freeSpaceToReachUsableTargetSize} attribute
   */
  @JsonProperty("freeSpaceToReachUsableTargetSize")
  @Override
  public StorageSize getFreeSpaceToReachUsableTargetSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getFreeSpaceToReachUsableTargetSize()
        : this.freeSpaceToReachUsableTargetSize;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreStorageState#getEffectiveTargetSize() effectiveTargetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for effectiveTargetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreStorageState withEffectiveTargetSize(StorageSize value) {
    if (this.effectiveTargetSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "effectiveTargetSize");
    return new ImmutableFileStoreStorageState(
        newValue,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreStorageState#getMaximumTargetSize() maximumTargetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maximumTargetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreStorageState withMaximumTargetSize(StorageSize value) {
    if (this.maximumTargetSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maximumTargetSize");
    return new ImmutableFileStoreStorageState(
        this.effectiveTargetSize,
        newValue,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FileStoreStorageState#getRequestedTargetSize() requestedTargetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for requestedTargetSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreStorageState withRequestedTargetSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "requestedTargetSize");
    if (this.requestedTargetSize == newValue) return this;
    return new ImmutableFileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        newValue,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link FileStoreStorageState#getRequestedTargetSize() requestedTargetSize} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for requestedTargetSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFileStoreStorageState withRequestedTargetSize(Optional<? extends StorageSize> optional) {
    StorageSize value = optional.orElse(null);
    if (this.requestedTargetSize == value) return this;
    return new ImmutableFileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        value,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreStorageState#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for requestedFreeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreStorageState withRequestedFreeSpaceBufferSize(StorageSize value) {
    if (this.requestedFreeSpaceBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "requestedFreeSpaceBufferSize");
    return new ImmutableFileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        newValue,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreStorageState#getCurrentSize() currentSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for currentSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreStorageState withCurrentSize(StorageSize value) {
    if (this.currentSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "currentSize");
    return new ImmutableFileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        newValue,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreStorageState#getFreeSpaceSize() freeSpaceSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreStorageState withFreeSpaceSize(StorageSize value) {
    if (this.freeSpaceSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "freeSpaceSize");
    return new ImmutableFileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        newValue,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreStorageState#getIncomingBufferSize() incomingBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for incomingBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreStorageState withIncomingBufferSize(StorageSize value) {
    if (this.incomingBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "incomingBufferSize");
    return new ImmutableFileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileStoreStorageState} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileStoreStorageState
        && equalsIgnoringSynthetic(0, (ImmutableFileStoreStorageState) another);
  }

  private boolean equalsIgnoringSynthetic(int synthetic, ImmutableFileStoreStorageState another) {
    return effectiveTargetSize.equals(another.effectiveTargetSize)
        && maximumTargetSize.equals(another.maximumTargetSize)
        && Objects.equals(requestedTargetSize, another.requestedTargetSize)
        && usableTargetSize.equals(another.usableTargetSize)
        && requestedFreeSpaceBufferSize.equals(another.requestedFreeSpaceBufferSize)
        && currentSize.equals(another.currentSize)
        && freeSpaceSize.equals(another.freeSpaceSize)
        && incomingBufferSize.equals(another.incomingBufferSize)
        && effectiveFreeSpaceToMaintain.equals(another.effectiveFreeSpaceToMaintain)
        && hasEnoughFreeSpaceToAcceptMoreEntries == another.hasEnoughFreeSpaceToAcceptMoreEntries
        && freeSpaceToReachUsableTargetSize.equals(another.freeSpaceToReachUsableTargetSize);
  }

  /**
   * Computes a hash code from attributes: {@code effectiveTargetSize}, {@code maximumTargetSize}, {@code requestedTargetSize}, {@code usableTargetSize}, {@code requestedFreeSpaceBufferSize}, {@code currentSize}, {@code freeSpaceSize}, {@code incomingBufferSize}, {@code effectiveFreeSpaceToMaintain}, {@code hasEnoughFreeSpaceToAcceptMoreEntries}, {@code freeSpaceToReachUsableTargetSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + effectiveTargetSize.hashCode();
    h += (h << 5) + maximumTargetSize.hashCode();
    h += (h << 5) + Objects.hashCode(requestedTargetSize);
    h += (h << 5) + usableTargetSize.hashCode();
    h += (h << 5) + requestedFreeSpaceBufferSize.hashCode();
    h += (h << 5) + currentSize.hashCode();
    h += (h << 5) + freeSpaceSize.hashCode();
    h += (h << 5) + incomingBufferSize.hashCode();
    h += (h << 5) + effectiveFreeSpaceToMaintain.hashCode();
    h += (h << 5) + Booleans.hashCode(hasEnoughFreeSpaceToAcceptMoreEntries);
    h += (h << 5) + freeSpaceToReachUsableTargetSize.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileStoreStorageState} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FileStoreStorageState")
        .omitNullValues()
        .add("effectiveTargetSize", effectiveTargetSize)
        .add("maximumTargetSize", maximumTargetSize)
        .add("requestedTargetSize", requestedTargetSize)
        .add("usableTargetSize", usableTargetSize)
        .add("requestedFreeSpaceBufferSize", requestedFreeSpaceBufferSize)
        .add("currentSize", currentSize)
        .add("freeSpaceSize", freeSpaceSize)
        .add("incomingBufferSize", incomingBufferSize)
        .add("effectiveFreeSpaceToMaintain", effectiveFreeSpaceToMaintain)
        .add("hasEnoughFreeSpaceToAcceptMoreEntries", hasEnoughFreeSpaceToAcceptMoreEntries)
        .add("freeSpaceToReachUsableTargetSize", freeSpaceToReachUsableTargetSize)
        .toString();
  }

  /**
   * Deprecated JSON deserialization. It uses a delegate structure {@link FileStoreStorageStateJson} to populate object and then an object instance is built. If there is a build-time then constructing an instance will fail by throwing an {@linkplain IllegalStateException}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "FileStoreStorageState", generator = "Immutables")
  static final class FileStoreStorageStateJson implements FileStoreStorageState {
    @Nullable StorageSize effectiveTargetSize;
    @Nullable StorageSize maximumTargetSize;
    @Nullable Optional<StorageSize> requestedTargetSize = Optional.empty();
    @Nullable StorageSize requestedFreeSpaceBufferSize;
    @Nullable StorageSize currentSize;
    @Nullable StorageSize freeSpaceSize;
    @Nullable StorageSize incomingBufferSize;

    @JsonProperty("effectiveTargetSize")
    public void setEffectiveTargetSize(StorageSize effectiveTargetSize) {
      this.effectiveTargetSize = effectiveTargetSize;
    }

    @JsonProperty("maximumTargetSize")
    public void setMaximumTargetSize(StorageSize maximumTargetSize) {
      this.maximumTargetSize = maximumTargetSize;
    }

    @JsonProperty("requestedTargetSize")
    public void setRequestedTargetSize(Optional<StorageSize> requestedTargetSize) {
      this.requestedTargetSize = requestedTargetSize;
    }

    @JsonProperty("requestedFreeSpaceBufferSize")
    public void setRequestedFreeSpaceBufferSize(StorageSize requestedFreeSpaceBufferSize) {
      this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
    }

    @JsonProperty("currentSize")
    public void setCurrentSize(StorageSize currentSize) {
      this.currentSize = currentSize;
    }

    @JsonProperty("freeSpaceSize")
    public void setFreeSpaceSize(StorageSize freeSpaceSize) {
      this.freeSpaceSize = freeSpaceSize;
    }

    @JsonProperty("incomingBufferSize")
    public void setIncomingBufferSize(StorageSize incomingBufferSize) {
      this.incomingBufferSize = incomingBufferSize;
    }

    @Override
    public StorageSize getEffectiveTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getMaximumTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> getRequestedTargetSize() { throw new UnsupportedOperationException(); }

    @JsonIgnore
    @Override
    public StorageSize getUsableTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getRequestedFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getCurrentSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getFreeSpaceSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getIncomingBufferSize() { throw new UnsupportedOperationException(); }

    @JsonIgnore
    @Override
    public StorageSize getEffectiveFreeSpaceToMaintain() { throw new UnsupportedOperationException(); }

    @JsonIgnore
    @Override
    public boolean hasEnoughFreeSpaceToAcceptMoreEntries() { throw new UnsupportedOperationException(); }

    @JsonIgnore
    @Override
    public StorageSize getFreeSpaceToReachUsableTargetSize() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This creator is only for Jackson instantiation.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileStoreStorageState fromJson(FileStoreStorageStateJson json) {
    ImmutableFileStoreStorageState.ImmutableBuilder builder = ImmutableFileStoreStorageState.builder();
    if (json.effectiveTargetSize != null) {
      builder.setEffectiveTargetSize(json.effectiveTargetSize);
    }
    if (json.maximumTargetSize != null) {
      builder.setMaximumTargetSize(json.maximumTargetSize);
    }
    if (json.requestedTargetSize != null) {
      builder.setRequestedTargetSize(json.requestedTargetSize);
    }
    if (json.requestedFreeSpaceBufferSize != null) {
      builder.setRequestedFreeSpaceBufferSize(json.requestedFreeSpaceBufferSize);
    }
    if (json.currentSize != null) {
      builder.setCurrentSize(json.currentSize);
    }
    if (json.freeSpaceSize != null) {
      builder.setFreeSpaceSize(json.freeSpaceSize);
    }
    if (json.incomingBufferSize != null) {
      builder.setIncomingBufferSize(json.incomingBufferSize);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FileStoreStorageState} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FileStoreStorageState instance
   */
  public static ImmutableFileStoreStorageState copyOf(FileStoreStorageState instance) {
    if (instance instanceof ImmutableFileStoreStorageState) {
      return (ImmutableFileStoreStorageState) instance;
    }
    return ImmutableFileStoreStorageState.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFileStoreStorageState ImmutableFileStoreStorageState}.
   * @return A new ImmutableFileStoreStorageState builder
   */
  public static ImmutableFileStoreStorageState.ImmutableBuilder builder() {
    return new ImmutableFileStoreStorageState.ImmutableBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableFileStoreStorageState ImmutableFileStoreStorageState}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileStoreStorageState", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableBuilder implements FileStoreStorageState.Builder {
    private static final long INIT_BIT_CURRENT_SIZE = 0x1L;
    private static final long INIT_BIT_FREE_SPACE_SIZE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable StorageSize effectiveTargetSize;
    private @Nullable StorageSize maximumTargetSize;
    private @Nullable StorageSize requestedTargetSize;
    private @Nullable StorageSize requestedFreeSpaceBufferSize;
    private @Nullable StorageSize currentSize;
    private @Nullable StorageSize freeSpaceSize;
    private @Nullable StorageSize incomingBufferSize;

    private ImmutableBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder from(FileStoreStorageState instance) {
      Objects.requireNonNull(instance, "instance");
      this.setEffectiveTargetSize(instance.getEffectiveTargetSize());
      this.setMaximumTargetSize(instance.getMaximumTargetSize());
      Optional<StorageSize> requestedTargetSizeOptional = instance.getRequestedTargetSize();
      if (requestedTargetSizeOptional.isPresent()) {
        setRequestedTargetSize(requestedTargetSizeOptional);
      }
      this.setRequestedFreeSpaceBufferSize(instance.getRequestedFreeSpaceBufferSize());
      this.setCurrentSize(instance.getCurrentSize());
      this.setFreeSpaceSize(instance.getFreeSpaceSize());
      this.setIncomingBufferSize(instance.getIncomingBufferSize());
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreStorageState#getEffectiveTargetSize() effectiveTargetSize} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreStorageState#getEffectiveTargetSize() effectiveTargetSize}.
     * @param effectiveTargetSize The value for effectiveTargetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("effectiveTargetSize")
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setEffectiveTargetSize(StorageSize effectiveTargetSize) {
      this.effectiveTargetSize = Objects.requireNonNull(effectiveTargetSize, "effectiveTargetSize");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreStorageState#getMaximumTargetSize() maximumTargetSize} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreStorageState#getMaximumTargetSize() maximumTargetSize}.
     * @param maximumTargetSize The value for maximumTargetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maximumTargetSize")
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setMaximumTargetSize(StorageSize maximumTargetSize) {
      this.maximumTargetSize = Objects.requireNonNull(maximumTargetSize, "maximumTargetSize");
      return this;
    }

    /**
     * Sets or replaces value for optional {@link FileStoreStorageState#getRequestedTargetSize() requestedTargetSize} attribute.
     * @param requestedTargetSize The value for requestedTargetSize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setRequestedTargetSizeValue(StorageSize requestedTargetSize) {
      this.requestedTargetSize = Objects.requireNonNull(requestedTargetSize, "requestedTargetSize");
      return this;
    }

    /**
     * Sets or replaces value for optional {@link FileStoreStorageState#getRequestedTargetSize() requestedTargetSize} attribute.
     * The {@code Optional} value will be unwrapped into a nullable attribute value.
     * @param requestedTargetSize The value for requestedTargetSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("requestedTargetSize")
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setRequestedTargetSize(Optional<? extends StorageSize> requestedTargetSize) {
      this.requestedTargetSize = requestedTargetSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreStorageState#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreStorageState#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize}.
     * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("requestedFreeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setRequestedFreeSpaceBufferSize(StorageSize requestedFreeSpaceBufferSize) {
      this.requestedFreeSpaceBufferSize = Objects.requireNonNull(requestedFreeSpaceBufferSize, "requestedFreeSpaceBufferSize");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreStorageState#getCurrentSize() currentSize} attribute.
     * @param currentSize The value for currentSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("currentSize")
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setCurrentSize(StorageSize currentSize) {
      this.currentSize = Objects.requireNonNull(currentSize, "currentSize");
      initBits &= ~INIT_BIT_CURRENT_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreStorageState#getFreeSpaceSize() freeSpaceSize} attribute.
     * @param freeSpaceSize The value for freeSpaceSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceSize")
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setFreeSpaceSize(StorageSize freeSpaceSize) {
      this.freeSpaceSize = Objects.requireNonNull(freeSpaceSize, "freeSpaceSize");
      initBits &= ~INIT_BIT_FREE_SPACE_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreStorageState#getIncomingBufferSize() incomingBufferSize} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreStorageState#getIncomingBufferSize() incomingBufferSize}.
     * @param incomingBufferSize The value for incomingBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("incomingBufferSize")
    @CanIgnoreReturnValue 
    public final ImmutableFileStoreStorageState.ImmutableBuilder setIncomingBufferSize(StorageSize incomingBufferSize) {
      this.incomingBufferSize = Objects.requireNonNull(incomingBufferSize, "incomingBufferSize");
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableFileStoreStorageState.ImmutableBuilder clear() {
      initBits = 0x3L;
      effectiveTargetSize = null;
      maximumTargetSize = null;
      requestedTargetSize = null;
      requestedFreeSpaceBufferSize = null;
      currentSize = null;
      freeSpaceSize = null;
      incomingBufferSize = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileStoreStorageState ImmutableFileStoreStorageState}.
     * @return An immutable instance of FileStoreStorageState
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFileStoreStorageState build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFileStoreStorageState(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CURRENT_SIZE) != 0) attributes.add("currentSize");
      if ((initBits & INIT_BIT_FREE_SPACE_SIZE) != 0) attributes.add("freeSpaceSize");
      return "Cannot build FileStoreStorageState, some of required attributes are not set " + attributes;
    }

    public Buildable buildValue() {
      return build();
    }
  }
}
