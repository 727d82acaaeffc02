/*
 * Compresses upstream buffers into gzip output: a raw deflate stream framed by the shared header
 * and by a trailer holding the CRC32 and the input length. Each upstream item is checksummed, fed
 * to the deflater and drained into fixed-size direct output buffers, which are emitted only when
 * full, so small items share output. Completion finishes the deflater, flushes what remains and
 * writes the trailer. Only one input buffer is in flight at a time: request pulls more only while
 * inputBuf is null.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.stream.internal.BufferedWriteStream;

class GzipSubscription implements PausableSubscription {

    @Nullable2
    Subscription upstream;

    @Nullable2
    ByteBuf inputBuf;

    @Nullable2
    ByteBuf outputBuf;

    @Nullable2
    ByteBuffer outputView;

    boolean headerWritten;

    final CRC32 crc;
    final Deflater deflater;
    final int compressionLevel;
    final Publisher publisher;
    final BufferedWriteStream writer;
    final ByteBufAllocator allocator;
    final StorageSize bufferSize;

    GzipSubscription(
        final int compressionLevel,
        final Publisher publisher,
        final BufferedWriteStream writer,
        final ByteBufAllocator allocator,
        final StorageSize bufferSize
    ) {
        this.compressionLevel = compressionLevel;
        this.publisher = publisher;
        this.writer = writer;
        this.allocator = allocator;
        this.bufferSize = bufferSize;

        crc = new CRC32();
        // With nowrap set to true the deflater emits raw deflate data with no zlib header or
        // checksum, because the gzip framing is written separately.
        deflater = new Deflater(this.compressionLevel, true);
    }

    @Override
    public void request(long n) {
        if (upstream == null) {
            publisher.subscribe(new Subscriber<ByteBuf>() {

                @Override
                public void onSubscribe(Subscription s) {
                    upstream = s;
                    upstream.request(1);
                }

                @Override
                public void onNext(ByteBuf byteBuf) {
                    writeHeader();
                    inputBuf = byteBuf;

                    ByteBuffer buffer = byteBuf.nioBuffer();

                    // crc.update consumes the view up to its limit, so rewind resets the position
                    // to zero before the same bytes go to the deflater.
                    crc.update(buffer);
                    deflater.setInput(buffer.rewind());

                    if (outputBuf == null) {
                        allocateOutput();
                    }

                    while (true) {
                        int count = deflater.deflate(outputView);

                        // A zero count means either the input is used up or the output view has no
                        // room left; positive counts simply loop again.
                        if (count == 0) {
                            if (deflater.needsInput()) {
                                // We've consumed the input buffer
                                inputBuf.release();
                                inputBuf = null;
                                // Clearing the input drops the deflater's reference to the memory
                                // of the released buffer.
                                deflater.setInput(GzipPublisher.EMPTY);

                                // Upstream is asked for more only while the writer has demand;
                                // otherwise a later request call pulls the next item, because
                                // inputBuf is now null.
                                if (writer.getRequested() > 0) {
                                    // Request the next item
                                    upstream.request(1);
                                }
                                break;
                            } else {
                                // Emit current output and allocate a new one
                                emitOutput();
                                allocateOutput();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    try {
                        // Cleanup failures are attached as suppressed, so the original error still
                        // reaches the writer.
                        releaseBuffers();
                    } catch (Exception e) {
                        t.addSuppressed(e);
                    }

                    writer.error(t);
                }

                @Override
                public void onComplete() {
                    writeHeader();
                    deflater.finish();
                    // After finish, deflate keeps producing output until the deflate stream ends;
                    // each non-empty result is emitted at once, so the next pass allocates fresh
                    // space.
                    while (!deflater.finished()) {
                        if (outputBuf == null) {
                            allocateOutput();
                        } else if (outputView != null && !outputView.hasRemaining()) {
                            emitOutput();
                            allocateOutput();
                        }

                        int count = deflater.deflate(outputView);
                        if (count > 0) {
                            emitOutput();
                        }
                    }

                    writeTrailer();
                    releaseBuffers();

                    writer.complete();
                }
            });
        } else if (inputBuf == null) {
            upstream.request(1);
        }
    }

    void allocateOutput() {
        outputBuf = allocator.directBuffer(bufferSize.getBytesAsInt());
        // The view spans the whole capacity, and writes through it move only its own position, not
        // the ByteBuf's writer index.
        outputView = outputBuf.nioBuffer(0, bufferSize.getBytesAsInt());
    }

    void emitOutput() {
        // Align ByteBuf and ByteBuffer
        Objects.requireNonNull(outputBuf).writerIndex(Objects.requireNonNull(outputView).position());

        // Ownership passes to the writer, so the fields are cleared and this object no longer
        // releases the buffer.
        writer.item(outputBuf);
        outputBuf = null;
        outputView = null;
    }

    /**
     * Both values are written little-endian as gzip expects, and the cast keeps only the low 32
     * bits of the CRC.
     */
    void writeTrailer() {
        // CRC32 and input size, 4 bytes each
        writer.item(
            allocator.buffer(8)
                .writeIntLE((int) crc.getValue())
                .writeIntLE(deflater.getTotalIn())
        );
    }

    @Override
    public void cancel() {
        releaseBuffers();
        if (upstream != null) {
            upstream.cancel();
        }
    }

    void writeHeader() {
        if (!headerWritten) {
            headerWritten = true;
            writer.item(GzipPublisher.GZIP_HEADER.slice());
        }
    }

    void releaseBuffers() {
        if (outputBuf != null) {
            outputBuf.release();
        }
        if (inputBuf != null) {
            inputBuf.release();
        }
        // end frees the deflater's native memory and leaves it unusable; this method is called
        // only from completion, error and cancel.
        deflater.end();
    }

}
