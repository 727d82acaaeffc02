/*
 * Splits and joins incoming buffers into composite chunks of exactly chunkSize bytes, emitting
 * each full chunk and any non-empty remainder at completion. The first downstream request
 * subscribes to the payload; after that, each request, and each item that arrives while the writer
 * still has demand, pulls one upstream item. Cancel and onError release the shared current chunk
 * and set it to null, which onNext then treats as cancelled.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.CompositeByteBuf;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.internal.BufferedWriteStream;

class ChunkingSubscription implements PausableSubscription {

    Subscription upstream;
    CompositeByteBuf current;

    final Publisher payload;
    final int chunkSize;
    final BufferedWriteStream writer;
    final ByteBufAllocator allocator;
    final int chunkComponentNum;

    ChunkingSubscription(
        final Publisher payload,
        final int chunkSize,
        final BufferedWriteStream writeStream,
        final ByteBufAllocator byteBufAllocator,
        final int chunkComponentNum
    ) {
        this.payload = payload;
        this.chunkSize = chunkSize;
        this.writer = writeStream;
        this.allocator = byteBufAllocator;
        this.chunkComponentNum = chunkComponentNum;
        current = newChunk();
    }

    @Override
    public void request(long n) {
        // Whatever n is, each call asks upstream for one item at most.
        if (upstream == null) {
            subscribeUpstream();
        } else {
            upstream.request(1);
        }
    }

    @Override
    public void cancel() {
        if (upstream != null) {
            upstream.cancel();
        }
        if (current != null) {
            current.release();
            current = null;
        }
    }

    private void subscribeUpstream() {
        payload.subscribe(new Subscriber<ByteBuf>() {
            @Override
            public void onSubscribe(Subscription s) {
                upstream = s;
                s.request(1);
            }

            @Override
            public void onNext(ByteBuf byteBuf) {
                if (current == null) {
                    // we are canceled
                    byteBuf.release();
                    return;
                }
                int readableBytes = byteBuf.readableBytes();
                int remainingCapacity = chunkSize - current.readableBytes();

                // Each pass cuts a slice that exactly fills the current chunk and emits it.
                // Example with chunkSize 10: current holds 4 bytes and 15 arrive, so remaining is
                // 6 and a 6-byte slice completes the chunk; then 9 readable bytes against 10
                // remaining ends the loop, and those 9 bytes go into the new chunk, which is not
                // yet full.
                while (readableBytes > remainingCapacity) {
                    // The slice is retained because the composite takes ownership of it while
                    // byteBuf, which still holds the rest, is added later.
                    addChunk(byteBuf.readRetainedSlice(remainingCapacity), true);
                    readableBytes = byteBuf.readableBytes();
                    remainingCapacity = chunkSize;
                }

                // here: readableBytes <= remainingCapacity

                addChunk(
                    byteBuf,
                    readableBytes == remainingCapacity
                ); // at this point everything is added to the chunk - it will be on the boundary exactly if it's a full chunk

                if (writer.getRequested() > 0) {
                    // Request the next item
                    upstream.request(1);
                }
            }

            private void addChunk(ByteBuf byteBuf, boolean fillsChunk) {
                // Passing true advances the composite's writer index, so the added bytes count as
                // readable.
                current.addComponent(true, byteBuf);

                if (fillsChunk) {
                    writer.item(current);
                    current = newChunk();
                } else if (current.numComponents() == current.maxNumComponents()) {
                    // When the component limit is reached, the whole chunk is nested as a single
                    // component of a fresh composite, so more buffers can be added without
                    // exceeding chunkComponentNum.
                    current = newChunk().addComponent(true, current);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (current != null) {
                    current.release();
                    current = null;
                }
                writer.error(t);
            }

            @Override
            public void onComplete() {
                if (current != null) {
                    if (current.readableBytes() > 0) {
                        // only if there could be any data
                        writer.item(current);
                    } else {
                        // An empty trailing chunk is released instead of emitted.
                        current.release();
                    }
                    current = null;
                }
                writer.complete();
            }
        });
    }

    CompositeByteBuf newChunk() {
        return allocator.compositeBuffer(chunkComponentNum);
    }
}
