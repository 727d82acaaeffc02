/*
 * Wraps a BuildPath as a StoredValue bound to the given IdStore, so the task graph calculation
 * listeners can register it as an operation service and read its id back.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.scan.plugin.internal.build.BuildPath;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class BuildPathIdEntry extends StoredValue<BuildPath> {
    final IdStore idStore;

    BuildPathIdEntry(BuildPath object, IdStore idStore) {
        super(idStore, object);
        this.idStore = idStore;
    }
}
