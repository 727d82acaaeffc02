/*
 * Public entry point that forwards to the package-private ProjectStructureEvents registration,
 * passing along the FileRefFactory used to reference project directories and build scripts.
 */
package com.torronix.scan.plugin.internal.projectstructure;

import com.torronix.scan.plugin.internal.fileref.FileRefFactory;
import com.torronix.scan.plugin.internal.operations.registry.OperationRegistry;
import com.torronix.scan.plugin.internal.sink.EventSink;

public final class ProjectStructureFacade {

    public static void register(EventSink eventModelSink, OperationRegistry operations, FileRefFactory fileRefFactory) {
        ProjectStructureEvents.register(eventModelSink, operations, fileRefFactory);
    }

}
