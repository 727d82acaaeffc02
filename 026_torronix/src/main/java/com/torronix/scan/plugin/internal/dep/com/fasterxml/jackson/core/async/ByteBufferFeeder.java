package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.async;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Fully generic interface used for feeding {@link ByteBuffer} content for non-blocking
 * (async) parsing.
 */
public interface ByteBufferFeeder extends NonBlockingInputFeeder
{
    /**
     * Method to call to feed more input.
     *
     * @param buffer Buffer that contains content to feed
     *
     * @throws IOException If feeding the input fails
     */
    void feedInput(ByteBuffer buffer) throws IOException;
}
