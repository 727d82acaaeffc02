/*
 * Marks an executor as released at a point in time. It carries only the executor id, which
 * ExecutorEventSink puts into a TestExecutorReleased_1_0.
 */
package com.torronix.scan.plugin.internal.testexec.executor;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

class ExecutorReleasedEvent extends TestExecutorEvent {
    private final long executorId;

    ExecutorReleasedEvent(Timestamp eventTime, long executorId) {
        super(eventTime);
        this.executorId = executorId;
    }

    long getExecutorId() {
        return executorId;
    }

    @Override
    public String toString() {
        // The printed label differs from the class name.
        return "GradleTestExecutorReleasedEvent{" +
            "executorId=" + executorId +
            ", eventTime=" + eventTime +
            '}';
    }
}
