/*
 * Describes a target cache size as a required mode plus an optional size. The two static factories
 * build these pairings through Buildable.build, using the TargetCacheSizeImpl builder.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Nullable2;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

@ApiDto
public interface TargetCacheSize extends Buildable<TargetCacheSize, TargetCacheSizeImpl, TargetCacheSizeImpl.TargetCacheSizeBuilderImpl> {
    /**
     * Required: the generated builder throws IllegalStateException on build if type was never set.
     */
    @NotNull
    SizeMode type();

    /**
     * May be null; when present, validation requires at least 1.
     */
    @Min(1)
    @Nullable2
    Long size();

    static TargetCacheSize fixed(long size) {
        return Buildable.build(TargetCacheSize.class, builder -> builder
                .type(SizeMode.FIXED)
                .size(size)
        );
    }

    static TargetCacheSize maxAvailable() {
        return Buildable.build(TargetCacheSize.class, builder -> builder
                .type(SizeMode.MAX_AVAILABLE)
                .size((Long) null)
        );
    }

    interface TargetCacheSizeBuilder extends ConfigBuilder<TargetCacheSize, TargetCacheSizeImpl.TargetCacheSizeBuilderImpl> {
    }
}
