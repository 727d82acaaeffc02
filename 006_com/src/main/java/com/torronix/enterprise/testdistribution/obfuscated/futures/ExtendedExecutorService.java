package com.torronix.enterprise.testdistribution.obfuscated.futures;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * ExecutorService whose {@code submit} methods delegate to {@code enqueue} methods returning {@link ExtendedFuture}s.
 */
public interface ExtendedExecutorService extends ExecutorService {

    /**
     * Enqueues a callable for execution via this ExecutorService and returns
     * a Future representing the pending results of the task.
     *
     * @param task the task to submit
     * @param <T>  the type of the task's result
     * @return a ExtendedFuture representing pending completion of the task
     */
    <T> ExtendedFuture<T> enqueue(Callable<T> task);

    /**
     * Enqueues a runnable for execution via this ExecutorService.
     *
     * @param task the task to submit
     * @return a ExtendedFuture representing pending completion of the task
     */
    ExtendedFuture<?> enqueue(Runnable task);

    /**
     * Enqueues a runnable for execution via this ExecutorService and returns
     * a Future representing pending completion of the task.
     *
     * @param task   the task to submit
     * @param result the result to return
     * @param <T>    the type of the result
     * @return a ExtendedFuture representing pending completion of the task
     */
    <T> ExtendedFuture<T> enqueue(Runnable task, T result);

    /**
     * Each submit overload routes to the matching enqueue, so implementors only write enqueue and
     * the returned future is always an ExtendedFuture.
     */
    @Override
    default Future<?> submit(Runnable task) {
        return enqueue(task);
    }

    /**
     * The result value is passed through unchanged, so the future completes with it once the
     * runnable finishes.
     */
    @Override
    default <T> Future<T> submit(Runnable task, T result) {
        return enqueue(task, result);
    }

    /**
     * Overriding all three submit overloads keeps ExecutorService callers and enqueue callers on
     * the same code path.
     */
    @Override
    default <T> Future<T> submit(Callable<T> task) {
        return enqueue(task);
    }
}
