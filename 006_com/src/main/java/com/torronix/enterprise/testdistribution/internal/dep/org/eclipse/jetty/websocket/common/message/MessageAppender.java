package com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.common.message;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Low level message appending.
 */
public interface MessageAppender
{
    /**
     * Appends the frame's payload onto the in-progress partial message.
     *
     * @param payload the payload to append.
     * @param isFin whether this payload represents final frame of a message.
     * @throws IOException if unable to append the payload
     */
    void appendFrame(ByteBuffer payload, boolean isFin) throws IOException;

    /**
     * Called to indicate that the message is complete.
     */
    void messageComplete();
}
