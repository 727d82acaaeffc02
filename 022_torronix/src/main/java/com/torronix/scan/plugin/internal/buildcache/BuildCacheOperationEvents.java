/*
 * Public entry point that registers the build cache operation listeners. It passes along the
 * exception store used to capture failures and the Gradle version that decides which operations
 * are counted.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;

public final class BuildCacheOperationEvents {

    public static void register(EventSink eventSink, OperationListenerRegistry operations, ExceptionDataStore exceptionDataStore, BuildAgentVersion2 gradleVersion) {
        BuildCacheOperationListeners.register(eventSink, operations, exceptionDataStore, gradleVersion);
    }

}
