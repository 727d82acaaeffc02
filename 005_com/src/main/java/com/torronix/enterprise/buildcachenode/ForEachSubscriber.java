/*
 * Requests unbounded demand and runs the consumer synchronously on each item, succeeding the
 * downstream with null when the source completes and failing it on a source error.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.function.Consumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Downstream;

class ForEachSubscriber implements Subscriber {
  @Nullable2
  private Subscription subscription;
  final Consumer consumer;
  final Downstream downstream;

  ForEachSubscriber(final Consumer consumer, final Downstream downstream) {
    this.consumer = consumer;
    this.downstream = downstream;
  }

  @Override
  public void onSubscribe(Subscription s) {
    subscription = s;
    s.request(Long.MAX_VALUE);
  }

  @Override
  public void onNext(Object t) {
    try {
      consumer.accept(t);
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
