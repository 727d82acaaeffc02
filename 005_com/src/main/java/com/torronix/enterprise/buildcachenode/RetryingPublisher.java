/*
 * Relays upstream items to one subscriber through an inner subscriber that can be attached again
 * to replacement publishers. Downstream demand is totalled in unfulfilled and requested again
 * whenever a new upstream subscription arrives, so demand carries over a switch. Pausing cancels
 * the current upstream and ignores its signals; resuming runs the error handler with a null error
 * to obtain a fresh publisher.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.func.BiAction;
import ratpack.stream.TransformablePublisher;

/**
 * A publisher that switches to a replacement publisher when the upstream publisher fails.
 * <p>
 * When an upstream error occurs, the passed {@link BiAction} is executed with the upstream {@link Throwable error} and a callback
 * that accepts the replacement {@link TransformablePublisher publisher}. Passing {@code null} to the callback, or a failure of the
 * action, ends the downstream with an error.
 *
 * @param <T> the type of object emitted
 */
public class RetryingPublisher<T> implements TransformablePublisher<T> {
  private static final Logger log = LoggerFactory.getLogger(RetryingPublisher.class);

  private final TransformablePublisher<T> upstream;
  private final BiAction<Throwable, Consumer<TransformablePublisher<T>>> errorHandler;
  /**
   * Outstanding downstream demand: each request adds n and each delivered item subtracts one, so
   * request(10) followed by 3 items leaves 7 to request from a replacement.
   */
  private final AtomicLong unfulfilled = new AtomicLong();
  private final AtomicBoolean subscribed = new AtomicBoolean();
  private final AtomicBoolean paused = new AtomicBoolean();

  private Subscriber<? super T> downstream;
  private Subscriber<? super T> upstreamSubscriber;
  private Subscription upstreamSubscription;
  private boolean cancelled;

  public RetryingPublisher(TransformablePublisher<T> upstream, BiAction<Throwable, Consumer<TransformablePublisher<T>>> publisherFactory) {
    this.upstream = upstream;
    this.errorHandler = publisherFactory;
  }

  @Override
  public void subscribe(Subscriber<? super T> s) {
    // getAndSet makes any second subscribe throw, even when the calls race.
    if (subscribed.getAndSet(true)) {
      throw new IllegalStateException("Only one subscription supported");
    }
    this.downstream = s;
    upstreamSubscriber = new UpstreamSubscriber();
    upstream.subscribe(upstreamSubscriber);
    downstream.onSubscribe(new DownstreamSubscription());
  }

  private class UpstreamSubscriber implements Subscriber<T> {
    @Override
    public void onSubscribe(Subscription s) {
      upstreamSubscription = s;
      // A downstream cancel made while no upstream subscription existed is applied to the new
      // subscription instead of requesting.
      if (cancelled) {
        s.cancel();
      } else if (unfulfilled.get() > 0) {
        s.request(unfulfilled.get());
      }
    }

    @Override
    public void onNext(T item) {
      // While paused, signals still arriving from the cancelled subscription are dropped and not
      // counted.
      if (paused.get()) {
        return;
      }
      unfulfilled.decrementAndGet();
      downstream.onNext(item);
    }

    @Override
    public void onError(Throwable t) {
      if (paused.get()) {
        return;
      }
      log.warn("Failed to fetch new items. Retrying. Error: " + t.getMessage());
      upstreamSubscription = null;
      retry(t);
    }

    @Override
    public void onComplete() {
      if (paused.get()) {
        return;
      }
      downstream.onComplete();
    }
  }

  private void retry(Throwable t) {
    try {
      // The same inner subscriber is reused for the replacement, so items keep flowing to the same
      // downstream with the same demand count.
      errorHandler.execute(t, publisher -> {
        if (publisher != null) {
          publisher.subscribe(upstreamSubscriber);
          log.info("Stream was restarted. Publisher is back to normal operation.");
        } else {
          // After resume the error is null, so a null publisher ends the downstream with a generic
          // RuntimeException instead.
          downstream.onError(Optional.ofNullable(t)
                  .orElseGet(() -> new RuntimeException("Could not restart stream")));
        }
      });
    } catch (Exception e) {
      downstream.onError(e);
    }
  }

  private class DownstreamSubscription implements PausableSubscription {
    @Override
    public void request(long n) {
      unfulfilled.addAndGet(n);
      if (upstreamSubscription != null) {
        upstreamSubscription.request(n);
      } else {
        // Demand requested while no upstream subscription exists, before the first onSubscribe or
        // during a switch or pause, is only counted and is requested in full by the next
        // onSubscribe.
        log.debug("Waiting for subscription. Unfulfilled: {}. ", unfulfilled);
      }
    }

    @Override
    public void cancel() {
      cancelled = true;
      Optional.ofNullable(upstreamSubscription).ifPresent(Subscription::cancel);
    }

    @Override
    public void pause() {
      RetryingPublisher.this.pause();
    }

    @Override
    public void resume() {
      RetryingPublisher.this.resume();
    }

  }

  public void pause() {
    // compareAndSet makes repeated pause calls no-ops; only the first one cancels the upstream.
    if (paused.compareAndSet(false, true)) {
      Optional.ofNullable(upstreamSubscription).ifPresent(Subscription::cancel);
      upstreamSubscription = null;
    }
  }

  public void resume() {
    // The handler gets a null error and must supply the replacement publisher; resuming when not
    // paused throws.
    if (paused.compareAndSet(true, false)) {
      retry(null);
    } else {
      throw new IllegalStateException("Resuming non-paused subscription");
    }
  }

  public boolean isPaused() {
    return paused.get();
  }
}
