/*
 * Replays the first signal captured by a FirstSignalSubscriber to a later subscriber. A captured
 * error or completion is passed on at once. A captured item is delivered through a
 * ReplaySubscription, and after that this subscriber receives the rest of the upstream.
 */
package com.torronix.enterprise.edgenode;

import org.reactivestreams.Subscriber;

import ratpack.stream.TransformablePublisher;

class FirstSignalPublisher<T> implements TransformablePublisher<T> {

    final FirstSignalSubscriber<T> subscriber;

    FirstSignalPublisher(FirstSignalSubscriber<T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void subscribe(Subscriber<? super T> s) {
        if (subscriber.firstSignal == null) {
            subscriber.upstream.cancel();
            s.onError(new IllegalStateException("no first signal"));
            return;
        }

        if (subscriber.firstSignal instanceof Result3.Failure) {
            s.onError(((Result3.Failure) subscriber.firstSignal).getThrowable());
            return;
        }

        if (subscriber.firstSignal instanceof Result3.Empty) {
            s.onComplete();
            return;
        }

        if (!(subscriber.firstSignal instanceof Result3.Success)) {
            subscriber.upstream.cancel();
            s.onError(UnhandledSwitchValueException.of(subscriber.firstSignal));
        }

        T firstItem = ((Result3.Success<T>) subscriber.firstSignal).getValue();
        // Setting downstream switches FirstSignalSubscriber from capturing to forwarding, so later
        // upstream signals go straight to this subscriber.
        subscriber.downstream = s;

        subscriber.downstream.onSubscribe(new ReplaySubscription<>(this, firstItem));
    }

}
