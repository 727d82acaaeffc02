/*
 * Describes a request body as a content type, an optional content encoding and the payload that
 * supplies the bytes.
 */
package com.torronix.scan.agent.http.client;

import java.util.Optional;

public final class RequestBody {
    public final String contentType;
    public final Optional<String> contentEncoding;
    public final Payload payload;

    public RequestBody(String contentType, Payload payload) {
        this.contentType = contentType;
        this.payload = payload;
        this.contentEncoding = Optional.empty();
    }

    public RequestBody(String contentType, String contentEncoding, Payload payload) {
        this.contentType = contentType;
        // Optional.of throws NullPointerException for a null encoding; the two-argument
        // constructor leaves the encoding empty.
        this.contentEncoding = Optional.of(contentEncoding);
        this.payload = payload;
    }
}
