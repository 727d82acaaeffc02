/*
 * Receives notice as executors join or leave the available set, each one identified by its
 * descriptor.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.model.ExecutorDescriptor;

public interface ExecutorsListener {

    void onExecutorAdded(ExecutorDescriptor executor);

    void onExecutorRemoved(ExecutorDescriptor executor);

}
