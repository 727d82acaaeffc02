/*
 * Id-store entry holding the build path id of one load-build operation. Its own class lets the
 * finish listener look it up by type on the operation context.
 */
package com.torronix.scan.plugin.internal.buildlifecycle;

import com.torronix.scan.plugin.internal.publishing.BuildPathId;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;

final class LoadBuildIdRef extends IdStoreEntry<BuildPathId> {

    final IdStore idStore;

    LoadBuildIdRef(BuildPathId entry, final IdStore idStore) {
        super(idStore, entry);
        this.idStore = idStore;
    }

}
