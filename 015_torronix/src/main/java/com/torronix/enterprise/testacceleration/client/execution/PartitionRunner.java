/*
 * Runs one test partition on a leased executor and reports completion through the returned future;
 * capacity, the remote flag and weight describe the runner.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorLease;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;

import java.util.concurrent.CompletableFuture;

public interface PartitionRunner {

    CompletableFuture<?> execute(TestPartition partition, ExecutorLease executor);

    int getCapacity();

    boolean isRemote();

    long getWeight();

}
