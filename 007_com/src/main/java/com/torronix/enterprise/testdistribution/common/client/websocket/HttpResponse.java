/*
 * Holds the status, media type, encoding and raw body of an HTTP response received during the
 * WebSocket upgrade, and reads that body as a requested type.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.obfuscated.k.s;
import com.torronix.nullability.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * HTTP response details as received during the upgrade handshake.
 */
public class HttpResponse {
    private final int statusCode;
    @Nullable
    private final String mediaType;
    @Nullable
    private final String encoding;
    /**
     * Kept as the array passed in; readContent decodes it again on every call.
     */
    private final byte[] content;

    HttpResponse(int statusCode, @Nullable String mediaType, @Nullable String encoding, byte[] content) {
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
    public <T> T readContent(Class<T> valueType) throws IOException {
        final Charset charset;
        if (encoding != null) {
            // A charset name that Charset does not recognise throws an unchecked exception here,
            // before any reading starts.
            charset = Charset.forName(encoding);
        } else {
            charset = StandardCharsets.UTF_8;
        }

        try (Reader reader = new InputStreamReader(new ByteArrayInputStream(content), charset)) {
            // The reader is closed by try-with-resources whether s().a returns or throws.
            return new s().a(reader, valueType);
        }
    }
}
