/*
 * Listens to progress events of every build operation. For each ProjectsIdentifiedProgressDetails,
 * it snapshots the root project tree and sends a project structure event for its build path,
 * timestamped by that progress event rather than by an operation finishing.
 */
package com.torronix.scan.plugin.internal.structure;

import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.initialization.ProjectsIdentifiedProgressDetails;

final class ProjectsIdentifiedListener {

    static void register(EventSink eventSink, ListenerFactory operations, FileRefCache fileRefFactory) {
        operations.forAllOperations()
            .onProgress(ProjectsIdentifiedProgressDetails.class, (context, operation, event, details) -> {
                eventSink.send(event, ProjectStructureBuilder.build(ProjectStructureBuilder.ProjectSnapshot.fromProjectsIdentified(details.getRootProject()), fileRefFactory, details.getBuildPath()));
            });
    }

    private ProjectsIdentifiedListener() {
    }

}
