/*
 * Holds a failed WebSocket upgrade's HTTP status, media type, character encoding and buffered
 * body, and can decode that body as JSON into a requested type.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

import com.torronix.enterprise.testdistribution.obfuscated.json.JsonMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

public class UpgradeResponse {

    private final int statusCode;
    private final String mediaType;
    private final String encoding;
    private final byte[] content;

    /**
     * Media type and encoding may be null; the content array is stored as passed, without copying.
     */
    UpgradeResponse(int statusCode, @Nullable String mediaType, @Nullable String encoding, byte[] content) {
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
    public <T> T readBody(Class<T> valueType) throws IOException {
        // Falls back to UTF-8 when the response named no encoding; an unknown encoding name makes
        // Charset.forName throw.
        Charset charset = encoding != null
            ? Charset.forName(encoding)
            : StandardCharsets.UTF_8;
        try (Reader reader = new InputStreamReader(new ByteArrayInputStream(content), charset)) {
            // A new JsonMapper is used on each call, and the body is read from memory, so repeated
            // calls decode the same bytes.
            return new JsonMapper().read(reader, valueType);
        }
    }

}
