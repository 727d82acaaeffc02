package com.torronix.scan.plugin.internal.operations.events;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.BuildIdentified_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.operations.ListenerHandle;
import com.torronix.scan.plugin.internal.operations.OperationListeners;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;
import org.gradle.initialization.BuildIdentifiedProgressDetails;
import org.gradle.initialization.LoadBuildBuildOperationType;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BuildLifecycleEventsTest {

    private final List<Timestamp> times = new ArrayList<>();
    private final List<EventData> events = new ArrayList<>();
    private final EventSink sink = new EventSink() {
        @Override
        public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void send(Timestamp timestamp, EventData event) {
            times.add(timestamp);
            events.add(event);
        }
    };

    @Test
    void loadBuildOperationGivesStartedIdentifiedAndFinishedEventsOnTheBuiltListenerRegistry() {
        AsyncWorker worker = new AsyncWorker();
        ListenerHandle handle = OperationListeners.create(worker, new TimestampGenerator(), BuildToolVersion.parse("8.10.2"),
            operations -> BuildLifecycleEvents.dispatch(sink, operations, BuildToolVersion.parse("8.10.2")));
        LoadBuildBuildOperationType.Details details = new LoadBuildBuildOperationType.Details() {
            public String getBuildPath() { return ":"; }
            public String getIncludedBy() { return null; }
        };
        handle.listener().started(new BuildOperationStartedNotification() {
            public Object getNotificationOperationId() { return 7L; }
            public Object getNotificationOperationParentId() { return null; }
            public long getNotificationOperationStartedTimestamp() { return 100L; }
            public Object getNotificationOperationDetails() { return details; }
        });
        handle.listener().progress(new BuildOperationProgressNotification() {
            public Object getNotificationOperationId() { return 7L; }
            public long getNotificationOperationProgressTimestamp() { return 120L; }
            public Object getNotificationOperationProgressDetails() { return (BuildIdentifiedProgressDetails) () -> ":"; }
        });
        handle.listener().finished(new BuildOperationFinishedNotification() {
            public Object getNotificationOperationId() { return 7L; }
            public Object getNotificationOperationParentId() { return null; }
            public long getNotificationOperationFinishedTimestamp() { return 250L; }
            public Object getNotificationOperationDetails() { return details; }
            public Object getNotificationOperationResult() { return new LoadBuildBuildOperationType.Result() { }; }
            public Throwable getNotificationOperationFailure() { return null; }
        });
        worker.close();

        assertEquals(3, events.size());
        LoadBuildStarted_1_1 started = (LoadBuildStarted_1_1) events.get(0);
        assertEquals(":", started.buildPath);
        assertEquals(":", ((BuildIdentified_1_0) events.get(1)).buildPath);
        assertEquals(started.id, ((LoadBuildFinished_1_0) events.get(2)).id);
        assertEquals(100L, times.get(0).normalized);
        assertEquals(120L, times.get(1).normalized);
        assertEquals(250L, times.get(2).normalized);
    }
}
