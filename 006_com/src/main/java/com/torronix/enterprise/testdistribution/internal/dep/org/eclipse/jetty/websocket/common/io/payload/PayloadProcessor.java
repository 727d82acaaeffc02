package com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.common.io.payload;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;

import java.nio.ByteBuffer;

/**
 * Process frame payloads in an custom / extended fashion.
 */
public interface PayloadProcessor
{
    /**
     * Process the payload in some way.
     *
     * @param payload the payload to process
     */
    void process(ByteBuffer payload);

    /**
     * Reset the state of this processor, ready for next frame.
     *
     * @param frame the frame info about to be processed.
     */
    void reset(Frame frame);
}
