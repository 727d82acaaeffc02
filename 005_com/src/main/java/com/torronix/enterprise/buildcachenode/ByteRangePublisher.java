/*
 * Limits a stream of ByteBufs to a byte window that starts offset bytes in and spans limit bytes,
 * where a limit of 0 means no end. Each subscription gets its own subscriber state: it skips whole
 * buffers before the window, trims the first buffer inside it, and slices the last one. Reaching
 * the limit cancels upstream and completes downstream.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ByteRangePublisher implements Publisher<ByteBuf> {
    /**
     * With offset 0 and limit 0 there is nothing to cut, so the source is returned without
     * wrapping.
     */
    public static Publisher<ByteBuf> range(Publisher<ByteBuf> source, long offset, long limit) {
        if (offset == 0 && limit == 0) {
            return source;
        }

        return new ByteRangePublisher(source, offset, limit);
    }

    private final Publisher<ByteBuf> source;
    private final long offset;
    private final long limit;

    private ByteRangePublisher(Publisher<ByteBuf> source, long offset, long limit) {
        this.source = source;
        // Negative offset or limit is rejected here, so the per-subscription counters start at
        // zero or above.
        this.offset = Preconditions.requireNonNegative(offset, "offset");
        this.limit = Preconditions.requireNonNegative(limit, "limit");
    }

    @Override
    public void subscribe(Subscriber<? super ByteBuf> downstream) {
        source.subscribe(new Subscriber<ByteBuf>() {
            private long bytesToSkip = offset;
            // Zero means unbounded, so Long.MAX_VALUE stands in and the trimming branch is never
            // reached in practice.
            private long remaining = limit == 0 ? Long.MAX_VALUE : limit;
            @LateInit
            private volatile Subscription subscription;

            @Override
            public void onSubscribe(Subscription subscription) {
                this.subscription = subscription;
                downstream.onSubscribe(subscription);
            }

            @Override
            public void onNext(ByteBuf byteBuf) {
                onBuffer(byteBuf);
            }

            public void onBuffer(ByteBuf byteBuf) {
                // Buffers that arrive after the limit, before the cancel takes effect, are
                // released rather than forwarded.
                if (remaining == 0) {
                    // we're done, discard
                    byteBuf.release();
                    return;
                }

                // Example with offset 10 and buffers of 4, 4 and 6 bytes: the first two are
                // dropped (bytesToSkip 10→6→2), then the third skips 2 and forwards 4.
                int readable = byteBuf.readableBytes();
                // are we require skipping data from this buffer?
                if (bytesToSkip > 0) {
                    // Need to skip?
                    if (bytesToSkip < readable) {
                        // skip remaining bytes in this one
                        byteBuf.skipBytes(Math.toIntExact(bytesToSkip));
                        bytesToSkip = 0;
                    } else {
                        // A buffer lying entirely in the skipped prefix used up downstream demand
                        // without delivering anything, so one more item is requested to replace
                        // it.
                        bytesToSkip -= readable;
                        byteBuf.release();
                        Objects.requireNonNull(subscription).request(1);
                        return;
                    }
                }

                // Example with limit 5: a 4-byte buffer is forwarded whole, leaving remaining 1,
                // and a following 3-byte buffer is cut to a 1-byte slice.
                int remainingReadable = byteBuf.readableBytes();
                // are we go over the limit?
                if (remaining > remainingReadable) {
                    // just forward the entire buffer
                    this.remaining -= remainingReadable;
                    downstream.onNext(byteBuf);
                } else {
                    // prune off the tail
                    int byteCountToPublish = Math.toIntExact(remaining);
                    this.remaining = 0;
                    // readSlice shares the original buffer's memory and reference count, so
                    // downstream's release of the slice frees the whole buffer.
                    Objects.requireNonNull(subscription).cancel();
                    downstream.onNext(byteBuf.readSlice(byteCountToPublish));
                    downstream.onComplete();
                }
            }

            @Override
            public void onError(Throwable t) {
                downstream.onError(t);
            }

            @Override
            public void onComplete() {
                // Once remaining reaches 0, onComplete has already been sent from onBuffer, so
                // upstream completion is not forwarded a second time. A short stream still
                // completes normally.
                if (remaining != 0) {
                    downstream.onComplete();
                }
            }
        });
    }
}
