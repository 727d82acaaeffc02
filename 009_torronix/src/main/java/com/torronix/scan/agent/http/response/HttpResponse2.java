/*
 * Wraps one HttpURLConnection reply so callers can check its content type, read its body as JSON,
 * or turn it into a ResponseFailure carrying status, content type and Server header. The body
 * stream is opened lazily, once, and then shared by the parse methods and close. Error statuses
 * read the error stream, gzip bodies are unzipped, and IO errors while reading surface as the
 * unchecked ResponseIoException.
 */
package com.torronix.scan.agent.http.response;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonParser;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.serialization.json.JsonObjects;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpResponse2 implements AutoCloseable {

    /**
     * Returned when the connection offers no body stream, so reading ends at once and closing
     * needs no null check.
     */
    private static final InputStream EMPTY_STREAM = new InputStream() {
        @Override
        public int read() { return -1; }
    };

    private final int responseCode;
    private final HttpURLConnection connection;
    private final String contentType;

    private InputStream stream;
    public final ClientContext session;

    public HttpResponse2(ClientContext context, int responseCode, HttpURLConnection connection) {
        session = context;
        this.responseCode = responseCode;
        this.connection = connection;
        // Read once at construction and may be null.
        this.contentType = connection.getContentType();
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    public HttpResponse2 expectContentType(String expecting) {
        if (!expecting.equals(this.getContentType())) {
            throw toFailure();
        }

        return this;
    }

    public ResponseFailure toFailure() {
        return new ResponseFailure(responseInfo());
    }

    public InputStream openStream() throws IOException {
        if (stream == null) {
            stream = openRawStream();
        }
        return stream;
    }

    private InputStream openRawStream() throws IOException {
        // HttpURLConnection throws from getInputStream for error statuses, so from 400 up the body
        // comes from getErrorStream, which can be null when there is no body.
        InputStream inputStream = (connection.getResponseCode() >= 400)
            ? connection.getErrorStream()
            : connection.getInputStream();
        if (inputStream == null) {
            return EMPTY_STREAM;
        }

        if ("gzip".equals(connection.getContentEncoding())) {
            // If the gzip header cannot be read, the raw stream is closed before rethrowing, and
            // any failure while closing is attached as suppressed.
            try {
                return new ResponseStream(new GZIPInputStream(inputStream));
            } catch (IOException ex) {
                try {
                    inputStream.close();
                } catch (IOException closeEx) {
                    ex.addSuppressed(closeEx);
                }
                throw ex;
            }
        }

        return new ResponseStream(inputStream);
    }

    public Map<String, String> parseStringMap() throws IOException {
        return parse(JsonObjects::parseStringMap);
    }

    public Map<String, Object> parseObject() throws IOException {
        return parse(JsonObjects::parseObject);
    }

    /**
     * Uses the same cached stream as close, and the parser closes it when done, so a response body
     * is meant to be parsed only once.
     */
    private <T> T parse(ResponseParser<T> responseParser) throws IOException {
        try (JsonParser parser = new JsonFactory().createParser(openStream())) {
            // closing the parser also closes the response stream
            parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            return responseParser.parse(parser);
        }
    }

    private ResponseInfo responseInfo() {
        return new ResponseInfo(responseCode, getContentType(), connection.getHeaderField("Server"));
    }

    @Override
    public void close() throws IOException {
        // If the body was never opened, this opens it just to close it, so the connection's stream
        // is released either way.
        openStream().close();
    }

    private interface ResponseParser<T> {
        T parse(JsonParser parser) throws IOException;
    }

    /**
     * Only single-byte read is overridden, so bulk reads inherited from InputStream go through it
     * byte by byte.
     */
    private static final class ResponseStream extends InputStream {
        private final InputStream delegate;
        private ResponseStream(InputStream delegate) { this.delegate = delegate; }
        @Override
        public int read() {
            try {
                return delegate.read();
            } catch (IOException ex) {
                throw new ResponseIoException(ex);
            }
        }
        @Override
        public void close() {
            try {
                delegate.close();
            } catch (IOException ex) {
                throw new ResponseIoException(ex);
            }
        }
    }
}
