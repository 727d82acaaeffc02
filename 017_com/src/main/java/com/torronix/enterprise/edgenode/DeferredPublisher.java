package com.torronix.enterprise.edgenode;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Promise;

/**
 * Unwraps a Promise of a Publisher to a Publisher; the subscription is
 * deferred until the promise yields the publisher. If the promise fails,
 * the subscriber receives a no-op subscription and then the error, unless
 * it cancelled that subscription.
 *
 * @param <T> item type.
 */
class DeferredPublisher<T> implements Publisher<T> {

    /**
     * The subscription to the real publisher happens only once this promise resolves.
     */
    private final Promise<? extends Publisher<T>> publisherPromise;

    DeferredPublisher(Promise<? extends Publisher<T>> publisherPromise) {
        this.publisherPromise = publisherPromise;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        AtomicBoolean cancelled = new AtomicBoolean();
        publisherPromise
            .onError(e -> {
                // Failure still gives a no-op subscription before the error, so onSubscribe always
                // comes first.
                subscriber.onSubscribe(new Subscription() {
                    @Override
                    public void request(long n) {
                    }

                    @Override
                    public void cancel() {
                        cancelled.set(true);
                    }
                });
                if (!cancelled.get()) {
                    subscriber.onError(e);
                }
            })
            .then(publisher -> publisher.subscribe(subscriber));
    }
}
