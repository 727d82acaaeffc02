/*
 * Request body content that reports its byte length and can write itself to a stream.
 */
package com.torronix.scan.agent.http.client;

import java.io.IOException;
import java.io.OutputStream;

public interface Payload {
    int length();
    void writeTo(OutputStream outputStream) throws IOException;

    static Payload of(byte[] bytes) {
        return new ByteArrayPayload(bytes);
    }
}
