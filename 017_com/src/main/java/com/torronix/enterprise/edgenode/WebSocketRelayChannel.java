/*
 * Adapts a WebSocket writer into a frame transport that counts frames and bytes written but not
 * yet taken by the socket's subscriber. send adds to two atomic counters. A wrapping subscriber
 * queues the size of each binary or ping frame it passes on, and subtracts the queued sizes the
 * next time its downstream requests more. close records the code and reason it sent, abort runs
 * the injected force closer, and an outgoing-stream error not caused by a local close goes to
 * onFailure. Once the stream completes, errors or is cancelled, the pending counts read as zero.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.stream.StreamMessage;
import com.linecorp.armeria.common.stream.StreamMessageWrapper;
import com.linecorp.armeria.common.stream.SubscriptionOption;
import com.linecorp.armeria.common.websocket.WebSocket;
import com.linecorp.armeria.common.websocket.WebSocketCloseStatus;
import com.linecorp.armeria.common.websocket.WebSocketFrame;
import com.linecorp.armeria.common.websocket.WebSocketFrameType;
import com.linecorp.armeria.common.websocket.WebSocketWriter;

import io.netty.buffer.ByteBuf;
import io.netty.util.concurrent.EventExecutor;

import java.util.OptionalInt;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A {@link FrameTransport} over a WebSocket writer that tracks the frames its subscriber
 * has not taken yet.
 */
final class WebSocketRelayChannel implements FrameTransport {

    private final WebSocketWriter writer;
    private final WebSocket socket;
    private final Runnable forceCloser;
    final Consumer<Throwable> onFailure;

    /**
     * The code and reason of the close this side sent.
     */
    record CloseReason(int code, String reason) {
    }

    private final AtomicLong pendingFrames = new AtomicLong();
    private final AtomicLong pendingBytes = new AtomicLong();
    /**
     * Sizes of frames already passed downstream but not yet released; filled on the subscriber's
     * thread and drained in request.
     */
    final Queue<Integer> releasedSizes = new ConcurrentLinkedQueue<>();

    /**
     * Set by close or abort, so isOpen turns false at once and an error that follows a local close
     * is not reported as a failure.
     */
    volatile boolean closing;
    /**
     * Set when the outgoing stream errors, completes or is cancelled; from then getCodec reports
     * zero.
     */
    volatile boolean completed;

    /**
     * Set by {@link #close(int, String)}, only the first close is recorded.
     */
    @Nullable
    private volatile CloseReason sentClose;

    WebSocketRelayChannel(WebSocketWriter out, Runnable forceCloser, Consumer<Throwable> onFailure) {
        this.writer = out;
        // Only subscribers to this wrapped socket release counts, so exposing the bare writer
        // instead would leave the pending counts growing.
        this.socket = WebSocket.of(new FrameCountingStream(out));
        this.forceCloser = forceCloser;
        this.onFailure = onFailure;
    }

    WebSocket socket() {
        return socket;
    }

    @Override
    public void write(ByteBuf frame) {
        // The size is read before ofPooledBinary takes the buffer, whose bytes may be gone once
        // the frame is written.
        int readableBytes = frame.readableBytes();
        send(WebSocketFrame.ofPooledBinary(frame), readableBytes);
    }

    /**
     * Sends a ping.
     */
    @Override
    public void flush() {
        // A ping counts as one pending frame of zero bytes and is released like a binary frame
        // once taken.
        send(WebSocketFrame.ofPing(), 0);
    }

    private void send(WebSocketFrame frame, int size) {
        // Counted before the write, so the release queued when the subscriber takes the frame
        // always follows its increment.
        pendingFrames.incrementAndGet();
        pendingBytes.addAndGet(size);
        // e.g. a 100-byte frame refused by a closed writer adds 1 and 100 and removes them again,
        // leaving the counts unchanged.
        if (!writer.tryWrite(frame)) {
            // not written, so it no longer counts as pending
            release(size);
        }
    }

    void release(int size) {
        pendingFrames.decrementAndGet();
        pendingBytes.addAndGet(-size);
    }

    /**
     * Binary and ping frames are the ones {@link #send} counts as pending.
     */
    static boolean isAcknowledged(WebSocketFrame frame) {
        // Text, pong and close frames are never counted by send, so releasing them would drive the
        // counts below zero.
        return frame.type() == WebSocketFrameType.BINARY
            || frame.type() == WebSocketFrameType.PING;
    }

    @Override
    public void close(int reasonCode, String reasonPhrase) {
        // Only the first close or abort while open takes effect; later calls do nothing.
        if (isOpen()) {
            closing = true;
            sentClose = new CloseReason(reasonCode, reasonPhrase);
            writer.close(WebSocketCloseStatus.valueOf(reasonCode), reasonPhrase);
        }
    }

    @Override
    public void abort() {
        if (isOpen()) {
            closing = true;
            forceCloser.run();
        }
    }

    @Override
    public boolean isOpen() {
        // False as soon as this side starts closing, even before the writer itself has closed.
        return !closing && writer.isOpen();
    }

    OptionalInt closeCode() {
        CloseReason reason = sentClose;
        return reason == null ? OptionalInt.empty() : OptionalInt.of(reason.code());
    }

    @Nullable
    String closeReason() {
        CloseReason reason = sentClose;
        return reason == null ? null : reason.reason();
    }

    @Override
    public PendingDataInsights getCodec() {
        // once the stream is done the counters no longer mean anything, so report zero
        long pendingCount = completed ? 0 : pendingFrames.get();
        long pendingSize = completed ? 0 : pendingBytes.get();
        return new PendingDataInsights() {
            @Override
            public long pendingMessagesCount() {
                return pendingCount;
            }

            @Override
            public long pendingMessagesSizeInBytes() {
                return pendingSize;
            }
        };
    }

    /**
     * Wraps the written stream so a frame stops counting as pending once the subscriber has
     * taken it and asks for more.
     */
    final class FrameCountingStream extends StreamMessageWrapper<WebSocketFrame> {
        FrameCountingStream(StreamMessage<WebSocketFrame> delegate) {
            super(delegate);
        }

        @Override
        public void subscribe(Subscriber<? super WebSocketFrame> subscriber, EventExecutor executor, SubscriptionOption... options) {
            // Every subscriber to the exposed socket is wrapped, and all of them feed the same
            // shared queue and counters.
            delegate().subscribe(new CountingSubscriber(subscriber), executor, options);
        }
    }

    final class CountingSubscriber implements Subscriber<WebSocketFrame>, Subscription {
        private final Subscriber<? super WebSocketFrame> downstream;

        @Nullable
        private volatile Subscription upstream;

        CountingSubscriber(Subscriber<? super WebSocketFrame> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Stored before the downstream sees this wrapper, since its first request may come
            // from inside onSubscribe.
            upstream = subscription;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(WebSocketFrame frame) {
            // The release waits until the downstream asks for more, which is taken to mean it has
            // dealt with the frame.
            if (isAcknowledged(frame)) {
                releasedSizes.add(frame.length());
            }
            downstream.onNext(frame);
        }

        @Override
        public void onError(Throwable cause) {
            completed = true;
            // An error after this side closed or aborted is an expected end, so onFailure hears
            // only of other errors.
            if (!closing) {
                onFailure.accept(cause);
            }
            downstream.onError(cause);
        }

        @Override
        public void onComplete() {
            completed = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // frames taken since the last request are no longer pending
            Integer size;
            // e.g. after two 100-byte binary frames and one ping were taken, the next request
            // drains 100, 100 and 0, removing 3 frames and 200 bytes.
            while ((size = releasedSizes.poll()) != null) {
                release(size);
            }
            requireUpstream().request(n);
        }

        @Override
        public void cancel() {
            completed = true;
            requireUpstream().cancel();
        }

        private Subscription requireUpstream() {
            Subscription current = upstream;
            if (current == null) {
                // Guards request and cancel against being called before onSubscribe stored the
                // upstream.
                throw new IllegalStateException("Not subscribed yet");
            }
            return current;
        }

    }
}
