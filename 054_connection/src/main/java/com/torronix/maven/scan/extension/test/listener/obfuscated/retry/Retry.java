package com.torronix.maven.scan.extension.test.listener.obfuscated.retry;

import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * When to try again: on which failures, how often and how long to wait, and whom to tell.
 */
public final class Retry<T> {

    final List<Class<? extends Throwable>> retryOn;
    final Duration delay;
    final Duration maxDelay;
    final int maxRetries;
    final Consumer<Event> onFailedAttempt;
    final Consumer<Event> onSuccess;
    final Consumer<Event> onRetriesExceeded;

    private Retry(Builder<T> builder) {
        this.retryOn = Collections.unmodifiableList(new ArrayList<>(builder.retryOn));
        this.delay = builder.delay;
        this.maxDelay = builder.maxDelay;
        this.maxRetries = builder.maxRetries;
        this.onFailedAttempt = builder.onFailedAttempt;
        this.onSuccess = builder.onSuccess;
        this.onRetriesExceeded = builder.onRetriesExceeded;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    boolean isRetryable(Throwable failure) {
        return retryOn.stream().anyMatch(type -> type.isInstance(failure));
    }

    public static final class Builder<T> {
        private final List<Class<? extends Throwable>> retryOn = new ArrayList<>();
        private Duration delay = Duration.ZERO;
        private Duration maxDelay = Duration.ZERO;
        private int maxRetries;
        private Consumer<Event> onFailedAttempt = event -> { };
        private Consumer<Event> onSuccess = event -> { };
        private Consumer<Event> onRetriesExceeded = event -> { };

        private Builder() {
        }

        public Builder<T> retryOn(Class<? extends Throwable> failureType) {
            retryOn.add(failureType);
            return this;
        }

        /**
         * The wait starts at delay and doubles after every attempt, up to maxDelay.
         */
        public Builder<T> withBackoff(Duration delay, Duration maxDelay) {
            this.delay = delay;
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
        @Nullable
        private final Throwable failure;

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
