/*
 * Public entry point that delegates to the package-private ProjectStructureBuilder, which
 * registers the listener that sends the project structure event once projects are loaded.
 */
package com.torronix.scan.plugin.internal.events.projects;

import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.events.EventSink;

public final class ProjectStructureEvents {

    public static void publish(EventSink eventSink, ListenerFactory operations, FileRefCache fileRefFactory) {
        ProjectStructureBuilder.publish(eventSink, operations, fileRefFactory);
    }

    private ProjectStructureEvents() {
    }

}
