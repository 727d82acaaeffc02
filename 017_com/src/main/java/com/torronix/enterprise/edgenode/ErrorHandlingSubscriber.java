/*
 * Wraps a subscriber so that an upstream error runs the onError action and then completes the
 * wrapped subscriber normally. Items, normal completion, requests and cancellation pass straight
 * through, with a ManagedSubscription forwarding demand and cancel to upstream. If the action
 * itself throws, that throwable is the error sent downstream.
 */
package com.torronix.enterprise.edgenode;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.func.Action;
import ratpack.stream.internal.ManagedSubscription;

class ErrorHandlingSubscriber<T> implements Subscriber<T> {

    final Subscriber<? super T> downstream;
    final Action<Throwable> onError;

    ErrorHandlingSubscriber(Subscriber<? super T> downstream, Action<Throwable> onError) {
        this.downstream = downstream;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Subscription upstream) {
        downstream.onSubscribe(new ManagedSubscription<T>(downstream, Action.noop()) {
            @Override
            protected void onRequest(long n) {
                upstream.request(n);
            }

            @Override
            protected void onCancel() {
                upstream.cancel();
            }
        });
    }

    @Override
    public void onNext(T next) {
        downstream.onNext(next);
    }

    @Override
    public void onError(Throwable e) {
        // The downstream completes only if the action returns without throwing, and in that case
        // the original error is not passed on.
        try {
            onError.execute(e);
            downstream.onComplete();
        } catch (Throwable error) {
            downstream.onError(error);
        }
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

}
