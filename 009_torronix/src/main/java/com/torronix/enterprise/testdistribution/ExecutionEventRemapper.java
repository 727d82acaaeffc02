package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.distribution.executors.PartitionEventListener;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testdistribution.client.executors.ExecutionEventListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.enterprise.testing.messages.OutputMessage;
import com.torronix.enterprise.testing.messages.OutputMessageValue;

import java.time.Clock;

/**
 * Hands a partition's events to the execution listener with the partition shown as a test of its
 * own: it starts when the partition starts, its top-level tests become its children, and it
 * finishes before the partition's status is reported.
 */
final class ExecutionEventRemapper implements PartitionEventListener {

    private final ExecutionEventListener delegate;
    private final Clock clock;

    ExecutionEventRemapper(ExecutionEventListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void onEvent(TestPartitionDescriptor partition, PartitionProgressEvent event) {
        delegate.onExecutionProgress(partition, event);
        delegate.onTestStarted(partition, TestEvent.create(event.getInstant(), partition.getTestId(), partition.getPartitionEvent()));
    }

    @Override
    public void onEvent(TestPartitionDescriptor partition, TestEvent event) {
        TestInfo info = event.getTestInfo();
        if (info.getParentId() == null) {
            info = TestInfo.create(info.getType(), info.getTechnicalName(), info.getDisplayName(), partition.getTestId());
            event = TestEvent.create(event.getInstant(), event.getTestId(), info);
        }
        delegate.onTestStarted(partition, event);
    }

    @Override
    public void onEvent(TestPartitionDescriptor partition, TestOutput event) {
        delegate.onWorkEvent(OutputMessageValue.create(event.getInstant(), OutputMessage.Destination.valueOf(event.getDestination().name()), event.getMessage()));
    }

    @Override
    public void onEvent(TestPartitionDescriptor partition, TestFinishedEvent event) {
        delegate.onTestFinished(partition, event);
    }

    /**
     * An incomplete partition runs again, so its test ends as skipped; an error fails it.
     */
    @Override
    public void onEvent(TestPartitionDescriptor partition, PartitionFinishedEvent event) {
        TestResult.TestStatus status;
        switch (event.getResult().getStatus()) {
            case ERROR:
                status = TestResult.TestStatus.FAILED;
                break;
            case INCOMPLETE:
                status = TestResult.TestStatus.SKIPPED;
                break;
            default:
                status = TestResult.TestStatus.SUCCESSFUL;
        }
        delegate.onTestFinished(partition, TestFinishedEvent.create(clock.instant(), partition.getTestId(), TestResult.create(status)));
        delegate.onExecutionStatus(partition, event);
    }
}
