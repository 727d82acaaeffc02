package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.LifecycleListener;
import com.torronix.enterprise.testdistribution.client.execution.TestPartition;

import java.util.concurrent.CompletableFuture;

/**
 * Implemented by the pool's sessions, each bound to one test executor; testCount sums every
 * partition kept by the session.
 */
public interface Session {

    /**
     * Submits the partition to be executed in the session.
     *
     * @param partition         partition to execute
     * @param lifecycleListener lifecycle events
     * @return a future completing after the partition execution has finished
     */
    CompletableFuture<?> runPartition(TestPartition partition, LifecycleListener lifecycleListener);

    /**
     * @return number of tests in the partitions submitted to the session
     */
    int testCount();
}
