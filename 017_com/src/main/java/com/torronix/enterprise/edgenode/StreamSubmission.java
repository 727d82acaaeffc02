/*
 * Wraps a publisher of streamed byte buffers as a store submission, counting the readable bytes of
 * each buffer that passes through. The payload reports the declared length, or the count so far
 * when that length is negative. On its first close it checks that the stream delivered the
 * declared length, draining the stream first if it did not.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.util.Types;

public class StreamSubmission implements EntryHandle {

    private final StoreKey key;
    final EntryMetadata metadata;
    final long contentLength;
    final CountingPublisher<? extends ByteBuf> stream;
    private final boolean updateRequested;

    /**
     * contentLength is a boxed Long unboxed into the field, so it must not be null; a negative
     * value marks the length as unknown.
     */
    StreamSubmission(StoreKey storeKey, EntryMetadata storeEntryMetadata, Long contentLength, Publisher<? extends ByteBuf> stream, boolean updateRequested) {
        this.key = storeKey;
        this.metadata = storeEntryMetadata;
        this.contentLength = contentLength;
        this.stream = CountingPublisher.wrap(stream, ByteBuf::readableBytes);
        this.updateRequested = updateRequested;
    }

    @Override
    public StoreKey getKey() {
        return key;
    }

    @Override
    public EntryMetadata getMetadata() {
        return metadata;
    }

    @Override
    public Promise<? extends StreamPayload> openContent() {
        return Promise.value(new StreamPayload());
    }


    @Override
    public Operation delete() {
        return ByteBufUtils.releaseAll(stream);
    }

    @Override
    public boolean isUpdatable() {
        return updateRequested;
    }

    public class StreamPayload implements Content {

        /**
         * Volatile so that a close on another thread sees an earlier close; only the first close
         * performs the length check.
         */
        private volatile boolean consumed;

        @Override
        public long getContentLength() {
            return StreamSubmission.this.contentLength >= 0
                ? StreamSubmission.this.contentLength
                : StreamSubmission.this.stream.getByteCount();
        }

        @Override
        public Publisher<ByteBuf> getContent() {
            return Types.cast(StreamSubmission.this.stream);
        }

        @Override
        public EntryMetadata getMetadata() {
            return StreamSubmission.this.metadata;
        }

        @Override
        public Operation close() {
            if (this.consumed) {
                return Operation.noop();
            }
            this.consumed = true;
            long expectedLength = getContentLength();
            // An expectation of zero or less skips the check; when the length is unknown, the
            // expectation equals the count so far, so the check also passes at once.
            if (expectedLength <= 0) {
                return Operation.noop();
            } else if (StreamSubmission.this.stream.getByteCount() == expectedLength) {
                return Operation.noop();
            } else {
                // Example: declared 100 bytes, 60 counted; releaseAll runs, then the count is read
                // again, and any value other than 100 fails the close with a size mismatch.
                return ByteBufUtils.releaseAll(StreamSubmission.this.stream).next(() -> {
                    long actualLength = StreamSubmission.this.stream.getByteCount();
                    if (actualLength != expectedLength) {
                        throw new LightweightException("Submission size mismatch: received " + actualLength + " bytes, expected " + expectedLength);
                    }
                });
            }
        }
    }
}
