/*
 * Wires up annotation processor capture. The compile listener is registered only when the Gradle
 * version is at least Versions.VERSION_5_1. On older versions nothing is registered, so no
 * processor events or executions are ever recorded.
 */
package com.torronix.scan.plugin.internal.annotation;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class AnnotationProcessorFacade {
    public static void registerIfSupported(
        final EventSink eventSink,
        final ListenerFactory operations,
        final AnnotationProcessorStore javaContext,
        final BuildToolVersion gradleVersion
    ) {
        if (gradleVersion.isAtLeast(Versions.VERSION_5_1)) {
            AnnotationProcessorListeners.registerCompileListener(eventSink, operations, javaContext);
        }
    }

    private AnnotationProcessorFacade() {
        // do nothing
    }
}
