/*
 * Gives every callback shown here an empty body, so a subclass overrides only the events it cares
 * about and gets a silent no-op for the rest. Server connection events carry the target URI. Task
 * events come with or without an executor descriptor. Partition events pair a partition descriptor
 * with a progress, test or status event, and output arrives as a message value. No state is kept
 * and nothing is forwarded, so any event a subclass does not override is dropped.
 */
package com.torronix.enterprise.a.b.listener;

import com.torronix.enterprise.testdistribution.HistoricalExecutionTimes;
import com.torronix.enterprise.distribution.executors.TestExecutor.TestExecutorDescriptor;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executors.events.TaskEvent;
import com.torronix.enterprise.testdistribution.client.executors.events.TaskStartedEvent;
import com.torronix.enterprise.testdistribution.client.executors.events.TaskStateEvent;
import com.torronix.enterprise.testdistribution.ExecutorsEstimatedEvent;
import com.torronix.enterprise.testdistribution.PartitionsPlannedEvent;
import com.torronix.enterprise.testdistribution.TestDiscoveryOutcome;
import com.torronix.enterprise.testdistribution.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testing.messages.OutputMessageValue;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.remote.http.client.ServerResponse;
import com.torronix.nullability.Nullable;

import java.net.URI;

public abstract class BuildEventListenerAdapter implements BuildEventListener {

    /**
     * The attempt count is passed in but ignored here; a subclass that wants to report retries
     * must override this.
     */
    public void onServerRetry(URI uri, long failedAttempts) {

    }

    /**
     * Response and failure are both nullable, so an override has to cope with either one missing
     * rather than assume a reply or an exception.
     */
    public void onServerAttemptFinished(URI uri, long attempt, @Nullable ServerResponse response, @Nullable Throwable failure) {

    }

    public void onServerConnected(URI uri) {

    }

    @Override
    public void onProgress(HistoricalExecutionTimes record) {

    }

    @Override
    public void onEvent(TestDiscoveryStartedEvent testDiscoveryStartedEvent) {

    }

    @Override
    public void onEvent(TestDiscoveryOutcome testDiscoveryOutcome) {

    }

    @Override
    public void onEvent(ExecutorsEstimatedEvent executorsCreatedEvent) {

    }

    @Override
    public void onEvent(PartitionsPlannedEvent partitionsPlannedEvent) {

    }

    /**
     * Executor-scoped variant of the task start callback: it adds the executor descriptor, while
     * onTaskStarted gets the event alone.
     */
    public void onExecutorTaskStarted(TestExecutorDescriptor executor, TaskStartedEvent event) {

    }

    public void onExecutorTaskFinished(TestExecutorDescriptor executor, TaskEvent event) {

    }

    public void onTaskStarted(TaskStartedEvent event) {

    }

    public void onTaskSkipped(TaskStateEvent event) {

    }

    public void onTaskFinished(TaskEvent event) {

    }

    /**
     * Receives a start event type even though it reports a stop, so overrides read the same fields
     * as for a start.
     */
    public void onTaskStopped(TaskStartedEvent event) {

    }

    public void onTaskUpdated(TaskStateEvent event) {

    }

    public void onTaskDequeued(TaskEvent event) {

    }

    @Override
    public void onExecutionProgress(TestPartitionDescriptor execution, PartitionProgressEvent event) {

    }

    @Override
    public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {

    }

    @Override
    public void onTestRunFinished(TestPartitionDescriptor execution, RetryProgress event) {

    }

    @Override
    public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {

    }

    @Override
    public void onExecutionStatus(TestPartitionDescriptor execution, PartitionFinishedEvent event) {

    }

    @Override
    public void onExecutorStarted(TestExecutorDescriptor executor) {

    }

    @Override
    public void onExecutorStopped(TestExecutorDescriptor executor) {

    }

    /**
     * Work output is discarded by default; override to capture it.
     */
    @Override
    public void onWorkEvent(OutputMessageValue output) {

    }
}
