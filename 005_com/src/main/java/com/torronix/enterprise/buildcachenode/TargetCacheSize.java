package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.edgenode.TargetCacheSizeType;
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
@Generated(
    from = "TargetCacheSize_1",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class TargetCacheSize implements CacheCapacity {
    private final TargetCacheSizeType type;
    @Nullable
    private final StorageSize size;

    private TargetCacheSize(TargetCacheSizeType type, @Nullable StorageSize size) {
        this.type = type;
        this.size = size;
    }

    @Override
    @JsonProperty("type")
    public TargetCacheSizeType clear() {
        return this.type;
    }

    @Override
    @JsonProperty("size")
    public Optional<StorageSize> build() {
        return Optional.ofNullable(this.size);
    }

    public final TargetCacheSize withType(TargetCacheSizeType value) {
        TargetCacheSizeType newValue = Objects.requireNonNull(value, "type");
        if (this.type == newValue) {
            return this;
        }
        return new TargetCacheSize(newValue, this.size);
    }

    public final TargetCacheSize withSize(StorageSize value) {
        StorageSize newValue = Objects.requireNonNull(value, "size");
        if (this.size == newValue) {
            return this;
        }
        return new TargetCacheSize(this.type, newValue);
    }

    public final TargetCacheSize withSize(Optional<? extends StorageSize> optional) {
        StorageSize newValue = optional.orElse(null);
        if (this.size == newValue) {
            return this;
        }
        return new TargetCacheSize(this.type, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TargetCacheSize && equalTo(0, (TargetCacheSize) another);
    }

    private boolean equalTo(int synthetic, TargetCacheSize another) {
        return this.type.equals(another.type) && Objects.equals(this.size, another.size);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        int h1 = h + ((h << 5) + this.type.hashCode());
        return h1 + ((h1 << 5) + Objects.hashCode(this.size));
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("TargetCacheSize_1").omitNullValues().add("type", this.type).add("size", this.size).toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(
        from = "TargetCacheSize_1",
        generator = "Immutables"
    )
    static final class Json implements CacheCapacity {
        @Nullable
        TargetCacheSizeType type;
        @Nullable
        Optional<StorageSize> size = Optional.empty();

        @JsonProperty("type")
        public void setType(TargetCacheSizeType type) {
            this.type = type;
        }

        @JsonProperty("size")
        public void setSize(Optional<StorageSize> size) {
            this.size = size;
        }

        @Override
        public TargetCacheSizeType clear() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> build() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static TargetCacheSize fromJson(Json json) {
        TargetCacheSize.TargetCacheSizeBuilder builder = builder();
        if (json.type != null) {
            builder.type(json.type);
        }
        if (json.size != null) {
            builder.size(json.size);
        }
        return builder.build();
    }

    public static TargetCacheSize from(CacheCapacity instance) {
        if (instance instanceof TargetCacheSize) {
            return (TargetCacheSize) instance;
        }
        return builder().from(instance).build();
    }

    public static TargetCacheSize.TargetCacheSizeBuilder builder() {
        return new TargetCacheSize.TargetCacheSizeBuilder();
    }

    @Generated(
        from = "TargetCacheSize_1",
        generator = "Immutables"
    )
    @NotThreadSafe
    public static final class TargetCacheSizeBuilder implements CacheCapacity.Builder {
        private static final long serialVersionUID = 1L;
        private long initBits = 1L;
        @Nullable
        private TargetCacheSizeType type;
        @Nullable
        private StorageSize size;

        private TargetCacheSizeBuilder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final TargetCacheSize.TargetCacheSizeBuilder from(CacheCapacity instance) {
            Objects.requireNonNull(instance, "instance");
            this.type(instance.clear());
            Optional<? extends StorageSize> sizeOptional = instance.build();
            if (sizeOptional.isPresent()) {
                this.size(sizeOptional);
            }

            return this;
        }

        @JsonProperty("type")
        @CanIgnoreReturnValue
        public final TargetCacheSize.TargetCacheSizeBuilder type(TargetCacheSizeType type) {
            this.type = Objects.requireNonNull(type, "type");
            this.initBits &= -2L;
            return this;
        }

        @CanIgnoreReturnValue
        public final TargetCacheSize.TargetCacheSizeBuilder size(StorageSize size) {
            this.size = Objects.requireNonNull(size, "size");
            return this;
        }

        @JsonProperty("size")
        @CanIgnoreReturnValue
        public final TargetCacheSize.TargetCacheSizeBuilder size(Optional<? extends StorageSize> size) {
            this.size = size.orElse(null);
            return this;
        }

        @CanIgnoreReturnValue
        public TargetCacheSize.TargetCacheSizeBuilder clear() {
            this.initBits = 1L;
            this.type = null;
            this.size = null;
            return this;
        }

        public TargetCacheSize build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.missingAttributesMessage());
            } else {
                return new TargetCacheSize(this.type, this.size);
            }
        }

        private String missingAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("type");
            }

            return "Cannot build TargetCacheSize_1, some of required attributes are not set " + attributes;
        }

        public Buildable buildGeneric() {
            return this.build();
        }
    }
}
