/*
 * Feeds an upstream publisher into a buffering publisher in fixed-size batches, and asks for more
 * only once the buffer has drained to a watermark. The upstream is subscribed lazily on the first
 * downstream request. Each upstream item goes to the write stream, and completion and errors pass
 * straight through. A counter of requested but unreceived items rises with each batch request and
 * falls with each arrival, which lets onPause tell whether a batch is still in flight.
 */
package com.torronix.enterprise.edgenode;

import ratpack.stream.internal.BufferingPublisher;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.func.Action;
import ratpack.stream.internal.BufferedWriteStream;

public class BufferedPublisher<T> extends BufferingPublisher<T> {

  public BufferedPublisher(
      Publisher<T> upstream, int watermark, int batchSize, Action<? super T> disposer) {
    // The base class supplies the write stream, so a subscription is built for each stream through
    // this factory.
    super(
        disposer, (BufferedWriteStream<T> stream) -> new WatermarkSubscription<>(stream, watermark, upstream, batchSize));
  }

  static class WatermarkSubscription<T> implements PausableSubscription {

    final BufferedWriteStream<T> writeStream;

    private final int watermark;
    private final Publisher<T> upstream;
    private final int batchSize;

    Subscription subscription;

    static final AtomicIntegerFieldUpdater<WatermarkSubscription> OUTSTANDING_UPDATER =
        AtomicIntegerFieldUpdater.newUpdater(WatermarkSubscription.class, "g");

    // Number of requested items not yet received; updated through OUTSTANDING_UPDATER,
    // which looks this field up by name.
    private volatile int g;

    WatermarkSubscription(
        BufferedWriteStream<T> writeStream, int watermark, Publisher<T> upstream, int batchSize) {
      this.writeStream = writeStream;
      this.watermark = watermark;
      this.upstream = upstream;
      this.batchSize = batchSize;
    }

    @Override
    public void onPause() {
      // Requests more only when the last batch has fully arrived and the buffer is at or under the
      // watermark; for example, watermark 10 with 8 buffered and 0 outstanding triggers another
      // batch.
      if (g == 0 && writeStream.getBuffered() <= watermark) {
        requestBatch();
      }
    }

    @Override
    public void request(long n) {
      // Only the first request subscribes upstream; the count passed in is not used, because
      // demand comes from batches instead.
      if (subscription == null) {
        upstream.subscribe(
            new Subscriber<T>() {
              @Override
              public void onSubscribe(Subscription s) {
                subscription = s;
                requestBatch();
              }

              @Override
              public void onNext(T t) {
                OUTSTANDING_UPDATER.decrementAndGet(WatermarkSubscription.this);
                writeStream.item(t);
              }

              @Override
              public void onError(Throwable t) {
                writeStream.error(t);
              }

              @Override
              public void onComplete() {
                writeStream.complete();
              }
            });
      }
    }

    void requestBatch() {
      OUTSTANDING_UPDATER.addAndGet(this, batchSize);
      subscription.request(batchSize);
    }

    @Override
    public void cancel() {
      if (subscription != null) {
        subscription.cancel();
        subscription = null;
      }
    }
  }
}
