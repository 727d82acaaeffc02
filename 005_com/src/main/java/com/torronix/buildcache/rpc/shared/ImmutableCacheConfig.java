package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CacheConfig_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableCacheConfig implements CacheSettings {
    private final StorageSize freeSpaceBufferSize;
    private final StorageSize maxArtifactSize;
    private final @Nullable Long maxEntryAgeInHours;
    private final CacheSizeType targetCacheSizeType;
    private final @Nullable StorageSize targetCacheSize;
    private final @Nullable StorageSize exclusiveVolumeSize;

    private ImmutableCacheConfig(
        StorageSize freeSpaceBufferSize,
        StorageSize maxArtifactSize,
        @Nullable Long maxEntryAgeInHours,
        CacheSizeType targetCacheSizeType,
        @Nullable StorageSize targetCacheSize,
        @Nullable StorageSize exclusiveVolumeSize
    ) {
        this.freeSpaceBufferSize = freeSpaceBufferSize;
        this.maxArtifactSize = maxArtifactSize;
        this.maxEntryAgeInHours = maxEntryAgeInHours;
        this.targetCacheSizeType = targetCacheSizeType;
        this.targetCacheSize = targetCacheSize;
        this.exclusiveVolumeSize = exclusiveVolumeSize;
    }

    @JsonProperty("freeSpaceBufferSize")
    @Override
    public StorageSize getTargetSize() {
        return freeSpaceBufferSize;
    }

    @JsonProperty("maxArtifactSize")
    @Override
    public StorageSize getMaxArtifactSize() {
        return maxArtifactSize;
    }

    @JsonProperty("maxEntryAgeInHours")
    @Override
    public @Nullable Long getMaxCount() {
        return maxEntryAgeInHours;
    }

    @JsonProperty("targetCacheSizeType")
    @Override
    public CacheSizeType getAccessPolicy() {
        return targetCacheSizeType;
    }

    @JsonProperty("targetCacheSize")
    @Override
    public Optional<StorageSize> getOptionalMinSize() {
        return Optional.ofNullable(targetCacheSize);
    }

    @JsonProperty("exclusiveVolumeSize")
    @Override
    public Optional<StorageSize> getOptionalMaxSize() {
        return Optional.ofNullable(exclusiveVolumeSize);
    }

    public final ImmutableCacheConfig withFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
        if (this.freeSpaceBufferSize == freeSpaceBufferSize) return this;
        StorageSize newValue = Objects.requireNonNull(freeSpaceBufferSize, "freeSpaceBufferSize");
        return new ImmutableCacheConfig(newValue, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, this.exclusiveVolumeSize);
    }

    public final ImmutableCacheConfig withMaxArtifactSize(StorageSize maxArtifactSize) {
        if (this.maxArtifactSize == maxArtifactSize) return this;
        StorageSize newValue = Objects.requireNonNull(maxArtifactSize, "maxArtifactSize");
        return new ImmutableCacheConfig(this.freeSpaceBufferSize, newValue, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, this.exclusiveVolumeSize);
    }

    public final ImmutableCacheConfig withMaxEntryAgeInHours(@Nullable Long maxEntryAgeInHours) {
        if (Objects.equals(this.maxEntryAgeInHours, maxEntryAgeInHours)) return this;
        return new ImmutableCacheConfig(this.freeSpaceBufferSize, this.maxArtifactSize, maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, this.exclusiveVolumeSize);
    }

    public final ImmutableCacheConfig withTargetCacheSizeType(CacheSizeType targetCacheSizeType) {
        CacheSizeType newValue = Objects.requireNonNull(targetCacheSizeType, "targetCacheSizeType");
        if (this.targetCacheSizeType == newValue) return this;
        return new ImmutableCacheConfig(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue, this.targetCacheSize, this.exclusiveVolumeSize);
    }

    public final ImmutableCacheConfig withTargetCacheSize(StorageSize targetCacheSize) {
        @Nullable StorageSize newValue = Objects.requireNonNull(targetCacheSize, "targetCacheSize");
        if (this.targetCacheSize == newValue) return this;
        return new ImmutableCacheConfig(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, newValue, this.exclusiveVolumeSize);
    }

    public final ImmutableCacheConfig withTargetCacheSize(Optional<? extends StorageSize> optional) {
        @Nullable StorageSize value = optional.orElse(null);
        if (this.targetCacheSize == value) return this;
        return new ImmutableCacheConfig(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, value, this.exclusiveVolumeSize);
    }

    public final ImmutableCacheConfig withExclusiveVolumeSize(StorageSize exclusiveVolumeSize) {
        @Nullable StorageSize newValue = Objects.requireNonNull(exclusiveVolumeSize, "exclusiveVolumeSize");
        if (this.exclusiveVolumeSize == newValue) return this;
        return new ImmutableCacheConfig(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, newValue);
    }

    public final ImmutableCacheConfig withExclusiveVolumeSize(Optional<? extends StorageSize> optional) {
        @Nullable StorageSize value = optional.orElse(null);
        if (this.exclusiveVolumeSize == value) return this;
        return new ImmutableCacheConfig(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableCacheConfig
            && equalTo(0, (ImmutableCacheConfig) another);
    }

    private boolean equalTo(int synthetic, ImmutableCacheConfig another) {
        return freeSpaceBufferSize.equals(another.freeSpaceBufferSize)
            && maxArtifactSize.equals(another.maxArtifactSize)
            && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
            && targetCacheSizeType.equals(another.targetCacheSizeType)
            && Objects.equals(targetCacheSize, another.targetCacheSize)
            && Objects.equals(exclusiveVolumeSize, another.exclusiveVolumeSize);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + freeSpaceBufferSize.hashCode();
        h += (h << 5) + maxArtifactSize.hashCode();
        h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
        h += (h << 5) + targetCacheSizeType.hashCode();
        h += (h << 5) + Objects.hashCode(targetCacheSize);
        h += (h << 5) + Objects.hashCode(exclusiveVolumeSize);
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("CacheConfig_1")
            .omitNullValues()
            .add("freeSpaceBufferSize", freeSpaceBufferSize)
            .add("maxArtifactSize", maxArtifactSize)
            .add("maxEntryAgeInHours", maxEntryAgeInHours)
            .add("targetCacheSizeType", targetCacheSizeType)
            .add("targetCacheSize", targetCacheSize)
            .add("exclusiveVolumeSize", exclusiveVolumeSize)
            .toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "CacheConfig_1", generator = "Immutables")
    static final class CacheConfigJson implements CacheSettings {
        @Nullable StorageSize freeSpaceBufferSize;
        @Nullable StorageSize maxArtifactSize;
        @Nullable Long maxEntryAgeInHours;
        @Nullable CacheSizeType targetCacheSizeType;
        @Nullable Optional<StorageSize> targetCacheSize = Optional.empty();
        @Nullable Optional<StorageSize> exclusiveVolumeSize = Optional.empty();

        @JsonProperty("freeSpaceBufferSize")
        public void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
            this.freeSpaceBufferSize = freeSpaceBufferSize;
        }

        @JsonProperty("maxArtifactSize")
        public void setMaxArtifactSize(StorageSize maxArtifactSize) {
            this.maxArtifactSize = maxArtifactSize;
        }

        @JsonProperty("maxEntryAgeInHours")
        public void setMaxEntryAgeInHours(@Nullable Long maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours;
        }

        @JsonProperty("targetCacheSizeType")
        public void setTargetCacheSizeType(CacheSizeType targetCacheSizeType) {
            this.targetCacheSizeType = targetCacheSizeType;
        }

        @JsonProperty("targetCacheSize")
        public void setTargetCacheSize(Optional<StorageSize> targetCacheSize) {
            this.targetCacheSize = targetCacheSize;
        }

        @JsonProperty("exclusiveVolumeSize")
        public void setExclusiveVolumeSize(Optional<StorageSize> exclusiveVolumeSize) {
            this.exclusiveVolumeSize = exclusiveVolumeSize;
        }

        @Override
        public StorageSize getTargetSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public StorageSize getMaxArtifactSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Long getMaxCount() {
            throw new UnsupportedOperationException();
        }

        @Override
        public CacheSizeType getAccessPolicy() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> getOptionalMinSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> getOptionalMaxSize() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableCacheConfig fromJson(CacheConfigJson json) {
        ImmutableCacheConfigBuilder builder = builder();
        if (json.freeSpaceBufferSize != null) {
            builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
        }
        if (json.maxArtifactSize != null) {
            builder.setMaxArtifactSize(json.maxArtifactSize);
        }
        if (json.maxEntryAgeInHours != null) {
            builder.setMaxEntryAgeInHours(json.maxEntryAgeInHours);
        }
        if (json.targetCacheSizeType != null) {
            builder.setTargetCacheSizeType(json.targetCacheSizeType);
        }
        if (json.targetCacheSize != null) {
            builder.setTargetCacheSize(json.targetCacheSize);
        }
        if (json.exclusiveVolumeSize != null) {
            builder.setExclusiveVolumeSize(json.exclusiveVolumeSize);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link CacheSettings} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable CacheConfig instance
     */
    public static ImmutableCacheConfig copyOf(CacheSettings instance) {
        if (instance instanceof ImmutableCacheConfig) {
            return (ImmutableCacheConfig) instance;
        }
        return ImmutableCacheConfig.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableCacheConfig ImmutableCacheConfig}.
     * <pre>
     * ImmutableCacheConfig.builder()
     *    .setFreeSpaceBufferSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheSettings#getTargetSize() freeSpaceBufferSize}
     *    .setMaxArtifactSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheSettings#getMaxArtifactSize() maxArtifactSize}
     *    .setMaxEntryAgeInHours(Long | null) // nullable {@link CacheSettings#getMaxCount() maxEntryAgeInHours}
     *    .setTargetCacheSizeType(com.torronix.buildcache.rpc.controller2node.CacheSizeType) // required {@link CacheSettings#getAccessPolicy() targetCacheSizeType}
     *    .setTargetCacheSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheSettings#getOptionalMinSize() targetCacheSize}
     *    .setExclusiveVolumeSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheSettings#getOptionalMaxSize() exclusiveVolumeSize}
     *    .build();
     * </pre>
     * @return A new ImmutableCacheConfig builder
     */
    public static ImmutableCacheConfigBuilder builder() {
        return new ImmutableCacheConfigBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableCacheConfig ImmutableCacheConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableCacheConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "CacheConfig_1", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableCacheConfigBuilder implements CacheSettings.CacheSettingsBuilder {
        private static final long INIT_BIT_FREE_SPACE_BUFFER_SIZE = 0x1L;
        private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x2L;
        private static final long INIT_BIT_TARGET_CACHE_SIZE_TYPE = 0x4L;
        private long initBits = 0x7L;

        private @Nullable StorageSize freeSpaceBufferSize;
        private @Nullable StorageSize maxArtifactSize;
        private @Nullable Long maxEntryAgeInHours;
        private @Nullable CacheSizeType targetCacheSizeType;
        private @Nullable StorageSize targetCacheSize;
        private @Nullable StorageSize exclusiveVolumeSize;

        private ImmutableCacheConfigBuilder() {}

        @CanIgnoreReturnValue
        @Override
        public final ImmutableCacheConfigBuilder from(CacheSettings instance) {
            Objects.requireNonNull(instance, "instance");
            setFreeSpaceBufferSize(instance.getTargetSize());
            setMaxArtifactSize(instance.getMaxArtifactSize());
            @Nullable Long maxCount = instance.getMaxCount();
            if (maxCount != null) {
                setMaxEntryAgeInHours(maxCount);
            }
            setTargetCacheSizeType(instance.getAccessPolicy());
            Optional<StorageSize> minSize = instance.getOptionalMinSize();
            if (minSize.isPresent()) {
                setTargetCacheSize(minSize);
            }
            Optional<StorageSize> maxSize = instance.getOptionalMaxSize();
            if (maxSize.isPresent()) {
                setExclusiveVolumeSize(maxSize);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSettings#getTargetSize() freeSpaceBufferSize} attribute.
         */
        @JsonProperty("freeSpaceBufferSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
            this.freeSpaceBufferSize = Objects.requireNonNull(freeSpaceBufferSize, "freeSpaceBufferSize");
            initBits &= ~INIT_BIT_FREE_SPACE_BUFFER_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSettings#getMaxArtifactSize() maxArtifactSize} attribute.
         */
        @JsonProperty("maxArtifactSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setMaxArtifactSize(StorageSize maxArtifactSize) {
            this.maxArtifactSize = Objects.requireNonNull(maxArtifactSize, "maxArtifactSize");
            initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSettings#getMaxCount() maxEntryAgeInHours} attribute.
         */
        @JsonProperty("maxEntryAgeInHours")
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setMaxEntryAgeInHours(@Nullable Long maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheSettings#getAccessPolicy() targetCacheSizeType} attribute.
         */
        @JsonProperty("targetCacheSizeType")
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setTargetCacheSizeType(CacheSizeType targetCacheSizeType) {
            this.targetCacheSizeType = Objects.requireNonNull(targetCacheSizeType, "targetCacheSizeType");
            initBits &= ~INIT_BIT_TARGET_CACHE_SIZE_TYPE;
            return this;
        }

        /**
         * Sets or replaces the optional value for the {@link CacheSettings#getOptionalMinSize() targetCacheSize} attribute.
         * @param targetCacheSize A value for targetCacheSize
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setTargetCacheSize(StorageSize targetCacheSize) {
            this.targetCacheSize = Objects.requireNonNull(targetCacheSize, "targetCacheSize");
            return this;
        }

        /**
         * Sets or replaces the optional value for the {@link CacheSettings#getOptionalMinSize() targetCacheSize} attribute.
         * @param targetCacheSize The value for targetCacheSize, or {@link Optional#empty() empty}
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("targetCacheSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setTargetCacheSize(Optional<? extends StorageSize> targetCacheSize) {
            this.targetCacheSize = targetCacheSize.orElse(null);
            return this;
        }

        /**
         * Sets or replaces the optional value for the {@link CacheSettings#getOptionalMaxSize() exclusiveVolumeSize} attribute.
         * @param exclusiveVolumeSize A value for exclusiveVolumeSize
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setExclusiveVolumeSize(StorageSize exclusiveVolumeSize) {
            this.exclusiveVolumeSize = Objects.requireNonNull(exclusiveVolumeSize, "exclusiveVolumeSize");
            return this;
        }

        /**
         * Sets or replaces the optional value for the {@link CacheSettings#getOptionalMaxSize() exclusiveVolumeSize} attribute.
         * @param exclusiveVolumeSize The value for exclusiveVolumeSize, or {@link Optional#empty() empty}
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("exclusiveVolumeSize")
        @CanIgnoreReturnValue
        public final ImmutableCacheConfigBuilder setExclusiveVolumeSize(Optional<? extends StorageSize> exclusiveVolumeSize) {
            this.exclusiveVolumeSize = exclusiveVolumeSize.orElse(null);
            return this;
        }

        /**
         * Clears the value of all attributes of this builder.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableCacheConfigBuilder clear() {
            initBits = 0x7L;
            freeSpaceBufferSize = null;
            maxArtifactSize = null;
            maxEntryAgeInHours = null;
            targetCacheSizeType = null;
            targetCacheSize = null;
            exclusiveVolumeSize = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableCacheConfig ImmutableCacheConfig}.
         * @return An immutable instance of CacheConfig
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableCacheConfig build() {
            if (initBits != 0) {
                throw new IllegalStateException(requiredAttributesMessage());
            }
            return new ImmutableCacheConfig(freeSpaceBufferSize, maxArtifactSize, maxEntryAgeInHours, targetCacheSizeType, targetCacheSize, exclusiveVolumeSize);
        }

        private String requiredAttributesMessage() {
            List<String> attributesNameList = new ArrayList<>();
            if ((initBits & INIT_BIT_FREE_SPACE_BUFFER_SIZE) != 0) {
                attributesNameList.add("freeSpaceBufferSize");
            }
            if ((initBits & INIT_BIT_MAX_ARTIFACT_SIZE) != 0) {
                attributesNameList.add("maxArtifactSize");
            }
            if ((initBits & INIT_BIT_TARGET_CACHE_SIZE_TYPE) != 0) {
                attributesNameList.add("targetCacheSizeType");
            }
            return "Cannot build CacheConfig_1, some of required attributes are not set " + attributesNameList;
        }

        @Override
        public Buildable buildGeneric() {
            return build();
        }
    }
}
