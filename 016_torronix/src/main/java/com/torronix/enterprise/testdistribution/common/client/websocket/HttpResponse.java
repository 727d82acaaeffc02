/*
 * Holds the status, media type, encoding and raw body of an HTTP response, and decodes that body
 * from JSON into a given type, using the response encoding or UTF-8.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.nullability.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Details of an HTTP response
 */
public class HttpResponse {
    private final int statusCode;
    @Nullable
    private final String mediaType;
    @Nullable
    private final String encoding;
    private final byte[] content;

    /**
     * Package-private, so instances are made in this package, for example from a rejected
     * WebSocket upgrade response.
     */
    HttpResponse(int statusCode, @Nullable String mediaType, @Nullable String encoding, byte[] content) {
        this.statusCode = statusCode;
        this.mediaType = mediaType;
        this.encoding = encoding;
        this.content = content;
    }

    /**
     * @return Response status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return Response media type if present
     */
    @Nullable
    public String getMediaType() {
        return mediaType;
    }

    /**
     * @return Text encoding returned by the server if available
     */
    @Nullable
    public String getEncoding() {
        return encoding;
    }

    /**
     * @return Entity content as bytes
     */
    public byte[] getContent() {
        // Returns the stored array itself, so changes made by a caller show up in later reads and
        // in readValue.
        return content;
    }

    @Nullable
    public <T> T readValue(Class<T> asType) throws IOException {
        // A charset name the JVM does not know makes Charset.forName throw; it does not fall back
        // to UTF-8.
        Charset charset = encoding != null ? Charset.forName(encoding) : StandardCharsets.UTF_8;
        try (Reader reader = new InputStreamReader(new ByteArrayInputStream(content), charset)) {
            // A new ObjectMapper is built on every call. A body holding the JSON literal null
            // yields null, which is why the result is nullable.
            return new ObjectMapper().readValue(reader, asType);
        }
    }
}
