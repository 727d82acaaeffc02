/*
 * A StoredValue keyed by BuildPath, built from an IdStore and the path.
 */
package com.torronix.scan.plugin.internal.build;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

public final class BuildPathId extends StoredValue<BuildPath> {

    public BuildPathId(IdStore<BuildPath> idStore, BuildPath key) {
        super(idStore, key);
    }

}
