/*
 * An IdStore entry keyed by a BuildPathId; all of its behaviour comes from IdStoreEntry.
 */
package com.torronix.scan.plugin.internal.publishing;

import com.torronix.scan.plugin.internal.idstore.IdStoreEntry;
import com.torronix.scan.plugin.internal.idstore.IdStore;

public final class BuildPathReference extends IdStoreEntry<BuildPathId> {
    public BuildPathReference(IdStore<BuildPathId> store, BuildPathId buildPathId) {
        super(store, buildPathId);
    }
}
