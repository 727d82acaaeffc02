/*
 * Registers the annotation processor listeners only when the Gradle version is at least
 * ANNOTATION_PROCESSOR_DETAILS. On older versions nothing is registered, so the collector passed
 * in receives nothing from here.
 */
package com.torronix.scan.plugin.internal.javaevents;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.gradle.GradleVersions;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class JavaCompileEvents {

    public static void registerAnnotationProcessorEvents(
        EventSink eventSink,
        ListenerFactory operationRegistry,
        AnnotationProcessorCollector javaContext,
        BuildToolVersion gradleVersion
    ) {
        if (gradleVersion.isAtLeast(GradleVersions.ANNOTATION_PROCESSOR_DETAILS)) {
            AnnotationProcessorEventHandler.registerProcessorEvents(eventSink, operationRegistry, javaContext);
        }
    }

}
