/*
 * Binds one partition key to a PartitionListener so that every event passed through reaches the
 * listener tagged with that key. Execution start, test start, output, test completion and the
 * final ExecutionEvent are all forwarded unchanged to listener.onEvent(partition, event). The
 * local executor passes it to the test runner as its TestEventHandler, so test-level callbacks
 * need no knowledge of their partition.
 */
package com.torronix.enterprise.executor;

import com.torronix.enterprise.executor.event.ExecutionEvent;
import com.torronix.enterprise.testdistribution.execution.executor.event.ExecutionStartEvent;
import com.torronix.enterprise.testdistribution.TestEventHandler;
import com.torronix.enterprise.testdistribution.testing.worker.message.TestCompleteEvent;
import com.torronix.enterprise.testdistribution.testing.worker.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.testing.worker.message.TestStartEvent;

public class PartitionEventForwarder implements TestEventHandler {

    private final PartitionKey partition;
    private final PartitionListener listener;

    public PartitionEventForwarder(PartitionKey partition, PartitionListener listener) {
        this.partition = partition;
        this.listener = listener;
    }

    /**
     * This method is not part of TestEventHandler; the executor calls it directly before any test
     * runs.
     */
    public void onEvent(ExecutionStartEvent event) {
        listener.onEvent(partition, event);
    }

    @Override
    public void onStart(TestStartEvent event) {
        listener.onEvent(partition, event);
    }

    @Override
    public void onOutput(TestOutputEvent event) {
        listener.onEvent(partition, event);
    }

    @Override
    public void onComplete(TestCompleteEvent event) {
        listener.onEvent(partition, event);
    }

    public void onEvent(ExecutionEvent executionEvent) {
        listener.onEvent(partition, executionEvent);
    }

}
