/*
 * Holds the id store and build-path key for one build load. LoadOperationEvents registers it in an
 * operation context and finds it again by this exact class.
 */
package com.torronix.scan.plugin.internal.operations.events;

import com.torronix.scan.plugin.internal.capture.BuildPathKey;
import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;

final class LoadBuildIdRef extends StoredValue<BuildPathKey> {
    final IdStore idStore;

    LoadBuildIdRef(BuildPathKey k, final IdStore idStore) {
        super(idStore, k);
        this.idStore = idStore;
    }
}
