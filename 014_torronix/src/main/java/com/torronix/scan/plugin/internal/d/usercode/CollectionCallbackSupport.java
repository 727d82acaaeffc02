package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class CollectionCallbackSupport {

    public static void enableCollectionCallbacks(
        BuildOperationRegistry operations,
        UserCodeTracker userCodeContext,
        BuildAgentVersion3 gradleVersion
    ) {
        // Older Gradle versions lack the callback operation type, so nothing is registered there.
        if (gradleVersion.isAtLeast(BuildFeature.DOMAIN_OBJECT_COLLECTION_CALLBACKS)) {
            CollectionCallbackInterceptor.registerCollectionCallbacks(operations, userCodeContext);
        }
    }

}
