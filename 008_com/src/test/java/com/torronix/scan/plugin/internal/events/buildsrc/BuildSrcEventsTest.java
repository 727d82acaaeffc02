/*
 * Drives BuildSrcEvents through the listener that OperationListeners.create builds and records
 * what reaches the sink. It feeds one started and one finished notification for the same
 * operation. The test checks that the pair becomes a started and a finished event sharing one id,
 * that the started event carries the build path from the operation details, and that each
 * notification's timestamp reaches the sink as the normalized time.
 */
package com.torronix.scan.plugin.internal.events.buildsrc;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.operations.ListenerHandle;
import com.torronix.scan.plugin.internal.operations.OperationListeners;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;
import org.gradle.initialization.buildsrc.BuildBuildSrcBuildOperationType;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BuildSrcEventsTest {

    /**
     * Filled in step with events: send appends to both lists, so the timestamp at index i belongs
     * to the event at index i.
     */
    private final List<Timestamp> times = new ArrayList<>();
    private final List<EventData> events = new ArrayList<>();
    /**
     * Only send records anything. The two deferring methods throw, so the test fails if
     * BuildSrcEvents emits its events through either of them.
     */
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
    void buildSrcOperationBecomesStartedAndFinishedEventsWithOneId() {
        AsyncWorker worker = new AsyncWorker();
        ListenerHandle handle = OperationListeners.create(worker, new TimestampGenerator(), BuildToolVersion.parse("8.10.2"),
            operations -> BuildSrcEvents.register(sink, operations));
        // Details is implemented by a lambda returning the build path, and the same instance is
        // handed to both notifications.
        BuildBuildSrcBuildOperationType.Details details = () -> ":buildSrc";
        handle.listener().started(new BuildOperationStartedNotification() {
            // Operation id 7 is repeated in the finished notification below, and the test expects
            // both events to carry one shared id for it.
            public Object getNotificationOperationId() { return 7L; }
            public Object getNotificationOperationParentId() { return null; }
            public long getNotificationOperationStartedTimestamp() { return 100L; }
            public Object getNotificationOperationDetails() { return details; }
        });
        handle.listener().finished(new BuildOperationFinishedNotification() {
            public Object getNotificationOperationId() { return 7L; }
            public Object getNotificationOperationParentId() { return null; }
            public long getNotificationOperationFinishedTimestamp() { return 250L; }
            public Object getNotificationOperationDetails() { return details; }
            public Object getNotificationOperationResult() { return new BuildBuildSrcBuildOperationType.Result() { }; }
            public Throwable getNotificationOperationFailure() { return null; }
        });
        // Closed before any assertion; the assertions expect both events to be in the lists by
        // then.
        worker.close();

        assertEquals(2, events.size());
        BuildSrcBuildStarted_1_0 started = (BuildSrcBuildStarted_1_0) events.get(0);
        assertEquals(":buildSrc", started.buildPath);
        assertEquals(started.id, ((BuildSrcBuildFinished_1_0) events.get(1)).id);
        // The notification timestamps 100 and 250 come out unchanged as the normalized values, in
        // the same order as the events.
        assertEquals(100L, times.get(0).normalized);
        assertEquals(250L, times.get(1).normalized);
    }
}
