/*
 * Regroups a stream of ByteBufs into composite chunks of chunkSize bytes. One ChunkingSubscription
 * is built per subscriber on the write stream it is given, and ReferenceCounted::release is handed
 * to ResourcePublisher for its items.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ReferenceCounted;

import org.reactivestreams.Publisher;

final class ChunkingPublisher extends ResourcePublisher<ByteBuf> {
    ChunkingPublisher(
        Publisher<? extends ByteBuf> payload,
        ByteBufAllocator byteBufAllocator,
        int chunkSize,
        int chunkComponentNum
    ) {
        super(
            ReferenceCounted::release,
            writeStream -> new ChunkingSubscription(
                payload,
                chunkSize,
                writeStream,
                byteBufAllocator,
                chunkComponentNum
            )
        );
    }
}
