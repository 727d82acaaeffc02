package com.torronix.maven.scan.extension.test.listener.obfuscated.retry;

import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A retry policy: which failures are retried, how often, with which delays, and the callbacks
 * on each failed attempt, on success and when the retries run out. Run it with RetryExecutor.
 */
public final class Retry<T> {

    final List<Class<? extends Throwable>> retryOn;
    final Duration initialDelay;
    final Duration maxDelay;
    final int maxRetries;
    final Consumer<Event> onFailedAttempt;
    final Consumer<Event> onSuccess;
    final Consumer<Event> onRetriesExceeded;

    private Retry(Builder<T> builder) {
        this.retryOn = builder.retryOn;
        this.initialDelay = builder.initialDelay;
        this.maxDelay = builder.maxDelay;
        this.maxRetries = builder.maxRetries;
        this.onFailedAttempt = builder.onFailedAttempt;
        this.onSuccess = builder.onSuccess;
        this.onRetriesExceeded = builder.onRetriesExceeded;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    boolean isRetried(Throwable failure) {
        return retryOn.stream().anyMatch(type -> type.isInstance(failure));
    }

    /**
     * The delay before retry number n (1-based): the initial delay doubled for each earlier retry,
     * at most the maximum delay.
     */
    Duration delayBefore(int retry) {
        Duration delay = initialDelay;
        for (int i = 1; i < retry && delay.compareTo(maxDelay) < 0; i++) {
            delay = delay.multipliedBy(2);
        }
        return delay.compareTo(maxDelay) < 0 ? delay : maxDelay;
    }

    public static final class Builder<T> {
        private final List<Class<? extends Throwable>> retryOn = new ArrayList<>();
        private Duration initialDelay = Duration.ZERO;
        private Duration maxDelay = Duration.ZERO;
        private int maxRetries;
        private Consumer<Event> onFailedAttempt = event -> { };
        private Consumer<Event> onSuccess = event -> { };
        private Consumer<Event> onRetriesExceeded = event -> { };

        public Builder<T> retryOn(Class<? extends Throwable> failureType) {
            retryOn.add(failureType);
            return this;
        }

        public Builder<T> withBackoff(Duration initialDelay, Duration maxDelay) {
            this.initialDelay = initialDelay;
            this.maxDelay = maxDelay;
            return this;
        }

        public Builder<T> withMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder<T> onFailedAttempt(Consumer<Event> listener) {
            this.onFailedAttempt = listener;
            return this;
        }

        public Builder<T> onSuccess(Consumer<Event> listener) {
            this.onSuccess = listener;
            return this;
        }

        public Builder<T> onRetriesExceeded(Consumer<Event> listener) {
            this.onRetriesExceeded = listener;
            return this;
        }

        public Retry<T> build() {
            return new Retry<>(this);
        }
    }

    public static final class Event {
        private final int attemptCount;
        private final Duration elapsedTime;
        @Nullable private final Throwable failure;

        Event(int attemptCount, Duration elapsedTime, @Nullable Throwable failure) {
            this.attemptCount = attemptCount;
            this.elapsedTime = elapsedTime;
            this.failure = failure;
        }

        public int getAttemptCount() {
            return attemptCount;
        }

        public Duration getElapsedTime() {
            return elapsedTime;
        }

        @Nullable
        public Throwable getFailure() {
            return failure;
        }

        public boolean wasRetried() {
            return attemptCount > 1;
        }
    }

}
