/*
 * Peeks at the first signal of a stream. It requests a single item, records the first item, error
 * or completion as firstSignal, and passes it with a replay publisher to the consumer. Until a
 * subscriber attaches to that publisher and sets downstream, a later error or completion is kept
 * in terminalSignal. After that, every signal is forwarded to downstream.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.BiConsumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.TransformablePublisher;

class FirstSignalSubscriber<T> implements Subscriber<T> {

    final BiConsumer<? super Result3<T>, ? super TransformablePublisher<T>> consumer;
    private final TransformablePublisher<T> replayPublisher;

    @Nullable
    Result3<T> firstSignal;

    @Nullable
    Subscription upstream;

    @Nullable
    Subscriber<? super T> downstream;

    /**
     * Holds an error or completion that arrived after the first item but before a downstream
     * attached; ReplaySubscription emits it right after replaying the item.
     */
    @Nullable
    Result3.Outcome terminalSignal;

    FirstSignalSubscriber(BiConsumer<? super Result3<T>, ? super TransformablePublisher<T>> consumer) {
        this.consumer = consumer;
        this.replayPublisher = new FirstSignalPublisher<>(this);
    }

    @Override
    public void onSubscribe(Subscription s) {
        this.upstream = s;
        // Only one item is requested, so at most the first item arrives before the consumer
        // decides what to do; any further demand comes from ReplaySubscription.
        upstream.request(1);
    }

    @Override
    public void onNext(T t) {
        if (downstream == null) {
            firstSignal = Result3.success(t);
            consumer.accept(firstSignal, replayPublisher);
        } else {
            downstream.onNext(t);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (downstream == null) {
            Result3.Failure error = Result3.failure(throwable);
            if (firstSignal == null) {
                firstSignal = error;
                consumer.accept(firstSignal, replayPublisher);
            } else {
                terminalSignal = error;
            }
        } else {
            downstream.onError(throwable);
        }
    }

    @Override
    public void onComplete() {
        if (downstream == null) {
            Result3.Empty complete = Result3.empty();
            if (firstSignal == null) {
                firstSignal = complete;
                consumer.accept(firstSignal, replayPublisher);
            } else {
                terminalSignal = complete;
            }
        } else {
            downstream.onComplete();
        }
    }

}
