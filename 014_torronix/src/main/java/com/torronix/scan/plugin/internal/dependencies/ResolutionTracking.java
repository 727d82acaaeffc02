/*
 * Public entry point for capturing dependency resolution: it registers the start and finish
 * handlers of ResolutionEventListeners on the given operation registry, forwarding the sink, data
 * store, file-reference cache and download listener unchanged.
 */
package com.torronix.scan.plugin.internal.dependencies;

import com.torronix.scan.plugin.internal.capture.dependencies.resolution.ConfigurationResolutionDataStore;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class ResolutionTracking {

    public static void startTracking(EventSink eventSink, BuildOperationRegistry operations, ConfigurationResolutionDataStore configurationResolutionDataStore, FileRefCache fileRefFactory, NetworkDownloadListener listener) {
        ResolutionEventListeners.registerListeners(eventSink, configurationResolutionDataStore, fileRefFactory, operations, listener);
    }

}
