/*
 * Turns the Maven execution request into file-reference roots: the handler builds a factory from
 * the request and attaches it to the context for later handlers. It then sends one roots event,
 * timed by the GoalEventSource that must already be in the context.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalEventSource;
import com.torronix.scan.eventmodel.maven.MvnFileRefRoots_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.util.TreeMap;

import org.apache.maven.execution.MavenExecutionRequest;

public final class MavenFileRefRootsCapture {

    public static void register(EventSink eventSink, EventHandlerRegistry eventHandlerRegistry) {
        eventHandlerRegistry.register(MavenExecutionRequest.class, (r, ts, ctx) -> {
            MvnFileRefFactory projectFileRefFactory = MvnFileRefFactory.forRequest(r);
            ctx.attach(projectFileRefFactory);
            GoalEventSource goalSource = ctx.require(GoalEventSource.class);
            // Copying into a TreeMap sends the roots sorted by their keys.
            eventSink.send(goalSource.timestamp, new MvnFileRefRoots_1_0(new TreeMap<>(projectFileRefFactory.getRootPaths())));
        });
    }

    private MavenFileRefRootsCapture() {
    }

}
