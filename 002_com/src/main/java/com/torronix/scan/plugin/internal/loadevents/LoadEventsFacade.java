/*
 * Public entry point that forwards to the package-private LoadEvents registration, which code
 * outside this package cannot reach directly.
 */
package com.torronix.scan.plugin.internal.loadevents;

import com.torronix.scan.plugin.internal.operations.registry.OperationRegistry;
import com.torronix.scan.plugin.internal.sink.EventSink;

public final class LoadEventsFacade {

    public static void register(EventSink eventModelSink, OperationRegistry operations) {
        LoadEvents.register(eventModelSink, operations);
    }

}
