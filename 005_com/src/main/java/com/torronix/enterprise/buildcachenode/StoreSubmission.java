/*
 * In-memory store entry holding a key, a byte array and its ContentHash metadata, for content that
 * has already been read in full. fetch returns a Content view whose stream publishes the bytes as
 * a single buffer. persist and remove do nothing, because the bytes live only in memory.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry.StoreEntryContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.time.Instant;
import java.util.List;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.stream.Streams;

public final class StoreSubmission implements StoreEntry {

    /**
     * Declared as an inner class so it can read the outer entry's bytes, length and hash directly.
     */
    public class Content implements StoreEntryContent {

        @Override
        public long size() {
            return length;
        }

        @Override
        public Publisher<ByteBuf> content() {
            // wrappedBuffer does not copy the array, so changes to the array after construction
            // show up in the stream. Each call returns a new publisher with a single item.
            return Streams.publish(List.of(Unpooled.wrappedBuffer(bytes)));
        }

        @Override
        public ContentHash hash() {
            return StoreSubmission.this.hash();
        }

        @Override
        public Operation persist() {
            return Operation.noop();
        }
    }

    private final StoreKey key;
    private final long length;
    private final byte[] bytes;
    private final ContentHash metadata;
    private final boolean updateRequested;

    public StoreSubmission(StoreKey key, byte[] bytes) {
        // Every constructor chains to the four-argument one. Without explicit metadata, a
        // ContentHash is built from Instant.now(); without a flag, the entry is not updatable.
        this(key, bytes, new ContentHash(Instant.now()));
    }

    public StoreSubmission(StoreKey key, byte[] bytes, boolean updateRequested){
        this(key, bytes, new ContentHash(Instant.now()), updateRequested);
    }

    public StoreSubmission(StoreKey key, byte[] bytes, ContentHash metadata) {
        this(key, bytes, metadata, false);
    }

    public StoreSubmission(StoreKey key, byte[] bytes, ContentHash metadata, boolean updateRequested) {
        this.key = key;
        // The length is fixed from the array at construction, so a null array fails here with
        // NullPointerException.
        this.length = bytes.length;
        this.bytes = bytes;
        this.metadata = metadata;
        this.updateRequested = updateRequested;
    }

    @Override
    public ContentHash hash() {
        return metadata;
    }

    @Override
    public Promise<? extends StoreEntryContent> fetch() {
        return Promise.value(new Content());
    }

    @Override
    public Operation remove() {
        return Operation.noop();
    }

    @Override
    public StoreKey key() {
        return key;
    }

    @Override
    public boolean isUpdatable() {
        return this.updateRequested;
    }
}
