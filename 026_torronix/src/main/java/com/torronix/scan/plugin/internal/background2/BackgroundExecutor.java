package com.torronix.scan.plugin.internal.background2;

import java.util.function.Consumer;

/**
 * Errors from submitted tasks do not reach the submitter directly. Each failed task's errorHandler
 * is called from close(), so a failure stays unseen until the executor is closed.
 */
public interface BackgroundExecutor extends AutoCloseable {

    /**
     * Submits a task to be executed in the background thread pool.
     *
     * If the executor has been closed, the call returns false.
     *
     * @param task task to be executed in background.
     * @param errorHandler the consumer of the task's error (if any). the handler is invoked by the thread that closes the executor.
     */
    boolean submit(Runnable task, Consumer<? super Throwable> errorHandler);

    /**
     * Returns true if the current thread belongs to the background executor thread pool.
     */
    boolean isBackgroundThread();

    /**
     * Shuts down the executor, waits for the completion of pending tasks and notifies their error handlers.
     *
     * Once the executor has been closed, all the subsequent calls to submit(...) will return false.
     *
     * This method is idempotent and may be called repeatedly.
     */
    @Override
    void close();

}
