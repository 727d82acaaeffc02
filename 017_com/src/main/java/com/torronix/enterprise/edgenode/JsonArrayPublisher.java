/*
 * Writes the elements of an upstream Publisher as one JSON array into a BufferedWriteStream,
 * pulling upstream elements one at a time to match downstream demand. The first request()
 * subscribes to the source wrapped with heartbeats and writes the opening bracket. Later requests
 * ask upstream for one more element only when no upstream request is already outstanding. Each
 * element, or a space for a heartbeat, is written and flushed, and the next element is requested
 * while the stream still has demand. Completion writes the closing bracket; failures close the
 * generator and pass the error to the stream.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Promise;
import ratpack.stream.Streams;
import ratpack.stream.internal.BufferedWriteStream;

class JsonArrayPublisher implements PausableSubscription {

    /**
     * Empty until onSubscribe has written the opening bracket; request() uses this to tell the
     * first call from later ones.
     */
    final ContentHolder<Subscription> subscriptionRef;
    /**
     * True while one upstream request(1) is outstanding; compareAndSet keeps concurrent request()
     * calls from asking for a second element.
     */
    final AtomicBoolean requestPending;
    final Publisher source;
    final Duration keepAliveHeartbeatTimeout;
    final JsonGenerator generator;
    final BufferedWriteStream out;
    final Cancellable2 shutdownCancellationToken;

    JsonArrayPublisher(final Publisher source, final Duration keepAliveHeartbeatTimeout, final JsonGenerator generator, final BufferedWriteStream out, final Cancellable2 shutdownCancellationToken) {
        this.source = source;
        this.keepAliveHeartbeatTimeout = keepAliveHeartbeatTimeout;
        this.generator = generator;
        this.out = out;
        this.shutdownCancellationToken = shutdownCancellationToken;
        this.subscriptionRef = ContentHolderFactory.newHolder();
        this.requestPending = new AtomicBoolean(false);
    }

    @Override
    public void request(long n) {
        if (subscriptionRef.isSet()) {
            if (requestPending.compareAndSet(false, true)) {
                // we're being streamed to -> request one element from the upstream
                subscriptionRef.get().request(1);
            }
        } else {
            Streams.heartbeats(source, keepAliveHeartbeatTimeout, NoOpConsumers.noOpConsumer(),
                    Promise.value(JsonArrayStreamer.heartbeatMarker))
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            try {
                                // The opening bracket must come before every element; if it cannot
                                // be written, upstream is cancelled and the subscription is never
                                // stored.
                                generator.writeStartArray();
                            } catch (IOException ex) {
                                s.cancel();
                                out.error(ex);
                                return;
                            }

                            // Stored before request(1) so that onNext, which may run during that
                            // call, can reach the subscription.
                            subscriptionRef.set(s);
                            requestPending.set(true);
                            s.request(1);
                        }

                        @Override
                        public void onNext(Object v) {
                            try {
                                // Checked for every element; if it throws, the catch below closes
                                // the generator, cancels upstream and errors the stream.
                                shutdownCancellationToken.throwIfCancelled();

                                if (ObjectEquality.same(v, JsonArrayStreamer.heartbeatMarker)) {
                                    generator.writeRaw(' ');
                                    // space character is just a keep-alive that is discarded by Jackson's parser
                                } else {
                                    generator.writeObject(v);
                                }

                                generator.flush();
                                // With no remaining demand the flag is cleared, so the next
                                // request() restarts the flow with request(1).
                                if (out.getRequested() > 0) {
                                    // more demand
                                    subscriptionRef.get().request(1);
                                } else {
                                    requestPending.set(false);
                                }
                            } catch (Exception ex) {
                                try {
                                    generator.close();
                                } catch (IOException ex2) {
                                    ex.addSuppressed(ex2);
                                }
                                subscriptionRef.get().cancel();
                                out.error(ex);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            try {
                                generator.close();
                            } catch (IOException e) {
                                throwable.addSuppressed(e);
                            }
                            out.error(throwable);
                        }

                        @Override
                        public void onComplete() {
                            try {
                                // If writing the closing bracket or closing the generator fails,
                                // onError reports it, and the early return stops complete() from
                                // also being signalled.
                                generator.writeEndArray();
                                generator.close();
                            } catch (IOException ex) {
                                onError(ex);
                                return;
                            }
                            out.complete();
                        }
                    });
        }
    }

    @Override
    public void cancel() {
        // this is allowed to be cancelled before we initialize ourselves during first request()
        subscriptionRef.asOptional().ifPresent(Subscription::cancel);
    }
}
