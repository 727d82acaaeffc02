/*
 * Each load or store opens a fresh connection through open, which applies the protocol rule, picks
 * a proxy by scheme and adds the certificate and authorization settings. checkSuccess then turns a
 * status outside 2xx into the failure. All settings are fixed when BuildCacheClientBuilder builds
 * the client. IOExceptions from the network or from the body callbacks are wrapped with the
 * entry's URI.
 */
package com.torronix.enterprise.agent.buildcache.client;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.config.connection.proxy.ProxySpec;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.gradle.caching.BuildCacheException;

/**
 * Loads and stores build cache entries over HTTP: GET and PUT of {base}/{key}. A 404 on load is a
 * miss; any other answer than 2xx fails with a BuildCacheException.
 */
public final class BuildCacheClient implements Closeable {

    /**
     * Called once per hit with the response body; the stream is closed after it returns, so the
     * entry must be consumed within the call.
     */
    public interface BodyReader {
        void readFrom(InputStream input) throws IOException;
    }

    /**
     * getSize must match the bytes writeTo writes, because store sends in fixed-length mode; a
     * mismatch ends in an IOException.
     */
    public interface BodyWriter {
        long getSize();

        void writeTo(OutputStream output) throws IOException;
    }

    private final URI base;
    private final boolean allowInsecureProtocol;
    private final boolean useExpectContinue;
    private final List<ProxySpec> proxies;
    @Nullable
    private final String authorization;
    // Set only when untrusted servers are allowed: trusts any certificate.
    @Nullable
    private final SSLSocketFactory trustAllSocketFactory;

    BuildCacheClient(URI base, boolean allowInsecureProtocol, boolean useExpectContinue, List<ProxySpec> proxies,
                     @Nullable String authorization, @Nullable SSLSocketFactory trustAllSocketFactory) {
        this.base = base;
        this.allowInsecureProtocol = allowInsecureProtocol;
        this.useExpectContinue = useExpectContinue;
        this.proxies = proxies;
        this.authorization = authorization;
        this.trustAllSocketFactory = trustAllSocketFactory;
    }

    public static BuildCacheClientBuilder builder() {
        return new BuildCacheClientBuilder();
    }

    public boolean load(String key, String mediaType, BodyReader reader) throws BuildCacheException {
        URI uri = base.resolve(key);
        try {
            HttpURLConnection connection = open(uri);
            // Names the wanted type first but accepts any, so an answer of another type still
            // counts as a hit.
            connection.setRequestProperty("Accept", mediaType + ", */*");
            int status = connection.getResponseCode();
            // Checked before checkSuccess, so a miss returns false without reading a body and is
            // not an error.
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return false;
            }
            checkSuccess(connection, status, "Loading entry from", uri);
            try (InputStream input = connection.getInputStream()) {
                reader.readFrom(input);
            }
            return true;
        } catch (IOException e) {
            throw new BuildCacheException("Loading entry from '" + uri + "' failed", e);
        }
    }

    public void store(String key, String mediaType, BodyWriter body) throws BuildCacheException {
        URI uri = base.resolve(key);
        try {
            HttpURLConnection connection = open(uri);
            // All request properties are set before getOutputStream, since HttpURLConnection
            // rejects them once connected.
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", mediaType);
            if (useExpectContinue) {
                // Lets the server refuse the PUT before the body is sent.
                connection.setRequestProperty("Expect", "100-continue");
            }
            connection.setDoOutput(true);
            // Streams the body without buffering it all in memory, and gives its length up front.
            connection.setFixedLengthStreamingMode(body.getSize());
            try (OutputStream output = connection.getOutputStream()) {
                body.writeTo(output);
            }
            // Reading the status after the body is written completes the request; e.g. 201 or 204
            // pass, 413 fails.
            checkSuccess(connection, connection.getResponseCode(), "Storing entry at", uri);
        } catch (IOException e) {
            throw new BuildCacheException("Storing entry at '" + uri + "' failed", e);
        }
    }

    private HttpURLConnection open(URI uri) throws IOException {
        // Only the exact scheme http is refused; being unchecked, this exception passes the
        // IOException catch unwrapped and keeps its message.
        if (!allowInsecureProtocol && "http".equals(uri.getScheme())) {
            throw new BuildCacheException(String.format("Attempt to make request to %s denied due to use of unencrypted HTTP protocol (use allowInsecureProtocol setting to allow)", uri));
        }
        // The first proxy whose scheme equals the URI's is used, e.g. an https URI takes the https
        // entry; with none, the connection is direct.
        ProxySpec proxy = proxies.stream().filter(p -> p.scheme.equals(uri.getScheme())).findFirst().orElse(null);
        HttpURLConnection connection = (HttpURLConnection) (proxy == null
            ? uri.toURL().openConnection()
            : uri.toURL().openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port))));
        // Also accepts any hostname; http connections are left untouched.
        if (trustAllSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(trustAllSocketFactory);
            ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
        }
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        return connection;
    }

    private static void checkSuccess(HttpURLConnection connection, int status, String action, URI uri) throws IOException {
        // Any 2xx passes; e.g. 204 passes, while 304 or 500 fail with the server's status message.
        if (status < 200 || status > 299) {
            throw new BuildCacheException(String.format("%s '%s' response status %d: %s", action, uri, status, connection.getResponseMessage()));
        }
    }

    /**
     * Connections are kept alive and pooled by the JDK; the client holds nothing of its own to
     * release.
     */
    @Override
    public void close() {
    }
}
