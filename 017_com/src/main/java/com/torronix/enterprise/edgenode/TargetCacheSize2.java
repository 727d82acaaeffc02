/*
 * Holds a target cache size as a required type plus a size that is meant to be set only for FIXED.
 * The two factories keep these consistent: FIXED gets a size and MAX_AVAILABLE gets null.
 */
package com.torronix.enterprise.edgenode;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

@JsonValueStyle
public interface TargetCacheSize2 extends BuildableValue<TargetCacheSize2, TargetCacheSizeImpl, TargetCacheSizeImpl.TargetCacheSizeImplBuilder> {
    @NotNull
    TargetCacheSizeType2 type();

    @Min(1L)
    @Nullable2
    Long size();

    static TargetCacheSize2 fixed(long size) {
        return BuildableValue.build(
            TargetCacheSize2.class,
            builder -> builder.type(TargetCacheSizeType2.FIXED).size(size)
        );
    }

    static TargetCacheSize2 maxAvailable() {
        return BuildableValue.build(
            TargetCacheSize2.class,
            builder -> builder.type(TargetCacheSizeType2.MAX_AVAILABLE).size((Long) null)
        );
    }

    interface TargetCacheSizeBuilder extends ValueBuilder<TargetCacheSize2, TargetCacheSizeImpl.TargetCacheSizeImplBuilder> {}
}
