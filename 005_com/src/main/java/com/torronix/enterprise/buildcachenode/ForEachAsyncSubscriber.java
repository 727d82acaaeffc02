/*
 * Passes each item to a function returning an Operation and requests the next item only after that
 * operation completes, so items are handled one at a time; completion of the source succeeds the
 * downstream with null.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Objects;
import java.util.function.Function;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Downstream;
import ratpack.exec.Operation;

class ForEachAsyncSubscriber implements Subscriber {
  @Nullable2
  private Subscription subscription;
  final Function consumerOp;
  final Downstream downstream;

  ForEachAsyncSubscriber(final Function consumerOp, final Downstream downstream) {
    this.consumerOp = consumerOp;
    this.downstream = downstream;
  }

  @Override
  public void onSubscribe(Subscription s) {
    subscription = s;
    s.request(1);
  }

  @Override
  public void onNext(Object t) {
    // A failure thrown by the function itself or raised by its operation cancels the source and
    // fails the downstream, which ends the loop.
    try {
      ((Operation) consumerOp.apply(t))
              .onError(e -> {
                if (subscription != null) {
                  subscription.cancel();
                }
                downstream.error(e);
              })
              .then(() -> Objects.requireNonNull(subscription).request(1));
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
