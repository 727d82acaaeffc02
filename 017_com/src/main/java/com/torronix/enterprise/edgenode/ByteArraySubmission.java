/*
 * Wraps an in-memory byte array as a store submission whose content opens as a payload that
 * publishes the bytes in a single buffer. Nothing needs releasing, so delete and close do nothing.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.time.Instant;
import java.util.List;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.stream.Streams;

public final class ByteArraySubmission implements EntryHandle {
    private final StoreKey key;
    final long length;
    final byte[] bytes;
    private final EntryMetadata metadata;
    private final boolean updateRequested;

    /**
     * The shorter constructors stamp the metadata with the instant of construction and default the
     * update flag to false.
     */
    public ByteArraySubmission(StoreKey key, byte[] bytes) {
        this(key, bytes, new EntryMetadata(Instant.now()));
    }

    public ByteArraySubmission(StoreKey key, byte[] bytes, boolean updateRequested) {
        this(key, bytes, new EntryMetadata(Instant.now()), updateRequested);
    }

    public ByteArraySubmission(StoreKey key, byte[] bytes, EntryMetadata metadata) {
        this(key, bytes, metadata, false);
    }

    public ByteArraySubmission(StoreKey key, byte[] bytes, EntryMetadata metadata, boolean updateRequested) {
        this.key = key;
        this.length = bytes.length;
        this.bytes = bytes;
        this.metadata = metadata;
        this.updateRequested = updateRequested;
    }

    @Override
    public EntryMetadata getMetadata() {
        return metadata;
    }

    @Override
    public Promise<? extends Content> openContent() {
        // Each call returns a new payload view over the same array.
        return Promise.value(new ByteArrayPayload());
    }

    @Override
    public Operation delete() {
        return Operation.noop();
    }

    @Override
    public StoreKey getKey() {
        return key;
    }

    @Override
    public boolean isUpdatable() {
        // Returns the flag given at construction, or false for the constructors that take none.
        return updateRequested;
    }

    public class ByteArrayPayload implements Content {

        @Override
        public long getContentLength() {
            return length;
        }

        @Override
        public Publisher<ByteBuf> getContent() {
            // Unpooled.wrappedBuffer shares the array without copying, and each call builds a new
            // one-item publisher, so the content can be read more than once.
            return Streams.publish(List.of(Unpooled.wrappedBuffer(bytes)));
        }

        @Override
        public EntryMetadata getMetadata() {
            return ByteArraySubmission.this.getMetadata();
        }

        @Override
        public Operation close() {
            return Operation.noop();
        }
    }

}
