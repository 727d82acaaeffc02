/*
 * Serves as the subscription handed to the subscriber of a FirstSignalPublisher. The first request
 * emits the captured first item, then any stored terminal signal. If there is none, it clears the
 * captured state and forwards the remaining demand upstream.
 */
package com.torronix.enterprise.edgenode;

import org.reactivestreams.Subscription;

class ReplaySubscription<T> implements Subscription {

    final T firstItem;
    final FirstSignalPublisher<T> publisher;
    long requested;

    ReplaySubscription(FirstSignalPublisher<T> publisher, T firstItem) {
        this.publisher = publisher;
        this.firstItem = firstItem;
    }

    @Override
    public void request(long n) {
        // Once the replay has cleared firstSignal, every request goes straight upstream.
        if (publisher.subscriber.firstSignal == null) {
            publisher.subscriber.upstream.request(n);
            return;
        }

        if (requested == 0) {
            requested = n;
            publisher.subscriber.downstream.onNext(firstItem);
            if (publisher.subscriber.terminalSignal instanceof Result3.Failure) {
                publisher.subscriber.downstream.onError(((Result3.Failure) publisher.subscriber.terminalSignal).getThrowable());
                return;
            }
            if (publisher.subscriber.terminalSignal instanceof Result3.Empty) {
                publisher.subscriber.downstream.onComplete();
                return;
            }

            publisher.subscriber.firstSignal = null;
            publisher.subscriber.terminalSignal = null;

            // Long.MAX_VALUE means unbounded demand, so it is left as is; otherwise one is taken
            // off for the replayed item, e.g. a request of 5 forwards 4 upstream.
            if (requested != Long.MAX_VALUE) {
                requested -= 1;
            }

            if (requested > 0) {
                publisher.subscriber.upstream.request(requested);
            }
        } else {
            requested += n;
        }
    }

    @Override
    public void cancel() {
        publisher.subscriber.upstream.cancel();
    }

}
