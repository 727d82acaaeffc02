/*
 * Maps each upstream item to a promise and lets up to maxForks of those promises run concurrently,
 * then emits their results downstream. Upstream items become throttled, forked promises appended
 * to pendingPromises. drain polls them from the head, queues each result in queuedItems and emits
 * as many as downstream demand allows. Each result received asks upstream for one more item, which
 * keeps the initial maxForks-sized demand topped up. Atomic flags record upstream completion,
 * cancellation, an active drain and failure, so that completion and upstream cancellation happen
 * at most once.
 */
package com.torronix.enterprise.edgenode;

import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.func.Action;
import ratpack.stream.TransformablePublisher;
import ratpack.stream.internal.ManagedSubscription;

class ForkingMapPublisher<U, D> implements TransformablePublisher<D> {

  static final Logger LOG = LoggerFactory.getLogger(ForkingMapPublisher.class);

  private final TransformablePublisher<U> upstream;
  final int maxForks;
  final Function<U, Promise<D>> mapper;

  ForkingMapPublisher(
      TransformablePublisher<U> upstream, int maxForks, Function<U, Promise<D>> mapper) {
    this.upstream = upstream;
    this.maxForks = maxForks;
    this.mapper = mapper;
  }

  @Override
  public void subscribe(Subscriber<? super D> downstream) {
    LOG.trace("subscribe({})", downstream);
    upstream.subscribe(new ThrottledSubscription(downstream));
  }

  class ThrottledSubscription extends ManagedSubscription<D> implements Subscriber<U> {

    private final Subscriber<? super D> downstream;
    private final Throttle throttle;

    private final AtomicBoolean upstreamDone = new AtomicBoolean();
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean draining = new AtomicBoolean();
    private final AtomicBoolean errored = new AtomicBoolean();

    final Deque<Promise<D>> pendingPromises = new ConcurrentLinkedDeque<>();
    private final Deque<D> queuedItems = new ConcurrentLinkedDeque<>();

    @Nullable private Subscription subscription;

    ThrottledSubscription(Subscriber<? super D> downstream) {
      super(downstream, Action.noop());
      this.downstream = downstream;
      // One throttle per subscriber caps at maxForks the number of forked mapping promises that
      // execute at once.
      this.throttle = Throttle.ofSize(maxForks);
    }

    @Override
    public void onSubscribe(Subscription s) {
      LOG.trace("onSubscribe({})", s);
      this.subscription = s;
      LOG.trace("Calling downstream.onSubscribe()");
      downstream.onSubscribe(this);
      LOG.trace("Calling subscription.request({})", maxForks);
      // Initial demand equals the fork limit; for example, maxForks 4 lets four items start
      // mapping before any result comes back.
      subscription.request(maxForks);
    }

    @Override
    public void onError(Throwable t) {
      LOG.trace("onError({})", t.toString());
      fail(t);
    }

    private void fail(Throwable t) {
      errored.set(true);
      LOG.trace("Calling emitError({})", t.toString());
      emitError(t);
    }

    @Override
    public void onComplete() {
      LOG.trace("onComplete()");
      upstreamDone.set(true);
      drain();
    }

    void emitQueuedItems() {
      D data;
      // Stops at whichever comes first, no demand or an empty queue, so leftover results wait for
      // a later onRequest or drain pass.
      while (hasDemand() && (data = queuedItems.poll()) != null) {
        LOG.trace("Calling emitNext({})", data);
        emitNext(data);
      }
    }

    void drain() {
      // Only one drain runs at a time; a call made while one is active returns without effect, and
      // the active pass reschedules itself at the end if work is left.
      if (draining.compareAndSet(false, true)) {
        emitQueuedItems();
        // Handles pending promises while no error is recorded; each result is queued, emitted if
        // demand allows, and answered with a request for one more upstream item unless cancelled.
        OperationLoop.drainWhile(errored::get, PromiseIterator::new, promise -> promise.operation(o -> {
          if (!errored.get()) {
            LOG.trace("outgoing.add({})", o);
            queuedItems.add(o);
            emitQueuedItems();
            if (!cancelled.get()) {
              LOG.trace("Calling subscription.request(1)");
              subscription.request(1);
            }
          } else {
            LOG.trace("Ignoring next item {} due to previous error", o);
          }
        }))
            .onError(e -> {
              // A failure in a mapped promise cancels upstream once, guarded by the cancelled
              // flag, and then errors downstream.
              LOG.debug("Error while draining available work", e);
              if (cancelled.compareAndSet(false, true)) {
                LOG.trace("Calling subscription.cancel()");
                subscription.cancel();
              }
              fail(e);
            })
            .then(() -> {
              emitQueuedItems();
              // Completion needs no pending promises, no queued results and a finished upstream;
              // the cancelled flag doubles as a once-only guard, so complete is emitted at most
              // once.
              if (pendingPromises.isEmpty() && queuedItems.isEmpty() && upstreamDone.get()) {
                if (cancelled.compareAndSet(false, true)) {
                  LOG.trace("Calling emitComplete()");
                  emitComplete();
                }
              }
              // The flag is cleared before the re-check so the rescheduled drain can take it; the
              // re-run picks up promises or demand that arrived while this pass held the flag.
              draining.set(false);
              if ((!pendingPromises.isEmpty()
                      || (!queuedItems.isEmpty() && hasDemand()))
                  && !errored.get() && !cancelled.get()) {
                Operation.of(this::drain).then();
              }
            });
      }
    }

    @Override
    public void onNext(U item) {
      LOG.trace("onNext({})", item);
      // Once cancelled or completed, late items are dropped without being mapped.
      if (cancelled.get()) {
        LOG.trace("Ignoring emitted item {} because this publisher is complete", item);
        return;
      }
      Promise<D> promise;
      try {
        promise = mapper.apply(item);
      } catch (Throwable e) {
        // A mapper that throws cancels upstream once and fails downstream instead of queuing a
        // promise.
        if (cancelled.compareAndSet(false, true)) {
          subscription.cancel();
        }
        fail(e);
        return;
      }
      LOG.trace("incoming.addLast({})", item);
      pendingPromises.addLast(promise.throttled(throttle).fork());
      drain();
    }

    @Override
    public void onRequest(long n) {
      LOG.trace("onRequest({})", n);
      drain();
    }

    @Override
    public void onCancel() {
      LOG.trace("onCancel()");
      // After this, results that are still in flight no longer trigger request(1), because the
      // drain loop checks the cancelled flag first.
      subscription.cancel();
      cancelled.set(true);
    }

    class PromiseIterator implements Iterator<Promise<D>> {
      @Override
      public boolean hasNext() {
        return !pendingPromises.isEmpty();
      }

      /**
       * Throws NoSuchElementException when the deque was emptied between hasNext and this call, as
       * the Iterator contract requires.
       */
      public Promise<D> nextPromise() {
        Promise<D> promise = pendingPromises.poll();
        if (promise == null) {
          throw new NoSuchElementException();
        }
        return promise;
      }

      @Override
      public Promise<D> next() {
        return nextPromise();
      }
    }
  }
}
