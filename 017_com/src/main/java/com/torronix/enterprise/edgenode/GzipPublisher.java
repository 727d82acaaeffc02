/*
 * Produces a gzip stream from a stream of buffers, creating one GzipSubscription per subscriber
 * and passing ReferenceCounted::release to BufferingPublisher for its items. The shared header and
 * the empty array declared here are used by that subscription.
 */
package com.torronix.enterprise.edgenode;

import ratpack.stream.internal.BufferedWriteStream;
import ratpack.stream.internal.BufferingPublisher;

import com.torronix.enterprise.java.storage.StorageSize;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCounted;

import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

import org.reactivestreams.Publisher;

/**
 * Gzip-compresses a stream of buffers
 */
public final class GzipPublisher extends BufferingPublisher<ByteBuf> {

    static final byte[] EMPTY = new byte[0];
    /**
     * The header is unreleasable, so this single static buffer survives the release of every slice
     * handed downstream; each slice has its own indices over the same bytes.
     */
    static final ByteBuf GZIP_HEADER = Unpooled.unreleasableBuffer(
        Unpooled.wrappedBuffer(
            new byte[] {
                // Gzip header
                (byte) GZIPInputStream.GZIP_MAGIC, // magic number
                (byte) (GZIPInputStream.GZIP_MAGIC >> 8), // magic number
                (byte) Deflater.DEFLATED, // compression method
                0, // flags
                0, 0, 0, 0, // modification time
                0, // extra flags
                0, // operating system
            }
        )
    );

    private static final int TRAILER_LENGTH = 8;

    public GzipPublisher(
        ByteBufAllocator allocator,
        int compressionLevel,
        StorageSize bufferSize,
        Publisher<ByteBuf> publisher
    ) {
        super(
            ReferenceCounted::release,
            (BufferedWriteStream<ByteBuf> stream) -> new GzipSubscription(
                compressionLevel,
                publisher,
                stream,
                allocator,
                bufferSize
            )
        );
    }

}
