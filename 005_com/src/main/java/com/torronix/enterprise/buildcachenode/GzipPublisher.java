package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCounted;

import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

import org.reactivestreams.Publisher;

/**
 * A {@link Publisher} that publishes gzip compressed data
 *
 * Compresses data as it goes, rather than reading it all then publishing the compressed version.
 */
public final class GzipPublisher extends StreamPublisher<ByteBuf> {
    static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Fixed 10-byte gzip header: magic bytes, deflate method, then zero flags, mtime, extra flags
     * and OS. Unreleasable so slices handed downstream can be released without freeing the shared
     * buffer.
     */
    static final ByteBuf GZIP_HEADER = Unpooled.unreleasableBuffer(Unpooled.wrappedBuffer(new byte[]{
        (byte) GZIPInputStream.GZIP_MAGIC, (byte) (GZIPInputStream.GZIP_MAGIC >> 8),
        Deflater.DEFLATED, 0, 0, 0, 0, 0, 0, 0
    }));

    private static final int TRAILER_LENGTH = 8; // 4 bytes - CRC-32, 4 bytes - ISIZE

    public GzipPublisher(ByteBufAllocator allocator, int compressionLevel, StorageSize bufferSize, Publisher<ByteBuf> publisher) {
        // Items dropped by the stream are released so pooled buffers are not leaked.
        super(ReferenceCounted::release, stream -> new GzipSubscription(compressionLevel, publisher, stream, allocator, bufferSize));
    }
}
