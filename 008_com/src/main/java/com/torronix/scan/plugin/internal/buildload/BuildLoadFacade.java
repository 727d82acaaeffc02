/*
 * Entry point for build loading capture; register hands all wiring to
 * BuildLoadListeners.registerAll. INCOMPATIBLE_MESSAGE is the text reported to the publish arbiter
 * when a non-root build loads without a root build marker.
 */
package com.torronix.scan.plugin.internal.buildload;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;

public final class BuildLoadFacade {

    public static final String INCOMPATIBLE_MESSAGE = "This build uses Gradle features that are incompatible with build scans (code: late-load-build-op).";

    public static void register(
        final EventSink eventSink,
        final ListenerFactory operations,
        final PublishArbiter publishArbiter
    ) {
        BuildLoadListeners.registerAll(eventSink, operations, publishArbiter);
    }

    private BuildLoadFacade() {
        // do nothing
    }

}
