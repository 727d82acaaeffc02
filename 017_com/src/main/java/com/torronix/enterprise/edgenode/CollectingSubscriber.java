/*
 * Collects every item of a reactive stream into one value with a java.util.stream Collector and
 * hands that value to a Ratpack Downstream. onSubscribe creates the mutable container from the
 * collector's supplier, each onNext folds one item into it, and onComplete applies the finisher
 * and reports success. Failures from the accumulator, the finisher or upstream are reported
 * through downstream.error.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;
import java.util.stream.Collector;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Downstream;

class CollectingSubscriber implements Subscriber {

    final Collector collector;
    @Nullable
    private Subscription subscription;
    @Nullable
    private volatile Object accumulated;
    final Downstream downstream;

    CollectingSubscriber(final Collector collector, final Downstream downstream) {
        this.collector = collector;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription upstream) {
        subscription = upstream;
        accumulated = collector.supplier().get();
        // Requesting Long.MAX_VALUE asks for all items at once, and no later request is made, so
        // upstream is never throttled.
        upstream.request(Long.MAX_VALUE);
    }


    @Override
    public void onNext(Object item) {
        try {
            collector.accumulator().accept(accumulated, item);
        } catch (Throwable e) {
            // Cancelling stops upstream from sending more items into a container whose
            // accumulation has already failed.
            Objects.requireNonNull(subscription).cancel();
            downstream.error(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        // A partly filled container that is AutoCloseable is closed before the error is passed on,
        // and a failure while closing is attached to the original error as suppressed.
        if (accumulated instanceof AutoCloseable closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
                error.addSuppressed(e);
            }
        }
        downstream.error(error);
    }

    @Override
    public void onComplete() {
        Object result;
        try {
            result = collector.finisher().apply(accumulated);
        } catch (Throwable e) {
            downstream.error(e);
            return;
        }
        downstream.success(result);
    }
}
