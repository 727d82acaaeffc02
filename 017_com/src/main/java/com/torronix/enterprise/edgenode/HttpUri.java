/*
 * Wraps a java.net.URI checked to use the http or https scheme in any letter case, and maps to and
 * from a plain JSON string through Jackson. Equality and hash code come from the URI.
 */
package com.torronix.enterprise.edgenode;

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
        // URI.create throws IllegalArgumentException on malformed syntax, so every failure here
        // has that type.
        return ofUri(URI.create(httpUri));
    }

    public static HttpUri ofUri(URI uri) throws IllegalArgumentException {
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
    public String asString() {
        // toASCIIString percent-encodes any non-ASCII characters.
        return uri.toASCIIString();
    }

    @Override
    public String toString() {
        return "HttpUri{" + uri + '}';
    }

    public int effectivePort() {
        int port = uri.getPort();
        if (port == -1) {
            return uri.getScheme().equalsIgnoreCase("https") ? 443 : 80;
        } else {
            return port;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HttpUri)) return false;
        HttpUri httpUri = (HttpUri) o;
        return uri.equals(httpUri.uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

}
