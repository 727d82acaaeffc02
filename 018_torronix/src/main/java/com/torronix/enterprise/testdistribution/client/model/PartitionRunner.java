/*
 * Runs one partition asynchronously, returning a future for its completion, and reports how many
 * partitions it can run at once.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionContextListener;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;

import java.util.concurrent.CompletableFuture;

public interface PartitionRunner {
    CompletableFuture<?> runPartition(TestPartition partition, ExecutionContextListener connectionMonitor);
    int getConcurrency();
}
