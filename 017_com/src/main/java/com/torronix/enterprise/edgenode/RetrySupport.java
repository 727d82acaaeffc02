/*
 * Builds operators that retry a Promise according to a retry policy. Every default overload
 * funnels into the abstract form that takes a builder consumer. Each one adapts its input into
 * builder calls: a ready policy, a timing, or a fixed delay with a predicate.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.retry.RetryConfig;
import com.torronix.ratpack.retry.RetryTiming;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ratpack.exec.Promise;
import ratpack.func.Function;

public interface RetrySupport {

    <T> Function<Promise<T>, Promise<T>> retryOperator(Consumer<? super RetryPolicy.RetryPolicyBuilder<T>> applyRetryConfig);

    <T> RetryPolicy<T> createSpec(RetryConfig retryConfig);

    default <T> Function<Promise<T>, Promise<T>> retryOperator(RetryPolicy<T> spec) {
        return retryOperator(b -> b.from(spec));
    }

    default <T> Function<Promise<T>, Promise<T>> retryOperator(RetryTiming retryTiming) {
        return retryOperator(retryTiming, NoOpConsumers.noOpConsumer());
    }

    default <T> Function<Promise<T>, Promise<T>> retryOperator(RetryTiming retryTiming, Consumer<? super RetryPolicy.RetryPolicyBuilder<T>> applyRetryConfig) {
        // Applies the timing first and the caller's consumer second, so the caller's settings are
        // applied after the timing's.
        return retryOperator(b -> ConditionalFunctions.tap(ConditionalFunctions.tap(b, retryTiming::configure), applyRetryConfig));
    }

    default <T> Function<Promise<T>, Promise<T>> retryOperator(Duration timeout, Duration wait, Predicate<? super T> retryIf) {
        // Retries only on successful results that the predicate accepts. A failed promise never
        // matches this condition.
        return retryOperator(b -> b.withDelay(timeout).withFixedDelay(wait).retryOn(result -> result.isSuccess() && retryIf.test(result.getValue())));
    }
}
