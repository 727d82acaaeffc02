/*
 * Registers a listener that runs for each MavenExecutionRequest. It builds the file reference
 * roots for that request, stores them in the capture context, and then emits a roots event. The
 * event holds a TreeMap copy of the root names, so its entries are ordered by key. Its timestamp
 * comes from the context's EventChannelKey rather than from the listener's own timestamp argument.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.maven.scan.extension.internal.capture.channel.EventChannelKey;
import com.torronix.maven.scan.extension.internal.capture.event.EventListenerRegistry;
import com.torronix.scan.eventmodel.maven.MvnFileRefRoots_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.util.TreeMap;

import org.apache.maven.execution.MavenExecutionRequest;

public final class FileRefRootsCapture {

    public static void register(EventSink eventSink, EventListenerRegistry registry) {
        registry.register(MavenExecutionRequest.class, (request, timestamp, context) -> {
            MavenFileRefRoots roots = MavenFileRefRoots.forRequest(request);
            context.put(roots);
            eventSink.emit(
                context.get(EventChannelKey.class).timestamp,
                new MvnFileRefRoots_1_0(new TreeMap<>(roots.rootPathNames()))
            );
        });
    }

    private FileRefRootsCapture() {
    }
}
