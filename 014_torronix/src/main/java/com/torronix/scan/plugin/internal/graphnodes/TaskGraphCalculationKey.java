package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.plugin.internal.capture.BuildPathKey;
import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;

/**
 * An id reference for one task graph calculation, keyed by build path.
 */
final class TaskGraphCalculationKey extends IdRef<BuildPathKey> {

    final IdStore idStore;

    TaskGraphCalculationKey(BuildPathKey key, IdStore idStore) {
        // The store is also kept in a field so code in this package can reach it.
        super(idStore, key);
        this.idStore = idStore;
    }

}
