package com.torronix.maven.scan.extension.test.listener.obfuscated.retry;

import java.time.Duration;

/**
 * Runs an action under a {@link Retry}.
 */
public final class RetryExecutor<T> {

    private final Retry<T> retry;

    private RetryExecutor(Retry<T> retry) {
        this.retry = retry;
    }

    public static <T> RetryExecutor<T> with(Retry<T> retry) {
        return new RetryExecutor<>(retry);
    }

    /**
     * Returns the first successful result; a failure that is not retried, or the last one once the
     * retries are used up, is thrown as the cause of a {@link RetryException}.
     */
    public T get(Action<T> action) {
        long start = System.nanoTime();
        Duration delay = retry.delay;
        for (int attempt = 1; ; attempt++) {
            try {
                T result = action.get();
                retry.onSuccess.accept(new Retry.Event(attempt, elapsedSince(start), null));
                return result;
            } catch (Exception failure) {
                retry.onFailedAttempt.accept(new Retry.Event(attempt, elapsedSince(start), failure));
                if (!retry.isRetryable(failure)) {
                    throw new RetryException(failure);
                }
                if (attempt > retry.maxRetries) {
                    retry.onRetriesExceeded.accept(new Retry.Event(attempt, elapsedSince(start), failure));
                    throw new RetryException(failure);
                }
                try {
                    Thread.sleep(delay.toMillis());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RetryException(failure);
                }
                delay = min(delay.multipliedBy(2), retry.maxDelay);
            }
        }
    }

    private static Duration elapsedSince(long startNanos) {
        return Duration.ofNanos(System.nanoTime() - startNanos);
    }

    private static Duration min(Duration a, Duration b) {
        return a.compareTo(b) <= 0 ? a : b;
    }

    public interface Action<T> {
        T get() throws Exception;
    }
}
