/*
 * Turns an HTTP error response into an optional readable message. fromResponse takes the status
 * and Content-Type header, extractMessage decides from the mime type whether the body is worth
 * reading, and readContent decodes it with the declared charset. Any other response gives an empty
 * Optional, which HttpEntitlementsClient replaces with generic status text.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.extension.internal.dep.com.google.common.io.CharStreams;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ObjectUtils;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpEntity;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.entity.ContentType;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Utility that extracts error messages from Gradle Enterprise error responses.
 *
 * Supports the following representation formats for errors:
 *
 * - text/plain (status 400 only): The response body is the error message text
 * - text/vnd.gradle.client-not-accepted-reason: The response body is the error message text
 */
public class ErrorResponse {

    private final String message;

    public static ErrorResponse fromResponse(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        // A missing Content-Type header becomes null, which makes extractMessage return null
        // without touching the body.
        String contentType = entity.getContentType() == null ? null : entity.getContentType().getValue();
        // The method reference delays opening the entity stream, so the body is read only when its
        // type is supported.
        return new ErrorResponse(extractMessage(response.getStatusLine().getStatusCode(), contentType, entity::getContent));
    }

    @Nullable
    private static String extractMessage(int statusCode, @Nullable String contentType, ContentSupplier contentSupplier) {
        if (contentType == null) {
            return null;
        }

        // parse separates the parameters: "text/plain; charset=ISO-8859-1" gives mime "text/plain"
        // and that charset.
        ContentType parsedContentType = ContentType.parse(contentType);
        String mimeType = parsedContentType.getMimeType();
        // The 400 check applies only to plain text. The client-not-accepted type below is read at
        // any status.
        if (statusCode == 400 && "text/plain".equals(mimeType)) {
            return readContent(contentSupplier, parsedContentType);
        }

        if ("text/vnd.gradle.client-not-accepted-reason".equals(mimeType)) {
            return readContent(contentSupplier, parsedContentType);
        }

        return null;
    }

    @Nullable
    private static String readContent(ContentSupplier contentSupplier, ContentType contentType) {
        // A content type without a charset parameter is decoded as UTF-8.
        Charset charset = ObjectUtils.defaultIfNull(contentType.getCharset(), StandardCharsets.UTF_8);
        // try-with-resources closes the reader and, with it, the entity stream.
        try (Reader reader = new InputStreamReader(contentSupplier.open(), charset)) {
            return CharStreams.toString(reader);
        } catch (IOException e) {
            // ignore this and treat the result as unsupported
        }
        // A read failure gives null, the same outcome as an unsupported type.
        return null;
    }

    private ErrorResponse(String message) {
        this.message = message;
    }

    public Optional<String> getMessage() {
        return Optional.ofNullable(message);
    }

    @FunctionalInterface
    private interface ContentSupplier {
        /**
         * Declared to throw IOException so that entity::getContent fits this interface.
         */
        InputStream open() throws IOException;
    }
}
