/*
 * Subscribes to a source, requests one signal and passes it with a DeferredPublisher to the
 * consumer; once that publisher is subscribed, its subscriber becomes the downstream and later
 * upstream signals go straight to it. An error or completion arriving after the first item but
 * before a downstream exists is kept as the pending signal for DeferredSubscription to deliver.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.function.BiConsumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.TransformablePublisher;

class FirstItemSubscriber implements Subscriber {
  @Nullable2
  Subscription upstream;
  @Nullable2
  Subscriber downstream;
  @Nullable2
  Signal firstSignal;
  @Nullable2
  Signal.Terminal pendingSignal;
  private final TransformablePublisher publisher;
  final BiConsumer consumer;

  FirstItemSubscriber(final BiConsumer consumer) {
    this.consumer = consumer;
    this.publisher = new DeferredPublisher(this);
  }

  @Override
  public void onSubscribe(Subscription subscription) {
    this.upstream = subscription;
    // Only one signal is requested so the source cannot push more before a downstream has asked
    // for it.
    upstream.request(1);
  }

  @Override
  public void onNext(Object t) {
    if (downstream == null) {
      // The item is stored as the first signal so DeferredPublisher can replay it later.
      consumer.accept(firstSignal = Signal.item(t), publisher);
    } else {
      downstream.onNext(t);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    if (downstream == null) {
      Signal.Error error = Signal.error(throwable);
      if (firstSignal == null) {
        BiConsumer localConsumer = consumer;
        this.firstSignal = error;
        localConsumer.accept(error, publisher);
      } else {
        this.pendingSignal = error;
      }
    } else {
      this.downstream.onError(throwable);
    }
  }

  @Override
  public void onComplete() {
    if (downstream == null) {
      Signal.Complete complete = Signal.complete();
      if (firstSignal == null) {
        BiConsumer localConsumer = consumer;
        this.firstSignal = complete;
        localConsumer.accept(complete, publisher);
      } else {
        this.pendingSignal = complete;
      }
    } else {
      this.downstream.onComplete();
    }
  }
}
