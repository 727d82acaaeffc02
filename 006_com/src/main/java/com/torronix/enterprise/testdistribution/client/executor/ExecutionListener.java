/*
 * Receives a callback when each test executor starts and ends, in addition to the failure reports
 * it inherits.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;

public interface ExecutionListener extends FailureReporter {
    void onStart(TestExecutorDescriptor executor);

    void onEnd(TestExecutorDescriptor executor);
}
