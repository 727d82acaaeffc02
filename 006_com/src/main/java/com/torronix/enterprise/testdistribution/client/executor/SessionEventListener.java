package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStatusEvent;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;

/**
 * Receives executor events tied to the descriptor of the executor that produced them.
 */
public interface SessionEventListener {

    void onExecutionEvent(TestExecutorDescriptor executor, ExecutorEvent event);

    void onExecutionEvent(TestExecutorDescriptor executor, ExecutorStatusEvent event);

}
