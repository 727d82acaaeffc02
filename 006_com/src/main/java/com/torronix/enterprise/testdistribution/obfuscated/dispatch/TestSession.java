/*
 * Runs test partitions: execute starts one, feeds its messages to the listener and returns a
 * future for its completion, and weight reports a load figure.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;

import java.util.concurrent.CompletableFuture;

public interface TestSession {

    CompletableFuture<?> execute(TestPartition partition, ExecutionMessageListener listener);
    int weight();
}
