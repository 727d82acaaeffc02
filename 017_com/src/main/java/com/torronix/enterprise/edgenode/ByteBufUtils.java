/*
 * Static helpers for Netty ByteBuf values and Ratpack publishers of them, each of which either
 * hands a buffer back to its caller or releases it. writeText wraps writeStream, which wraps
 * consume, so a failure at any level ends in a single release. The stream helpers wrap a publisher
 * for chunking, counting, buffering or draining.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCounted;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.function.Function;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.func.Action;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;
import ratpack.stream.bytebuf.ByteBufStreams;

public final class ByteBufUtils {

    private ByteBufUtils() {}

    /**
     * Releases the buffer whether the function returns or throws, so the result must not hold on
     * to the buffer unless the function retained it.
     */
    public static <T> T applyAndRelease(ByteBuf byteBuf, Function<? super ByteBuf, ? extends T> function) {
        try {
            return function.apply(byteBuf);
        } finally {
            byteBuf.release();
        }
    }

    /**
     * On success the same buffer is returned and the caller still owns it; only when the consumer
     * throws is it released, and the throwable is rethrown unchecked.
     */
    public static ByteBuf consume(ByteBuf byteBuf, Consumer<? super ByteBuf> consumer) {
        try {
            consumer.accept(byteBuf);
            return byteBuf;
        } catch (Throwable e) {
            byteBuf.release();
            throw Exceptions.toUnchecked(e);
        }
    }

    public static ByteBuf writeStream(ByteBuf byteBuf, Consumer<? super OutputStream> consumer) {
        return consume(
            byteBuf,
            buf -> Exceptions.runUnchecked(() -> {
                // The stream is closed after the consumer writes; a failure in either step passes
                // through consume, which releases the buffer.
                try (ByteBufOutputStream stream = new ByteBufOutputStream(buf)) {
                    consumer.accept(stream);
                }
            })
        );
    }

    public static ByteBuf writeText(ByteBuf byteBuf, Consumer<? super Writer> consumer) {
        return writeStream(
            byteBuf,
            stream -> Exceptions.runUnchecked(() -> {
                // Closing the UTF-8 writer flushes its buffered characters into the stream.
                try (OutputStreamWriter writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8)) {
                    consumer.accept(writer);
                }
            })
        );
    }

    public static ByteBuf fromString(String string) {
        return Unpooled.wrappedBuffer(string.getBytes(StandardCharsets.UTF_8));
    }


    public static String toUtf8String(ByteBuf data) {
        return data.toString(StandardCharsets.UTF_8);
    }

    public static ByteBuffer toNioBuffer(ByteBuf data) {
        // Copies only the readable bytes and advances the reader index of data past them, so data
        // reads as empty afterwards.
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.readableBytes());
        data.readBytes(buffer);
        // Reset the position so the copied bytes can be read from the start
        buffer.position(0);
        return buffer;
    }

    public static boolean zeroFill(ByteBuf byteBuf) {
        try {
            if (byteBuf.isReadOnly()) {
                // can't modify buffer
                return false;
            } else {
                if (byteBuf.capacity() > 0) {
                    // Zeros the whole capacity by absolute index, leaving the reader and writer
                    // indices as they were.
                    byteBuf.setZero(0, byteBuf.capacity());
                }
                return true;
            }
        } finally {
            // The buffer is released on both paths, including the read-only one, so callers give
            // up ownership.
            byteBuf.release();
        }
    }

    public static TransformablePublisher<ByteBuf> chunk(
        Publisher<? extends ByteBuf> source,
        ByteBufAllocator byteBufAllocator,
        int chunkSize,
        int chunkComponentNum
    ) {
        return new ChunkingPublisher(source, byteBufAllocator, chunkSize, chunkComponentNum);
    }

    public static Operation releaseAll(Publisher<? extends ByteBuf> stream) {
        // Drains the stream and releases each item; the null accumulator is never used, and the
        // operation drops the reduced value.
        return Streams.reduce(stream, null, (o, buf) -> {
            buf.release();
            return null;
        })
            .operation(Action.noop());
    }

    public static CountingPublisher<ByteBuf> sized(Publisher<ByteBuf> source) {
        return CountingPublisher.wrap(source, ByteBuf::readableBytes);
    }

    public static Operation consumeStream(Publisher<ByteBuf> bytes, Action<? super InputStream> consumer) {
        return ReactiveInputStream.consume(bytes, consumer);
    }

    public static TransformablePublisher<ByteBuf> buffer(
        Publisher<? extends ByteBuf> publisher,
        BufferConfig config,
        ByteBufAllocator byteBufAllocator
    ) {
        Publisher<? extends ByteBuf> buffered = publisher;
        // A size that is not positive adds no buffering stage, so items pass through unchanged.
        if (config.getBufferSize().isPositive()) {
            buffered = ByteBufStreams.buffer(publisher, config.getBufferSize().getBytes(), config.getBufferCount(), byteBufAllocator);
        }

        // bind the stream to the current execution, releasing items that are not consumed
        return Streams.bindExec(Streams.map(buffered, ratpack.func.Function.<ByteBuf>identity()), ReferenceCounted::release);
    }
}
