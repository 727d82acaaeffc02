/*
 * Per-operation entry tying a BuildSrcOperationKey to the buildSrc IdStore, registered at start
 * and looked up at finish for its id.
 */
package com.torronix.scan.plugin.internal.buildsrc;

import com.torronix.scan.plugin.internal.idstore.IdStore;
import com.torronix.scan.plugin.internal.idstore.IdStoreEntry;

final class BuildSrcStartKeyStore extends IdStoreEntry<BuildSrcOperationKey> {

    final IdStore idStore;

    BuildSrcStartKeyStore(BuildSrcOperationKey key, IdStore idStore) {
        super(idStore, key);
        this.idStore = idStore;
    }

}
