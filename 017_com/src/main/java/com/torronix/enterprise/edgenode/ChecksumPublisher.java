/*
 * Wraps a ByteBuf stream with a tap that feeds every item's readable bytes into one hasher. When
 * the stream completes, the tap compares the digest with the expected one and throws a mismatch
 * exception if they differ. Items pass through the tap unchanged.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

public final class ChecksumPublisher {
    public static <T extends ByteBuf> TransformablePublisher<T> verifyChecksum(Publisher<T> stream, HashFunction expectedHashFunction, HashCode expectedChecksum) {
        Hasher hasher = expectedHashFunction.newHasher();

        return Streams.wiretap(
            stream,
            event -> {
                if (event.isData()) {
                    // nioBuffer exposes the readable bytes without moving the reader index, so
                    // downstream still sees the whole item.
                    hasher.putBytes(event.getItem().nioBuffer());
                } else if (event.isComplete()) {
                    // Compute final checksum
                    HashCode computedChecksum = hasher.hash();

                    // Compare the computed checksum with the expected checksum
                    if (!computedChecksum.equals(expectedChecksum)) {
                        throw new ChecksumMismatchException(expectedChecksum, computedChecksum);
                    }
                }
            }
        );
    }

    public static final class ChecksumMismatchException extends IllegalArgumentException {
        ChecksumMismatchException(HashCode expectedChecksum, HashCode computedChecksum) {
            super("Checksum mismatch. Expected " + expectedChecksum.toString() + ", got " + computedChecksum);
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }
}
