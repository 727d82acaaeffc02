/*
 * Turns a publisher of objects into a stream of ByteBufs that together form one JSON array. A
 * Jackson generator writes into an OutputStream that wraps each chunk it receives in a new heap
 * buffer and emits it as a stream item. The first downstream request subscribes to the source
 * wrapped in Ratpack heartbeats, which insert HEARTBEAT whenever no item arrives within the
 * timeout. At most one source item is requested at a time: onNext asks for the next item only
 * while downstream demand remains, and otherwise clears requestPending so the next request()
 * resumes the flow. The shutdown token is checked on every item and ends the stream with an error
 * once it is cancelled.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ReferenceCounted;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Promise;
import ratpack.stream.Streams;

public final class JsonStreamer {

    /**
     * An anonymous Object subclass inherits identity equality, so no real item can ever equal this
     * marker.
     */
    static final Object HEARTBEAT = new Object() {};

    /**
     * Streams the publisher's items as a JSON array, writing a space as heartbeat while no item arrives.
     */
    public static Publisher<ByteBuf> streamJson(Publisher<Object> publisher, ObjectWriter writer, Duration keepAliveHeartbeatTimeout, ByteBufAllocator byteBufAllocator, CancellationToken shutdownCancellationToken) {
        return new StreamPublisher<>(
            ReferenceCounted::release,
            stream -> {
                // Each write from the generator becomes a separate ByteBuf item, sized exactly to
                // the bytes written.
                JsonGenerator jsonGenerator = writer.getFactory().createGenerator(new OutputStream() {

                    @Override
                    public void write(int b) {
                        stream.item(byteBufAllocator.heapBuffer(1, 1).writeByte(b));
                    }

                    @Override
                    public void write(byte[] b, int off, int len) {
                        stream.item(byteBufAllocator.heapBuffer(len, len).writeBytes(b, off, len));
                    }

                });
                // With this feature off, close() does not append closing brackets for the open
                // array, so a stream that ends on error is left cut off instead of looking like a
                // complete array.
                jsonGenerator.disable(JsonGenerator.Feature.AUTO_CLOSE_JSON_CONTENT);
                return new Cancellable2() {

                    // Empty until onSubscribe runs; request(n) uses whether it is set to tell the
                    // first request from later ones.
                    private final Holder<Subscription> subscription = ControlReference.create();
                    // True while one source item is requested and not yet handled; it makes sure
                    // repeated downstream requests never put more than one item in flight.
                    private final AtomicBoolean requestPending = new AtomicBoolean(false);

                    @Override
                    public void request(long n) {
                        if (subscription.isSet()) {
                            // The compare-and-set lets only one caller issue the request when
                            // onNext has just cleared the flag.
                            if (requestPending.compareAndSet(false, true)) {
                                subscription.get().request(1);
                            }
                        } else {
                            // The first request subscribes; the requested count n is not used to
                            // size the upstream request, which is always one.
                            Streams.heartbeats(publisher, keepAliveHeartbeatTimeout, Schedulers.noop(), Promise.value(HEARTBEAT))
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onSubscribe(Subscription s) {
                                        try {
                                            // Writes "[" before any element; if that fails the
                                            // upstream is cancelled and the stream ends with the
                                            // error.
                                            jsonGenerator.writeStartArray();
                                        } catch (IOException e) {
                                            s.cancel();
                                            stream.error(e);
                                            return;
                                        }
                                        requestPending.set(true);
                                        subscription.set(s);
                                        // Only one item is requested at a time, both initially
                                        // and afterwards from onNext.
                                        s.request(1);
                                    }

                                    @Override
                                    public void onNext(Object e) {
                                        try {
                                            // Throws once shutdown has been requested; the catch
                                            // below then closes the generator, cancels upstream
                                            // and ends the stream with that exception.
                                            shutdownCancellationToken.throwIfCancelled();
                                            if (Objects2.equal(e, HEARTBEAT)) {
                                                // A raw space is legal whitespace inside the array
                                                // and does not disturb the generator's comma
                                                // handling, so output can look like "[", " ",
                                                // "{...}", ",{...}", "]".
                                                jsonGenerator.writeRaw(' ');
                                            } else {
                                                jsonGenerator.writeObject(e);
                                            }
                                            // Pushes the generator's buffered bytes into the
                                            // OutputStream so this element is emitted now instead
                                            // of waiting for more data.
                                            jsonGenerator.flush();
                                            // Demand left downstream: fetch the next item right
                                            // away; none left: clear the flag so the next
                                            // request(n) fetches it.
                                            if (stream.getRequested() > 0) {
                                                subscription.get().request(1);
                                            } else {
                                                requestPending.set(false);
                                            }
                                        } catch (Exception ex) {
                                            try {
                                                jsonGenerator.close();
                                            } catch (IOException ce) {
                                                // A failure to close is attached to the original
                                                // exception so the first cause is the one reported.
                                                ex.addSuppressed(ce);
                                            }
                                            subscription.get().cancel();
                                            stream.error(ex);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        try {
                                            jsonGenerator.close();
                                        } catch (IOException ce) {
                                            t.addSuppressed(ce);
                                        }
                                        stream.error(t);
                                    }

                                    @Override
                                    public void onComplete() {
                                        try {
                                            // Writes "]" and then closes; if either fails, onError
                                            // closes again and ends the stream with that error
                                            // instead of completing it.
                                            jsonGenerator.writeEndArray();
                                            jsonGenerator.close();
                                        } catch (IOException ce) {
                                            onError(ce);
                                            return;
                                        }
                                        stream.complete();
                                    }
                                });
                        }
                    }

                    @Override
                    public void cancel() {
                        // Does nothing if the source was never subscribed.
                        subscription.optional().ifPresent(Subscription::cancel);
                    }

                };
            }
        );
    }

}
