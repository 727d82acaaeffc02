package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.CacheSizeType;
import com.torronix.enterprise.buildcachenode.Buildable;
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

@Generated(from = "CacheSnapshot_3", generator = "Immutables")
@Immutable
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableCacheSnapshot2 implements CacheSnapshotSizes
{

    private final StorageSize freeBytes;

    private final Optional<StorageSize> targetCacheSize;

    private final long numItems;

    private final StorageSize sizeBytes;

    private final CacheSizeType targetCacheSizeType;

    private final @Nullable StorageSize effectiveTargetCacheSize;

    private final @Nullable StorageSize maximumTargetCacheSize;

    private final StorageSize settingFreeSpaceBufferSize;

    private final StorageSize settingMaxArtifactSize;

    private final @Nullable Long settingMaxEntryAgeInHours;

    private ImmutableCacheSnapshot2(ImmutableCacheSnapshotBuilder builder)
    {
        this.numItems = builder.numItems;
        this.sizeBytes = builder.sizeBytes;
        this.freeBytes = builder.freeBytes;
        this.targetCacheSizeType = builder.targetCacheSizeType;
        this.effectiveTargetCacheSize = builder.effectiveTargetCacheSize;
        this.maximumTargetCacheSize = builder.maximumTargetCacheSize;
        this.settingFreeSpaceBufferSize = builder.settingFreeSpaceBufferSize;
        this.settingMaxArtifactSize = builder.settingMaxArtifactSize;
        this.settingMaxEntryAgeInHours = builder.settingMaxEntryAgeInHours;
        if (builder.targetCacheSize != null)
        {
            this.targetCacheSize = builder.targetCacheSize;
        }

        else
        {
            this.targetCacheSize = Objects.requireNonNull(
                CacheSnapshotSizes.super.getTargetCacheSize(),
                "settingTargetCacheSize");
        }
    }

    private ImmutableCacheSnapshot2(
        long numItems,
        StorageSize sizeBytes,
        StorageSize freeBytes,
        CacheSizeType targetCacheSizeType,
        Optional<StorageSize> targetCacheSize,
        @Nullable StorageSize effectiveTargetCacheSize,
        @Nullable StorageSize maximumTargetCacheSize,
        StorageSize settingFreeSpaceBufferSize,
        StorageSize settingMaxArtifactSize,
        @Nullable Long settingMaxEntryAgeInHours)
    {
        this.numItems = numItems;
        this.sizeBytes = sizeBytes;
        this.freeBytes = freeBytes;
        this.targetCacheSizeType = targetCacheSizeType;
        this.targetCacheSize = targetCacheSize;
        this.effectiveTargetCacheSize = effectiveTargetCacheSize;
        this.maximumTargetCacheSize = maximumTargetCacheSize;
        this.settingFreeSpaceBufferSize = settingFreeSpaceBufferSize;
        this.settingMaxArtifactSize = settingMaxArtifactSize;
        this.settingMaxEntryAgeInHours = settingMaxEntryAgeInHours;
    }

    /**
     * The number of items in the cache.
     *
     * @return The value of the {@code numItems} attribute
     */
    @JsonProperty("sizeNumItems")
    @Override
    public long getNumItems()
    {
        return numItems;
    }

    /**
     * The size of the cache in bytes.
     *
     * @return The value of the {@code sizeBytes} attribute
     */
    @JsonProperty("sizeBytes")
    @Override
    public StorageSize getSizeBytes()
    {
        return sizeBytes;
    }

    /**
     * The free space in bytes of the cache.
     *
     * @return The value of the {@code freeBytes} attribute
     */
    @JsonProperty("sizeFreeBytes")
    @Override
    public StorageSize getFreeBytes()
    {
        return freeBytes;
    }

    @JsonProperty("settingTargetCacheSizeType")
    @Override
    public CacheSizeType getNodeInfo()
    {
        return targetCacheSizeType;
    }

    /**
     * The target cache size setting.
     *
     * @return The value of the {@code targetCacheSize} attribute
     */
    @JsonProperty("settingTargetCacheSize")
    @Override
    public Optional<StorageSize> getTargetCacheSize()
    {
        return targetCacheSize;
    }

    @JsonProperty("effectiveTargetCacheSize")
    @Override
    public Optional<StorageSize> getEffectiveTargetCacheSize()
    {
        return Optional.ofNullable(effectiveTargetCacheSize);
    }

    @JsonProperty("maximumTargetCacheSize")
    @Override
    public Optional<StorageSize> getMaximumTargetCacheSize()
    {
        return Optional.ofNullable(maximumTargetCacheSize);
    }

    @JsonProperty("settingFreeSpaceBufferSize")
    @Override
    public StorageSize getFreeSpaceBufferSize()
    {
        return settingFreeSpaceBufferSize;
    }

    @JsonProperty("settingMaxArtifactSize")
    @Override
    public StorageSize getMinArtifactSize()
    {
        return settingMaxArtifactSize;
    }

    @JsonProperty("settingMaxEntryAgeInHours")
    @Override
    public @Nullable Long getMinEntryAgeInHours()
    {
        return settingMaxEntryAgeInHours;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotSizes#getNumItems()
     * numItems} attribute. A value equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for numItems
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCacheSnapshot2 withNumItems(long value)
    {
        if (this.numItems == value)
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            value,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotSizes#getSizeBytes()
     * sizeBytes} attribute. A shallow reference equality check is used to prevent copying of the same value
     * by returning {@code this}.
     *
     * @param value A new value for sizeBytes
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCacheSnapshot2 withSizeBytes(StorageSize value)
    {
        if (this.sizeBytes == value)
        {
            return this;
        }
        StorageSize newValue = Objects.requireNonNull(value, "sizeBytes");
        return new ImmutableCacheSnapshot2(
            this.numItems,
            newValue,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotSizes#getFreeBytes()
     * freeBytes} attribute. A shallow reference equality check is used to prevent copying of the same value
     * by returning {@code this}.
     *
     * @param value A new value for freeBytes
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCacheSnapshot2 withFreeBytes(StorageSize value)
    {
        if (this.freeBytes == value)
        {
            return this;
        }
        StorageSize newValue = Objects.requireNonNull(value, "sizeFreeBytes");
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            newValue,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    public final ImmutableCacheSnapshot2 withSizeType(CacheSizeType value)
    {
        CacheSizeType newValue = Objects.requireNonNull(value, "settingTargetCacheSizeType");
        if (this.targetCacheSizeType == newValue)
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            newValue,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotSizes#getTargetCacheSize()
     * targetCacheSize} attribute. An equals check used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for targetCacheSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCacheSnapshot2 withTargetCacheSize(Optional<StorageSize> value)
    {
        Optional<StorageSize> newValue = Objects.requireNonNull(value, "settingTargetCacheSize");
        if (this.targetCacheSize.equals(newValue))
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            newValue,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional
     * {@link CacheSnapshotSizes#getEffectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
     *
     * @param value The value for effectiveTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final ImmutableCacheSnapshot2 withEffectiveTargetCacheSize(StorageSize value)
    {
        @Nullable StorageSize newValue =
            Objects.requireNonNull(value, "effectiveTargetCacheSize");
        if (this.effectiveTargetCacheSize == newValue)
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            newValue,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting an optional value for the
     * {@link CacheSnapshotSizes#getEffectiveTargetCacheSize() effectiveTargetCacheSize} attribute. A shallow
     * reference check is used on the inner value to prevent copying of the same value by returning {@code this}.
     *
     * @param optional A value for effectiveTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final ImmutableCacheSnapshot2 withEffectiveTargetCacheSize(
        Optional<? extends StorageSize> optional)
    {
        @Nullable StorageSize newValue = optional.orElse(null);
        if (this.effectiveTargetCacheSize == newValue)
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            newValue,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional
     * {@link CacheSnapshotSizes#getMaximumTargetCacheSize() maximumTargetCacheSize} attribute.
     *
     * @param value The value for maximumTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final ImmutableCacheSnapshot2 withMaximumTargetCacheSize(StorageSize value)
    {
        @Nullable StorageSize newValue =
            Objects.requireNonNull(value, "maximumTargetCacheSize");
        if (this.maximumTargetCacheSize == newValue)
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            newValue,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting an optional value for the
     * {@link CacheSnapshotSizes#getMaximumTargetCacheSize() maximumTargetCacheSize} attribute. A shallow
     * reference check is used on the inner value to prevent copying of the same value by returning {@code this}.
     *
     * @param optional A value for maximumTargetCacheSize
     * @return A modified copy of {@code this} object
     */
    public final ImmutableCacheSnapshot2 withMaximumTargetCacheSize(
        Optional<? extends StorageSize> optional)
    {
        @Nullable StorageSize newValue = optional.orElse(null);
        if (this.maximumTargetCacheSize == newValue)
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            newValue,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotSizes#getFreeSpaceBufferSize()
     * freeSpaceBufferSize} attribute. A shallow reference equality check is used to prevent copying of the same value
     * by returning {@code this}.
     *
     * @param value A new value for freeSpaceBufferSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCacheSnapshot2 withFreeSpaceBufferSize(StorageSize value)
    {
        if (this.settingFreeSpaceBufferSize == value)
        {
            return this;
        }
        StorageSize newValue = Objects.requireNonNull(value, "settingFreeSpaceBufferSize");
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            newValue,
            this.settingMaxArtifactSize,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CacheSnapshotSizes#getMinArtifactSize()
     * maxArtifactSize} attribute. A shallow reference equality check is used to prevent copying of the same value
     * by returning {@code this}.
     *
     * @param value A new value for maxArtifactSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCacheSnapshot2 withMaxArtifactSize(StorageSize value)
    {
        if (this.settingMaxArtifactSize == value)
        {
            return this;
        }
        StorageSize newValue = Objects.requireNonNull(value, "settingMaxArtifactSize");
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            newValue,
            this.settingMaxEntryAgeInHours);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link CacheSnapshotSizes#getMinEntryAgeInHours() maxEntryAgeInHours} attribute. A value equality check is used to prevent copying
     * of the same value by returning {@code this}.
     *
     * @param value A new value for maxEntryAgeInHours
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCacheSnapshot2 withMaxEntryAgeInHours(@Nullable Long value)
    {
        if ((this.settingMaxEntryAgeInHours == value)
            || ((this.settingMaxEntryAgeInHours != null)
                && (value != null)
                && this.settingMaxEntryAgeInHours.equals(value)))
        {
            return this;
        }
        return new ImmutableCacheSnapshot2(
            this.numItems,
            this.sizeBytes,
            this.freeBytes,
            this.targetCacheSizeType,
            this.targetCacheSize,
            this.effectiveTargetCacheSize,
            this.maximumTargetCacheSize,
            this.settingFreeSpaceBufferSize,
            this.settingMaxArtifactSize,
            value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableCacheSnapshot2} that have equal
     * attribute values.
     *
     * @param another The reference object with which to compare.
     * @return {@code true} if {@code this} is equal to the {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
        {
            return true;
        }
        return (another instanceof ImmutableCacheSnapshot2)
            && equalTo(0, (ImmutableCacheSnapshot2)another);
    }

    private boolean equalTo(int synthetic, ImmutableCacheSnapshot2 another)
    {
        return numItems == another.numItems
            && sizeBytes.equals(another.sizeBytes)
            && freeBytes.equals(another.freeBytes)
            && targetCacheSizeType.equals(another.targetCacheSizeType)
            && targetCacheSize.equals(another.targetCacheSize)
            && Objects.equals(effectiveTargetCacheSize, another.effectiveTargetCacheSize)
            && Objects.equals(maximumTargetCacheSize, another.maximumTargetCacheSize)
            && settingFreeSpaceBufferSize.equals(another.settingFreeSpaceBufferSize)
            && settingMaxArtifactSize.equals(another.settingMaxArtifactSize)
            && Objects.equals(settingMaxEntryAgeInHours, another.settingMaxEntryAgeInHours);
    }

    /**
     * Computes a hash code from all attributes.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + Longs.hashCode(numItems);
        h += (h << 5) + sizeBytes.hashCode();
        h += (h << 5) + freeBytes.hashCode();
        h += (h << 5) + targetCacheSizeType.hashCode();
        h += (h << 5) + targetCacheSize.hashCode();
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
    public String toString()
    {
        return MoreObjects.toStringHelper("CacheSnapshot_3")
            .omitNullValues()
            .add("sizeNumItems", numItems)
            .add("sizeBytes", sizeBytes)
            .add("sizeFreeBytes", freeBytes)
            .add("settingTargetCacheSizeType", targetCacheSizeType)
            .add("settingTargetCacheSize", targetCacheSize)
            .add("effectiveTargetCacheSize", effectiveTargetCacheSize)
            .add("maximumTargetCacheSize", maximumTargetCacheSize)
            .add("settingFreeSpaceBufferSize", settingFreeSpaceBufferSize)
            .add("settingMaxArtifactSize", settingMaxArtifactSize)
            .add("settingMaxEntryAgeInHours", settingMaxEntryAgeInHours)
            .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
     */
    @Deprecated
    @Generated(from = "CacheSnapshot_3", generator = "Immutables")
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class JsonCacheSnapshot implements CacheSnapshotSizes
    {
        boolean numItemsSet;

        long numItems;

        @Nullable StorageSize sizeBytes;

        @Nullable StorageSize freeBytes;

        @Nullable CacheSizeType targetCacheSizeType;

        @Nullable Optional<StorageSize> targetCacheSize;

        @Nullable Optional<StorageSize> effectiveTargetCacheSize = Optional.empty();

        @Nullable Optional<StorageSize> maximumTargetCacheSize = Optional.empty();

        @Nullable StorageSize settingFreeSpaceBufferSize;

        @Nullable StorageSize settingMaxArtifactSize;

        @Nullable Long settingMaxEntryAgeInHours;

        @JsonProperty("sizeNumItems")
        public void setNumItems(long numItems)
        {
            this.numItems = numItems;
            this.numItemsSet = true;
        }

        @JsonProperty("sizeBytes")
        public void setSizeBytes(StorageSize sizeBytes)
        {
            this.sizeBytes = sizeBytes;
        }

        @JsonProperty("sizeFreeBytes")
        public void setFreeBytes(StorageSize freeBytes)
        {
            this.freeBytes = freeBytes;
        }

        @JsonProperty("settingTargetCacheSizeType")
        public void setSizeType(CacheSizeType targetCacheSizeType)
        {
            this.targetCacheSizeType = targetCacheSizeType;
        }

        @JsonProperty("settingTargetCacheSize")
        public void setTargetCacheSize(Optional<StorageSize> targetCacheSize)
        {
            this.targetCacheSize = targetCacheSize;
        }

        @JsonProperty("effectiveTargetCacheSize")
        public void setEffectiveTargetCacheSize(Optional<StorageSize> effectiveTargetCacheSize)
        {
            this.effectiveTargetCacheSize = effectiveTargetCacheSize;
        }

        @JsonProperty("maximumTargetCacheSize")
        public void setMaximumTargetCacheSize(Optional<StorageSize> maximumTargetCacheSize)
        {
            this.maximumTargetCacheSize = maximumTargetCacheSize;
        }

        @JsonProperty("settingFreeSpaceBufferSize")
        public void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize)
        {
            this.settingFreeSpaceBufferSize = freeSpaceBufferSize;
        }

        @JsonProperty("settingMaxArtifactSize")
        public void setMaxArtifactSize(StorageSize maxArtifactSize)
        {
            this.settingMaxArtifactSize = maxArtifactSize;
        }

        @JsonProperty("settingMaxEntryAgeInHours")
        public void setMaxEntryAgeInHours(@Nullable Long maxEntryAgeInHours)
        {
            this.settingMaxEntryAgeInHours = maxEntryAgeInHours;
        }

        @Override
        public long getNumItems()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public StorageSize getSizeBytes()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public StorageSize getFreeBytes()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public CacheSizeType getNodeInfo()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> getTargetCacheSize()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> getEffectiveTargetCacheSize()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> getMaximumTargetCacheSize()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public StorageSize getFreeSpaceBufferSize()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public StorageSize getMinArtifactSize()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public @Nullable Long getMinEntryAgeInHours()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
     */
    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING)
    static ImmutableCacheSnapshot2 fromJson(JsonCacheSnapshot json)
    {
        ImmutableCacheSnapshotBuilder builder = ImmutableCacheSnapshot2.builder();
        if (json.numItemsSet)
        {
            builder.setNumItems(json.numItems);
        }
        if (json.sizeBytes != null)
        {
            builder.setSizeBytes(json.sizeBytes);
        }
        if (json.freeBytes != null)
        {
            builder.setFreeBytes(json.freeBytes);
        }
        if (json.targetCacheSizeType != null)
        {
            builder.setSizeType(json.targetCacheSizeType);
        }
        if (json.targetCacheSize != null)
        {
            builder.setTargetCacheSize(json.targetCacheSize);
        }
        if (json.effectiveTargetCacheSize != null)
        {
            builder.setEffectiveTargetCacheSize(json.effectiveTargetCacheSize);
        }
        if (json.maximumTargetCacheSize != null)
        {
            builder.setMaximumTargetCacheSize(json.maximumTargetCacheSize);
        }
        if (json.settingFreeSpaceBufferSize != null)
        {
            builder.setFreeSpaceBufferSize(json.settingFreeSpaceBufferSize);
        }
        if (json.settingMaxArtifactSize != null)
        {
            builder.setMaxArtifactSize(json.settingMaxArtifactSize);
        }
        if (json.settingMaxEntryAgeInHours != null)
        {
            builder.setMaxEntryAgeInHours(json.settingMaxEntryAgeInHours);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link CacheSnapshotSizes} value.
     *
     * @param instance The instance to copy
     * @return A copied immutable ImmutableCacheSnapshot2 instance
     */
    public static ImmutableCacheSnapshot2 copyOf(CacheSnapshotSizes instance)
    {
        if (instance instanceof ImmutableCacheSnapshot2)
        {
            return (ImmutableCacheSnapshot2)instance;
        }
        return ImmutableCacheSnapshot2.builder()
            .copyFrom(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableCacheSnapshot2}.
     * <pre>
     * ImmutableCacheSnapshot2.builder()
     *    .setNumItems(long) // required {@link CacheSnapshotSizes#getNumItems() numItems}
     *    .setSizeBytes(StorageSize) // required {@link CacheSnapshotSizes#getSizeBytes() sizeBytes}
     *    .setFreeBytes(StorageSize) // required {@link CacheSnapshotSizes#getFreeBytes() freeBytes}
     *    .setSizeType(CacheSizeType) // required {@link CacheSnapshotSizes#getNodeInfo() sizeType}
     *    .setTargetCacheSize(Optional&lt;StorageSize&gt;) // optional {@link CacheSnapshotSizes#getTargetCacheSize() targetCacheSize}
     *    .setEffectiveTargetCacheSize(StorageSize) // optional {@link CacheSnapshotSizes#getEffectiveTargetCacheSize() effectiveTargetCacheSize}
     *    .setMaximumTargetCacheSize(StorageSize) // optional {@link CacheSnapshotSizes#getMaximumTargetCacheSize() maximumTargetCacheSize}
     *    .setFreeSpaceBufferSize(StorageSize) // required {@link CacheSnapshotSizes#getFreeSpaceBufferSize() freeSpaceBufferSize}
     *    .setMaxArtifactSize(StorageSize) // required {@link CacheSnapshotSizes#getMinArtifactSize() maxArtifactSize}
     *    .setMaxEntryAgeInHours(Long) // optional, nullable {@link CacheSnapshotSizes#getMinEntryAgeInHours() maxEntryAgeInHours}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableCacheSnapshot2 builder
     */
    public static ImmutableCacheSnapshotBuilder builder()
    {
        return new ImmutableCacheSnapshotBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableCacheSnapshot2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableCacheSnapshotBuilder} is not thread-safe and generally should not be stored in a field
     * or collection, but instead used immediately to create instances.</em>
     */
    @Generated(from = "CacheSnapshot_3", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableCacheSnapshotBuilder
        implements CacheSnapshotSizes.Builder
    {
        private static final long INIT_BIT_NUM_ITEMS = 0x1L;
        private static final long INIT_BIT_SIZE_BYTES = 0x2L;
        private static final long INIT_BIT_FREE_BYTES = 0x4L;
        private static final long INIT_BIT_SIZE_TYPE = 0x8L;
        private static final long INIT_BIT_FREE_SPACE_BUFFER_SIZE = 0x10L;
        private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x20L;
        private long initBits = 0x3fL;

        private long numItems;

        private @Nullable StorageSize sizeBytes;

        private @Nullable StorageSize freeBytes;

        private @Nullable CacheSizeType targetCacheSizeType;

        private @Nullable Optional<StorageSize> targetCacheSize;

        private @Nullable StorageSize effectiveTargetCacheSize;

        private @Nullable StorageSize maximumTargetCacheSize;

        private @Nullable StorageSize settingFreeSpaceBufferSize;

        private @Nullable StorageSize settingMaxArtifactSize;

        private @Nullable Long settingMaxEntryAgeInHours;

        private ImmutableCacheSnapshotBuilder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code CacheSnapshotSizes} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder copyFrom(CacheSnapshotSizes instance)
        {
            Objects.requireNonNull(instance, "instance");
            this.setNumItems(instance.getNumItems());
            this.setSizeBytes(instance.getSizeBytes());
            this.setFreeBytes(instance.getFreeBytes());
            this.setSizeType(instance.getNodeInfo());
            this.setTargetCacheSize(instance.getTargetCacheSize());
            Optional<StorageSize> effectiveTargetCacheSize = instance.getEffectiveTargetCacheSize();
            if (effectiveTargetCacheSize.isPresent())
            {
                this.setEffectiveTargetCacheSize(effectiveTargetCacheSize);
            }
            Optional<StorageSize> maximumTargetCacheSize = instance.getMaximumTargetCacheSize();
            if (maximumTargetCacheSize.isPresent())
            {
                this.setMaximumTargetCacheSize(maximumTargetCacheSize);
            }
            this.setFreeSpaceBufferSize(instance.getFreeSpaceBufferSize());
            this.setMaxArtifactSize(instance.getMinArtifactSize());
            @Nullable Long maxEntryAgeInHours = instance.getMinEntryAgeInHours();
            if (maxEntryAgeInHours != null)
            {
                this.setMaxEntryAgeInHours(maxEntryAgeInHours);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotSizes#getNumItems() numItems} attribute.
         *
         * @param numItems The value for numItems
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("sizeNumItems")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setNumItems(long numItems)
        {
            this.numItems = numItems;
            this.initBits &= ~INIT_BIT_NUM_ITEMS;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotSizes#getSizeBytes() sizeBytes} attribute.
         *
         * @param sizeBytes The value for sizeBytes
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("sizeBytes")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setSizeBytes(StorageSize sizeBytes)
        {
            this.sizeBytes = Objects.requireNonNull(sizeBytes, "sizeBytes");
            this.initBits &= ~INIT_BIT_SIZE_BYTES;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotSizes#getFreeBytes() freeBytes} attribute.
         *
         * @param freeBytes The value for freeBytes
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("sizeFreeBytes")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setFreeBytes(StorageSize freeBytes)
        {
            this.freeBytes = Objects.requireNonNull(freeBytes, "sizeFreeBytes");
            this.initBits &= ~INIT_BIT_FREE_BYTES;
            return this;
        }

        @JsonProperty("settingTargetCacheSizeType")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setSizeType(CacheSizeType targetCacheSizeType)
        {
            this.targetCacheSizeType =
                Objects.requireNonNull(targetCacheSizeType, "settingTargetCacheSizeType");
            this.initBits &= ~INIT_BIT_SIZE_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotSizes#getTargetCacheSize() targetCacheSize} attribute.
         *
         * @param targetCacheSize The value for targetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingTargetCacheSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setTargetCacheSize(Optional<StorageSize> targetCacheSize)
        {
            this.targetCacheSize = Objects.requireNonNull(targetCacheSize, "settingTargetCacheSize");
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotSizes#getEffectiveTargetCacheSize() effectiveTargetCacheSize}
         * to effectiveTargetCacheSize.
         *
         * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setEffectiveTargetCacheSize(StorageSize effectiveTargetCacheSize)
        {
            this.effectiveTargetCacheSize =
                Objects.requireNonNull(effectiveTargetCacheSize, "effectiveTargetCacheSize");
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotSizes#getEffectiveTargetCacheSize() effectiveTargetCacheSize}
         * to effectiveTargetCacheSize.
         *
         * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("effectiveTargetCacheSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setEffectiveTargetCacheSize(Optional<? extends StorageSize> effectiveTargetCacheSize)
        {
            this.effectiveTargetCacheSize = effectiveTargetCacheSize.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotSizes#getMaximumTargetCacheSize() maximumTargetCacheSize}
         * to maximumTargetCacheSize.
         *
         * @param maximumTargetCacheSize The value for maximumTargetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setMaximumTargetCacheSize(StorageSize maximumTargetCacheSize)
        {
            this.maximumTargetCacheSize =
                Objects.requireNonNull(maximumTargetCacheSize, "maximumTargetCacheSize");
            return this;
        }

        /**
         * Initializes the optional value {@link CacheSnapshotSizes#getMaximumTargetCacheSize() maximumTargetCacheSize}
         * to maximumTargetCacheSize.
         *
         * @param maximumTargetCacheSize The value for maximumTargetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("maximumTargetCacheSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setMaximumTargetCacheSize(Optional<? extends StorageSize> maximumTargetCacheSize)
        {
            this.maximumTargetCacheSize = maximumTargetCacheSize.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotSizes#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
         *
         * @param freeSpaceBufferSize The value for freeSpaceBufferSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingFreeSpaceBufferSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize)
        {
            this.settingFreeSpaceBufferSize =
                Objects.requireNonNull(freeSpaceBufferSize, "settingFreeSpaceBufferSize");
            this.initBits &= ~INIT_BIT_FREE_SPACE_BUFFER_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotSizes#getMinArtifactSize() maxArtifactSize} attribute.
         *
         * @param maxArtifactSize The value for maxArtifactSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingMaxArtifactSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setMaxArtifactSize(StorageSize maxArtifactSize)
        {
            this.settingMaxArtifactSize =
                Objects.requireNonNull(maxArtifactSize, "settingMaxArtifactSize");
            this.initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSnapshotSizes#getMinEntryAgeInHours() maxEntryAgeInHours}
         * attribute.
         *
         * @param maxEntryAgeInHours The value for maxEntryAgeInHours (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingMaxEntryAgeInHours")
        @CanIgnoreReturnValue
        public final ImmutableCacheSnapshotBuilder setMaxEntryAgeInHours(@Nullable Long maxEntryAgeInHours)
        {
            this.settingMaxEntryAgeInHours = maxEntryAgeInHours;
            return this;
        }

        /**
         * Clears the value of the object being built by this builder as if just constructed.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableCacheSnapshotBuilder clear()
        {
            this.initBits = 0x3fL;
            this.numItems = 0L;
            this.sizeBytes = null;
            this.freeBytes = null;
            this.targetCacheSizeType = null;
            this.targetCacheSize = null;
            this.effectiveTargetCacheSize = null;
            this.maximumTargetCacheSize = null;
            this.settingFreeSpaceBufferSize = null;
            this.settingMaxArtifactSize = null;
            this.settingMaxEntryAgeInHours = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableCacheSnapshot2}.
         *
         * @return An immutable instance of CacheSnapshot_3
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableCacheSnapshot2 build()
        {
            if (this.initBits != 0)
            {
                throw new IllegalStateException(this.missingAttributesMessage());
            }
            return new ImmutableCacheSnapshot2(this);
        }

        private String missingAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            if ((this.initBits & INIT_BIT_NUM_ITEMS) != 0)
            {
                attributes.add("sizeNumItems");
            }
            if ((this.initBits & INIT_BIT_SIZE_BYTES) != 0)
            {
                attributes.add("sizeBytes");
            }
            if ((this.initBits & INIT_BIT_FREE_BYTES) != 0)
            {
                attributes.add("sizeFreeBytes");
            }
            if ((this.initBits & INIT_BIT_SIZE_TYPE) != 0)
            {
                attributes.add("settingTargetCacheSizeType");
            }
            if ((this.initBits & INIT_BIT_FREE_SPACE_BUFFER_SIZE) != 0)
            {
                attributes.add("settingFreeSpaceBufferSize");
            }
            if ((this.initBits & INIT_BIT_MAX_ARTIFACT_SIZE) != 0)
            {
                attributes.add("settingMaxArtifactSize");
            }
            return "Cannot build CacheSnapshot_3, some of required attributes are not set " + attributes;
        }

        @Override
        public Buildable build2()
        {
            return this.build();
        }
    }
}
