package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
public interface TargetCacheSize extends BuildableValue<TargetCacheSize, ImmutableTargetCacheSize, TargetCacheSize.TargetCacheSizeBuilder> {

    /**
     * Interpreted as mebibytes by fixedDefault(), giving 10000 MiB.
     */
    long DEFAULT_SIZE = 10 * 1000;

    @NotNull
    TargetCacheSizeType type();

    /**
     * Empty for MAX_AVAILABLE. For FIXED it comes from the spec or other size, so it is empty when
     * the source gave none.
     */
    @Min(1)
    Optional<StorageSize> size();

    static TargetCacheSize fixedDefault() {
        return fixed(StorageSize.ofMebibytes(DEFAULT_SIZE));
    }

    static TargetCacheSize fixed(StorageSize size) {
        return BuildableValue.build3(TargetCacheSize.class, builder -> builder
            .setType(TargetCacheSizeType.FIXED)
            .setSize(size)
        );
    }

    static TargetCacheSize maxAvailable() {
        return BuildableValue.build3(TargetCacheSize.class, builder -> builder
            .setType(TargetCacheSizeType.MAX_AVAILABLE)
            .setSizeOptional(Optional.empty())
        );
    }

    /**
     * SizeSpec sizes are whole mebibytes; a null size becomes an empty Optional.
     */
    static TargetCacheSize fromSpec(SizeSpec size) {
        return BuildableValue.build3(TargetCacheSize.class, builder -> builder
            .setType(size.type)
            .setSizeOptional(Optional.ofNullable(size.size).map(StorageSize::ofMebibytes))
        );
    }

    static TargetCacheSize fromCacheSize(TargetCacheSize2 otherCacheSize) {
        return BuildableValue.build3(TargetCacheSize.class, builder -> builder
            .setType(TargetCacheSizeType.from(otherCacheSize.type()))
            .setSizeOptional(Optional.ofNullable(otherCacheSize.size()).map(StorageSize::ofMebibytes))
        );
    }

    /**
     * Converts back to a size in MiB, or null when absent, which reverses fromCacheSize.
     */
    @Value.NonAttribute
    default TargetCacheSize2 toCacheSize() {
        return BuildableValue.build3(TargetCacheSize2.class, builder -> builder
            .setType(type().toTargetCacheSizeType2())
            .setSize(size().map(i -> i.inUnit(StorageSize.Unit2.MiB)).orElse(null))
        );
    }

    interface TargetCacheSizeBuilder extends ValueBuilder<TargetCacheSize, ImmutableTargetCacheSize.ImmutableTargetCacheSizeBuilder> {
    }
}
