/*
 * Retries a Ratpack promise by subscribing to it again until its result is accepted or a limit is
 * reached. Each attempt wraps success and error alike in a Result, so the retry predicate sees
 * both. On a stop, that Result goes back out as a value or an error. On a retry, the spec logs,
 * sleeps for the computed delay and recurses with the retry number raised. All settings are read
 * from the builder the spec was built from.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Ticker;

import java.time.Duration;
import java.util.Optional;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.event.Level;

import ratpack.exec.Execution;
import ratpack.exec.Promise;
import ratpack.exec.Result;

/**
 * How a promise is retried: which results are retried, the wait before each retry, and the limits
 * on the number of retries and on the time spent. Filled through its {@link Builder}.
 */
public final class RetrySpec<T> {

    /**
     * The builder itself is kept, so setter calls made on it after build() also change this spec.
     */
    private final Builder<T> b;

    private RetrySpec(Builder<T> builder) {
        this.b = builder;
    }

    /**
     * The promise, subscribed again after each wait for as long as its result is to be retried and
     * no limit is reached; the last result is passed on.
     */
    public Promise<T> retry(Promise<T> promise) {
        // Flattening defers reading the ticker until subscription, so the time limit runs from
        // when retrying starts, not from when retry() is called.
        return Promise.flatten(() -> attempt(promise, 1, b.ticker.read()));
    }

    private Promise<T> attempt(Promise<T> promise, int retryNumber, long startNanos) {
        return promise.map(Result::<T>success).mapError(Result::<T>error).flatMap(result -> {
            // retryNumber is the number of the retry that would follow. So maxRetries of 2 allows
            // three attempts: results 1 and 2 are retried and the third is passed on.
            if (!b.retryIf.test(result) || retryNumber > b.maxRetries.orElse(Integer.MAX_VALUE)) {
                return Promise.async(down -> down.accept(result));
            }
            Duration delay = b.delay.apply(retryNumber);
            Duration elapsed = Duration.ofNanos(b.ticker.read() - startNanos);
            // The limit is checked before sleeping. With a 10s limit, 8s already spent and a 3s
            // delay, 11s would exceed the limit, so the current result is passed on now.
            if (b.maxDuration.map(max -> elapsed.plus(delay).compareTo(max) > 0).orElse(false)) {
                return Promise.async(down -> down.accept(result));
            }
            if (b.logger != null) {
                String limit = b.maxRetries.map(max -> max + 1 + " attempts").orElse("unlimited attempts");
                // A retried error is passed to the logger as the throwable itself only with
                // logException, otherwise as its text. A retried success logs its value.
                Object failure = result.isError() ? (b.logException ? result.getThrowable() : result.getThrowable().toString()) : result.getValue();
                log(b.logger, b.logLevel, "{} attempt {} failed out of {}, retrying in {}: {}", b.operation, retryNumber, limit, delay, failure);
            }
            // The sleep pauses the execution without blocking a thread. The start time is passed
            // on unchanged, so the time limit covers all attempts and waits.
            return Execution.sleep(delay).flatMap(() -> attempt(promise, retryNumber + 1, startNanos));
        });
    }

    private static void log(Logger logger, Level level, String format, Object... args) {
        switch (level) {
            case ERROR -> logger.error(format, args);
            case WARN -> logger.warn(format, args);
            case INFO -> logger.info(format, args);
            case DEBUG -> logger.debug(format, args);
            case TRACE -> logger.trace(format, args);
        }
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        private Optional<Integer> maxRetries = Optional.empty();
        private Optional<Duration> maxDuration = Optional.empty();
        private Ticker ticker = Ticker.systemTicker();
        // By default only errors are retried, with no wait between attempts.
        private Predicate<? super Result<T>> retryIf = Result::isError;
        private java.util.function.Function<Integer, Duration> delay = retryNumber -> Duration.ZERO;
        /**
         * Stays null unless logRetries is called, in which case nothing is logged.
         */
        private Logger logger;
        private Level logLevel;
        private String operation;
        private boolean logException;

        private Builder() {
        }

        public Builder<T> maxRetries(Optional<Integer> maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder<T> maxDuration(Optional<Duration> maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder<T> timeout(Duration timeout) {
            return maxDuration(Optional.of(timeout));
        }

        public Builder<T> ticker(Ticker ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder<T> retryIf(Predicate<? super Result<T>> retryIf) {
            this.retryIf = retryIf;
            return this;
        }

        public Builder<T> delay(Duration delay) {
            this.delay = retryNumber -> delay;
            return this;
        }

        /**
         * Retry n waits initialDelay * multiplier^(n-1), at most maxDelay when given.
         */
        public Builder<T> backoff(Duration initialDelay, double multiplier, Optional<Duration> maxDelay) {
            this.delay = retryNumber -> {
                // For example, 100ms initial, multiplier 2 and a 1s cap give waits of 100, 200,
                // 400 and 800ms, then 1000ms, because 1600ms is capped. The product is truncated
                // to whole milliseconds.
                Duration computed = Duration.ofMillis((long) (initialDelay.toMillis() * Math.pow(multiplier, retryNumber - 1)));
                return maxDelay.filter(max -> max.compareTo(computed) < 0).orElse(computed);
            };
            return this;
        }

        /**
         * Logs each failed attempt that is retried, with the exception's stack when logException.
         */
        public Builder<T> logRetries(Logger logger, Level level, String operation, boolean logException) {
            this.logger = logger;
            this.logLevel = level;
            this.operation = operation;
            this.logException = logException;
            return this;
        }

        public RetrySpec<T> build() {
            return new RetrySpec<>(this);
        }
    }
}
