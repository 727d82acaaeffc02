/*
 * The operations a connection needs from its underlying frame transport: writing, flushing,
 * closing with a status, aborting and inspecting pending data.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

public interface FrameTransport {

    void write(ByteBuf frame);

    void flush();

    void close(int statusCode, String reason);

    default void close() {
        close(1000, "");
    }

    boolean isOpen();

    void abort();

    PendingDataInsights getCodec();

}
