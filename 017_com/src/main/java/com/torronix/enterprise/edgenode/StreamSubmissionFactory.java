/*
 * Content writer that wraps each incoming stream, key, metadata, length and update flag in a new
 * StreamSubmission.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

public class StreamSubmissionFactory implements ContentWriter {
    @Override
    public EntryHandle write(StoreKey key, Publisher<? extends ByteBuf> stream, EntryMetadata metadata, long contentLength, boolean updateRequested) {
        return new StreamSubmission(key, metadata, contentLength, stream, updateRequested);
    }
}
