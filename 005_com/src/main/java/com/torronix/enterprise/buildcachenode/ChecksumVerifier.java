/*
 * Passes a ByteBuf stream through unchanged while hashing the readable bytes of every item. On
 * completion it compares the hash with the expected checksum and throws on a mismatch.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

public final class ChecksumVerifier {
    public static <T extends ByteBuf> TransformablePublisher<T> verifyChecksum(Publisher<T> stream, HashFunction hashFunction, HashCode expectedChecksum) {
        // One hasher is created per call and shared by every subscription to the returned
        // publisher.
        Hasher hasher = hashFunction.newHasher();
        return Streams.wiretap(stream, event -> {
            if (event.isData()) {
                // nioBuffer exposes the readable bytes without moving the reader index, so
                // downstream still sees the full data.
                hasher.putBytes(event.getItem().nioBuffer());
            } else if (event.isComplete()) {
                HashCode computed = hasher.hash();
                if (!computed.equals(expectedChecksum)) {
                    throw new ChecksumMismatchException(expectedChecksum, computed);
                }
            }
        });
    }

    public static final class ChecksumMismatchException extends IllegalArgumentException {
        private ChecksumMismatchException(HashCode expected, HashCode computed) {
            super("Checksum mismatch. Expected " + expected.toString() + ", got " + computed);
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }
}
