package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.async;

import java.io.IOException;

/**
 * Fully generic interface used for feeding byte[] content for non-blocking
 * (async) parsing.
 */
public interface ByteArrayFeeder extends NonBlockingInputFeeder
{
    /**
     * Method to call to feed more input.
     *
     * @param buffer Buffer that contains content to feed
     * @param offset Offset of the first content byte in {@code buffer}
     * @param len Length of content, in bytes, to feed, starting at {@code offset} in {@code buffer}
     *
     * @throws IOException If feeding the input fails
     */
    void feedInput(byte[] buffer, int offset, int len) throws IOException;
}
