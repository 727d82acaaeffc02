/*
 * Registers collection callback interception only when the Gradle version reports support for
 * domain object collection callbacks. On older versions nothing is registered and no callback
 * timing is collected.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class CollectionCallbackSupport {

    public static void enableCollectionCallbacks(
        ListenerFactory operations,
        UserCodeTracker userCodeContext,
        BuildToolVersion gradleVersion
    ) {
        if (gradleVersion.isAtLeast(BuildFeature.DOMAIN_OBJECT_COLLECTION_CALLBACKS)) {
            CollectionCallbackInterceptor.registerCollectionCallbacks(operations, userCodeContext);
        }
    }

}
