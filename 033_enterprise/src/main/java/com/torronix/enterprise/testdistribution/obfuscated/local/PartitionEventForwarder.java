/*
 * Adapts launcher callbacks to the partition-level listener. Each test event, output chunk or
 * finished event is passed on unchanged, tagged with the PartitionExecution fixed at construction,
 * so the listener can tell which partition and executor produced it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.local;

import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.testexecutor.TestExecutionListener;

class PartitionEventForwarder implements TestExecutionListener {

    private final PartitionExecution partition;
    private final ExecutionListener listener;

    /**
     * PartitionRunner makes a new forwarder for each run, so the tag stays the same for the whole
     * lifetime of the forwarder.
     */
    PartitionEventForwarder(PartitionExecution partition, ExecutionListener listener) {
        this.partition = partition;
        this.listener = listener;
    }

    @Override
    public void onEvent(TestEvent event) {
        listener.onEvent(partition, event);
    }

    @Override
    public void onEvent(TestOutput event) {
        listener.onEvent(partition, event);
    }

    @Override
    public void onEvent(TestFinishedEvent event) {
        listener.onEvent(partition, event);
    }

}
