/*
 * Public entry point for dependency resolution events. register only forwards to
 * ConfigurationResolutionEvents.register, reordering the arguments to sink, mapper, file cache and
 * listener factory, and keeps no state of its own.
 */
package com.torronix.scan.plugin.internal.events.dependencies;

import com.torronix.scan.plugin.internal.dependencies.resolution.ResolutionEventMapper;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ResolutionEvents {

    public static void register(EventSink eventSink, ListenerFactory operations, ResolutionEventMapper store, FileRefCache fileRefFactory) {
        ConfigurationResolutionEvents.register(eventSink, store, fileRefFactory, operations);
    }

    /**
     * Hide utility class constructor.
     */
    private ResolutionEvents() {}

}
