/*
 * A value type for the cache's target size: a type (FIXED or MAX_AVAILABLE) plus an optional
 * StorageSize. Instances are made through BuildableValue with the generated
 * ImmutableTargetCacheSize builder. Static factories create fixed, default, max-available and
 * spec-based values. toCacheSize and fromCacheSize convert to and from TargetCacheSize2, which
 * carries the size as a plain mebibyte count.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
@Value.Immutable
@Value.Style(init = "set*", typeImmutable = "ImmutableTargetCacheSize", typeBuilder = "ImmutableTargetCacheSizeBuilder",
    typeInnerBuilder = "TargetCacheSizeBuilder")
public interface TargetCacheSize extends BuildableValue<TargetCacheSize, ImmutableTargetCacheSize, ImmutableTargetCacheSize.ImmutableTargetCacheSizeBuilder> {

    /**
     * 10 * 1000 = 10000, which fixedDefault reads as mebibytes.
     */
    long DEFAULT_SIZE = 10 * 1000;

    @NotNull
    TargetCacheSizeType type();

    @Min(1)
    Optional<StorageSize> size();

    static TargetCacheSize fixedDefault() {
        return fixed(StorageSize.ofMebibytes(DEFAULT_SIZE));
    }

    static TargetCacheSize fixed(StorageSize size) {
        return BuildableValue.build(TargetCacheSize.class, builder -> builder
            .setType(TargetCacheSizeType.FIXED)
            .setSize(size)
        );
    }

    /**
     * MAX_AVAILABLE carries no size, so the optional is set to empty.
     */
    static TargetCacheSize maxAvailable() {
        return BuildableValue.build(TargetCacheSize.class, builder -> builder
            .setType(TargetCacheSizeType.MAX_AVAILABLE)
            .setSize(Optional.empty())
        );
    }

    /**
     * A null spec size gives an empty size; a present one, for example 512, becomes
     * StorageSize.ofMebibytes(512).
     */
    static TargetCacheSize fromSpec(SizeSpec size) {
        return BuildableValue.build(TargetCacheSize.class, builder -> builder
            .setType(size.type)
            .setSize(Optional.ofNullable(size.size).map(StorageSize::ofMebibytes))
        );
    }

    /**
     * The type is mapped through TargetCacheSizeType.from, and a null size becomes empty.
     */
    static TargetCacheSize fromCacheSize(TargetCacheSize2 otherCacheSize) {
        return BuildableValue.build(TargetCacheSize.class, builder -> builder
            .setType(TargetCacheSizeType.from(otherCacheSize.type()))
            .setSize(Optional.ofNullable(otherCacheSize.size()).map(StorageSize::ofMebibytes))
        );
    }

    /**
     * Marked as non-attribute so the generated class does not treat it as a field. An empty size
     * becomes null, and a present one is converted with bytesIn(StorageSize.Unit.MiB).
     */
    @Value.NonAttribute
    default TargetCacheSize2 toCacheSize() {
        return BuildableValue.build(TargetCacheSize2.class, builder -> builder
            .type(type().toTargetCacheSizeType2())
            .size(size().map(i -> i.bytesIn(StorageSize.Unit.MiB)).orElse(null))
        );
    }

    interface TargetCacheSizeBuilder extends ValueBuilder<TargetCacheSize, ImmutableTargetCacheSize.ImmutableTargetCacheSizeBuilder> {
    }
}
