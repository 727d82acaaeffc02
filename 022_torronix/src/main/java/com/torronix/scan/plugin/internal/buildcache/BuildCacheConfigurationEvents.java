/*
 * Public entry point that registers capture of the build cache configuration by handing the sink
 * and listener registry to the package-private listener.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;

public final class BuildCacheConfigurationEvents {

    public static void register(EventSink eventSink, OperationListenerRegistry operations) {
        BuildCacheConfigurationListener.register(eventSink, operations);
    }

}
