/*
 * Carries the status code, media type, character encoding and raw body of an upgrade response that
 * did not switch protocols; WebSocketConnector builds it from a buffered response. readContentAs
 * decodes the body bytes with the response's encoding and binds the resulting JSON text to the
 * requested type.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FailureResponse {

    private final int statusCode;
    @Nullable
    private final String mediaType;
    @Nullable
    private final String encoding;
    private final byte[] content;

    FailureResponse(int statusCode, @Nullable String mediaType, @Nullable String encoding, byte[] content) {
        this.statusCode = statusCode;
        this.mediaType = mediaType;
        this.encoding = encoding;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getMediaType() {
        return mediaType;
    }

    @Nullable
    public <T> T readContentAs(Class<T> valueType) throws IOException {
        // With no encoding the body is read as UTF-8; an unknown or malformed charset name makes
        // Charset.forName throw before any reading starts.
        Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
        try (Reader reader = new InputStreamReader(new ByteArrayInputStream(content), charset)) {
            // A new ObjectMapper is built on every call, and try-with-resources closes the reader
            // whether or not parsing fails.
            return new ObjectMapper().readValue(reader, valueType);
        }
    }
}
