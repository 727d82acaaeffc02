package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CacheSnapshot_4", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class CacheSnapshot implements CacheSizeSettings {
    private final long sizeNumItems;
    private final StorageSize sizeBytes;
    private final StorageSize sizeFreeBytes;
    private final StorageSize effectiveTargetCacheSize;
    private final StorageSize maximumTargetCacheSize;
    private final StorageSize incomingBufferSize;
    private final ImmutableCacheConfig config;

    private CacheSnapshot(long sizeNumItems, StorageSize sizeBytes, StorageSize sizeFreeBytes,
            StorageSize effectiveTargetCacheSize, StorageSize maximumTargetCacheSize, StorageSize incomingBufferSize,
            ImmutableCacheConfig config) {
        this.sizeNumItems = sizeNumItems;
        this.sizeBytes = sizeBytes;
        this.sizeFreeBytes = sizeFreeBytes;
        this.effectiveTargetCacheSize = effectiveTargetCacheSize;
        this.maximumTargetCacheSize = maximumTargetCacheSize;
        this.incomingBufferSize = incomingBufferSize;
        this.config = config;
    }

    @Override
    @JsonProperty("sizeNumItems")
    public long getNumItems() {
        return sizeNumItems;
    }

    @Override
    @JsonProperty("sizeBytes")
    public StorageSize getSizeBytes() {
        return sizeBytes;
    }

    @Override
    @JsonProperty("sizeFreeBytes")
    public StorageSize getFreeBytes() {
        return sizeFreeBytes;
    }

    @Override
    @JsonProperty("effectiveTargetCacheSize")
    public StorageSize getEffectiveTargetCacheSize() {
        return effectiveTargetCacheSize;
    }

    @Override
    @JsonProperty("maximumTargetCacheSize")
    public StorageSize getMaximumTargetCacheSize() {
        return maximumTargetCacheSize;
    }

    @Override
    @JsonProperty("incomingBufferSize")
    public StorageSize getTargetCacheSize() {
        return incomingBufferSize;
    }

    @JsonProperty("config")
    public ImmutableCacheConfig getConfigObject() {
        return config;
    }

    public final CacheSnapshot withSizeNumItems(long value) {
        if (sizeNumItems == value) {
            return this;
        }
        return new CacheSnapshot(value, sizeBytes, sizeFreeBytes, effectiveTargetCacheSize, maximumTargetCacheSize,
                incomingBufferSize, config);
    }

    public final CacheSnapshot withSizeBytes(StorageSize value) {
        if (sizeBytes == value) {
            return this;
        }
        StorageSize size = Objects.requireNonNull(value, "sizeBytes");
        return new CacheSnapshot(sizeNumItems, size, sizeFreeBytes, effectiveTargetCacheSize, maximumTargetCacheSize,
                incomingBufferSize, config);
    }

    public final CacheSnapshot withSizeFreeBytes(StorageSize value) {
        if (sizeFreeBytes == value) {
            return this;
        }
        StorageSize size = Objects.requireNonNull(value, "sizeFreeBytes");
        return new CacheSnapshot(sizeNumItems, sizeBytes, size, effectiveTargetCacheSize, maximumTargetCacheSize,
                incomingBufferSize, config);
    }

    public final CacheSnapshot withEffectiveTargetCacheSize(StorageSize value) {
        if (effectiveTargetCacheSize == value) {
            return this;
        }
        StorageSize size = Objects.requireNonNull(value, "effectiveTargetCacheSize");
        return new CacheSnapshot(sizeNumItems, sizeBytes, sizeFreeBytes, size, maximumTargetCacheSize,
                incomingBufferSize, config);
    }

    public final CacheSnapshot withMaximumTargetCacheSize(StorageSize value) {
        if (maximumTargetCacheSize == value) {
            return this;
        }
        StorageSize size = Objects.requireNonNull(value, "maximumTargetCacheSize");
        return new CacheSnapshot(sizeNumItems, sizeBytes, sizeFreeBytes, effectiveTargetCacheSize, size,
                incomingBufferSize, config);
    }

    public final CacheSnapshot withIncomingBufferSize(StorageSize value) {
        if (incomingBufferSize == value) {
            return this;
        }
        StorageSize size = Objects.requireNonNull(value, "incomingBufferSize");
        return new CacheSnapshot(sizeNumItems, sizeBytes, sizeFreeBytes, effectiveTargetCacheSize,
                maximumTargetCacheSize, size, config);
    }

    public final CacheSnapshot withConfig(CacheSettings value) {
        if (config == value) {
            return this;
        }
        ImmutableCacheConfig newConfig = ImmutableCacheConfig.builder().from(value).build();
        return new CacheSnapshot(sizeNumItems, sizeBytes, sizeFreeBytes, effectiveTargetCacheSize,
                maximumTargetCacheSize, incomingBufferSize, newConfig);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof CacheSnapshot && equalTo(0, (CacheSnapshot) another);
    }

    private boolean equalTo(int synthetic, CacheSnapshot another) {
        return sizeNumItems == another.sizeNumItems && sizeBytes.equals(another.sizeBytes)
                && sizeFreeBytes.equals(another.sizeFreeBytes)
                && effectiveTargetCacheSize.equals(another.effectiveTargetCacheSize)
                && maximumTargetCacheSize.equals(another.maximumTargetCacheSize)
                && incomingBufferSize.equals(another.incomingBufferSize) && config.equals(another.config);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Longs.hashCode(sizeNumItems);
        h += (h << 5) + sizeBytes.hashCode();
        h += (h << 5) + sizeFreeBytes.hashCode();
        h += (h << 5) + effectiveTargetCacheSize.hashCode();
        h += (h << 5) + maximumTargetCacheSize.hashCode();
        h += (h << 5) + incomingBufferSize.hashCode();
        h += (h << 5) + config.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("CacheSnapshot_4").omitNullValues().add("sizeNumItems", sizeNumItems)
                .add("sizeBytes", sizeBytes).add("sizeFreeBytes", sizeFreeBytes)
                .add("effectiveTargetCacheSize", effectiveTargetCacheSize)
                .add("maximumTargetCacheSize", maximumTargetCacheSize).add("incomingBufferSize", incomingBufferSize)
                .add("config", config).toString();
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static CacheSnapshot fromJson(JsonSnapshot value) {
        CacheSnapshot.Builder builder = CacheSnapshot.builder();
        if (value.hasSizeNumItems) builder.setSizeNumItems(value.sizeNumItems);
        if (value.sizeBytes != null) builder.setSizeBytes(value.sizeBytes);
        if (value.sizeFreeBytes != null) builder.setSizeFreeBytes(value.sizeFreeBytes);
        if (value.effectiveTargetCacheSize != null) builder.setEffectiveTargetCacheSize(value.effectiveTargetCacheSize);
        if (value.maximumTargetCacheSize != null) builder.setMaximumTargetCacheSize(value.maximumTargetCacheSize);
        if (value.incomingBufferSize != null) builder.setIncomingBufferSize(value.incomingBufferSize);
        if (value.config != null) builder.setConfig(value.config);
        return builder.build();
    }

    public static CacheSnapshot copyOf(CacheSizeSettings instance) {
        if (instance instanceof CacheSnapshot) {
            return (CacheSnapshot) instance;
        }
        return CacheSnapshot.builder()
            .from(instance)
            .build();
    }

    public static CacheSnapshot.Builder builder() {
        return new CacheSnapshot.Builder();
    }

    @Nullable
    private static ImmutableCacheConfig buildConfig(@Nullable ImmutableCacheConfig.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableCacheConfig toConfig(@Nullable CacheSettings value) {
        return value == null ? null : ImmutableCacheConfig.builder().from(value).build();
    }

    @Nullable
    private static ImmutableCacheConfig.Builder toConfigBuilder(@Nullable CacheSettings value) {
        return value == null ? null : ImmutableCacheConfig.builder().from(value);
    }

    @Override
    @JsonIgnore
    public CacheSettings getLimits() {
        return getConfigObject();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "CacheSnapshot_4", generator = "Immutables")
    static final class JsonSnapshot implements CacheSizeSettings {

        long sizeNumItems;
        boolean hasSizeNumItems;

        @Nullable StorageSize sizeBytes;
        @Nullable StorageSize sizeFreeBytes;
        @Nullable StorageSize effectiveTargetCacheSize;
        @Nullable StorageSize maximumTargetCacheSize;
        @Nullable StorageSize incomingBufferSize;
        @Nullable CacheSettings config;

        @JsonProperty("sizeNumItems")
        public void setSizeNumItems(long sizeNumItems) {
            this.sizeNumItems = sizeNumItems;
            this.hasSizeNumItems = true;
        }

        @JsonProperty("sizeBytes")
        public void setSizeBytes(StorageSize sizeBytes){
            this.sizeBytes = sizeBytes;
        }

        @JsonProperty("sizeFreeBytes")
        public void setSizeFreeBytes(StorageSize sizeFreeBytes){
            this.sizeFreeBytes = sizeFreeBytes;
        }

        @JsonProperty("effectiveTargetCacheSize")
        public void setEffectiveTargetCacheSize(StorageSize value) {
            this.effectiveTargetCacheSize = value;
        }

        @JsonProperty("maximumTargetCacheSize")
        public void setMaximumTargetCacheSize(StorageSize value) {
            this.maximumTargetCacheSize = value;
        }

        @JsonProperty("incomingBufferSize")
        public void setIncomingBufferSize(StorageSize value) {
            this.incomingBufferSize = value;
        }

        @JsonProperty("config")
        public void setConfig(CacheSettings config){
            this.config = config;
        }

        @Override
        public long getNumItems() { throw new UnsupportedOperationException(); }
        @Override
        public StorageSize getSizeBytes() { throw new UnsupportedOperationException(); }
        @Override
        public StorageSize getFreeBytes() { throw new UnsupportedOperationException(); }
        @Override
        public StorageSize getEffectiveTargetCacheSize() { throw new UnsupportedOperationException(); }
        @Override
        public StorageSize getMaximumTargetCacheSize() { throw new UnsupportedOperationException(); }
        @Override
        public StorageSize getTargetCacheSize() { throw new UnsupportedOperationException(); }
        @Override
        public CacheSettings getLimits() { throw new UnsupportedOperationException(); }
    }

    @Generated(from = "CacheSnapshot_4", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements CacheSizeSettings.Builder {
        private static final long INIT_BIT_SIZE_NUM_ITEMS = 1L;
        private static final long INIT_BIT_SIZE_BYTES = 2L;
        private static final long INIT_BIT_SIZE_FREE_BYTES = 4L;
        private static final long INIT_BIT_EFFECTIVE_TARGET_CACHE_SIZE = 8L;
        private static final long INIT_BIT_MAXIMUM_TARGET_CACHE_SIZE = 16L;
        private static final long INIT_BIT_INCOMING_BUFFER_SIZE = 32L;
        private static final long INIT_BIT_CONFIG = 64L;
        // one bit per required attribute that has not been set yet
        private long initBits = 127L;
        private long sizeNumItems;
        @Nullable
        private StorageSize sizeBytes;
        @Nullable
        private StorageSize sizeFreeBytes;
        @Nullable
        private StorageSize effectiveTargetCacheSize;
        @Nullable
        private StorageSize maximumTargetCacheSize;
        @Nullable
        private StorageSize incomingBufferSize;
        @Nullable
        private ImmutableCacheConfig.Builder config;

        private Builder() {}

        @Override
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder from(CacheSizeSettings instance) {
            Objects.requireNonNull(instance, "instance");
            setSizeNumItems(instance.getNumItems());
            setSizeBytes(instance.getSizeBytes());
            setSizeFreeBytes(instance.getFreeBytes());
            setEffectiveTargetCacheSize(instance.getEffectiveTargetCacheSize());
            setMaximumTargetCacheSize(instance.getMaximumTargetCacheSize());
            setIncomingBufferSize(instance.getTargetCacheSize());
            setConfig(instance.getLimits());
            return this;
        }

        @JsonProperty("sizeNumItems")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setSizeNumItems(long sizeNumItems) {
            this.sizeNumItems = sizeNumItems;
            initBits &= ~INIT_BIT_SIZE_NUM_ITEMS;
            return this;
        }

        @JsonProperty("sizeBytes")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setSizeBytes(StorageSize sizeBytes) {
            this.sizeBytes = Objects.requireNonNull(sizeBytes, "sizeBytes");
            initBits &= ~INIT_BIT_SIZE_BYTES;
            return this;
        }

        @JsonProperty("sizeFreeBytes")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setSizeFreeBytes(StorageSize sizeFreeBytes) {
            this.sizeFreeBytes = Objects.requireNonNull(sizeFreeBytes, "sizeFreeBytes");
            initBits &= ~INIT_BIT_SIZE_FREE_BYTES;
            return this;
        }

        @JsonProperty("effectiveTargetCacheSize")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setEffectiveTargetCacheSize(StorageSize effectiveTargetCacheSize) {
            this.effectiveTargetCacheSize = Objects.requireNonNull(effectiveTargetCacheSize, "effectiveTargetCacheSize");
            initBits &= ~INIT_BIT_EFFECTIVE_TARGET_CACHE_SIZE;
            return this;
        }

        @JsonProperty("maximumTargetCacheSize")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setMaximumTargetCacheSize(StorageSize maximumTargetCacheSize) {
            this.maximumTargetCacheSize = Objects.requireNonNull(maximumTargetCacheSize, "maximumTargetCacheSize");
            initBits &= ~INIT_BIT_MAXIMUM_TARGET_CACHE_SIZE;
            return this;
        }

        @JsonProperty("incomingBufferSize")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setIncomingBufferSize(StorageSize incomingBufferSize) {
            this.incomingBufferSize = Objects.requireNonNull(incomingBufferSize, "incomingBufferSize");
            initBits &= ~INIT_BIT_INCOMING_BUFFER_SIZE;
            return this;
        }

        @JsonProperty("config")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setConfig(CacheSettings config) {
            this.config = ImmutableCacheConfig.builder().from(toConfig(config));
            initBits &= ~INIT_BIT_CONFIG;
            return this;
        }

        @JsonProperty("config")
        public final ImmutableCacheConfig.Builder configBuilder() {
            if (config == null) {
                config = ImmutableCacheConfig.builder();
            }
            initBits &= ~INIT_BIT_CONFIG;
            return config;
        }

        @JsonProperty("config")
        @CanIgnoreReturnValue
        public final CacheSnapshot.Builder setConfigBuilder(ImmutableCacheConfig.Builder config) {
            this.config = config;
            initBits &= ~INIT_BIT_CONFIG;
            return this;
        }

        @CanIgnoreReturnValue
        public CacheSnapshot.Builder clear() {
            initBits = 127L;
            sizeNumItems = 0L;
            sizeBytes = null;
            sizeFreeBytes = null;
            effectiveTargetCacheSize = null;
            maximumTargetCacheSize = null;
            incomingBufferSize = null;
            config = null;
            return this;
        }

        public CacheSnapshot build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new CacheSnapshot(sizeNumItems, sizeBytes, sizeFreeBytes, effectiveTargetCacheSize,
                    maximumTargetCacheSize, incomingBufferSize, buildConfig(config));
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SIZE_NUM_ITEMS) != 0L) {
                attributes.add("sizeNumItems");
            }
            if ((initBits & INIT_BIT_SIZE_BYTES) != 0L) {
                attributes.add("sizeBytes");
            }
            if ((initBits & INIT_BIT_SIZE_FREE_BYTES) != 0L) {
                attributes.add("sizeFreeBytes");
            }
            if ((initBits & INIT_BIT_EFFECTIVE_TARGET_CACHE_SIZE) != 0L) {
                attributes.add("effectiveTargetCacheSize");
            }
            if ((initBits & INIT_BIT_MAXIMUM_TARGET_CACHE_SIZE) != 0L) {
                attributes.add("maximumTargetCacheSize");
            }
            if ((initBits & INIT_BIT_INCOMING_BUFFER_SIZE) != 0L) {
                attributes.add("incomingBufferSize");
            }
            if ((initBits & INIT_BIT_CONFIG) != 0L) {
                attributes.add("config");
            }
            return "Cannot build CacheSnapshot_4, some of required attributes are not set " + attributes;
        }

        @Nullable
        private static ImmutableCacheConfig buildConfig(@Nullable ImmutableCacheConfig.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ImmutableCacheConfig toConfig(@Nullable CacheSettings value) {
            return value == null ? null : ImmutableCacheConfig.builder().from(value).build();
        }

        @Nullable
        private static ImmutableCacheConfig.Builder toConfigBuilder(@Nullable CacheSettings value) {
            return value == null ? null : ImmutableCacheConfig.builder().from(value);
        }

        @Override
        public Buildable create() {
            return build();
        }
    }
}
