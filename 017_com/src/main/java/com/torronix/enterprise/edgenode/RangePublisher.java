package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Emits only a byte window of the source stream, releasing every buffer or part of one that falls
 * outside it.
 */
public final class RangePublisher implements Publisher<ByteBuf> {

    /**
     * Returns a stream that only returns a slice of data in the {@code source} stream starting at {@code offset} that is
     * at most {@code limit} bytes in size ({@code 0} meaning no limit).
     */
    public static Publisher<ByteBuf> range(Publisher<ByteBuf> source, long offset, long limit) {
        // Offset and limit both zero select the whole stream, so the source is returned unwrapped.
        if(offset == 0 && limit == 0) {
            return source; // no need to filter
        }

        return new RangePublisher(source, offset, limit);
    }

    private final Publisher<ByteBuf> source;

    final long offset;
    final long limit;

    private RangePublisher(Publisher<ByteBuf> source, long offset, long limit) {
        this.source = source;
        // Negative values are rejected here, so bytesToSkip and bytesToTake never start below
        // zero.
        this.offset = Checks.requireNonNegative(offset, "offset");
        this.limit = Checks.requireNonNegative(limit, "limit");
    }

    @Override
    public void subscribe(Subscriber<? super ByteBuf> downstream) {
        source.subscribe(new Subscriber<ByteBuf>() {
            /** Number of bytes to skip. */
            private long bytesToSkip = offset;

            /** Number of bytes to take. */
            private long bytesToTake = limit == 0 ? Long.MAX_VALUE : limit;

            // Set in onSubscribe and read back when filter needs to pull more items or cancel
            // early.
            @Nullable2
            private volatile Subscription subscription;

            @Override
            public void onSubscribe(Subscription subscription) {
                this.subscription = subscription;

                downstream.onSubscribe(subscription);
            }

            public void filter(ByteBuf byteBuf) {
                // Items that arrive after the limit was reached are released and dropped, not
                // emitted.
                if (bytesToTake == 0) {
                    byteBuf.release();
                    return;
                }

                int readableBytes = byteBuf.readableBytes();

                if (bytesToSkip > 0) {
                    if (bytesToSkip >= readableBytes) {
                        // skip over the whole buffer
                        bytesToSkip -= readableBytes;
                        byteBuf.release();
                        // try and pull the next one in
                        Objects.requireNonNull(subscription).request(1);
                        return;
                    } else {
                        // skip over first part of the buffer
                        byteBuf.skipBytes(Math.toIntExact(bytesToSkip));
                        bytesToSkip = 0;
                    }
                }

                int remainingBytes = byteBuf.readableBytes();
                // With a limit of 0, bytesToTake starts at Long.MAX_VALUE and this branch always
                // applies.
                if (bytesToTake > remainingBytes) {
                    bytesToTake -= remainingBytes;

                    // emit as is
                    downstream.onNext(byteBuf);
                } else {
                    // we can discard the rest of the buffer.
                    // trim the buffer to the remaining desired bytes and return
                    int take = Math.toIntExact(bytesToTake);
                    bytesToTake = 0;
                    // Cancels upstream before completing downstream, so later upstream signals
                    // find bytesToTake at zero.
                    Objects.requireNonNull(subscription).cancel();
                    // The slice shares the buffer's reference count, so ownership passes
                    // downstream with it.
                    downstream.onNext(byteBuf.readSlice(take));
                    downstream.onComplete();
                }
            }

            @Override
            public void onError(Throwable t) {
                downstream.onError(t);
            }

            @Override
            public void onComplete() {
                // A zero here means filter already completed downstream, and a second onComplete
                // must not be sent.
                if (bytesToTake != 0) {
                    // upstream completed before the limit was reached
                    downstream.onComplete();
                }
                // otherwise we already explicitly finished the downstream early
            }

            @Override
            public void onNext(ByteBuf byteBuf) {
                filter(byteBuf);
            }
        });

    }
}
