/*
 * Guards a FrameTransport with a closed flag. Once markClosed is called, writes release the buffer
 * instead of sending it, and flush, close and abort do nothing. markClosed itself does not close
 * the transport.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntConsumer;

final class FrameWriter implements ChannelSink {

    private static final int POLICY_VIOLATION_CODE = 1008;

    private final FrameTransport frameSink;
    private final IntConsumer sentMessageSizes;
    private final AtomicBoolean closed = new AtomicBoolean();

    FrameWriter(FrameTransport frameSink, IntConsumer sentMessageSizes) {
        this.frameSink = frameSink;
        this.sentMessageSizes = sentMessageSizes;
    }

    void markClosed() {
        this.closed.set(true);
    }

    /**
     * Takes ownership of data: the buffer is either released here or passed to the transport after
     * its readable size has been recorded.
     */
    @Override
    public void write(ByteBuf data) {
        if (this.closed.get()) {
            data.release();
            return;
        }
        sentMessageSizes.accept(data.readableBytes());
        frameSink.write(data);
    }

    @Override
    public void flush() {
        if (!closed.get()) {
            frameSink.flush();
        }
    }

    /**
     * Also skipped when the transport already reports itself closed.
     */
    @Override
    public void close() {
        if (!closed.get() && frameSink.isOpen()) {
            frameSink.close();
        }
    }

    @Override
    public void closeWithReason(CloseReason closeReason) {
        if (!closed.get() && frameSink.isOpen()) {
            switch (closeReason) {
                // A text reason closes the transport with the policy-violation code and the
                // reason's message.
                case CloseReason.TextCloseReason textCloseReason -> {
                    frameSink.close(POLICY_VIOLATION_CODE, textCloseReason.message());
                }
            }
        }
    }

    @Override
    public void forceClose() {
        if (!closed.get() && frameSink.isOpen()) {
            frameSink.abort();
        }
    }

    @Override
    public PendingDataInsights pendingData() {
        return frameSink.getCodec();
    }

}
