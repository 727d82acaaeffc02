package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufOutputStream;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.stream.WriteStream;

/**
 * Collects items into ByteBufs sent downstream after flushCount items or when a buffer reaches
 * flushWatermark bytes, then sends one final buffer on completion.
 */
public abstract class BufferingWriteStream<T> implements WriteStream<T> {

    protected final Logger log;

    private final ByteBufAllocator allocator;
    private final WriteStream<ByteBuf> downstream;
    private final Subscription subscription;
    private final int flushCount;
    private final int flushWatermark;
    private ByteBuf buffer;
    private int pendingCount;
    private SwitchableOutputStream delegateStream;

    protected BufferingWriteStream(ByteBufAllocator allocator, WriteStream<ByteBuf> downstream, Subscription subscription, int flushCount, int flushWatermark) {
        this.allocator = allocator;
        this.downstream = downstream;
        this.subscription = subscription;
        this.flushCount = flushCount;
        this.flushWatermark = flushWatermark;
        this.log = LoggerFactory.getLogger(getClass());
    }

    /**
     * The first buffer creates the stream and notifies subclasses; later buffers only swap its
     * target, so subclasses can keep one stream reference.
     */
    private void attachBuffer(ByteBuf buf) {
        ByteBufOutputStream stream = new ByteBufOutputStream(buf);
        if (delegateStream == null) {
            delegateStream = new SwitchableOutputStream(stream);
            onStreamAttached(delegateStream);
        } else {
            delegateStream.setDelegate(stream);
        }
    }

    /**
     * Invoked when the {@link SwitchableOutputStream} is first created.
     * <p>
     * This method is called *once* at the beginning of streaming.
     *
     * @param outputStream the switchable output stream, i.e. {@link #delegateStream}
     */
    protected void onStreamAttached(OutputStream outputStream) {
    }

    /**
     * Invoked when {@link #complete()} is invoked and before sending the <b>final</b> buffer.
     * <p>
     * This method is called *once* only at the end of streaming, i.e. in {@link #complete()} method.
     */
    protected void onFinish() {
    }

    /**
     * Invoked for each item, after a buffer is attached and before that buffer may be flushed.
     * <p>
     * This method is called *multiple times* during the lifecycle of streaming.
     *
     * @param item the item
     */
    protected void onItem(T item) {
    }

    /**
     * Provides access to an output stream that writes into the current buffer.
     * <p>
     * The same {@link SwitchableOutputStream} instance is always returned;
     * {@link #attachBuffer(ByteBuf)} switches its delegate to each new buffer.
     *
     * @return the switchable output stream
     */
    protected OutputStream getOutputStream() {
        return delegateStream;
    }

    @Override
    public void item(T item) {
        log.trace("item({})", item);
        pendingCount++;

        if (buffer == null) {
            // Sized to the watermark so a buffer usually fills to the flush point without growing.
            buffer = allocator.buffer(flushWatermark);
            attachBuffer(buffer);
        }

        onItem(item);

        // With flushCount 10 and watermark 8192, a buffer goes downstream after the 10th item or
        // once 8192 bytes are written, whichever comes first; ownership then passes downstream.
        if (pendingCount == flushCount || buffer.readableBytes() >= flushWatermark) {
            downstream.item(buffer);
            buffer = null;
            pendingCount = 0;
        }

        log.trace("Calling subscription.request(1)");
        // One item is requested per item handled, so upstream never runs more than one item ahead.
        subscription.request(1);
    }

    @Override
    public void error(Throwable t) {
        log.trace("error({})", t.toString());

        if (buffer != null) {
            // The unsent buffer is owned here and released to avoid leaking it.
            buffer.release();
        }

        log.trace("Calling downstream.error({})", t.toString());
        downstream.error(t);
    }

    @Override
    public void complete() {
        log.trace("complete()");

        if (buffer != null) {
            if (buffer.readableBytes() > 0) {
                log.trace("Calling downstream.item({})", buffer);
                downstream.item(buffer);
            } else {
                // An empty buffer is not sent, only released.
                buffer.release();
            }
        }

        // A fresh buffer always receives the onFinish output and is sent even if empty, so
        // downstream always gets a final item.
        ByteBuf buf = allocator.buffer();
        attachBuffer(buf);

        onFinish();

        log.trace("Calling downstream.item({})", buf);
        downstream.item(buf);

        log.trace("Calling downstream.complete()");
        downstream.complete();
    }

    final static class SwitchableOutputStream extends FilterOutputStream {

        SwitchableOutputStream(OutputStream delegate) {
            super(delegate);
        }

        void setDelegate(OutputStream newDelegate) {
            // Swaps the target without closing or flushing the previous buffer, which has already
            // gone downstream.
            super.out = newDelegate;
        }

        // Writes the whole range at once instead of FilterOutputStream's byte-by-byte default.
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }
    }
}
