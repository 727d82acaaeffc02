/*
 * Handles the MavenExecutionRequest event. It builds a FileRefFactory from the request and stores
 * it in the shared context for later handlers. It then sends the factory's root paths, ordered by
 * root type through a TreeMap, as an MvnFileRefRoots event under the build id. BuildInfo must
 * already be in the context.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.maven.scan.extension.internal.capture.buildstart.BuildInfo;
import com.torronix.maven.scan.extension.internal.capture.event.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnFileRefRoots_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;

import java.util.TreeMap;

import org.apache.maven.execution.MavenExecutionRequest;

public final class FileRefCapture {

    public static void register(EventSink eventSink, EventRegistry registry) {
        registry.register(MavenExecutionRequest.class, (event, timestamp, context) -> {
            FileRefFactory fileRefFactory = FileRefFactory.create(event);
            context.register(fileRefFactory);
            eventSink.send(context.get(BuildInfo.class).buildId,
                new MvnFileRefRoots_1_0(new TreeMap<>(fileRefFactory.rootPaths()))
            );
        });
    }

    private FileRefCapture() {
    }
}
