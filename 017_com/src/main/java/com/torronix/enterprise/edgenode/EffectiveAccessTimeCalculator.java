/*
 * Shifts the access times of manifest image entries by a configured offset and leaves all other
 * entries alone.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.universalcache.AccessTimeOffsetConfig;

import java.time.Instant;

@Singleton
class EffectiveAccessTimeCalculator implements AccessTimePolicy {

    private final AccessTimeOffsetConfig accessTimeOffsetConfig;

    @Inject
    EffectiveAccessTimeCalculator(AccessTimeOffsetConfig config) {
        this.accessTimeOffsetConfig = config;
    }

    @Override
    public Instant calculateEffectiveAccessTime(StoreKey key, @Nullable String entryType, Instant observedAccessTime) {
        // With an offset of one hour, an observed 10:00 becomes 11:00; any other entry type keeps
        // its observed time.
        if (ManifestImageTypes.isManifestImage(entryType)) {
            return observedAccessTime.plus(accessTimeOffsetConfig.offset());
        }
        return observedAccessTime;
    }

}
