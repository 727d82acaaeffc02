/*
 * Moves an observed access time later by the configured offset, but only for entry types that
 * carry an offset. For every other type, and for any store key, the observed time is returned
 * unchanged.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.AccessTimeOffsetConfig;

import java.time.Instant;

@Singleton
class AccessTimeOffsetCalculator implements AccessTimeCalculator {

    private final AccessTimeOffsetConfig config;

    @Inject
    AccessTimeOffsetCalculator(AccessTimeOffsetConfig config) {
        this.config = config;
    }

    @Override
    public Instant calculateEffectiveAccessTime(StoreKey storeKey, @Nullable2 String entryType, Instant observedAccessTime) {
        if(EntryTypes.hasAccessTimeOffset(entryType)) {
            // For example, an observed time T with an offset of PT5M gives T plus five minutes.
            return observedAccessTime.plus(config.getOffset());
        } else {
            return observedAccessTime;
        }
    }
}
