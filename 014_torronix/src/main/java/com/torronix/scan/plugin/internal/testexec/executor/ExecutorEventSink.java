/*
 * Converts executor scan events into the event model types and sends them to the EventSink,
 * stamping each with the task id it was built with. Assigned events are flattened into the
 * descriptor's type, name, host name and details. Released events carry only the executor id.
 */
package com.torronix.scan.plugin.internal.testexec.executor;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssigned_1_0;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorReleased_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.function.Consumer;

/**
 * Implements raw Consumer so it can be handed on as a plain consumer, with accept forwarding to
 * publish.
 */
public class ExecutorEventSink implements Consumer {
    private final EventSink eventSink;
    private final long gradleTaskId;

    public ExecutorEventSink(EventSink eventSink, long gradleTaskId) {
        this.eventSink = eventSink;
        this.gradleTaskId = gradleTaskId;
    }

    public void publish(ScanEvent testListenerEvent) {
        // Rejects anything that is not a TestExecutorEvent before any cast, so the timestamp read
        // below cannot fail on a foreign event type.
        Preconditions.checkArgument(testListenerEvent instanceof TestExecutorEvent, () -> "Unknown TestListenerEvent implementation: " + testListenerEvent.getClass());

        Timestamp timestamp = ((TestExecutorEvent) testListenerEvent).eventTime;
        // The event's own timestamp is forwarded, not the time of sending.
        if (testListenerEvent instanceof ExecutorAssignedEvent) {
            ExecutorAssignedEvent e = (ExecutorAssignedEvent) testListenerEvent;
            eventSink.send(timestamp, new TestExecutorAssigned_1_0(gradleTaskId, e.getExecutorId(), e.getExecutorDescriptor().getType(), e.getExecutorDescriptor().getName(), e.getExecutorDescriptor().getHostName(), e.getExecutorDescriptor().getDetails()));
        } else if (testListenerEvent instanceof ExecutorReleasedEvent) {
            ExecutorReleasedEvent e = (ExecutorReleasedEvent) testListenerEvent;
            eventSink.send(timestamp, new TestExecutorReleased_1_0(gradleTaskId, e.getExecutorId()));
        } else {
            // Reached only for a TestExecutorEvent subclass other than the assigned and released
            // events.
            throw new IllegalStateException("Unknown TestListenerEvent implementation: " + testListenerEvent.getClass());
        }
    }

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException for an object that is not a ScanEvent, before publish
        // runs its own checks.
        publish((ScanEvent) o);
    }
}
