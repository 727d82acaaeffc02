/*
 * Regroups a stream of ByteBufs into composite chunks of exactly chunkSize readable bytes, except
 * possibly the last, and writes them to a buffered write stream. Upstream is subscribed on the
 * first request and pulled one item at a time. The current chunk belongs to this object until it
 * is emitted, and cancel, error and completion either hand it off or release it.
 */
package com.torronix.enterprise.buildcachenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.CompositeByteBuf;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.internal.BufferedWriteStream;

class ChunkingSubscription implements Subscription {
    Subscription upstream;
    /**
     * Null after cancel, error or completion; onBuffer checks this to drop late items.
     */
    CompositeByteBuf currentChunk;

    final Publisher payload;
    final int chunkSize;
    final BufferedWriteStream writeStream;
    final ByteBufAllocator allocator;
    final int chunkComponentNum;

    ChunkingSubscription(final Publisher payload, final int chunkSize, final BufferedWriteStream writeStream, final ByteBufAllocator allocator, final int chunkComponentNum) {
        this.payload = payload;
        this.chunkSize = chunkSize;
        this.writeStream = writeStream;
        this.allocator = allocator;
        this.chunkComponentNum = chunkComponentNum;
        this.currentChunk = newChunk();
    }

    @Override
    public void request(long n) {
        // The count n is not used: the first call subscribes upstream, and each later call asks
        // upstream for one item.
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
        // Releases bytes that were gathered but not yet emitted.
        if (currentChunk != null) {
            currentChunk.release();
            currentChunk = null;
        }
    }

    private void subscribeUpstream() {
        payload.subscribe(new Subscriber() {
            @Override
            public void onSubscribe(Subscription s) {
                upstream = s;
                s.request(1);
            }

            public void onBuffer(ByteBuf byteBuf) {
                if (currentChunk == null) {
                    // item arrived after the stream was cancelled or terminated
                    byteBuf.release();
                    return;
                }

                // Example with chunkSize 10, a chunk holding 4 bytes and 15 incoming: a 6-byte
                // slice fills and emits the chunk; 9 bytes then remain, against 10 available, so
                // the loop exits. The rest is added without emitting.
                int readableBytes = byteBuf.readableBytes();
                int chunkAvailableBytes = chunkSize - currentChunk.readableBytes();
                int readableAvailableDifference = readableBytes - chunkAvailableBytes;
                while (readableAvailableDifference > 0) {
                    // The retained slice holds its own reference and advances the reader index, so
                    // byteBuf's remaining bytes can still be added after it.
                    ByteBuf newBuf = byteBuf.readRetainedSlice(chunkAvailableBytes);
                    addToChunk(newBuf, true);
                    readableBytes = byteBuf.readableBytes();
                    chunkAvailableBytes = chunkSize - currentChunk.readableBytes();
                    readableAvailableDifference = readableBytes - chunkAvailableBytes;
                }
                boolean fillsChunk = readableAvailableDifference == 0;
                addToChunk(byteBuf, fillsChunk);

                // Pulls the next item only while downstream still has demand.
                if (writeStream.getRequested() > 0) {
                    upstream.request(1);
                }
            }

            private void addToChunk(ByteBuf byteBuf, boolean fillsChunk) {
                // addComponent(true, ...) advances the writer index so readableBytes counts the
                // new bytes, and the chunk takes over the buffer's reference.
                currentChunk.addComponent(true, byteBuf);
                if (fillsChunk) {
                    writeStream.item(currentChunk);
                    currentChunk = newChunk();
                } else if (currentChunk.numComponents() == currentChunk.maxNumComponents()) {
                    // When the component limit is reached, the full chunk becomes the single
                    // component of a new one, so further pieces still fit.
                    currentChunk = newChunk().addComponent(true, currentChunk);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (currentChunk != null) {
                    currentChunk.release();
                    currentChunk = null;
                }
                writeStream.error(t);
            }

            @Override
            public void onComplete() {
                if (currentChunk != null) {
                    // Emits a final partial chunk but releases an empty one, so no zero-byte item
                    // is sent.
                    if (currentChunk.readableBytes() > 0) {
                        writeStream.item(currentChunk);
                    } else {
                        currentChunk.release();
                    }
                    currentChunk = null;
                }
                writeStream.complete();
            }

            @Override
            public void onNext(Object byteBuf) {
                onBuffer((ByteBuf)byteBuf);
            }
        });
    }

    private CompositeByteBuf newChunk() {
        // chunkComponentNum caps the components of each composite before the nesting step in
        // addToChunk.
        return allocator.compositeBuffer(chunkComponentNum);
    }
}
