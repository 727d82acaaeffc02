package com.torronix.scan.plugin.internal.worker;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Allows commands to be executed on a separate, low-priority thread.
 */
public interface Worker extends AutoCloseable {

    /**
     * Tasks run in submission order; a task's exception is recorded and does not stop later tasks.
     */
    void submit(Runnable runnable);

    <T> void enqueue(T t, Consumer<? super T> action);

    /**
     * Runs the given operation on the worker and waits for its result.
     */
    <T> T call(Supplier<T> operation) throws InterruptedException;

    /**
     * Pauses the worker thread and runs the given command on the calling thread while the worker waits.
     * Failures of the command are reported as errors.
     */
    void runSynchronously(Runnable command);

    /**
     * Records the given error on the worker thread.
     */
    void reportError(Throwable t);

    boolean hasFailed();

    /**
     * Stops accepting work, waits for queued tasks to finish, and returns the errors recorded.
     */
    List<Throwable> awaitErrors() throws InterruptedException;

}
