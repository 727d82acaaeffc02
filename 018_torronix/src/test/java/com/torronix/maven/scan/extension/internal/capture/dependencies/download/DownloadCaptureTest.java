/*
 * Checks that the download capture, registered on an event bridge whose sink drops every event,
 * accepts the resolving and resolved events of an artifact whose request trace carries no data.
 * Closing the bridge afterwards must return an empty list.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.download;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridge;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridgeHandle;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.time.clock.ClockAdapter;
import com.torronix.scan.plugin.internal.time.clock.SystemClock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;

import java.util.List;

import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryEvent;
import org.eclipse.aether.RequestTrace;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.junit.jupiter.api.Test;

class DownloadCaptureTest {

    @Test
    void anArtifactResolvedWithoutTraceDataIsPassedOver() throws Exception {
        // The lambda receives the bridge's registry and registers the download capture on it. The
        // capture gets a default hash-based id store, a null argument and a console logger.
        EventBridgeHandle bridge = EventBridge.create(new AsyncWorker(), new TimestampGenerator(new ClockAdapter(new SystemClock())), new AttachmentStore(),
            registry -> DownloadCapture.registerDownloadCapture(sink(), registry, HashBasedIdStore.createDefault(), null, new ConsoleLogger()));
        DefaultRepositorySystemSession session = new DefaultRepositorySystemSession();
        // The trace carries null data, which is the case the test name describes.
        RequestTrace trace = new RequestTrace(null);
        DefaultArtifact artifact = new DefaultArtifact("demo:a:jar:1.0");

        // Resolving comes before resolved, the order Maven's resolver fires them, and both carry
        // the same trace and artifact.
        bridge.dispatch(new RepositoryEvent.Builder(session, RepositoryEvent.EventType.ARTIFACT_RESOLVING).setTrace(trace).setArtifact(artifact).build());
        bridge.dispatch(new RepositoryEvent.Builder(session, RepositoryEvent.EventType.ARTIFACT_RESOLVED).setTrace(trace).setArtifact(artifact).build());

        // The sink keeps nothing, so the test rests only on the list that close returns.
        assertEquals(List.of(), bridge.close());
    }

    /**
     * Every method does nothing: deferred commits are empty when run, and send ignores its event.
     */
    private static EventSink sink() {
        return new EventSink() {
            public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
                return () -> { };
            }

            public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
                return event -> { };
            }

            public void send(Timestamp timestamp, EventData event) {
            }
        };
    }
}
