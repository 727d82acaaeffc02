/*
 * Represents one upload waiting to be stored: its key, content hash, declared length and byte
 * stream, plus whether it may overwrite an indexed key. fetch hands out a content view over the
 * same stream for the backing to read. remove releases the stream when the upload is rejected.
 * StoreImpl runs the view's persist after every store attempt.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.util.Types;

public class StoreSubmissionImpl implements StoreEntry {

    private final StoreKey storeKey;
    private final ContentHash storeEntryMetadata;
    private final long contentLength;
    private final SizedPublisher<? extends ByteBuf> stream;
    private final boolean updateRequested;

    StoreSubmissionImpl(StoreKey storeKey, ContentHash storeEntryMetadata, Long contentLength, Publisher<? extends ByteBuf> stream, boolean updateRequested) {
        this.storeKey = storeKey;
        this.storeEntryMetadata = storeEntryMetadata;
        this.contentLength = contentLength;
        // Sizes each buffer by its readable bytes, so stream.size() is in the same unit as
        // contentLength when persist compares them.
        this.stream = SizedPublisher.of(stream, ByteBuf::readableBytes);
        this.updateRequested = updateRequested;
    }

    @Override
    public StoreKey key() {
        return storeKey;
    }

    @Override
    public ContentHash hash() {
        return storeEntryMetadata;
    }

    @Override
    public Promise<? extends StoreSubmissionReaderImpl> fetch() {
        return Promise.value(new StoreSubmissionReaderImpl());
    }

    @Override
    public Operation remove() {
        return Streams.release(stream);
    }

    @Override
    public boolean isUpdatable() {
        return updateRequested;
    }

    public class StoreSubmissionReaderImpl implements StoreEntry.StoreEntryContent {
        @Override
        public long size() {
            return contentLength;
        }

        @Override
        public Publisher<ByteBuf> content() {
            return Types.cast(stream);
        }

        @Override
        public ContentHash hash() {
            return storeEntryMetadata;
        }

        @Override
        public Operation persist() {
            // Does nothing if the counted bytes match the declared length. Otherwise it releases
            // the stream and ignores any release error, so that error does not fail the store.
            return stream.size() == size() ? Operation.noop() : Streams.release(stream).onError(ignore -> {});
        }
    }
}
