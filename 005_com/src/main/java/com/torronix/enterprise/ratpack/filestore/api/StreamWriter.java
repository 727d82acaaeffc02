/*
 * Declares writing a Publisher of Netty buffers under a store key, with a content hash and length,
 * producing a StoreEntry.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

public interface StreamWriter {

    StoreEntry write(StoreKey key, Publisher<? extends ByteBuf> stream, ContentHash metadata, long contentLength, boolean tmpPath);

    default StoreEntry write(StoreKey key, Publisher<? extends ByteBuf> stream, ContentHash metadata, long contentLength) {
        // The shorter overload always passes false for tmpPath.
        return write(key, stream, metadata, contentLength, false);
    }
}
