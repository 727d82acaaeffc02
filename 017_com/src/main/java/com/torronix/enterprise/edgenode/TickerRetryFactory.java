/*
 * Retry support that passes one injected Ticker into every retry policy it builds, both for
 * promise retry operators and for policies created from a RetryConfig, so all retry timing reads
 * the same clock.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.retry.RetryConfig;

import java.util.function.Consumer;

import ratpack.exec.Promise;
import ratpack.func.Function;

@Singleton
final class TickerRetryFactory implements RetrySupport {

    private final Ticker ticker;

    @Inject
    TickerRetryFactory(Ticker ticker) {
        this.ticker = ticker;
    }

    @Override
    public <T> Function<Promise<T>, Promise<T>> retryOperator(Consumer<? super RetryPolicy.RetryPolicyBuilder<T>> spec) {
        return PromiseUtils.withRetry(policyBuilder -> spec.accept(policyBuilder.withTicker(ticker)));
    }

    @Override
    public <T> RetryPolicy<T> createSpec(RetryConfig conf) {
        return conf.toRetryPolicy(ticker);
    }
}
