/*
 * Defines a request body that reports its byte length and writes itself to a stream; of wraps a
 * byte array.
 */
package com.torronix.scan.agent.common.http.request;

import java.io.IOException;
import java.io.OutputStream;

public interface Payload {

    int length();

    void writeTo(OutputStream outputStream) throws IOException;

    static Payload of(byte[] data) {
        return new BytesPayload(data);
    }

}
