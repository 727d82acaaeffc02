/*
 * Wraps the downstream in an inner subscriber that tests each item; the upstream subscription is
 * handed to the downstream unchanged, so demand and cancellation go directly to the source.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.function.Predicate;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.TransformablePublisher;

/**
 * Emits upstream items while the condition holds. The first item failing the condition cancels the upstream
 * and completes the downstream.
 */
public final class FilteringPublisher<T> implements TransformablePublisher<T> {

  private final Predicate<? super T> condition;
  private final Publisher<T> upstreamPublisher;

  public FilteringPublisher(Predicate<? super T> condition, Publisher<T> upstreamPublisher) {
    this.condition = condition;
    this.upstreamPublisher = upstreamPublisher;
  }

  @Override
  public void subscribe(Subscriber<? super T> downstream) {
    upstreamPublisher.subscribe(new Subscriber<T>() {

      // Cleared once the condition fails; from then on a null value marks the stream as finished,
      // so later items and terminal signals from upstream are dropped.
      @Nullable2
      private volatile Subscription subscription;

      @Override
      public void onSubscribe(Subscription upstreamPublisherSubscription) {
        this.subscription = upstreamPublisherSubscription;
        downstream.onSubscribe(upstreamPublisherSubscription);
      }

      @Override
      public void onNext(T t) {
        // Read once into a local so the test and the cancel below both use the same subscription
        // even if the field is cleared meanwhile.
        Subscription subscription = this.subscription;
        if (subscription != null) {
          if (condition.test(t)) {
            downstream.onNext(t);
          } else {
            // Cleared before cancelling so that items the upstream still sends after cancel are
            // ignored instead of reaching a downstream that has already completed.
            this.subscription = null;
            subscription.cancel();
            downstream.onComplete();
          }
        }
      }

      @Override
      public void onError(Throwable t) {
        if (subscription != null) {
          downstream.onError(t);
        }
      }

      @Override
      public void onComplete() {
        if (subscription != null) {
          downstream.onComplete();
        }
      }

    });
  }

}
