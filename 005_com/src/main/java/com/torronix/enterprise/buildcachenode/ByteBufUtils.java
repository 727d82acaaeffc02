/*
 * Static helpers that manage ByteBuf reference counts and bridge buffers to streams. The
 * single-buffer helpers either always release the buffer they are given or release it only on
 * failure. The publisher helpers chunk, drain, count, buffer, or expose a stream of buffers as a
 * blocking InputStream.
 */
package com.torronix.enterprise.buildcachenode;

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

import com.torronix.enterprise.edgenode.CountingPublisher;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.func.Action;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;
import ratpack.stream.bytebuf.ByteBufStreams;
import ratpack.util.Exceptions;

public final class ByteBufUtils {
    private ByteBufUtils() {
    }

    /**
     * The buffer is released in finally even when the function throws, so the result must not
     * depend on the buffer staying alive after this returns.
     */
    public static <T> T applyAndRelease(ByteBuf buf, Function<? super ByteBuf, ? extends T> function) {
        try {
            return function.apply(buf);
        } finally {
            buf.release();
        }
    }

    /**
     * On success the buffer is returned unreleased and the caller keeps ownership. Only a failure
     * releases it, and the throwable is rethrown unchecked.
     */
    public static ByteBuf acceptAndRelease(ByteBuf buf, Consumer<? super ByteBuf> consumer) {
        try {
            consumer.accept(buf);
            return buf;
        } catch (Throwable e) {
            buf.release();
            throw Exceptions.uncheck(e);
        }
    }

    /**
     * Bytes are written from the buffer's writer index, and the stream is closed before the buffer
     * is returned, or released if writing fails.
     */
    public static ByteBuf writeStream(ByteBuf buf, Consumer<? super OutputStream> write) {
        return acceptAndRelease(buf, byteBuf ->
                Exceptions.uncheck(() -> {
                    try (ByteBufOutputStream stream = new ByteBufOutputStream(byteBuf)) {
                        write.accept(stream);
                    }
                })
        );
    }

    /**
     * The UTF-8 writer is closed inside the stream callback, which flushes any encoded chars into
     * the buffer before writeStream closes the output stream.
     */
    public static ByteBuf writeText(ByteBuf buf, Consumer<? super Writer> consumer) {
        return writeStream(buf, stream ->
                Exceptions.uncheck(() -> {
                    try (OutputStreamWriter writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8)) {
                        consumer.accept(writer);
                    }
                })
        );
    }

    public static ByteBuf fromString(String data) {
        return Unpooled.wrappedBuffer(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String toUtf8String(ByteBuf data) {
        return data.toString(StandardCharsets.UTF_8);
    }

    /**
     * readBytes consumes the source by advancing its reader index. Position is then reset so the
     * copy reads from the start. For example, 10 readable bytes give a direct buffer with position
     * 0 and limit 10.
     */
    public static ByteBuffer toDirectByteBuffer(ByteBuf data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.readableBytes());
        data.readBytes(buffer);
        buffer.position(0);
        return buffer;
    }

    /**
     * Consumes one reference in every case. Returns false without writing for a read-only buffer,
     * otherwise zeroes the whole capacity, not just the readable bytes.
     */
    public static boolean zeroFill(ByteBuf buf) {
        try {
            if (buf.isReadOnly()) {
                return false;
            }

            if (buf.capacity() > 0) {
                //noinspection resource
                buf.setZero(0, buf.capacity());
            }

            return true;
        } finally {
            buf.release();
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

    /**
     * Drains the stream with a null accumulator purely to release each buffer as it arrives. The
     * operation completes when the stream does.
     */
    public static Operation releaseAll(Publisher<? extends ByteBuf> stream) {
        return Streams.reduce(
                stream,
                null,
                (o, buf) -> {
                    buf.release();
                    return null;
                }
        ).operation(Action.noop());
    }

    /**
     * Counts each buffer's readable bytes at the moment it passes through.
     */
    public static CountingPublisher<ByteBuf> sized(Publisher<ByteBuf> source) {
        return CountingPublisher.wrap(source, ByteBuf::readableBytes);
    }

    public static Operation asInputStream(Publisher<ByteBuf> bytes, Action<? super InputStream> consumer) {
        return PublisherInputStream.create(bytes, consumer);
    }

    /**
     * A size that is not positive passes the publisher through unbuffered. The identity map adapts
     * the wildcard-typed publisher to ByteBuf. bindExec is given release as the disposer for
     * buffers it cannot deliver.
     */
    public static TransformablePublisher<ByteBuf> buffered(Publisher<? extends ByteBuf> publisher, ByteBufStreamBufferingConfig config, ByteBufAllocator byteBufAllocator) {
        Publisher<? extends ByteBuf> buffered;
        if (config.getSize().isPositive()) {
            buffered = ByteBufStreams.buffer(publisher, config.getSize().getBytes(), config.getComponents(), byteBufAllocator);
        } else {
            buffered = publisher;
        }
        return Streams.bindExec(
                Streams.map(
                        buffered,
                        ratpack.func.Function.identity()
                ),
                ReferenceCounted::release
        );
    }
}
