/*
 * Demand handle for the subscriber of a DeferredPublisher: the first request emits the held item,
 * then any terminal signal that arrived while waiting, and otherwise forwards the remaining demand
 * to the owner's upstream.
 */
package com.torronix.enterprise.buildcachenode;

import org.reactivestreams.Subscription;

class DeferredSubscription implements Subscription {
  long requested;
  final Object firstItem;
  final DeferredPublisher parent;

  DeferredSubscription(final DeferredPublisher parent, final Object item) {
    this.parent = parent;
    this.firstItem = item;
  }

  @Override
  public void request(long n) {
    if (parent.owner.firstSignal == null) {
      parent.owner.upstream.request(n);
      return;
    }
    // Only the first call emits the held item; later calls only add to the count kept here.
    if (requested == 0) {
      requested = n;
      parent.owner.downstream.onNext(firstItem);
      if (parent.owner.pendingSignal instanceof Signal.Error) {
        Signal.Error error = (Signal.Error) parent.owner.pendingSignal;
        parent.owner.downstream.onError(error.getError());
        return;
      }
      if (parent.owner.pendingSignal instanceof Signal.Complete) {
        parent.owner.downstream.onComplete();
        return;
      }
      parent.owner.firstSignal = null;
      parent.owner.pendingSignal = null;
      // The first item used up one unit of demand, so request(5) forwards 4 upstream, while
      // unbounded demand stays unbounded.
      if (requested != Long.MAX_VALUE) {
        requested--;
      }
      if (requested > 0) {
        parent.owner.upstream.request(requested);
      }
    } else {
      requested += n;
    }
  }

  @Override
  public void cancel() {
    parent.owner.upstream.cancel();
  }
}
