/*
 * When the load-projects build operation finishes, snapshots the loaded root project tree and
 * sends one project structure event for that build path. It registers no onStart, so nothing is
 * sent when the operation begins.
 */
package com.torronix.scan.plugin.internal.structure;

import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.initialization.LoadProjectsBuildOperationType;

final class LoadProjectsListener {

    static void register(EventSink eventSink, ListenerFactory operations, FileRefCache fileRefFactory) {
        operations.createListenerFor(LoadProjectsBuildOperationType.class)
            .onFinish((context, details, result) -> {
                eventSink.send(context.getServices(), ProjectStructureBuilder.build(ProjectStructureBuilder.ProjectSnapshot.fromLoadResult(result.getRootProject()), fileRefFactory, result.getBuildPath()));
            });
    }

    private LoadProjectsListener() {
    }

}
