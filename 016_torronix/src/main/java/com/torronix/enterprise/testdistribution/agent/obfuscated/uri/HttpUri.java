/*
 * Wraps a java.net.URI whose scheme is http or https, compared case-insensitively, because both
 * factories check this before the private constructor runs. Jackson builds it from a string
 * through of and writes it back as the URI's ASCII form. Equality and hashing delegate to the URI.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.uri;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.net.URI;

public final class HttpUri {

    private final URI uri;

    private HttpUri(URI uri) {
        this.uri = uri;
    }

    @JsonCreator
    public static HttpUri of(String httpUri) throws IllegalArgumentException {
        // URI.create throws IllegalArgumentException on bad syntax, the same exception type the
        // scheme checks throw.
        URI uri = URI.create(httpUri);
        return fromUri(uri);
    }

    public static HttpUri fromUri(URI uri) throws IllegalArgumentException {
        String scheme = uri.getScheme();
        if (scheme == null) {
            throw new IllegalArgumentException("URI '" + uri + "' has no scheme");
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            throw new IllegalArgumentException("URI '" + uri + "' is not a HTTP URI");
        }
        return new HttpUri(uri);
    }

    public URI getUri() {
        return uri;
    }

    @JsonValue
    public String asciiString() {
        return uri.toASCIIString();
    }

    @Override
    public String toString() {
        return "HttpUri{" +
            uri +
            '}';
    }

    // Gets the port on which the URI connects. If the port is not specified,
    // then the default port of the scheme is used.
    public int effectivePort() {
        int port = uri.getPort();
        if (port == -1) {
            return uri.getScheme().equalsIgnoreCase("https") ? 443 : 80;
        }
        return port;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpUri)) {
            return false;
        }
        HttpUri otherUri = (HttpUri) other;
        // Delegates to URI.equals, which ignores case in the scheme and host.
        return uri.equals(otherUri.uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
