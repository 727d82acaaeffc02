/*
 * Holds an absolute URI on a server together with the ServerAddress it belongs to, and builds new
 * URLs by appending encoded path segments to the current path. fromUri splits any URI into its
 * server root and its full location; resolve and resolveWithBase both go through withPath, which
 * joins paths while keeping scheme, host, port and query. Equality depends on the URI alone.
 */
package com.torronix.scan.agent.transport;

import com.torronix.scan.agent.http.UrlPathSegments;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Objects;
import java.util.StringJoiner;

public final class ServerUrl {
    public final ServerAddress server;
    public final URI uri;

    ServerUrl(ServerAddress server, URI uri) {
        this.server = server;
        this.uri = uri;
    }

    public URI getUri() {
        return uri;
    }

    public static ServerUrl fromUri(URI uri) {
        URI rootUri;
        try {
            rootUri = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), null, null, null);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        URI fullUri;
        try {
            fullUri = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), null);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        ServerAddress server = ServerAddress.fromUri(rootUri);
        if (rootUri.equals(fullUri)) {
            return server.resolve();
        } else {
            return new ServerUrl(server, uri);
        }
    }

    public String asString() {
        return uri.toASCIIString();
    }

    /**
     * The base is joined unencoded; only the segments are encoded, then both are appended to this
     * URL's path.
     */
    public ServerUrl resolveWithBase(String unsafeBase, String... pathSegments) {
        try {
            if (pathSegments.length == 0) {
                return withPath(unsafeBase);

            } else {
                String joinedSafePathSegments = joinSegments(pathSegments);
                return withPath(unsafeBase + "/" + joinedSafePathSegments);
            }
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Failed to create URL from " + this + ": " + unsafeBase + " & " + Arrays.toString(pathSegments), e);
        }
    }

    /**
     * With no segments the joined path is empty, so the result is this path with a trailing "/"
     * added, unlike ServerAddress.resolve(), which returns the root unchanged.
     */
    public ServerUrl resolve(String... pathSegments) {
        try {
            String joinedSafeSegments = joinSegments(pathSegments);
            return withPath(joinedSafeSegments);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Failed to create URL from " + this + ": " + Arrays.toString(pathSegments), e);
        }
    }

    private ServerUrl withPath(String path) throws URISyntaxException {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String basePath = uri.getPath();
        if (basePath == null) {
            basePath = "/";
        }
        if (!basePath.endsWith("/")) {
            basePath += "/";
        }
        String fullPath = basePath + path;
        URI newUri = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), fullPath, uri.getQuery(), null);
        return new ServerUrl(server, newUri);
    }

    /**
     * Encodes each segment on its own and joins them with "/"; an empty array yields an empty
     * string.
     */
    private static String joinSegments(String[] pathSegments) {
        String joinedSafePathSegments;
        if (pathSegments.length == 1) {
            joinedSafePathSegments = UrlPathSegments.encode(pathSegments[0]);
        } else {
            StringJoiner pathJoiner = new StringJoiner("/");
            for (String pathSegment : pathSegments) {
                pathJoiner.add(UrlPathSegments.encode(pathSegment));
            }
            joinedSafePathSegments = pathJoiner.toString();
        }
        return joinedSafePathSegments;
    }

    /**
     * The server field is not compared, so URLs from distinct but equal addresses are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ServerUrl that = (ServerUrl) o;
        return uri.equals(that.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri);
    }
}
