/*
 * Wraps one HttpURLConnection whose status is already known. It gives callers the content type,
 * headers and a lazily opened body stream, which is gunzipped when needed and can be parsed as
 * JSON into string or object maps. The body stream is opened once and cached, so readStringMap,
 * readObjectMap and close all work on the same stream. Since JSON parsing closes that stream, the
 * body can be read only once. A content-type mismatch becomes an UnexpectedResponseException
 * carrying the status, content type and Server header.
 */
package com.torronix.scan.agent.http.client2;

import com.torronix.scan.agent.serialization.json.JsonMaps;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpResponse2 implements AutoCloseable {

    public final ResultContext context;
    private final int statusCode;
    private final HttpURLConnection connection; // The connection is the actual response
    private final String contentType;
    private InputStream stream;

    public HttpResponse2(ResultContext context, int statusCode, HttpURLConnection connection) {
        this.context = context;
        this.statusCode = statusCode;
        this.connection = connection;
        // Read once here, so later content-type checks do not touch the connection again.
        this.contentType = connection.getContentType();
    }

    public String getContentType() {
        return contentType;
    }

    public HttpResponse2 requireContentType(String contentType) {
        // This is an exact match: a header with extra parameters, or no header at all (null),
        // throws.
        if (contentType.equals(getContentType())) {
            return this;
        } else {
            throw toUnexpectedResponseException();
        }
    }

    public UnexpectedResponseException toUnexpectedResponseException() {
        return new UnexpectedResponseException(toUnexpectedResponse());
    }

    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    public InputStream getBody() throws IOException {
        // Cached so repeated calls, including the one in close, return the same stream instead of
        // reopening it.
        if (stream == null) {
            stream = openStream();
        }
        return stream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    private InputStream openStream() throws IOException {
        // HttpURLConnection serves error bodies only through getErrorStream. For example, a 404
        // reads from the error stream and a 200 reads from getInputStream.
        InputStream stream = connection.getResponseCode() >= 400
            ? connection.getErrorStream()
            : connection.getInputStream();

        if (stream == null) {
            // A missing body becomes an empty stream, so callers never receive null.
            return EMPTY_STREAM;
        } else if ("gzip".equals(connection.getContentEncoding())) {
            try {
                // GZIPInputStream reads the gzip header in its constructor, which is why wrapping
                // can throw here.
                return new UncheckedInputStream(new GZIPInputStream(stream));
            } catch (IOException e) {
                // Closes the raw stream on that failure, since no wrapper will own it.
                stream.close();
                throw e;
            }
        } else {
            return new UncheckedInputStream(stream);
        }
    }

    public Map<String, String> readStringMap() throws IOException {
        return parseJson(JsonMaps::readStringMap);
    }

    public Map<String, Object> readObjectMap() throws IOException {
        return parseJson(JsonMaps::readObjectMap);
    }

    private <T> T parseJson(JsonParseFunction<T> parseFunction) throws IOException {
        // Creates a new JsonFactory on each call. The parser reads the cached body stream.
        try (JsonParser parser = new JsonFactory().createParser(getBody())) {
            // Makes closing the parser close the body stream too, so try-with-resources releases
            // both.
            parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            return parseFunction.parse(parser);
        }
    }

    private UnexpectedResponse toUnexpectedResponse() {
        return new UnexpectedResponse(statusCode, getContentType(), connection.getHeaderField("Server"));
    }

    @Override
    public void close() throws IOException {
        // If the body was never read, this opens it only to close it.
        getBody().close();
    }

    /**
     * Returned when the connection yields no body; it reports end of stream at once.
     */
    private static final InputStream EMPTY_STREAM = new InputStream() {
        @Override
        public int read() {
            return -1;
        }
    };

    /**
     * Rethrows IOExceptions from read and close as unchecked WrappedIOException. Only single-byte
     * read is overridden, so bulk reads go through it one byte at a time.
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
                throw new WrappedIOException(e);
            }
        }

        @Override
        public void close() {
            try {
                delegate.close();
            } catch (IOException e) {
                throw new WrappedIOException(e);
            }
        }
    }

    private interface JsonParseFunction<T> {
        T parse(JsonParser parser) throws IOException;
    }

}
