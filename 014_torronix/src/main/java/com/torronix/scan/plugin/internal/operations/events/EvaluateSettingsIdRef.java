package com.torronix.scan.plugin.internal.operations.events;

import com.torronix.scan.plugin.internal.capture.BuildPathKey;
import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;

/**
 * Ids of settings evaluations, keyed by build path in the IdStore created for that registration.
 */
final class EvaluateSettingsIdRef extends IdRef<BuildPathKey> {
    final IdStore idStore;

    EvaluateSettingsIdRef(BuildPathKey k, final IdStore idStore) {
        super(idStore, k);
        this.idStore = idStore;
    }
}
