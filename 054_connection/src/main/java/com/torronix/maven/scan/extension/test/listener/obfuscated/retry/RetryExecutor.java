package com.torronix.maven.scan.extension.test.listener.obfuscated.retry;

import java.time.Duration;

public final class RetryExecutor<T> {

    private final Retry<T> retry;

    private RetryExecutor(Retry<T> retry) {
        this.retry = retry;
    }

    public static <T> RetryExecutor<T> with(Retry<T> retry) {
        return new RetryExecutor<>(retry);
    }

    /**
     * Runs the action until it succeeds. A failure of a retried type is tried again after the
     * backoff delay, up to the maximum number of retries; any other failure, running out of
     * retries, or an interrupt while waiting ends with a RetryException holding the last failure.
     */
    public T get(Action<T> action) {
        long start = System.nanoTime();
        for (int attempt = 1; ; attempt++) {
            try {
                T result = action.get();
                retry.onSuccess.accept(new Retry.Event(attempt, elapsedSince(start), null));
                return result;
            } catch (Exception failure) {
                retry.onFailedAttempt.accept(new Retry.Event(attempt, elapsedSince(start), failure));
                if (!retry.isRetried(failure)) {
                    throw new RetryException(failure);
                }
                if (attempt > retry.maxRetries) {
                    retry.onRetriesExceeded.accept(new Retry.Event(attempt, elapsedSince(start), failure));
                    throw new RetryException(failure);
                }
                try {
                    Thread.sleep(retry.delayBefore(attempt).toMillis());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RetryException(failure);
                }
            }
        }
    }

    private static Duration elapsedSince(long startNanos) {
        return Duration.ofNanos(System.nanoTime() - startNanos);
    }

    @FunctionalInterface
    public interface Action<T> {
        T get() throws Exception;
    }

}
