/*
 * Wraps a BuildPathKey as a StoredValue of the given id store; BuildSrcBuildEvents registers it at
 * start and disposes it at finish.
 */
package com.torronix.scan.plugin.internal.events.buildsrc;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class BuildSrcIdRef extends StoredValue<BuildPathKey> {

    final IdStore idStore;

    BuildSrcIdRef(BuildPathKey object, final IdStore idStore) {
        super(idStore, object);
        this.idStore = idStore;
    }

}
