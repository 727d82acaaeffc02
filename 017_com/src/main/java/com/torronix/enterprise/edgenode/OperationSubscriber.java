/*
 * Drives a Ratpack Downstream from a publisher one item at a time. Each item is mapped to an
 * Operation, and the next item is requested only after that operation finishes. A failure from the
 * mapper or the operation cancels the subscription and fails the downstream, while upstream
 * completion succeeds it.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;
import java.util.function.Function;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Downstream;
import ratpack.exec.Operation;

class OperationSubscriber<T> implements Subscriber<T> {

    final Function<? super T, Operation> consumerOp;
    final Downstream<Void> downstream;

    @Nullable
    private Subscription subscription;

    OperationSubscriber(Function<? super T, Operation> consumerOp, Downstream<Void> downstream) {
        this.consumerOp = consumerOp;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        // Requesting one item at a time keeps at most one operation running, so items are handled
        // in arrival order.
        s.request(1);
    }

    @Override
    public void onNext(T t) {
        try {
            consumerOp.apply(t)
                .onError(e -> {
                    if (subscription != null) {
                        subscription.cancel();
                    }
                    downstream.error(e);
                })
                .then(() ->
                    Objects.requireNonNull(subscription).request(1)
                );
        } catch (Throwable e) {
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
