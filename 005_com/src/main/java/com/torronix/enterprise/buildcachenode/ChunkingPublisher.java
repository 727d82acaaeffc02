package com.torronix.enterprise.buildcachenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ReferenceCounted;

import org.reactivestreams.Publisher;

import ratpack.stream.internal.BufferedWriteStream;
import ratpack.stream.internal.BufferingPublisher;

/**
 * A {@link Publisher} that publishes payloads as chunks of a desired size.
 *
 * The payload must be a stream of {@link ByteBuf} etc, not an arbitrary byte buffer.
 */
final class ChunkingPublisher extends BufferingPublisher<ByteBuf> {

    /**
     * chunkComponentNum caps components per composite chunk before it is consolidated.
     */
    ChunkingPublisher(Publisher<? extends ByteBuf> payload, ByteBufAllocator byteBufAllocator, int chunkSize, int chunkComponentNum) {
        // Chunks dropped by the stream are released.
        super(ReferenceCounted::release, (BufferedWriteStream<ByteBuf> stream) ->
            new ChunkingSubscription(payload, chunkSize, stream, byteBufAllocator, chunkComponentNum)
        );
    }

}
