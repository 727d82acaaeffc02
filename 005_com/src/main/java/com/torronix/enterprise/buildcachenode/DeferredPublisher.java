/*
 * Replays the first signal captured by its owning FirstItemSubscriber to one subscriber: an error
 * or completion is passed straight on, while an item makes the subscriber the owner's downstream
 * and hands it a DeferredSubscription holding that item.
 */
package com.torronix.enterprise.buildcachenode;

import org.reactivestreams.Subscriber;

import ratpack.stream.TransformablePublisher;

class DeferredPublisher implements TransformablePublisher {
  final FirstItemSubscriber owner;

  DeferredPublisher(final FirstItemSubscriber owner) {
    this.owner = owner;
  }

  @Override
  public void subscribe(Subscriber s) {
    // With no captured signal there is nothing to replay, so the upstream is cancelled and the
    // subscriber is failed.
    if (owner.firstSignal == null) {
      owner.upstream.cancel();
      s.onError(new IllegalStateException("no first signal"));
      return;
    }
    if (owner.firstSignal instanceof Signal.Error) {
      Signal.Error error = (Signal.Error) owner.firstSignal;
      s.onError(error.getError());
      return;
    }
    if (owner.firstSignal instanceof Signal.Complete) {
      s.onComplete();
      return;
    }
    if (!(owner.firstSignal instanceof Signal.Item)){
      owner.upstream.cancel();
      s.onError(EnumErrors.unexpected(owner.firstSignal));
      return;
    }
    Signal.Item itemSignal = (Signal.Item) owner.firstSignal;
    Object item = itemSignal.getValue();
    owner.downstream = s;
    owner.downstream.onSubscribe(new DeferredSubscription(this, item));
  }
}
