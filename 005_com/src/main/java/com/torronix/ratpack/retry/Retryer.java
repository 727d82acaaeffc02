/*
 * Turns retry settings into a function that wraps a Promise in retries; every default method here
 * reduces to retrySpec by filling in its RetrySpec builder.
 */
package com.torronix.ratpack.retry;

import com.torronix.enterprise.buildcachenode.Objects2;
import com.torronix.enterprise.buildcachenode.RetrySpec;
import com.torronix.enterprise.edgenode.NoOpConsumers;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ratpack.exec.Promise;
import ratpack.func.Function;

public interface Retryer {

    <T> Function<Promise<T>, Promise<T>> retrySpec(Consumer<? super RetrySpec.Builder<T>> configuration);

    default <T> Function<Promise<T>, Promise<T>> retryWithTiming(RetryTiming timing) {
        return retryWithTimingAndSpec(timing, NoOpConsumers.noOpConsumer());
    }

    default <T> Function<Promise<T>, Promise<T>> retryWithTimingAndSpec(RetryTiming timing, Consumer<? super RetrySpec.Builder<T>> spec) {
        // Timing settings are applied to the builder before the caller's spec consumer runs.
        return retrySpec(promise -> Objects2.apply(
            Objects2.apply(
                promise,
                timing::applyTo
            ),
            spec
        ));
    }

    default <T> Function<Promise<T>, Promise<T>> retryIf(Duration timeout, Duration wait, Predicate<? super T> retryIf) {
        // Only successful results whose value passes the predicate trigger another attempt; a
        // failed result never matches this condition.
        return retrySpec(spec -> spec.timeout(timeout)
            .delay(wait)
            .retryIf(result -> result.isSuccess() && retryIf.test(result.getValue()))
        );
    }

}
