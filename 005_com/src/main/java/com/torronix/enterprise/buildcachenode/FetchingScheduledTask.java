/*
 * Periodically runs the supplied promise factory and keeps the latest success and the latest
 * failure, each stamped with the clock's instant. A failure never clears an earlier result, so
 * currentValue keeps returning the last good value while fetches fail, and a success clears the
 * recorded failure.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

import org.slf4j.Logger;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;

/**
 * A scheduled task that periodically fetches a value and keeps the last result and the last failure,
 * each with the time it was recorded.
 */
public abstract class FetchingScheduledTask<T> extends AbstractService {

    private final Clock clock;
    private final Logger logger;
    private final Duration failureTolerance;
    private final Factory<? extends Promise<T>> fetcher;

    protected Optional<Timestamped<T>> result = Optional.empty();
    protected Optional<Timestamped<Throwable>> failure = Optional.empty();

    protected FetchingScheduledTask(String name, ExecController execController, Clock clock, Logger logger, Duration updateInterval, Duration failureToleranceInterval, Factory<? extends Promise<T>> fetcher) {
        super(name, execController, updateInterval);
        this.clock = clock;
        this.logger = logger;
        this.failureTolerance = failureToleranceInterval;
        this.fetcher = fetcher;
    }

    protected Optional<T> currentValue() {
        return result.map(r -> r.value);
    }

    @Override
    protected void fetch() throws Exception {
        // The promise runs when then subscribes; errors go to the onError handler, and the success
        // callback runs only on success.
        fetcher.create()
            .onError(throwable -> {
                String errorMessage = "Error fetching current Gradle version: ";
                // isStale is true only when a result exists and Deadline does not report it stale
                // for the tolerance, so with no prior result a failure is logged at error level.
                if (isStale()) {
                    logger.info(errorMessage, throwable);
                } else {
                    logger.error(errorMessage, throwable);
                }
                failure = Optional.of(wrap(throwable));
            })
            .then(r -> {
                failure = Optional.empty();
                result = Optional.of(wrap(r));
            });
    }

    private <P> Timestamped<P> wrap(P value) {
        // Uses the same injected clock that isStale checks timestamps against.
        return new Timestamped<>(value, clock.instant());
    }

    protected boolean isStale() {
        return result.map(r -> !Deadline.since(r.timestamp, failureTolerance).isStale(clock)).orElse(false);
    }

    protected static final class Timestamped<T> {

        public final T value;
        public final Instant timestamp;

        private Timestamped(T value, Instant timestamp) {
            this.value = value;
            this.timestamp = timestamp;
        }
    }
}
