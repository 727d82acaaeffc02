/*
 * Receives a failure message tied to the descriptor of the executor it concerns.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;

public interface FailureReporter {
    void reportFailure(TestExecutorDescriptor executor, String message);
}
