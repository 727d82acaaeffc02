package com.torronix.scan.agent.config.connection;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/**
 * A server address (http or https URL) as the user gave it; paths are resolved under it.
 */
public final class ServerAddress {

    private final URI uri;

    private ServerAddress(URI uri) {
        this.uri = uri;
    }

    public static ServerAddress of(String url) {
        return parse(url);
    }

    public static ServerAddress parse(String url) {
        URI uri = URI.create(url);
        String scheme = uri.getScheme();
        if (!uri.toString().isEmpty() && !"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("Invalid server address, only http and https are supported: " + url);
        }
        return new ServerAddress(uri);
    }

    /**
     * Parses a value read from a setting, naming the setting in the error.
     */
    public static ServerAddress parseSetting(String failureMessagePrefix, String url) {
        try {
            return parse(url);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(failureMessagePrefix + ": " + url, e);
        }
    }

    public boolean isUnset() {
        return uri.getHost() == null;
    }

    public String getHost() {
        return uri.getHost();
    }

    public URL getUrl() {
        try {
            return uri.toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String asString() {
        return uri.toString();
    }

    /**
     * The URI of a path under this address, ending in "/": ("cache") gives "https://host/cache/".
     */
    public URI resolve(String path, String... segments) {
        StringBuilder url = new StringBuilder(asString().replaceAll("/+$", "")).append('/').append(path);
        for (String segment : segments) {
            url.append('/').append(segment);
        }
        return URI.create(url.toString().replaceAll("/*$", "/"));
    }

    @Override
    public String toString() {
        return asString();
    }
}
