/*
 * Retryer that turns a caller's spec into a Promise retry transform whose timing uses the injected
 * Ticker. The ticker is set on the builder before the caller's spec runs, so a spec that sets its
 * own ticker replaces it.
 */
package com.torronix.ratpack.retry;

import com.google.common.base.Ticker;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.RetrySpec;

import java.util.function.Consumer;

import ratpack.exec.Promise;
import ratpack.func.Function;

/**
 * Retryer whose retry specs measure time with the injected ticker.
 */
@Singleton
final class TickerRetryTimer implements Retryer {

    private final Ticker ticker;

    @Inject
    TickerRetryTimer(Ticker ticker) {
        this.ticker = ticker;
    }

    @Override
    public <T> Function<Promise<T>, Promise<T>> retrySpec(Consumer<? super RetrySpec.Builder<T>> spec) {
        return FactoryUtils.retryTransform(
            builder -> spec.accept(builder.ticker(ticker))
        );
    }

}
