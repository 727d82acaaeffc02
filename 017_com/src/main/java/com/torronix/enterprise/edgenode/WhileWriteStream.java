/*
 * Passes stream items on while a predicate holds them true. The first item that fails the test is
 * dropped, the upstream subscription is cancelled and the output is completed, while upstream
 * errors and completion pass straight through.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;

import org.reactivestreams.Subscription;

import ratpack.stream.WriteStream;

class WhileWriteStream implements WriteStream {
    final Predicate condition;
    final WriteStream out;
    final Subscription subscription;

    WhileWriteStream(final Predicate condition, final WriteStream out, final Subscription subscription) {
        this.condition = condition;
        this.out = out;
        this.subscription = subscription;
    }

    @Override
    public void item(Object item) {
        if (condition.test(item)) {
            out.item(item);
        } else {
            // Cancelling before completing keeps upstream from sending more items into an output
            // that has already finished.
            subscription.cancel();
            out.complete();
        }
    }

    @Override
    public void error(Throwable error) {
        out.error(error);
    }

    @Override
    public void complete() {
        out.complete();
    }
}
