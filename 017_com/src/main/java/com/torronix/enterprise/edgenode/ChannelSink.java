/*
 * Outbound end of a connection: channels write encoded frames to it, and ChannelManager flushes,
 * closes or force-closes it.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

public interface ChannelSink {
    void write(ByteBuf data);

    void flush();

    void close();

    void closeWithReason(CloseReason closeReason);

    void forceClose();

    PendingDataInsights pendingData();
}
