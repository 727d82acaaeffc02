/*
 * Wraps a byte array as a Payload whose length is the array size and which writes the whole array
 * in one call.
 */
package com.torronix.scan.agent.http.client;

import java.io.IOException;
import java.io.OutputStream;

final class ByteArrayPayload implements Payload {
    private final byte[] bytes;

    ByteArrayPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int length() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(bytes);
    }
}
