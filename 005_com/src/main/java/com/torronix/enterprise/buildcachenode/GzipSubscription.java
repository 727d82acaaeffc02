/*
 * Compresses a ByteBuf stream into gzip format incrementally: a fixed header, raw deflate data,
 * then a trailer holding the CRC-32 and the input length. The first request subscribes upstream,
 * which is then pulled one buffer at a time. Each buffer updates the CRC and is fed to the
 * deflater, and output buffers of bufferSize bytes are emitted as they fill. Completion finishes
 * the deflater and writes the trailer; error and cancel release held buffers and end the deflater.
 */
package com.torronix.enterprise.buildcachenode;

import static java.util.Objects.requireNonNull;

import com.torronix.enterprise.java.storage.StorageSize;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.internal.BufferedWriteStream;

class GzipSubscription implements Cancellable2 {
    @Nullable
    Subscription upstream;
    @Nullable
    ByteBuf currentInput;
    @Nullable
    ByteBuf output;
    /**
     * NIO view over output that the deflater writes into; its position counts the compressed bytes
     * written so far.
     */
    @Nullable
    ByteBuffer outputBuffer;
    /**
     * The header is written lazily on the first input or on completion, so an empty stream still
     * yields valid gzip.
     */
    boolean headerWritten;
    final CRC32 crc;
    final Deflater deflater;

    final int compressionLevel;
    final Publisher publisher;
    final BufferedWriteStream writeStream;
    final ByteBufAllocator allocator;
    final StorageSize bufferSize;

    GzipSubscription(
        final int compressionLevel,
        final Publisher publisher,
        final BufferedWriteStream writeStream,
        final ByteBufAllocator allocator,
        final StorageSize bufferSize
    ) {
        this.compressionLevel = compressionLevel;
        this.publisher = publisher;
        this.writeStream = writeStream;
        this.allocator = allocator;
        this.bufferSize = bufferSize;
        this.crc = new CRC32();
        // nowrap gives raw deflate without zlib framing, because the gzip header and trailer are
        // written here.
        this.deflater = new Deflater(compressionLevel, true);
    }

    @Override
    public void request(long n) {
        if (upstream == null) {
            publisher.subscribe(new Subscriber() {
                @Override
                public void onSubscribe(Subscription s) {
                    upstream = s;
                    upstream.request(1);
                }

                public void deflateInput(ByteBuf byteBuf) {
                    writeHeader();

                    currentInput = byteBuf;

                    // crc.update consumes the buffer's position, so rewind lets the deflater read
                    // the same bytes.
                    ByteBuffer buffer = byteBuf.nioBuffer();
                    crc.update(buffer);
                    deflater.setInput(buffer.rewind());

                    if (output == null) {
                        allocateOutput();
                    }

                    while (true) {
                        // deflate returns 0 either when it needs more input, which ends this item,
                        // or when the output is full, in which case the output is emitted and a
                        // new one allocated.
                        if (deflater.deflate(outputBuffer) == 0) {
                            if (deflater.needsInput()) {
                                break;
                            }

                            flushOutput();
                            allocateOutput();
                        }
                    }

                    // Released only after deflating; setting empty input stops the deflater from
                    // referring to the freed memory.
                    currentInput.release();
                    currentInput = null;
                    deflater.setInput(GzipPublisher.EMPTY_BYTES);
                    if (writeStream.getRequested() > 0) {
                        upstream.request(1);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    try {
                        releaseResources();
                    } catch (Exception e) {
                        // A release failure is attached to the original error instead of replacing
                        // it.
                        t.addSuppressed(e);
                    }
                    writeStream.error(t);
                }

                @Override
                public void onComplete() {
                    writeHeader();

                    // compress remaining data
                    deflater.finish();
                    // Each round allocates output if there is none, flushes a full buffer, and
                    // emits any bytes deflate produced, until the deflater reports finished.
                    while (!deflater.finished()) {
                        if (output == null) {
                            allocateOutput();
                        } else if (outputBuffer != null && !outputBuffer.hasRemaining()) {
                            flushOutput();
                            allocateOutput();
                        }
                        if (deflater.deflate(outputBuffer) > 0) {
                            flushOutput();
                        }
                    }

                    writeTrailer();

                    releaseResources();
                    writeStream.complete();
                }

                @Override
                public void onNext(Object byteBuf) {
                    deflateInput((ByteBuf) byteBuf);
                }
            });
        } else if (currentInput == null) {
            // Pulls only when no buffer is mid-deflation, as deflateInput requests the next one
            // itself.
            upstream.request(1);
        }
    }

    private void allocateOutput() {
        output = allocator.directBuffer(bufferSize.getBytesAsInt());
        outputBuffer = output.nioBuffer(0, bufferSize.getBytesAsInt());
    }

    private void flushOutput() {
        // Setting writerIndex to the NIO position exposes exactly the compressed bytes; the buffer
        // then belongs to writeStream.
        requireNonNull(output).writerIndex(requireNonNull(outputBuffer).position());
        writeStream.item(output);
        output = null;
        outputBuffer = null;
    }

    /**
     * Both fields are little-endian; ISIZE is the deflater's total input as an int, so 5 input
     * bytes give 5.
     */
    private void writeTrailer() {
        // 4 bytes - CRC-32, 4 bytes - ISIZE
        writeStream.item(allocator.buffer(8)
            .writeIntLE((int) crc.getValue())
            .writeIntLE(deflater.getTotalIn()));
    }

    @Override
    public void cancel() {
        releaseResources();
        if (upstream != null) {
            upstream.cancel();
        }
    }

    private void writeHeader() {
        if (!headerWritten) {
            headerWritten = true;
            // slice gives independent indices over the shared, unreleasable header, so release
            // calls on it have no effect.
            writeStream.item(GzipPublisher.GZIP_HEADER.slice());
        }
    }

    private void releaseResources() {
        if (output != null) {
            output.release();
        }
        if (currentInput != null) {
            currentInput.release();
        }
        // end frees the deflater's native memory; the deflater is unusable afterwards.
        deflater.end();
    }
}
