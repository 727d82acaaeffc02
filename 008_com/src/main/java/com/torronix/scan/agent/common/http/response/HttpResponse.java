/*
 * Wraps a completed HttpURLConnection for reading. It keeps the status code passed in and reads
 * the content type when constructed, then opens the body lazily as one cached stream. For status
 * 400 and up the body comes from the error stream; it is unzipped when the encoding is gzip, and
 * it is wrapped so that read and close failures surface as ResponseStreamException. The JSON
 * helpers parse that stream into maps. close closes the same stream, opening it first if nothing
 * has read it.
 */
package com.torronix.scan.agent.common.http.response;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.serialization.json.JsonMaps;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpResponse implements AutoCloseable {

    /**
     * Returned when the connection offers no body; every read reports end of stream, and close is
     * InputStream's no-op.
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
    private InputStream stream;

    public HttpResponse(RequestContext context, int responseCode, HttpURLConnection connection) {
        this.context = context;
        this.responseCode = responseCode;
        this.connection = connection;
        // Read once here, so getContentType needs no further call on the connection.
        this.contentType = connection.getContentType();
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    public HttpResponse requireContentType(String contentType) {
        // An exact string match: a missing header, or a value with parameters such as a charset,
        // fails and throws.
        if (contentType.equals(getContentType())) {
            return this;
        }

        throw unexpectedResponse();
    }

    public UnexpectedResponseException unexpectedResponse() {
        return new UnexpectedResponseException(toResponseInfo());
    }

    public InputStream getStream() throws IOException {
        // Cached, so parsing, error handling and close all use one stream; the first call decides
        // which stream it is.
        if (stream == null) {
            stream = createStream();
        }
        return stream;
    }

    private InputStream createStream() throws IOException {
        // The status is read again from the connection here, not taken from the constructor
        // argument.
        InputStream rawStream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (rawStream == null) {
            // The connection may have no stream to offer; always return a non-null stream
            return EMPTY_STREAM;
        } else if ("gzip".equals(connection.getContentEncoding())) {
            try {
                // The GZIPInputStream constructor reads the gzip header, so a bad header fails
                // here, and the raw stream is closed before the exception is rethrown.
                return new ErrorTolerantStream(new GZIPInputStream(rawStream));
            } catch (IOException e) {
                rawStream.close();
                throw e;
            }
        } else {
            return new ErrorTolerantStream(rawStream);
        }
    }

    public Map<String, String> parseMap() throws IOException {
        return parseJson(JsonMaps::readStringMap);
    }

    public Map<String, Object> parseObjectMap() throws IOException {
        return parseJson(JsonMaps::readObjectMap);
    }

    private <T> T parseJson(JsonParseFunction<T> parseFunction) throws IOException {
        try (JsonParser parser = new JsonFactory().createParser(getStream())) {
            // With this feature set, closing the parser at the end of the try block also closes
            // the cached response stream.
            parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            return parseFunction.parse(parser);
        }
    }

    private ResponseInfo toResponseInfo() {
        // Uses the status passed to the constructor and the raw Server header, which may be null.
        return new ResponseInfo(responseCode, getContentType(), connection.getHeaderField("Server"));
    }

    @Override
    public void close() throws IOException {
        // Opens the stream if nothing has read it yet, so closing always releases the body.
        getStream().close();
    }

    // Rethrows I/O failures of the underlying stream as unchecked exceptions
    private static final class ErrorTolerantStream extends InputStream {

        private final InputStream delegate;

        private ErrorTolerantStream(InputStream delegate) {
            this.delegate = delegate;
        }

        @Override
        public int read() {
            try {
                // Only the single-byte read is overridden; bulk reads fall back to InputStream's
                // loop over this method.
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

    private interface JsonParseFunction<T> {
        T parse(JsonParser parser) throws IOException;
    }

}
