/*
 * Id-store entry holding the build path id of one settings-evaluation operation. Its own class
 * lets the finish listener find it by type among the context's services.
 */
package com.torronix.scan.plugin.internal.buildlifecycle;

import com.torronix.scan.plugin.internal.publishing.BuildPathId;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;

final class EvaluateSettingsIdRef extends IdStoreEntry<BuildPathId> {

    final IdStore idStore;

    EvaluateSettingsIdRef(BuildPathId entry, final IdStore idStore) {
        super(idStore, entry);
        this.idStore = idStore;
    }

}
