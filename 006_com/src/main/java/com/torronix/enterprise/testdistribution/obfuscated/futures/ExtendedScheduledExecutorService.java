package com.torronix.enterprise.testdistribution.obfuscated.futures;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Like {@link ExtendedExecutorService}, but for scheduled execution
 *
 * @see ScheduledExecutorService
 */
public interface ExtendedScheduledExecutorService extends ExtendedExecutorService, ScheduledExecutorService {
    /**
     * Enqueues a one-shot task that becomes enabled after the given delay.
     *
     * @param task     the task to execute
     * @param delay    the time from now to delay execution
     * @param timeUnit the time unit of the delay parameter
     * @return a ScheduledFuture representing pending completion of
     * the task
     */
    ExtendedScheduledFuture<?> enqueueDelayed(Runnable task, long delay, TimeUnit timeUnit);

    /**
     * Enqueues a one-shot task with result that becomes enabled after the given delay.
     *
     * @param task     the task to execute
     * @param delay    the time from now to delay execution
     * @param timeUnit the time unit of the delay parameter
     * @return a ExtendedScheduledFuture representing pending completion of
     * the task
     */
    <V> ExtendedScheduledFuture<V> enqueueDelayed(Callable<V> task, long delay, TimeUnit timeUnit);

    /**
     * Enqueues a periodic action that becomes enabled first after the
     * given initial delay, and subsequently with the given period.
     *
     * @param task         the task to execute
     * @param initialDelay the time to delay first execution
     * @param period       the period between successive executions
     * @param timeUnit     the time unit of the initialDelay and period parameters
     * @return a ScheduledFuture representing pending completion of
     * the series of repeated tasks.
     */
    ExtendedScheduledFuture<?> enqueueAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit timeUnit);

    /**
     * Enqueues a periodic action that becomes enabled first
     * after the given initial delay, and subsequently with the
     * given delay between the termination of one execution and the
     * commencement of the next.
     *
     * @param task         the task to execute
     * @param initialDelay the time to delay first execution
     * @param delay        the delay between the termination of one
     *                     execution and the commencement of the next
     * @param timeUnit     the time unit of the initialDelay and delay parameters
     * @return a ScheduledFuture representing pending completion of
     * the series of repeated tasks.
     */
    ExtendedScheduledFuture<?> enqueueWithFixedDelay(Runnable task, long initialDelay, long delay, TimeUnit timeUnit);

    /**
     * The schedule methods only forward to the enqueue variants with the same arguments, so delay
     * and unit rules belong to the implementor's enqueue methods.
     */
    @Override
    default ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return enqueueWithFixedDelay(command, initialDelay, delay, unit);
    }

    /**
     * The period is measured from the start of each run, unlike fixed delay, which measures from
     * the end of the previous run.
     */
    @Override
    default ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return enqueueAtFixedRate(command, initialDelay, period, unit);
    }

    /**
     * Both schedule overloads map to enqueueDelayed, and overload resolution picks the Callable or
     * Runnable form from the static argument type.
     */
    @Override
    default <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return enqueueDelayed(callable, delay, unit);
    }

    @Override
    default ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // A Runnable passed here returns a future whose value is unused, hence the wildcard type.
        return enqueueDelayed(command, delay, unit);
    }
}
