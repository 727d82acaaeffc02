/*
 * Adapts a Reactive Streams subscriber onto a Ratpack Downstream. It asks for all items at once
 * and hands each one to the consumer. The downstream ends with success when the source completes,
 * or with an error from either the source or the consumer.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Consumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Downstream;

class ConsumerSubscriber<T> implements Subscriber<T> {

    final Consumer<? super T> consumer;
    final Downstream<Void> downstream;

    @Nullable
    private Subscription subscription;

    ConsumerSubscriber(Consumer<? super T> consumer, Downstream<Void> downstream) {
        this.consumer = consumer;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription upstream) {
        subscription = upstream;
        upstream.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        try {
            consumer.accept(t);
        } catch (Throwable e) {
            // Cancelling first stops the source from sending more items once the downstream has
            // already been failed.
            if (subscription != null) {
                subscription.cancel();
            }
            downstream.error(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        downstream.error(t);
    }

    @Override
    public void onComplete() {
        downstream.success(null);
    }

}
