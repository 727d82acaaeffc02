/*
 * Serves a byte array as a request payload: the length is the array length, and writing sends the
 * whole array in one call.
 */
package com.torronix.scan.agent.common.http.request;

import java.io.IOException;
import java.io.OutputStream;

final class BytesPayload implements Payload {

    /**
     * Held as given, so later changes to the array change what is written.
     */
    private final byte[] bytes;

    BytesPayload(byte[] bytes) {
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
