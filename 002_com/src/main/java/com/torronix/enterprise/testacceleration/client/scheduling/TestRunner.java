package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testacceleration.client.executor.TestProgressListener;

import java.util.concurrent.CompletableFuture;

/**
 * An object capable of executing test execution tasks.
 */
public interface TestRunner {

    /**
     * Start executing a {@link TestPartition}.
     * <p>
     * Provided with a {@link TestProgressListener} to be notified of test progress.
     *
     * @return a {@link CompletableFuture} for the execution
     */
    CompletableFuture<?> execute(TestPartition testPartition, TestProgressListener listener);

    /**
     * Number of partitions this runner can run.
     */
    int getCapacity();

    long getTimeout();


    /**
     * True once this runner accepts no more work.
     */
    boolean isDone();
}
