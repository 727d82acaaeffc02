package com.torronix.enterprise.a.b.listener;

import com.torronix.enterprise.testdistribution.client.history.HistoricalExecutionTimeRecord;
import com.torronix.enterprise.testdistribution.client.executors.Executors.Executor;
import com.torronix.enterprise.testdistribution.client.executors.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.executors.events.ExecutionProgressEvent;
import com.torronix.enterprise.testdistribution.client.executors.events.ExecutionStatusEvent;
import com.torronix.enterprise.testdistribution.client.executors.events.TaskEvent;
import com.torronix.enterprise.testdistribution.client.executors.events.TaskStartedEvent;
import com.torronix.enterprise.testdistribution.client.executors.events.TaskStateEvent;
import com.torronix.enterprise.testdistribution.ExecutorsEstimatedEvent;
import com.torronix.enterprise.testdistribution.PartitionsPlannedEvent;
import com.torronix.enterprise.testdistribution.TestDiscoveryOutcome;
import com.torronix.enterprise.testdistribution.client.scheduling.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testing.messages.OutputMessageValue;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.remote.http.client.ServerResponse;
import com.torronix.nullability.Nullable;

import java.net.URI;

/**
 * Every callback is a no-op, so a subclass overrides only the events it cares about and ignores
 * the rest.
 */
public abstract class BuildEventListenerAdapter implements BuildEventListener {

    /**
     * Called with the count of attempts that have already failed for this URI.
     */
    public void onServerRetry(URI uri, long failedAttempts) {

    }

    /**
     * Response and failure are both nullable; an implementation must not assume either is present
     * for a finished attempt.
     */
    public void onServerAttemptFinished(URI uri, long attempt, @Nullable ServerResponse response, @Nullable Throwable failure) {

    }

    public void onServerConnected(URI uri) {

    }

    @Override
    public void onProgress(HistoricalExecutionTimeRecord record) {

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
     * The executor-scoped task callbacks and the plain task callbacks are separate hooks, and this
     * adapter ignores both kinds.
     */
    public void onExecutorTaskStarted(Executor executor, TaskStartedEvent event) {

    }

    public void onExecutorTaskFinished(Executor executor, TaskEvent event) {

    }

    public void onTaskStarted(TaskStartedEvent event) {

    }

    public void onTaskSkipped(TaskStateEvent event) {

    }

    public void onTaskFinished(TaskEvent event) {

    }

    public void onTaskStopped(TaskStartedEvent event) {

    }

    public void onTaskUpdated(TaskStateEvent event) {

    }

    public void onTaskDequeued(TaskEvent event) {

    }

    /**
     * Per-partition execution callbacks carry the partition they belong to, so listeners can tell
     * concurrent partitions apart.
     */
    @Override
    public void onExecutionProgress(PartitionExecution execution, ExecutionProgressEvent event) {

    }

    @Override
    public void onTestStarted(PartitionExecution execution, TestEvent event) {

    }

    @Override
    public void onTestRunFinished(PartitionExecution execution, RetryProgress event) {

    }

    @Override
    public void onTestFinished(PartitionExecution execution, TestFinishedEvent event) {

    }

    @Override
    public void onExecutionStatus(PartitionExecution execution, ExecutionStatusEvent event) {

    }

    @Override
    public void onExecutorStarted(Executor executor) {

    }

    @Override
    public void onExecutorStopped(Executor executor) {

    }

    /**
     * Worker output arrives here as raw message values, not tied to a partition.
     */
    @Override
    public void onWorkEvent(OutputMessageValue output) {

    }
}
