package com.torronix.scan.plugin.internal.worker;

import java.util.List;
import java.util.function.Supplier;

/**
 * Closing stops the worker, and errors collected while processing may surface from close.
 */
public interface Worker extends AutoCloseable {

    void submit(Runnable task);

    <T> T call(Supplier<T> task) throws InterruptedException;

    // Runs the task on the caller thread while the worker thread is held paused
    void runPausingWorker(Runnable task);

    /**
     * Stop the worker, returning the errors encountered.
     *
     * @return the errors, empty if successful
     */
    List<Throwable> stop() throws InterruptedException;

}
