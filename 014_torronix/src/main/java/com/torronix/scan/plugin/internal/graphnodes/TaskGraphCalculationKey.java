/*
 * Pairs the build path key of a task graph calculation with the id store its id comes from, and
 * also keeps that store in its own field.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.plugin.internal.capture.BuildPathKey;
import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;

final class TaskGraphCalculationKey extends StoredValue<BuildPathKey> {

    final IdStore idStore;

    TaskGraphCalculationKey(BuildPathKey key, IdStore idStore) {
        super(idStore, key);
        this.idStore = idStore;
    }

}
