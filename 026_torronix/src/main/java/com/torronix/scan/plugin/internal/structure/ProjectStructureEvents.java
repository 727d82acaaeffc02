/*
 * Picks one source of project structure events by tool version. When the version supports
 * projects-identified progress details, the progress listener is registered; otherwise the
 * load-projects finish listener is registered. A single call therefore registers only one of the
 * two.
 */
package com.torronix.scan.plugin.internal.structure;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ProjectStructureEvents {

    public static void register(EventSink eventSink, ListenerFactory operations, FileRefCache fileRefFactory, BuildToolVersion gradleVersion) {
        if (gradleVersion.isAtLeast(BuildAgentFeatures.PROJECTS_IDENTIFIED_PROGRESS_DETAILS)) {
            ProjectsIdentifiedListener.register(eventSink, operations, fileRefFactory);
        } else {
            LoadProjectsListener.register(eventSink, operations, fileRefFactory);
        }
    }

}
