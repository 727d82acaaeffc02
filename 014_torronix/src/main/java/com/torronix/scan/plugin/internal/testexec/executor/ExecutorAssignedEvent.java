/*
 * Holds an executor id and its descriptor at a point in time. ExecutorEventFactory creates this
 * event when a descriptor is available. ExecutorEventSink reads its getters to build a
 * TestExecutorAssigned_1_0 carrying the descriptor's type, name, host name and details.
 */
package com.torronix.scan.plugin.internal.testexec.executor;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

class ExecutorAssignedEvent extends TestExecutorEvent {
    private final long executorId;
    private final TestExecutorDescriptor executorDescriptor;

    ExecutorAssignedEvent(Timestamp eventTime, long executorId, TestExecutorDescriptor executorDescriptor) {
        super(eventTime);
        this.executorId = executorId;
        this.executorDescriptor = executorDescriptor;
    }

    TestExecutorDescriptor getExecutorDescriptor() {
        return executorDescriptor;
    }

    long getExecutorId() {
        return executorId;
    }

    @Override
    public String toString() {
        // eventTime is readable here because the superclass field is package-private and both
        // classes share a package.
        return "GradleTestExecutorAssignedEvent{" +
            "executorId=" + executorId +
            ", executorDescriptor=" + executorDescriptor +
            ", eventTime=" + eventTime +
            '}';
    }
}
