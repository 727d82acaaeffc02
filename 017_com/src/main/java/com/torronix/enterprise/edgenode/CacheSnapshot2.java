package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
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
@Generated(from = "CacheSnapshot_3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class CacheSnapshot2 implements CacheSnapshotView {
    private final long sizeNumItems;
    private final StorageSize sizeBytes;
    private final StorageSize sizeFreeBytes;
    private final TargetCacheSizeType2 settingTargetCacheSizeType;
    private final @Nullable StorageSize settingTargetCacheSize;
    private final @Nullable StorageSize effectiveTargetCacheSize;
    private final @Nullable StorageSize maximumTargetCacheSize;
    private final StorageSize settingFreeSpaceBufferSize;
    private final StorageSize settingMaxArtifactSize;
    private final @Nullable Long settingMaxEntryAgeInHours;

    CacheSnapshot2(CacheSnapshotBuilder builder) {
        this.sizeNumItems = builder.sizeNumItems;
        this.sizeBytes = builder.sizeBytes;
        this.sizeFreeBytes = builder.sizeFreeBytes;
        this.settingTargetCacheSizeType = builder.settingTargetCacheSizeType;
        this.effectiveTargetCacheSize = builder.effectiveTargetCacheSize;
        this.maximumTargetCacheSize = builder.maximumTargetCacheSize;
        this.settingFreeSpaceBufferSize = builder.settingFreeSpaceBufferSize;
        this.settingMaxArtifactSize = builder.settingMaxArtifactSize;
        this.settingMaxEntryAgeInHours = builder.settingMaxEntryAgeInHours;
        this.settingTargetCacheSize = builder.settingTargetCacheSizeIsSet()
                ? builder.settingTargetCacheSize
                : CacheSnapshotView.super.settingTargetCacheSize().orElse(null);
    }

    private CacheSnapshot2(
            long sizeNumItems,
            StorageSize sizeBytes,
            StorageSize sizeFreeBytes,
            TargetCacheSizeType2 settingTargetCacheSizeType,
            @Nullable StorageSize settingTargetCacheSize,
            @Nullable StorageSize effectiveTargetCacheSize,
            @Nullable StorageSize maximumTargetCacheSize,
            StorageSize settingFreeSpaceBufferSize,
            StorageSize settingMaxArtifactSize,
            @Nullable Long settingMaxEntryAgeInHours) {
        this.sizeNumItems = sizeNumItems;
        this.sizeBytes = sizeBytes;
        this.sizeFreeBytes = sizeFreeBytes;
        this.settingTargetCacheSizeType = settingTargetCacheSizeType;
        this.settingTargetCacheSize = settingTargetCacheSize;
        this.effectiveTargetCacheSize = effectiveTargetCacheSize;
        this.maximumTargetCacheSize = maximumTargetCacheSize;
        this.settingFreeSpaceBufferSize = settingFreeSpaceBufferSize;
        this.settingMaxArtifactSize = settingMaxArtifactSize;
        this.settingMaxEntryAgeInHours = settingMaxEntryAgeInHours;
    }

    /**
     * @return The value of the {@code sizeNumItems} attribute
     */
    @Override
    @JsonProperty(value = "sizeNumItems", required = true)
    public long sizeNumItems() {
        return sizeNumItems;
    }

    /**
     * @return The value of the {@code sizeBytes} attribute
     */
    @Override
    @JsonProperty(value = "sizeBytes", required = true)
    public StorageSize sizeBytes() {
        return sizeBytes;
    }

    /**
     * @return The value of the {@code sizeFreeBytes} attribute
     */
    @Override
    @JsonProperty(value = "sizeFreeBytes", required = true)
    public StorageSize sizeFreeBytes() {
        return sizeFreeBytes;
    }

    @JsonProperty(value = "settingTargetCacheSizeType", required = true)
    @Override
    public TargetCacheSizeType2 settings() {
        return settingTargetCacheSizeType;
    }

    /**
     * @return The value of the {@code settingTargetCacheSize} attribute
     */
    @JsonProperty("settingTargetCacheSize")
    @Override
    public Optional<StorageSize> settingTargetCacheSize() {
        return Optional.ofNullable(settingTargetCacheSize);
    }

    /**
     * @return The value of the {@code effectiveTargetCacheSize} attribute
     */
    @JsonProperty("effectiveTargetCacheSize")
    @Override
    public Optional<StorageSize> effectiveTargetCacheSize() {
        return Optional.ofNullable(effectiveTargetCacheSize);
    }

    /**
     * @return The value of the {@code maximumTargetCacheSize} attribute
     */
    @JsonProperty("maximumTargetCacheSize")
    @Override
    public Optional<StorageSize> maximumTargetCacheSize() {
        return Optional.ofNullable(maximumTargetCacheSize);
    }

    /**
     * @return The value of the {@code settingFreeSpaceBufferSize} attribute
     */
    @JsonProperty(value = "settingFreeSpaceBufferSize", required = true)
    @Override
    public StorageSize settingFreeSpaceBufferSize() {
        return settingFreeSpaceBufferSize;
    }

    /**
     * @return The value of the {@code settingMaxArtifactSize} attribute
     */
    @JsonProperty(value = "settingMaxArtifactSize", required = true)
    @Override
    public StorageSize settingMaxArtifactSize() {
        return settingMaxArtifactSize;
    }

    /**
     * @return The value of the {@code settingMaxEntryAgeInHours} attribute
     */
    @JsonProperty("settingMaxEntryAgeInHours")
    @Override
    public @Nullable Long settingMaxEntryAgeInHours() {
        return settingMaxEntryAgeInHours;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#sizeNumItems() sizeNumItems} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for sizeNumItems
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withSizeNumItems(long value) {
        if (this.sizeNumItems == value) return this;
        return new CacheSnapshot2(
                value,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#sizeBytes() sizeBytes} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for sizeBytes
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withSizeBytes(StorageSize value) {
        if (this.sizeBytes == value) return this;
        StorageSize newValue = Objects.requireNonNull(value, "sizeBytes");
        return new CacheSnapshot2(
                this.sizeNumItems,
                newValue,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#sizeFreeBytes() sizeFreeBytes} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for sizeFreeBytes
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withSizeFreeBytes(StorageSize value) {
        if (this.sizeFreeBytes == value) return this;
        StorageSize newValue = Objects.requireNonNull(value, "sizeFreeBytes");
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                newValue,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#settings() settingTargetCacheSizeType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for settingTargetCacheSizeType
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withSettingTargetCacheSizeType(TargetCacheSizeType2 value) {
        TargetCacheSizeType2 newValue = Objects.requireNonNull(value, "settingTargetCacheSizeType");
        if (this.settingTargetCacheSizeType == newValue) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                newValue,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link CacheSnapshotView#settingTargetCacheSize() settingTargetCacheSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for settingTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final CacheSnapshot2 withSettingTargetCacheSize(StorageSize value) {
        StorageSize newValue = Objects.requireNonNull(value, "settingTargetCacheSize");
        if (this.settingTargetCacheSize == newValue) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                newValue,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link CacheSnapshotView#settingTargetCacheSize() settingTargetCacheSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param optional A value for settingTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final CacheSnapshot2 withSettingTargetCacheSize(Optional<? extends StorageSize> optional) {
        @Nullable StorageSize value = optional.orElse(null);
        if (this.settingTargetCacheSize == value) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                value,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for effectiveTargetCacheSize
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withEffectiveTargetCacheSize(StorageSize value) {
        StorageSize newValue = Objects.requireNonNull(value, "effectiveTargetCacheSize");
        if (this.effectiveTargetCacheSize == newValue) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                newValue,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link CacheSnapshotView#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param optional A value for effectiveTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final CacheSnapshot2 withEffectiveTargetCacheSize(Optional<? extends StorageSize> optional) {
        @Nullable StorageSize value = optional.orElse(null);
        if (this.effectiveTargetCacheSize == value) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                value,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#maximumTargetCacheSize() maximumTargetCacheSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for maximumTargetCacheSize
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withMaximumTargetCacheSize(StorageSize value) {
        StorageSize newValue = Objects.requireNonNull(value, "maximumTargetCacheSize");
        if (this.maximumTargetCacheSize == newValue) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                newValue,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link CacheSnapshotView#maximumTargetCacheSize() maximumTargetCacheSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param optional A value for maximumTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final CacheSnapshot2 withMaximumTargetCacheSize(Optional<? extends StorageSize> optional) {
        @Nullable StorageSize value = optional.orElse(null);
        if (this.maximumTargetCacheSize == value) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                value,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#settingFreeSpaceBufferSize() settingFreeSpaceBufferSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for settingFreeSpaceBufferSize
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withSettingFreeSpaceBufferSize(StorageSize value) {
        if (this.settingFreeSpaceBufferSize == value) return this;
        StorageSize newValue = Objects.requireNonNull(value, "settingFreeSpaceBufferSize");
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                newValue,
                this.settingMaxArtifactSize,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#settingMaxArtifactSize() settingMaxArtifactSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for settingMaxArtifactSize
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withSettingMaxArtifactSize(StorageSize value) {
        if (this.settingMaxArtifactSize == value) return this;
        StorageSize newValue = Objects.requireNonNull(value, "settingMaxArtifactSize");
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                newValue,
                this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotView#settingMaxEntryAgeInHours() settingMaxEntryAgeInHours} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for settingMaxEntryAgeInHours (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final CacheSnapshot2 withSettingMaxEntryAgeInHours(@Nullable Long value) {
        if (Objects.equals(this.settingMaxEntryAgeInHours, value)) return this;
        return new CacheSnapshot2(
                this.sizeNumItems,
                this.sizeBytes,
                this.sizeFreeBytes,
                this.settingTargetCacheSizeType,
                this.settingTargetCacheSize,
                this.effectiveTargetCacheSize,
                this.maximumTargetCacheSize,
                this.settingFreeSpaceBufferSize,
                this.settingMaxArtifactSize,
                value);
    }

    /**
     * This instance is equal to all instances of {@code CacheSnapshot2} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof CacheSnapshot2
                && isEqualTo((CacheSnapshot2) another);
    }

    private boolean isEqualTo(CacheSnapshot2 another) {
        return sizeNumItems == another.sizeNumItems
                && sizeBytes.equals(another.sizeBytes)
                && sizeFreeBytes.equals(another.sizeFreeBytes)
                && settingTargetCacheSizeType.equals(another.settingTargetCacheSizeType)
                && Objects.equals(settingTargetCacheSize, another.settingTargetCacheSize)
                && Objects.equals(effectiveTargetCacheSize, another.effectiveTargetCacheSize)
                && Objects.equals(maximumTargetCacheSize, another.maximumTargetCacheSize)
                && settingFreeSpaceBufferSize.equals(another.settingFreeSpaceBufferSize)
                && settingMaxArtifactSize.equals(another.settingMaxArtifactSize)
                && Objects.equals(settingMaxEntryAgeInHours, another.settingMaxEntryAgeInHours);
    }

    /**
     * Computes a hash code from attributes: {@code sizeNumItems}, {@code sizeBytes}, {@code sizeFreeBytes}, {@code settingTargetCacheSizeType}, {@code settingTargetCacheSize}, {@code effectiveTargetCacheSize}, {@code maximumTargetCacheSize}, {@code settingFreeSpaceBufferSize}, {@code settingMaxArtifactSize}, {@code settingMaxEntryAgeInHours}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Longs.hashCode(sizeNumItems);
        h += (h << 5) + sizeBytes.hashCode();
        h += (h << 5) + sizeFreeBytes.hashCode();
        h += (h << 5) + settingTargetCacheSizeType.hashCode();
        h += (h << 5) + Objects.hashCode(settingTargetCacheSize);
        h += (h << 5) + Objects.hashCode(effectiveTargetCacheSize);
        h += (h << 5) + Objects.hashCode(maximumTargetCacheSize);
        h += (h << 5) + settingFreeSpaceBufferSize.hashCode();
        h += (h << 5) + settingMaxArtifactSize.hashCode();
        h += (h << 5) + Objects.hashCode(settingMaxEntryAgeInHours);
        return h;
    }

    /**
     * Prints the immutable value {@code CacheSnapshot_3} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("CacheSnapshot_3")
                .omitNullValues()
                .add("sizeNumItems", sizeNumItems)
                .add("sizeBytes", sizeBytes)
                .add("sizeFreeBytes", sizeFreeBytes)
                .add("settingTargetCacheSizeType", settingTargetCacheSizeType)
                .add("settingTargetCacheSize", settingTargetCacheSize)
                .add("effectiveTargetCacheSize", effectiveTargetCacheSize)
                .add("maximumTargetCacheSize", maximumTargetCacheSize)
                .add("settingFreeSpaceBufferSize", settingFreeSpaceBufferSize)
                .add("settingMaxArtifactSize", settingMaxArtifactSize)
                .add("settingMaxEntryAgeInHours", settingMaxEntryAgeInHours)
                .toString();
    }

    /**
     * JSON DTO implementation.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "CacheSnapshot_3", generator = "Immutables")
    static final class CacheSnapshotJson implements CacheSnapshotView {
        @JsonIgnore long sizeNumItemsValue;
        @JsonIgnore boolean sizeNumItemsSet;

        @JsonIgnore @Nullable StorageSize sizeBytesValue;
        @JsonIgnore @Nullable StorageSize sizeFreeBytesValue;
        @JsonIgnore @Nullable TargetCacheSizeType2 settingTargetCacheSizeTypeValue;
        @JsonIgnore @Nullable Optional<StorageSize> settingTargetCacheSizeValue = Optional.empty();
        @JsonIgnore boolean settingTargetCacheSizeSet;
        @JsonIgnore @Nullable Optional<StorageSize> effectiveTargetCacheSizeValue = Optional.empty();
        @JsonIgnore @Nullable Optional<StorageSize> maximumTargetCacheSizeValue = Optional.empty();
        @JsonIgnore @Nullable StorageSize settingFreeSpaceBufferSizeValue;
        @JsonIgnore @Nullable StorageSize settingMaxArtifactSizeValue;
        @JsonIgnore @Nullable Long settingMaxEntryAgeInHoursValue;

        @JsonProperty(value = "sizeNumItems", required = true)
        public void setSizeNumItems(long sizeNumItems) {
            this.sizeNumItemsValue = sizeNumItems;
            this.sizeNumItemsSet = true;
        }

        @JsonProperty(value = "sizeBytes", required = true)
        public void setSizeBytes(StorageSize sizeBytes) {
            this.sizeBytesValue = sizeBytes;
        }

        @JsonProperty(value = "sizeFreeBytes", required = true)
        public void setSizeFreeBytes(StorageSize sizeFreeBytes) {
            this.sizeFreeBytesValue = sizeFreeBytes;
        }

        @JsonProperty(value = "settingTargetCacheSizeType", required = true)
        public void setSettingTargetCacheSizeType(TargetCacheSizeType2 settingTargetCacheSizeType) {
            this.settingTargetCacheSizeTypeValue = settingTargetCacheSizeType;
        }

        @JsonProperty("settingTargetCacheSize")
        public void setSettingTargetCacheSize(Optional<StorageSize> settingTargetCacheSize) {
            this.settingTargetCacheSizeValue = settingTargetCacheSize;
            this.settingTargetCacheSizeSet = null != settingTargetCacheSize;
        }

        @JsonProperty("effectiveTargetCacheSize")
        public void setEffectiveTargetCacheSize(Optional<StorageSize> effectiveTargetCacheSize) {
            this.effectiveTargetCacheSizeValue = effectiveTargetCacheSize;
        }

        @JsonProperty("maximumTargetCacheSize")
        public void setMaximumTargetCacheSize(Optional<StorageSize> maximumTargetCacheSize) {
            this.maximumTargetCacheSizeValue = maximumTargetCacheSize;
        }

        @JsonProperty(value = "settingFreeSpaceBufferSize", required = true)
        public void setSettingFreeSpaceBufferSize(StorageSize settingFreeSpaceBufferSize) {
            this.settingFreeSpaceBufferSizeValue = settingFreeSpaceBufferSize;
        }

        @JsonProperty(value = "settingMaxArtifactSize", required = true)
        public void setSettingMaxArtifactSize(StorageSize settingMaxArtifactSize) {
            this.settingMaxArtifactSizeValue = settingMaxArtifactSize;
        }

        @JsonProperty("settingMaxEntryAgeInHours")
        public void setSettingMaxEntryAgeInHours(@Nullable Long settingMaxEntryAgeInHours) {
            this.settingMaxEntryAgeInHoursValue = settingMaxEntryAgeInHours;
        }

        @Override
        public long sizeNumItems() { throw new UnsupportedOperationException(); }

        @Override
        public StorageSize sizeBytes() { throw new UnsupportedOperationException(); }

        @Override
        public StorageSize sizeFreeBytes() { throw new UnsupportedOperationException(); }

        @Override
        public TargetCacheSizeType2 settings() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<StorageSize> settingTargetCacheSize() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<StorageSize> effectiveTargetCacheSize() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<StorageSize> maximumTargetCacheSize() { throw new UnsupportedOperationException(); }

        @Override
        public StorageSize settingFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }

        @Override
        public StorageSize settingMaxArtifactSize() { throw new UnsupportedOperationException(); }

        @Override
        public Long settingMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static CacheSnapshot2 fromJson(CacheSnapshotJson json) {
        CacheSnapshotBuilder builder = CacheSnapshot2.builder();
        if (json.sizeNumItemsSet) {
            builder.setSizeNumItems(json.sizeNumItemsValue);
        }
        if (json.sizeBytesValue != null) {
            builder.setSizeBytes(json.sizeBytesValue);
        }
        if (json.sizeFreeBytesValue != null) {
            builder.setSizeFreeBytes(json.sizeFreeBytesValue);
        }
        if (json.settingTargetCacheSizeTypeValue != null) {
            builder.setSettingTargetCacheSizeType(json.settingTargetCacheSizeTypeValue);
        }
        if (json.settingTargetCacheSizeSet) {
            builder.setSettingTargetCacheSize(json.settingTargetCacheSizeValue);
        }
        if (json.effectiveTargetCacheSizeValue != null) {
            builder.setEffectiveTargetCacheSize(json.effectiveTargetCacheSizeValue);
        }
        if (json.maximumTargetCacheSizeValue != null) {
            builder.setMaximumTargetCacheSize(json.maximumTargetCacheSizeValue);
        }
        if (json.settingFreeSpaceBufferSizeValue != null) {
            builder.setSettingFreeSpaceBufferSize(json.settingFreeSpaceBufferSizeValue);
        }
        if (json.settingMaxArtifactSizeValue != null) {
            builder.setSettingMaxArtifactSize(json.settingMaxArtifactSizeValue);
        }
        if (json.settingMaxEntryAgeInHoursValue != null) {
            builder.setSettingMaxEntryAgeInHours(json.settingMaxEntryAgeInHoursValue);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link CacheSnapshotView} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable CacheSnapshot_3 instance
     */
    public static CacheSnapshot2 copyOf(CacheSnapshotView instance) {
        if (instance instanceof CacheSnapshot2) {
            return (CacheSnapshot2) instance;
        }
        return CacheSnapshot2.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link CacheSnapshot2 CacheSnapshot_3}.
     * <pre>
     * CacheSnapshot2.builder()
     *    .setSizeNumItems(long) // required {@link CacheSnapshotView#sizeNumItems() sizeNumItems}
     *    .setSizeBytes(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheSnapshotView#sizeBytes() sizeBytes}
     *    .setSizeFreeBytes(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheSnapshotView#sizeFreeBytes() sizeFreeBytes}
     *    .setSettingTargetCacheSizeType(com.torronix.enterprise.edgenode.TargetCacheSizeType2) // required {@link CacheSnapshotView#settings() settingTargetCacheSizeType}
     *    .setSettingTargetCacheSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheSnapshotView#settingTargetCacheSize() settingTargetCacheSize}
     *    .setEffectiveTargetCacheSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheSnapshotView#effectiveTargetCacheSize() effectiveTargetCacheSize}
     *    .setMaximumTargetCacheSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheSnapshotView#maximumTargetCacheSize() maximumTargetCacheSize}
     *    .setSettingFreeSpaceBufferSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheSnapshotView#settingFreeSpaceBufferSize() settingFreeSpaceBufferSize}
     *    .setSettingMaxArtifactSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheSnapshotView#settingMaxArtifactSize() settingMaxArtifactSize}
     *    .setSettingMaxEntryAgeInHours(Long | null) // nullable {@link CacheSnapshotView#settingMaxEntryAgeInHours() settingMaxEntryAgeInHours}
     *    .build();
     * </pre>
     *
     * @return A new CacheSnapshot_3 builder
     */
    public static CacheSnapshotBuilder builder() {
        return new CacheSnapshotBuilder();
    }

    /**
     * Builds instances of type {@link CacheSnapshot2 CacheSnapshot_3}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code CacheSnapshotBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "CacheSnapshot_3", generator = "Immutables")
    public static final class CacheSnapshotBuilder implements CacheSnapshotView.ViewBuilder {
        private static final long INIT_BIT_SIZE_NUM_ITEMS = 0x1L;
        private static final long INIT_BIT_SIZE_BYTES = 0x2L;
        private static final long INIT_BIT_SIZE_FREE_BYTES = 0x4L;
        private static final long INIT_BIT_SETTING_TARGET_CACHE_SIZE_TYPE = 0x8L;
        private static final long INIT_BIT_SETTING_FREE_SPACE_BUFFER_SIZE = 0x10L;
        private static final long INIT_BIT_SETTING_MAX_ARTIFACT_SIZE = 0x20L;
        private static final long OPT_BIT_SETTING_TARGET_CACHE_SIZE = 0x1L;
        private long initBits = 0x3fL;
        private long optBits;

        long sizeNumItems;
        @Nullable StorageSize sizeBytes;
        @Nullable StorageSize sizeFreeBytes;
        @Nullable TargetCacheSizeType2 settingTargetCacheSizeType;
        @Nullable StorageSize settingTargetCacheSize;
        @Nullable StorageSize effectiveTargetCacheSize;
        @Nullable StorageSize maximumTargetCacheSize;
        @Nullable StorageSize settingFreeSpaceBufferSize;
        @Nullable StorageSize settingMaxArtifactSize;
        @Nullable Long settingMaxEntryAgeInHours;

        CacheSnapshotBuilder() {}

        /**
         * Fill a builder with attribute values from the provided {@code CacheSnapshotView} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder from(CacheSnapshotView instance) {
            Objects.requireNonNull(instance, "instance");
            setSizeNumItems(instance.sizeNumItems());
            setSizeBytes(instance.sizeBytes());
            setSizeFreeBytes(instance.sizeFreeBytes());
            setSettingTargetCacheSizeType(instance.settings());
            Optional<StorageSize> settingTargetCacheSizeOptional = instance.settingTargetCacheSize();
            if (settingTargetCacheSizeOptional.isPresent()) {
                setSettingTargetCacheSize(settingTargetCacheSizeOptional);
            }
            Optional<StorageSize> effectiveTargetCacheSizeOptional = instance.effectiveTargetCacheSize();
            if (effectiveTargetCacheSizeOptional.isPresent()) {
                setEffectiveTargetCacheSize(effectiveTargetCacheSizeOptional);
            }
            Optional<StorageSize> maximumTargetCacheSizeOptional = instance.maximumTargetCacheSize();
            if (maximumTargetCacheSizeOptional.isPresent()) {
                setMaximumTargetCacheSize(maximumTargetCacheSizeOptional);
            }
            setSettingFreeSpaceBufferSize(instance.settingFreeSpaceBufferSize());
            setSettingMaxArtifactSize(instance.settingMaxArtifactSize());
            @Nullable Long settingMaxEntryAgeInHoursValue = instance.settingMaxEntryAgeInHours();
            if (settingMaxEntryAgeInHoursValue != null) {
                setSettingMaxEntryAgeInHours(settingMaxEntryAgeInHoursValue);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotView#sizeNumItems() sizeNumItems} attribute.
         * @param sizeNumItems The value for sizeNumItems 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "sizeNumItems", required = true)
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSizeNumItems(long sizeNumItems) {
            this.sizeNumItems = sizeNumItems;
            initBits &= ~INIT_BIT_SIZE_NUM_ITEMS;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotView#sizeBytes() sizeBytes} attribute.
         * @param sizeBytes The value for sizeBytes 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "sizeBytes", required = true)
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSizeBytes(StorageSize sizeBytes) {
            this.sizeBytes = Objects.requireNonNull(sizeBytes, "sizeBytes");
            initBits &= ~INIT_BIT_SIZE_BYTES;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotView#sizeFreeBytes() sizeFreeBytes} attribute.
         * @param sizeFreeBytes The value for sizeFreeBytes 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "sizeFreeBytes", required = true)
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSizeFreeBytes(StorageSize sizeFreeBytes) {
            this.sizeFreeBytes = Objects.requireNonNull(sizeFreeBytes, "sizeFreeBytes");
            initBits &= ~INIT_BIT_SIZE_FREE_BYTES;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotView#settings() settingTargetCacheSizeType} attribute.
         * @param settingTargetCacheSizeType The value for settingTargetCacheSizeType 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "settingTargetCacheSizeType", required = true)
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSettingTargetCacheSizeType(TargetCacheSizeType2 settingTargetCacheSizeType) {
            this.settingTargetCacheSizeType = Objects.requireNonNull(settingTargetCacheSizeType, "settingTargetCacheSizeType");
            initBits &= ~INIT_BIT_SETTING_TARGET_CACHE_SIZE_TYPE;
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotView#settingTargetCacheSize() settingTargetCacheSize} to settingTargetCacheSize.
         * @param settingTargetCacheSize The value for settingTargetCacheSize
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSettingTargetCacheSize(StorageSize settingTargetCacheSize) {
            this.settingTargetCacheSize = Objects.requireNonNull(settingTargetCacheSize, "settingTargetCacheSize");
            optBits |= OPT_BIT_SETTING_TARGET_CACHE_SIZE;
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotView#settingTargetCacheSize() settingTargetCacheSize} to settingTargetCacheSize.
         * @param settingTargetCacheSize The value for settingTargetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingTargetCacheSize")
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSettingTargetCacheSize(Optional<? extends StorageSize> settingTargetCacheSize) {
            this.settingTargetCacheSize = settingTargetCacheSize.orElse(null);
            optBits |= OPT_BIT_SETTING_TARGET_CACHE_SIZE;
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotView#effectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
         * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setEffectiveTargetCacheSize(StorageSize effectiveTargetCacheSize) {
            this.effectiveTargetCacheSize = Objects.requireNonNull(effectiveTargetCacheSize, "effectiveTargetCacheSize");
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotView#effectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
         * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("effectiveTargetCacheSize")
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setEffectiveTargetCacheSize(Optional<? extends StorageSize> effectiveTargetCacheSize) {
            this.effectiveTargetCacheSize = effectiveTargetCacheSize.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotView#maximumTargetCacheSize() maximumTargetCacheSize} to maximumTargetCacheSize.
         * @param maximumTargetCacheSize The value for maximumTargetCacheSize
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setMaximumTargetCacheSize(StorageSize maximumTargetCacheSize) {
            this.maximumTargetCacheSize = Objects.requireNonNull(maximumTargetCacheSize, "maximumTargetCacheSize");
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotView#maximumTargetCacheSize() maximumTargetCacheSize} to maximumTargetCacheSize.
         * @param maximumTargetCacheSize The value for maximumTargetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("maximumTargetCacheSize")
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setMaximumTargetCacheSize(Optional<? extends StorageSize> maximumTargetCacheSize) {
            this.maximumTargetCacheSize = maximumTargetCacheSize.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotView#settingFreeSpaceBufferSize() settingFreeSpaceBufferSize} attribute.
         * @param settingFreeSpaceBufferSize The value for settingFreeSpaceBufferSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "settingFreeSpaceBufferSize", required = true)
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSettingFreeSpaceBufferSize(StorageSize settingFreeSpaceBufferSize) {
            this.settingFreeSpaceBufferSize = Objects.requireNonNull(settingFreeSpaceBufferSize, "settingFreeSpaceBufferSize");
            initBits &= ~INIT_BIT_SETTING_FREE_SPACE_BUFFER_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotView#settingMaxArtifactSize() settingMaxArtifactSize} attribute.
         * @param settingMaxArtifactSize The value for settingMaxArtifactSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "settingMaxArtifactSize", required = true)
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSettingMaxArtifactSize(StorageSize settingMaxArtifactSize) {
            this.settingMaxArtifactSize = Objects.requireNonNull(settingMaxArtifactSize, "settingMaxArtifactSize");
            initBits &= ~INIT_BIT_SETTING_MAX_ARTIFACT_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotView#settingMaxEntryAgeInHours() settingMaxEntryAgeInHours} attribute.
         * @param settingMaxEntryAgeInHours The value for settingMaxEntryAgeInHours (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingMaxEntryAgeInHours")
        @CanIgnoreReturnValue
        public final CacheSnapshotBuilder setSettingMaxEntryAgeInHours(@Nullable Long settingMaxEntryAgeInHours) {
            this.settingMaxEntryAgeInHours = settingMaxEntryAgeInHours;
            return this;
        }

        /**
         * Resets the builder, allowing reuse.
         * <p>
         * <em>NOTE: It is not recommended to reuse builders, although possible</em>.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public CacheSnapshotBuilder clear() {
            initBits = 0x3fL;
            optBits = 0;
            sizeNumItems = 0L;
            sizeBytes = null;
            sizeFreeBytes = null;
            settingTargetCacheSizeType = null;
            settingTargetCacheSize = null;
            effectiveTargetCacheSize = null;
            maximumTargetCacheSize = null;
            settingFreeSpaceBufferSize = null;
            settingMaxArtifactSize = null;
            settingMaxEntryAgeInHours = null;
            return this;
        }

        /**
         * Builds a new {@link CacheSnapshot2 CacheSnapshot_3}.
         * @return An immutable instance of CacheSnapshot_3
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public CacheSnapshot2 build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new CacheSnapshot2(this);
        }

        boolean settingTargetCacheSizeIsSet() {
            return (optBits & OPT_BIT_SETTING_TARGET_CACHE_SIZE) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SIZE_NUM_ITEMS) != 0) attributes.add("sizeNumItems");
            if ((initBits & INIT_BIT_SIZE_BYTES) != 0) attributes.add("sizeBytes");
            if ((initBits & INIT_BIT_SIZE_FREE_BYTES) != 0) attributes.add("sizeFreeBytes");
            if ((initBits & INIT_BIT_SETTING_TARGET_CACHE_SIZE_TYPE) != 0) attributes.add("settingTargetCacheSizeType");
            if ((initBits & INIT_BIT_SETTING_FREE_SPACE_BUFFER_SIZE) != 0) attributes.add("settingFreeSpaceBufferSize");
            if ((initBits & INIT_BIT_SETTING_MAX_ARTIFACT_SIZE) != 0) attributes.add("settingMaxArtifactSize");
            return "Cannot build CacheSnapshot_3, some of required attributes are not set " + attributes;
        }

        @CanIgnoreReturnValue
        @Override
        public CacheSnapshotView.ViewBuilder withSettingTargetCacheSize(StorageSize value) {
            return setSettingTargetCacheSize(value);
        }

        public BuildableValue buildValue() {
            return build();
        }
    }
}
