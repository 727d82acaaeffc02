/*
 * Passes items through from upstream until one fails the predicate. That item is dropped, the
 * upstream is cancelled and the subscriber is completed. The subscriber is given the upstream
 * subscription directly, so its requests and cancellation go straight upstream.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.TransformablePublisher;

public final class TakeWhilePublisher<T> implements TransformablePublisher<T> {

    private final Publisher<T> upstream;
    final Predicate<? super T> predicate;

    public TakeWhilePublisher(Predicate<? super T> predicate, Publisher<T> upstream) {
        this.predicate = predicate;
        this.upstream = upstream;
    }

    @Override
    public void subscribe(final Subscriber<? super T> subscriber) {
        upstream.subscribe(new Subscriber<>() {

            @Nullable
            private volatile Subscription upstreamSubscription;

            @Override
            public void onSubscribe(Subscription upstreamPublisherSubscription) {
                this.upstreamSubscription = upstreamPublisherSubscription;
                subscriber.onSubscribe(upstreamPublisherSubscription);
            }

            @Override
            public void onNext(T t) {
                // The volatile field is read once into a local so that the null check and the
                // later cancel use the same value.
                Subscription upstreamSubscription = this.upstreamSubscription;
                if (upstreamSubscription != null) {
                    if (predicate.test(t)) {
                        subscriber.onNext(t);
                    } else {
                        // Clearing the field before cancelling makes any later onNext, onError or
                        // onComplete from upstream be ignored, so the subscriber sees only one
                        // terminal signal.
                        this.upstreamSubscription = null;
                        upstreamSubscription.cancel();
                        subscriber.onComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (upstreamSubscription != null) {
                    subscriber.onError(t);
                }
            }

            @Override
            public void onComplete() {
                if (upstreamSubscription != null) {
                    subscriber.onComplete();
                }
            }

        });
    }

}
