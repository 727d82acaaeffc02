/*
 * Registers collection callback timing only for build tool versions at least
 * COLLECTION_CALLBACK_OPERATIONS; on older versions no listener is created and the tracker never
 * receives callback data.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class CollectionCallbackEvents {
    public static void register(ListenerFactory operations
        , UserCodeTracker userCodeContext
        , BuildToolVersion gradleVersion) {
        if (gradleVersion.isAtLeast(Versions.COLLECTION_CALLBACK_OPERATIONS)) {
            CollectionCallbackOperations.register(operations, userCodeContext);
        }
    }

    private CollectionCallbackEvents() {}
}
