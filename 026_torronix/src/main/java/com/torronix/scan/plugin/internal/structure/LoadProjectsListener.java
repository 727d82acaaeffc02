package com.torronix.scan.plugin.internal.structure;

import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.OperationRegistry;

import org.gradle.initialization.LoadProjectsBuildOperationType;

/**
 * Fallback for Gradle versions without projects-identified progress details: builds the project
 * structure event when the load-projects operation yields its result.
 */
final class LoadProjectsListener {

    static void register(EventSink eventSink, OperationRegistry operations, FileRefCache fileRefFactory) {
        operations.on(LoadProjectsBuildOperationType.class)
            .onResult((context, details, result) -> {
                // The event is timestamped when the result arrives, and the build path comes from
                // the result rather than the details.
                eventSink.send(context.timestamp(), ProjectStructureBuilder.build(ProjectStructureBuilder.ProjectSnapshot.fromLoadResult(result.getRootProject()), fileRefFactory, result.getBuildPath()));
            });
    }

    private LoadProjectsListener() {
    }

}
