/*
 * Turns executor changes into scan events, picking the event type by overload. A call with a
 * descriptor yields an assigned event, and a call with only an executor id yields a released
 * event.
 */
package com.torronix.scan.plugin.internal.testexec.executor;

import com.torronix.enterprise.gradleplugin.internal.reporting.TestExecutorDescriptor;
import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * The interface has the same simple name as this class, so it has to be written fully qualified.
 */
public class ExecutorEventFactory implements com.torronix.scan.plugin.internal.events.executor.ExecutorEventFactory<TestExecutorDescriptor> {
    @Override
    public ScanEvent createEvent(Timestamp timestamp, long executorId, TestExecutorDescriptor executorDescriptor) {
        return new ExecutorAssignedEvent(timestamp, executorId, executorDescriptor);
    }

    @Override
    public ScanEvent createEvent(Timestamp timestamp, long executorId) {
        return new ExecutorReleasedEvent(timestamp, executorId);
    }
}
