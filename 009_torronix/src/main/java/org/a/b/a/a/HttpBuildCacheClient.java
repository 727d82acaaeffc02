/*
 * A build cache client over HTTP that maps cache keys to URIs under a root and cache operations to
 * GET and PUT requests. Each operation resolves the key's hash string against the root, runs one
 * request on a client built in the constructor, and inspects the status. A 2xx status succeeds,
 * while on load a 404 is a plain miss. Any other status goes through handleError, which consults
 * the ErrorHandler and throws BuildCacheException unless it answers true. An IOException from the
 * request is rethrown as BuildCacheException naming the URI.
 */
package org.a.b.a.a;

import com.torronix.maven.extension.internal.dep.org.apache.http.HttpEntity;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.methods.CloseableHttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.methods.HttpGet;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.methods.HttpPut;
import com.torronix.maven.extension.internal.dep.org.apache.http.entity.AbstractHttpEntity;
import com.torronix.maven.extension.internal.dep.org.apache.http.entity.BufferedHttpEntity;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.CloseableHttpClient;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.HttpClientBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.a.b.BuildCacheException;
import org.a.b.BuildCacheKey;
import org.a.b.BuildCacheClient;
import org.a.b.BuildCacheEntryReader;
import org.a.b.BuildCacheEntryWriter;

/**
 * A remote build cache over HTTP: an entry is {@code GET} and {@code PUT} at the cache URL
 * followed by its key. A missing entry (404) is a miss; another failed status goes to the error
 * handler.
 */
public class HttpBuildCacheClient implements BuildCacheClient {

    /**
     * Handles a failed response; true when it counts as handled (a miss, or a store left out),
     * false to fail with the status.
     */
    public interface ErrorHandler {

        /**
         * Answers false for everything, so with this handler every non-404 failure throws.
         */
        ErrorHandler DEFAULT = (response, entity) -> false;

        /**
         * entity is the response body read as UTF-8, or an empty string when the response carries
         * none.
         */
        boolean handleError(HttpResponse response, String entity);
    }

    private final CloseableHttpClient client;
    private final URI root;
    private final ErrorHandler errorHandler;

    public HttpBuildCacheClient(HttpClientBuilder httpClient, URI root, ErrorHandler errorHandler) {
        // The client is built once here, shared by all requests, and closed only by close.
        this.client = httpClient.build();
        this.root = root;
        this.errorHandler = errorHandler;
    }

    @Override
    public boolean load(BuildCacheKey key, BuildCacheEntryReader reader) {
        // URI resolution: a root ending in "/cache/" with key "abc" gives ".../cache/abc", but a
        // root ending in "/cache" without the slash would replace that last segment and give
        // ".../abc".
        URI uri = root.resolve(key.getHashCode());
        try (CloseableHttpResponse response = client.execute(new HttpGet(uri))) {
            int status = response.getStatusLine().getStatusCode();
            // Any 2xx counts as a hit; the body stream is closed after the reader finishes and
            // before the response is closed.
            if (status >= 200 && status < 300) {
                try (InputStream content = response.getEntity().getContent()) {
                    reader.readFrom(content);
                }
                return true;
            }
            // A 404 is a miss without consulting the handler; for other statuses, if the handler
            // answers true, load still returns false.
            if (status != 404) {
                handleError("Loading entry from", uri, response);
            }
            return false;
        } catch (IOException e) {
            // Only IOExceptions are wrapped, including ones thrown by the reader; a
            // BuildCacheException from handleError passes through unchanged.
            throw new BuildCacheException(String.format("Could not load entry from '%s'.", uri), e);
        }
    }

    @Override
    public void store(BuildCacheKey key, BuildCacheEntryWriter writer) {
        URI uri = root.resolve(key.getHashCode());
        HttpPut put = new HttpPut(uri);
        // The request body exists only through writeTo, which hands the output stream to the
        // writer; the entity is marked not repeatable and offers no readable content.
        put.setEntity(new AbstractHttpEntity() {
            @Override
            public boolean isRepeatable() {
                return false;
            }

            @Override
            public long getContentLength() {
                // The declared length comes from the writer, so getSize must equal the number of
                // bytes writeTo actually writes.
                return writer.getSize();
            }

            @Override
            public InputStream getContent() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void writeTo(OutputStream output) throws IOException {
                writer.writeTo(output);
            }

            @Override
            public boolean isStreaming() {
                return false;
            }
        });
        try (CloseableHttpResponse response = client.execute(put)) {
            int status = response.getStatusLine().getStatusCode();
            // On store every non-2xx status, 404 included, goes to the handler; an answer of true
            // leaves the failed store unreported.
            if (status < 200 || status >= 300) {
                handleError("Storing entry at", uri, response);
            }
        } catch (IOException e) {
            throw new BuildCacheException(String.format("Could not store entry at '%s'.", uri), e);
        }
    }

    /**
     * The handler receives the response with its entity replaced by the buffered copy.
     */
    private void handleError(String action, URI uri, HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        String text = "";
        if (entity != null) {
            // Buffered, so the handler can read the body again.
            BufferedHttpEntity buffered = new BufferedHttpEntity(entity);
            response.setEntity(buffered);
            text = EntityUtils.toString(buffered, StandardCharsets.UTF_8);
        }
        // When the handler answers false, the message combines action, URI, status code and reason
        // phrase, for example "Storing entry at '...' response status 500: Internal Server Error".
        if (!errorHandler.handleError(response, text)) {
            throw new BuildCacheException(String.format("%s '%s' response status %d: %s", action, uri, response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase()));
        }
    }

    @Override
    public void close() {
        try {
            // close() declares no checked exception, so an IOException from closing is rethrown
            // unchecked.
            client.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
