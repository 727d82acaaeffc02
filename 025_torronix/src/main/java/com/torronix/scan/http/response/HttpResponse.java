/*
 * Wraps an open HttpURLConnection response. The content type is captured at construction, and the
 * body stream is opened on first use and then cached, so getBodyStream, the two JSON readers and
 * close all share one stream. Status codes of 400 and above read from the error stream, and a
 * missing body becomes an empty stream. Gzip bodies are decoded, and read or close failures
 * surface as ResponseStreamException. The JSON readers pass the body to JsonObjects, which
 * requires a single top-level object.
 */
package com.torronix.scan.http.response;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.torronix.nullability.Nullable;
import com.torronix.scan.json.JsonObjects;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpResponse implements AutoCloseable {

    /**
     * Returned when the connection offers no body. Every read reports end of stream and closing it
     * does nothing, so close() on an empty response has no effect.
     */
    private static final InputStream EMPTY_STREAM = new InputStream() {
        @Override
        public int read() {
            return -1;
        }
    };

    public final RequestContext context;
    private final int responseCode;
    private final HttpURLConnection connection;
    private final String contentType;

    private InputStream bodyStream;

    public HttpResponse(RequestContext context, int responseCode, HttpURLConnection connection) {
        this.context = context;
        this.responseCode = responseCode;
        this.connection = connection;
        this.contentType = connection.getContentType();
    }

    public @Nullable String getContentType() {
        return contentType;
    }

    public ResponseInfo toMetadata() {
        return new ResponseInfo(buildMetadata());
    }

    /**
     * Because the stream is cached, a second JSON read or a later close gets the same stream
     * object, possibly already consumed, rather than a fresh one.
     */
    public InputStream getBodyStream() throws IOException {
        if (bodyStream == null) {
            bodyStream = openBodyStream();
        }
        return bodyStream;
    }

    private InputStream openBodyStream() throws IOException {
        InputStream rawStream = connection.getResponseCode() >= 400
            ? connection.getErrorStream()  // only returns non-null if there are data available
            : connection.getInputStream();  // throws IOException when error response

        if (rawStream == null) {
            return EMPTY_STREAM;
        }

        // The match is exact and case-sensitive, so any other encoding is passed through
        // undecoded. The GZIPInputStream constructor reads the gzip header, so a body that is not
        // gzip fails here. The raw stream is closed before the exception is rethrown so that it is
        // not left open.
        if ("gzip".equals(connection.getContentEncoding())) {
            try {
                return new UncheckedInputStream(new GZIPInputStream(rawStream));
            } catch (IOException e) {
                rawStream.close();
                throw e;
            }
        } else {
            return new UncheckedInputStream(rawStream);
        }
    }

    public Map<String, String> readStringMap() throws IOException {
        return parseBody(JsonObjects::readStringMap);
    }

    public Map<String, Object> readObjectMap() throws IOException {
        return parseBody(JsonObjects::readObjectMap);
    }

    private <T> T parseBody(ResponseParser<T> responseParser) throws IOException {
        try (JsonParser parser = new JsonFactory().a(getBodyStream())) {
            parser.a(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            return responseParser.parse(parser);
        }
    }

    private ResponseMetadata buildMetadata() {
        return new ResponseMetadata(
            responseCode,
            getContentType(),
            connection.getHeaderField("Server"));
    }

    @Override
    public void close() throws IOException {
        getBodyStream().close();
    }

    /**
     * Only read() and close() are overridden, so bulk reads fall back to InputStream's defaults,
     * which call read() once per byte. Every IOException is rethrown unchecked.
     */
    private static final class UncheckedInputStream extends InputStream {

        private final InputStream delegate;

        private UncheckedInputStream(InputStream delegate) {
            this.delegate = delegate;
        }

        @Override
        public int read() {
            try {
                return delegate.read();
            } catch (IOException e) {
                throw new ResponseStreamException(e);
            }
        }

        @Override
        public void close() {
            try {
                delegate.close();
            } catch (IOException e) {
                throw new ResponseStreamException(e);
            }
        }

    }

    /**
     * Needed because the JsonObjects readers throw IOException, which a java.util.function type
     * could not declare.
     */
    private interface ResponseParser<T> {
        T parse(JsonParser parser) throws IOException;
    }

}
