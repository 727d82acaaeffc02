/*
 * Binds a BuildPathKey to an IdStore, so build-wide operations for one build path can be tagged
 * with a numeric id.
 */
package com.torronix.scan.plugin.internal.capture;

import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;

public final class BuildPathId extends StoredValue<BuildPathKey> {
    public BuildPathId(IdStore<BuildPathKey> store, BuildPathKey key) {
        super(store, key);
    }
}
