/*
 * Captures a connection's raw buffers; wrap returns a sink whose outgoing writes are captured too.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.io.Closeable;

public interface MessageLogger extends Closeable {

    /**
     * Returned when logging cannot start: it records nothing and returns the sink unchanged.
     */
    MessageLogger NONE = new MessageLogger() {
        @Override
        public void log(ByteBuf buffer) {
            // noop
        }

        @Override
        public ChannelSink wrap(ChannelSink sink) {
            return sink;
        }

        @Override
        public void close() {
            // noop
        }
    };

    void log(ByteBuf content);

    ChannelSink wrap(ChannelSink sink);
}
