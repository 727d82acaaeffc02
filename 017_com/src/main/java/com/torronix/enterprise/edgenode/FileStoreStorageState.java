package com.torronix.enterprise.edgenode;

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

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileStoreStorageState", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class FileStoreStorageState implements StorageBudget {

  StorageSize defaultEffectiveTargetSize() {
    return StorageBudget.super.getBaseSize();
  }

  StorageSize defaultMaximumTargetSize() {
    return StorageBudget.super.getReserve();
  }

  StorageSize defaultUsableTargetSize() {
    return StorageBudget.super.getTotalRequired();
  }

  StorageSize defaultRequestedFreeSpaceBufferSize() {
    return StorageBudget.super.getRetained();
  }

  StorageSize defaultIncomingBufferSize() {
    return StorageBudget.super.getExtra();
  }

  StorageSize defaultEffectiveFreeSpaceToMaintain() {
    return StorageBudget.super.getAvailable();
  }

  boolean defaultHasEnoughFreeSpaceToAcceptMoreEntries() {
    return StorageBudget.super.isWithinCapacity();
  }

  StorageSize defaultFreeSpaceToReachUsableTargetSize() {
    return StorageBudget.super.getTotalDemand();
  }

  // Field list:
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

  // Initialization states of the lazily computed attributes
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  FileStoreStorageState(Builder builder) {
    this.requestedTargetSize = builder.requestedTargetSize;
    this.currentSize = builder.currentSize;
    this.freeSpaceSize = builder.freeSpaceSize;
    if (builder.effectiveTargetSize != null) {
      initShim.setEffectiveTargetSize(builder.effectiveTargetSize);
    }
    if (builder.maximumTargetSize != null) {
      initShim.setMaximumTargetSize(builder.maximumTargetSize);
    }
    if (builder.requestedFreeSpaceBufferSize != null) {
      initShim.setRequestedFreeSpaceBufferSize(builder.requestedFreeSpaceBufferSize);
    }
    if (builder.incomingBufferSize != null) {
      initShim.setIncomingBufferSize(builder.incomingBufferSize);
    }
    this.effectiveTargetSize = initShim.getEffectiveTargetSize();
    this.maximumTargetSize = initShim.getMaximumTargetSize();
    this.usableTargetSize = initShim.getUsableTargetSize();
    this.requestedFreeSpaceBufferSize = initShim.getRequestedFreeSpaceBufferSize();
    this.incomingBufferSize = initShim.getIncomingBufferSize();
    this.effectiveFreeSpaceToMaintain = initShim.getEffectiveFreeSpaceToMaintain();
    this.hasEnoughFreeSpaceToAcceptMoreEntries = initShim.hasEnoughFreeSpaceToAcceptMoreEntries();
    this.freeSpaceToReachUsableTargetSize = initShim.getFreeSpaceToReachUsableTargetSize();
    this.initShim = null;
  }

  private FileStoreStorageState(
      StorageSize effectiveTargetSize,
      StorageSize maximumTargetSize,
      @Nullable StorageSize requestedTargetSize,
      StorageSize requestedFreeSpaceBufferSize,
      StorageSize currentSize,
      StorageSize freeSpaceSize,
      StorageSize incomingBufferSize) {
    initShim.setEffectiveTargetSize(effectiveTargetSize);
    initShim.setMaximumTargetSize(maximumTargetSize);
    this.requestedTargetSize = requestedTargetSize;
    initShim.setRequestedFreeSpaceBufferSize(requestedFreeSpaceBufferSize);
    this.currentSize = currentSize;
    this.freeSpaceSize = freeSpaceSize;
    initShim.setIncomingBufferSize(incomingBufferSize);
    this.effectiveTargetSize = initShim.getEffectiveTargetSize();
    this.maximumTargetSize = initShim.getMaximumTargetSize();
    this.usableTargetSize = initShim.getUsableTargetSize();
    this.requestedFreeSpaceBufferSize = initShim.getRequestedFreeSpaceBufferSize();
    this.incomingBufferSize = initShim.getIncomingBufferSize();
    this.effectiveFreeSpaceToMaintain = initShim.getEffectiveFreeSpaceToMaintain();
    this.hasEnoughFreeSpaceToAcceptMoreEntries = initShim.hasEnoughFreeSpaceToAcceptMoreEntries();
    this.freeSpaceToReachUsableTargetSize = initShim.getFreeSpaceToReachUsableTargetSize();
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "FileStoreStorageState", generator = "Immutables")
  final class InitShim {
    private byte effectiveTargetSizeState = 0;
    private StorageSize effectiveTargetSize;

    StorageSize getEffectiveTargetSize() {
      if (effectiveTargetSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (effectiveTargetSizeState == STATE_UNINITIALIZED) {
        effectiveTargetSizeState = STATE_IN_PROGRESS;
        this.effectiveTargetSize =
            Objects.requireNonNull(
                defaultEffectiveTargetSize(), "effectiveTargetSize");
        effectiveTargetSizeState = STATE_INITIALIZED;
      }
      return this.effectiveTargetSize;
    }

    void setEffectiveTargetSize(StorageSize effectiveTargetSize) {
      this.effectiveTargetSize = effectiveTargetSize;
      this.effectiveTargetSizeState = STATE_INITIALIZED;
    }

    private byte maximumTargetSizeState = 0;
    private StorageSize maximumTargetSize;

    StorageSize getMaximumTargetSize() {
      if (maximumTargetSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (maximumTargetSizeState == STATE_UNINITIALIZED) {
        maximumTargetSizeState = STATE_IN_PROGRESS;
        this.maximumTargetSize =
            Objects.requireNonNull(
                defaultMaximumTargetSize(), "maximumTargetSize");
        maximumTargetSizeState = STATE_INITIALIZED;
      }
      return this.maximumTargetSize;
    }

    void setMaximumTargetSize(StorageSize maximumTargetSize) {
      this.maximumTargetSize = maximumTargetSize;
      this.maximumTargetSizeState = STATE_INITIALIZED;
    }

    private byte usableTargetSizeState = 0;
    private StorageSize usableTargetSize;

    StorageSize getUsableTargetSize() {
      if (usableTargetSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (usableTargetSizeState == STATE_UNINITIALIZED) {
        usableTargetSizeState = STATE_IN_PROGRESS;
        this.usableTargetSize =
            Objects.requireNonNull(
                defaultUsableTargetSize(), "usableTargetSize");
        usableTargetSizeState = STATE_INITIALIZED;
      }
      return this.usableTargetSize;
    }

    private byte requestedFreeSpaceBufferSizeState = 0;
    private StorageSize requestedFreeSpaceBufferSize;

    StorageSize getRequestedFreeSpaceBufferSize() {
      if (requestedFreeSpaceBufferSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (requestedFreeSpaceBufferSizeState == STATE_UNINITIALIZED) {
        requestedFreeSpaceBufferSizeState = STATE_IN_PROGRESS;
        this.requestedFreeSpaceBufferSize =
            Objects.requireNonNull(
                defaultRequestedFreeSpaceBufferSize(), "requestedFreeSpaceBufferSize");
        requestedFreeSpaceBufferSizeState = STATE_INITIALIZED;
      }
      return this.requestedFreeSpaceBufferSize;
    }

    void setRequestedFreeSpaceBufferSize(StorageSize requestedFreeSpaceBufferSize) {
      this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
      this.requestedFreeSpaceBufferSizeState = STATE_INITIALIZED;
    }

    private byte incomingBufferSizeState = 0;
    private StorageSize incomingBufferSize;

    StorageSize getIncomingBufferSize() {
      if (incomingBufferSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (incomingBufferSizeState == STATE_UNINITIALIZED) {
        incomingBufferSizeState = STATE_IN_PROGRESS;
        this.incomingBufferSize =
            Objects.requireNonNull(
                defaultIncomingBufferSize(), "incomingBufferSize");
        incomingBufferSizeState = STATE_INITIALIZED;
      }
      return this.incomingBufferSize;
    }

    void setIncomingBufferSize(StorageSize incomingBufferSize) {
      this.incomingBufferSize = incomingBufferSize;
      this.incomingBufferSizeState = STATE_INITIALIZED;
    }

    private byte effectiveFreeSpaceToMaintainState = 0;
    private StorageSize effectiveFreeSpaceToMaintain;

    StorageSize getEffectiveFreeSpaceToMaintain() {
      if (effectiveFreeSpaceToMaintainState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (effectiveFreeSpaceToMaintainState == STATE_UNINITIALIZED) {
        effectiveFreeSpaceToMaintainState = STATE_IN_PROGRESS;
        this.effectiveFreeSpaceToMaintain =
            Objects.requireNonNull(
                defaultEffectiveFreeSpaceToMaintain(), "effectiveFreeSpaceToMaintain");
        effectiveFreeSpaceToMaintainState = STATE_INITIALIZED;
      }
      return this.effectiveFreeSpaceToMaintain;
    }

    private byte hasEnoughFreeSpaceState = 0;
    private boolean hasEnoughFreeSpaceToAcceptMoreEntries;

    boolean hasEnoughFreeSpaceToAcceptMoreEntries() {
      if (hasEnoughFreeSpaceState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (hasEnoughFreeSpaceState == STATE_UNINITIALIZED) {
        hasEnoughFreeSpaceState = STATE_IN_PROGRESS;
        this.hasEnoughFreeSpaceToAcceptMoreEntries =
            defaultHasEnoughFreeSpaceToAcceptMoreEntries();
        hasEnoughFreeSpaceState = STATE_INITIALIZED;
      }
      return this.hasEnoughFreeSpaceToAcceptMoreEntries;
    }

    private byte freeSpaceToReachUsableTargetSizeState = 0;
    private StorageSize freeSpaceToReachUsableTargetSize;

    StorageSize getFreeSpaceToReachUsableTargetSize() {
      if (freeSpaceToReachUsableTargetSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }

      if (freeSpaceToReachUsableTargetSizeState == STATE_UNINITIALIZED) {
        freeSpaceToReachUsableTargetSizeState = STATE_IN_PROGRESS;
        this.freeSpaceToReachUsableTargetSize =
            Objects.requireNonNull(
                defaultFreeSpaceToReachUsableTargetSize(),
                "freeSpaceToReachUsableTargetSize");
        freeSpaceToReachUsableTargetSizeState = STATE_INITIALIZED;
      }
      return this.freeSpaceToReachUsableTargetSize;
    }

    private String describeInitCycle() {
      List<String> attributes = new ArrayList<>();
      if (effectiveTargetSizeState == STATE_IN_PROGRESS) {
        attributes.add("effectiveTargetSize");
      }
      if (maximumTargetSizeState == STATE_IN_PROGRESS) {
        attributes.add("maximumTargetSize");
      }
      if (usableTargetSizeState == STATE_IN_PROGRESS) {
        attributes.add("usableTargetSize");
      }
      if (requestedFreeSpaceBufferSizeState == STATE_IN_PROGRESS) {
        attributes.add("requestedFreeSpaceBufferSize");
      }
      if (incomingBufferSizeState == STATE_IN_PROGRESS) {
        attributes.add("incomingBufferSize");
      }
      if (effectiveFreeSpaceToMaintainState == STATE_IN_PROGRESS) {
        attributes.add("effectiveFreeSpaceToMaintain");
      }
      if (hasEnoughFreeSpaceState == STATE_IN_PROGRESS) {
        attributes.add("hasEnoughFreeSpaceToAcceptMoreEntries");
      }
      if (freeSpaceToReachUsableTargetSizeState == STATE_IN_PROGRESS) {
        attributes.add("freeSpaceToReachUsableTargetSize");
      }
      return "Cannot build FileStoreStorageState, attribute initializers form cycle " + attributes;
    }
  }

  @JsonProperty("effectiveTargetSize")
  @Override
  public StorageSize getBaseSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getEffectiveTargetSize()
        : this.effectiveTargetSize;
  }

  @JsonProperty("maximumTargetSize")
  @Override
  public StorageSize getReserve() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMaximumTargetSize()
        : this.maximumTargetSize;
  }

  @JsonProperty("requestedTargetSize")
  @Override
  public Optional<StorageSize> getLimit() {
    return Optional.ofNullable(requestedTargetSize);
  }

  @JsonProperty("usableTargetSize")
  @Override
  public StorageSize getTotalRequired() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUsableTargetSize()
        : this.usableTargetSize;
  }

  @JsonProperty("requestedFreeSpaceBufferSize")
  @Override
  public StorageSize getRetained() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRequestedFreeSpaceBufferSize()
        : this.requestedFreeSpaceBufferSize;
  }

  @JsonProperty(value = "currentSize", required = true)
  @Override
  public StorageSize getUsed() {
    return currentSize;
  }

  @JsonProperty(value = "freeSpaceSize", required = true)
  @Override
  public StorageSize getCapacity() {
    return freeSpaceSize;
  }

  @JsonProperty("incomingBufferSize")
  @Override
  public StorageSize getExtra() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getIncomingBufferSize()
        : this.incomingBufferSize;
  }

  @JsonProperty("effectiveFreeSpaceToMaintain")
  @Override
  public StorageSize getAvailable() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getEffectiveFreeSpaceToMaintain()
        : this.effectiveFreeSpaceToMaintain;
  }

  @JsonProperty("hasEnoughFreeSpaceToAcceptMoreEntries")
  @Override
  public boolean isWithinCapacity() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.hasEnoughFreeSpaceToAcceptMoreEntries()
        : this.hasEnoughFreeSpaceToAcceptMoreEntries;
  }

  @JsonProperty("freeSpaceToReachUsableTargetSize")
  @Override
  public StorageSize getTotalDemand() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getFreeSpaceToReachUsableTargetSize()
        : this.freeSpaceToReachUsableTargetSize;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StorageBudget#getBaseSize() effectiveTargetSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for effectiveTargetSize
   * @return A modified copy of the {@code this} object
   */
  public final FileStoreStorageState withEffectiveTargetSize(StorageSize value) {
    if (this.effectiveTargetSize == value) {
      return this;
    }
    StorageSize newValue = Objects.requireNonNull(value, "effectiveTargetSize");
    return new FileStoreStorageState(
        newValue,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StorageBudget#getReserve() maximumTargetSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maximumTargetSize
   * @return A modified copy of the {@code this} object
   */
  public final FileStoreStorageState withMaximumTargetSize(StorageSize value) {
    if (this.maximumTargetSize == value) {
      return this;
    }
    StorageSize newValue = Objects.requireNonNull(value, "maximumTargetSize");
    return new FileStoreStorageState(
        this.effectiveTargetSize,
        newValue,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StorageBudget#getLimit() requestedTargetSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for requestedTargetSize
   * @return A modified copy of {@code this} object
   */
  public final FileStoreStorageState withRequestedTargetSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "requestedTargetSize");
    if (this.requestedTargetSize == newValue) {
      return this;
    }
    return new FileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        newValue,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StorageBudget#getLimit() requestedTargetSize} attribute.
   * A reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for requestedTargetSize
   * @return A modified copy of {@code this} object
   */
  public final FileStoreStorageState withRequestedTargetSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.requestedTargetSize == value) {
      return this;
    }
    return new FileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        value,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StorageBudget#getRetained() requestedFreeSpaceBufferSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for requestedFreeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final FileStoreStorageState withRequestedFreeSpaceBufferSize(StorageSize value) {
    if (this.requestedFreeSpaceBufferSize == value) {
      return this;
    }
    StorageSize newValue = Objects.requireNonNull(value, "requestedFreeSpaceBufferSize");
    return new FileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        newValue,
        this.currentSize,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StorageBudget#getUsed() currentSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for currentSize
   * @return A modified copy of the {@code this} object
   */
  public final FileStoreStorageState withCurrentSize(StorageSize value) {
    if (this.currentSize == value) {
      return this;
    }
    StorageSize newValue = Objects.requireNonNull(value, "currentSize");
    return new FileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        newValue,
        this.freeSpaceSize,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StorageBudget#getCapacity() freeSpaceSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceSize
   * @return A modified copy of the {@code this} object
   */
  public final FileStoreStorageState withFreeSpaceSize(StorageSize value) {
    if (this.freeSpaceSize == value) {
      return this;
    }
    StorageSize newValue = Objects.requireNonNull(value, "freeSpaceSize");
    return new FileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        newValue,
        this.incomingBufferSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StorageBudget#getExtra() incomingBufferSize} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for incomingBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final FileStoreStorageState withIncomingBufferSize(StorageSize value) {
    if (this.incomingBufferSize == value) {
      return this;
    }
    StorageSize newValue = Objects.requireNonNull(value, "incomingBufferSize");
    return new FileStoreStorageState(
        this.effectiveTargetSize,
        this.maximumTargetSize,
        this.requestedTargetSize,
        this.requestedFreeSpaceBufferSize,
        this.currentSize,
        this.freeSpaceSize,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code FileStoreStorageState} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileStoreStorageState
        && equalTo((FileStoreStorageState) another);
  }

  private boolean equalTo(FileStoreStorageState another) {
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
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "FileStoreStorageState", generator = "Immutables")
  static final class JsonState implements StorageBudget {

    @JsonIgnore @Nullable StorageSize effectiveTargetSize;
    @JsonIgnore @Nullable StorageSize maximumTargetSize;
    @JsonIgnore @Nullable Optional<StorageSize> requestedTargetSize = Optional.empty();
    @JsonIgnore @Nullable StorageSize requestedFreeSpaceBufferSize;
    @JsonIgnore @Nullable StorageSize currentSize;
    @JsonIgnore @Nullable StorageSize freeSpaceSize;
    @JsonIgnore @Nullable StorageSize incomingBufferSize;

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

    @JsonProperty(value = "currentSize", required = true)
    public void setCurrentSize(StorageSize currentSize) {
      this.currentSize = currentSize;
    }

    @JsonProperty(value = "freeSpaceSize", required = true)
    public void setFreeSpaceSize(StorageSize freeSpaceSize) {
      this.freeSpaceSize = freeSpaceSize;
    }

    @JsonProperty("incomingBufferSize")
    public void setIncomingBufferSize(StorageSize incomingBufferSize) {
      this.incomingBufferSize = incomingBufferSize;
    }

    @Override
    public StorageSize getBaseSize() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getReserve() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<StorageSize> getLimit() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public StorageSize getTotalRequired() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getRetained() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getUsed() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getCapacity() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getExtra() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public StorageSize getAvailable() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public boolean isWithinCapacity() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public StorageSize getTotalDemand() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param jsonState A JSON-bindable transfer representation
   * @return An immutable instance of FileStoreStorageState
   * @deprecated Do not use this constructor directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static FileStoreStorageState fromJson(JsonState jsonState) {
    Builder builder = builder();
    if (jsonState.effectiveTargetSize != null) {
      builder.setEffectiveTargetSize(jsonState.effectiveTargetSize);
    }
    if (jsonState.maximumTargetSize != null) {
      builder.setMaximumTargetSize(jsonState.maximumTargetSize);
    }
    if (jsonState.requestedTargetSize != null) {
      builder.setRequestedTargetSize(jsonState.requestedTargetSize);
    }
    if (jsonState.requestedFreeSpaceBufferSize != null) {
      builder.setRequestedFreeSpaceBufferSize(jsonState.requestedFreeSpaceBufferSize);
    }
    if (jsonState.currentSize != null) {
      builder.setCurrentSize(jsonState.currentSize);
    }
    if (jsonState.freeSpaceSize != null) {
      builder.setFreeSpaceSize(jsonState.freeSpaceSize);
    }
    if (jsonState.incomingBufferSize != null) {
      builder.setIncomingBufferSize(jsonState.incomingBufferSize);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of {@link StorageBudget} using {@link Builder}.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FileStoreStorageState instance
   */
  public static FileStoreStorageState from(StorageBudget instance) {
    if (instance instanceof FileStoreStorageState) {
      return (FileStoreStorageState) instance;
    }
    return FileStoreStorageState.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link FileStoreStorageState FileStoreStorageState}.
   * <pre>
   * FileStoreStorageState.builder()
   *    .setEffectiveTargetSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link StorageBudget#getBaseSize() effectiveTargetSize}
   *    .setMaximumTargetSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link StorageBudget#getReserve() maximumTargetSize}
   *    .setRequestedTargetSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link StorageBudget#getLimit() requestedTargetSize}
   *    .setRequestedFreeSpaceBufferSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link StorageBudget#getRetained() requestedFreeSpaceBufferSize}
   *    .setCurrentSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link StorageBudget#getUsed() currentSize}
   *    .setFreeSpaceSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link StorageBudget#getCapacity() freeSpaceSize}
   *    .setIncomingBufferSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link StorageBudget#getExtra() incomingBufferSize}
   *    .build();
   * </pre>
   * @return A new FileStoreStorageState builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link FileStoreStorageState FileStoreStorageState}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileStoreStorageState", generator = "Immutables")
  public static final class Builder implements StorageBudget.Builder {
    private static final long INIT_BIT_CURRENT_SIZE = 0x1L;
    private static final long INIT_BIT_FREE_SPACE_SIZE = 0x2L;
    private long initBits = 0x3L;

    @Nullable StorageSize effectiveTargetSize;
    @Nullable StorageSize maximumTargetSize;
    @Nullable StorageSize requestedTargetSize;
    @Nullable StorageSize requestedFreeSpaceBufferSize;
    @Nullable StorageSize currentSize;
    @Nullable StorageSize freeSpaceSize;
    @Nullable StorageSize incomingBufferSize;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StorageBudget} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @Override
    public final Builder from(StorageBudget instance) {
      Objects.requireNonNull(instance, "instance");
      setEffectiveTargetSize(instance.getBaseSize());
      setMaximumTargetSize(instance.getReserve());
      Optional<StorageSize> requestedTargetSizeOptional = instance.getLimit();
      if (requestedTargetSizeOptional.isPresent()) {
        setRequestedTargetSize(requestedTargetSizeOptional);
      }
      setRequestedFreeSpaceBufferSize(instance.getRetained());
      setCurrentSize(instance.getUsed());
      setFreeSpaceSize(instance.getCapacity());
      setIncomingBufferSize(instance.getExtra());
      return this;
    }

    /**
     * Initializes the value for the {@link StorageBudget#getBaseSize() effectiveTargetSize} attribute.
     * @param effectiveTargetSize The value for effectiveTargetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("effectiveTargetSize")
    @CanIgnoreReturnValue 
    public final Builder setEffectiveTargetSize(StorageSize effectiveTargetSize) {
      this.effectiveTargetSize = Objects.requireNonNull(effectiveTargetSize, "effectiveTargetSize");
      return this;
    }

    /**
     * Initializes the value for the {@link StorageBudget#getReserve() maximumTargetSize} attribute.
     * @param maximumTargetSize The value for maximumTargetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maximumTargetSize")
    @CanIgnoreReturnValue 
    public final Builder setMaximumTargetSize(StorageSize maximumTargetSize) {
      this.maximumTargetSize = Objects.requireNonNull(maximumTargetSize, "maximumTargetSize");
      return this;
    }

    /**
     * Sets a not-{@code null} <i>present</i> value for optional attribute {@link FileStoreStorageState#getLimit() requestedTargetSize}.
     * @param requestedTargetSize The value for requestedTargetSize 
     * @return {@code this} builder for use in a chained invocation
     * @see #setRequestedTargetSize(Optional)
     */
    @CanIgnoreReturnValue 
    public final Builder setRequestedTargetSize(StorageSize requestedTargetSize) {
      this.requestedTargetSize = Objects.requireNonNull(requestedTargetSize, "requestedTargetSize");
      return this;
    }

    /**
     * Sets an optional value for the {@link StorageBudget#getLimit() requestedTargetSize} attribute.
     * @param requestedTargetSize The value for requestedTargetSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("requestedTargetSize")
    @CanIgnoreReturnValue 
    public final Builder setRequestedTargetSize(Optional<? extends StorageSize> requestedTargetSize) {
      this.requestedTargetSize = requestedTargetSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link StorageBudget#getRetained() requestedFreeSpaceBufferSize} attribute.
     * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("requestedFreeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final Builder setRequestedFreeSpaceBufferSize(StorageSize requestedFreeSpaceBufferSize) {
      this.requestedFreeSpaceBufferSize = Objects.requireNonNull(requestedFreeSpaceBufferSize, "requestedFreeSpaceBufferSize");
      return this;
    }

    /**
     * Initializes the value for the {@link StorageBudget#getUsed() currentSize} attribute.
     * @param currentSize The value for currentSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "currentSize", required = true)
    @CanIgnoreReturnValue 
    public final Builder setCurrentSize(StorageSize currentSize) {
      this.currentSize = Objects.requireNonNull(currentSize, "currentSize");
      initBits &= ~INIT_BIT_CURRENT_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link StorageBudget#getCapacity() freeSpaceSize} attribute.
     * @param freeSpaceSize The value for freeSpaceSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "freeSpaceSize", required = true)
    @CanIgnoreReturnValue 
    public final Builder setFreeSpaceSize(StorageSize freeSpaceSize) {
      this.freeSpaceSize = Objects.requireNonNull(freeSpaceSize, "freeSpaceSize");
      initBits &= ~INIT_BIT_FREE_SPACE_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link StorageBudget#getExtra() incomingBufferSize} attribute.
     * @param incomingBufferSize The value for incomingBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("incomingBufferSize")
    @CanIgnoreReturnValue 
    public final Builder setIncomingBufferSize(StorageSize incomingBufferSize) {
      this.incomingBufferSize = Objects.requireNonNull(incomingBufferSize, "incomingBufferSize");
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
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
     * Builds a new {@link FileStoreStorageState FileStoreStorageState}.
     * @return An immutable instance of FileStoreStorageState
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public FileStoreStorageState build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new FileStoreStorageState(this);
    }

    public BuildableValue buildValue() {
      return build();
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CURRENT_SIZE) != 0) attributes.add("currentSize");
      if ((initBits & INIT_BIT_FREE_SPACE_SIZE) != 0) attributes.add("freeSpaceSize");
      return "Cannot build FileStoreStorageState, some of required attributes are not set " + attributes;
    }
  }
}
