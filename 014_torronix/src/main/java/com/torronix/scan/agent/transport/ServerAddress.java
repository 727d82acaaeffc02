/*
 * Validates and normalises a server address down to scheme, host and port, and builds endpoint
 * URLs under it. parse and fromUrl accept only http or https URLs with a host and no path beyond
 * "/", rebuild them without query, fragment or user info, and throw IllegalArgumentException with
 * a readable message otherwise; fromUri skips these checks. The address wraps a ServerUrl that
 * points back to an address, and the resolve methods delegate to it to append encoded path
 * segments. Whether the server counts as public comes from a system property override or a fixed
 * host list.
 */
package com.torronix.scan.agent.transport;

import com.torronix.enterprise.agent.common.InvalidStateAccessException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Class for a well-formed, valid HTTP(s) URL, suitable for a Develocity server.
 */
public final class ServerAddress {
    /**
     * Matched exactly against the URI host, so a host differing in case is not treated as public.
     */
    public static final Set<String> PUBLIC_HOSTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "scans.torronix.com",
            "scans-in.torronix.com"
    )));

    private final ServerUrl serverUrl;

    /**
     * Used by parseUrl with a ServerUrl that ServerUrl.fromUri built; that ServerUrl's server
     * field refers to a distinct but equal address.
     */
    private ServerAddress(ServerUrl requestAddress) {
        this.serverUrl = requestAddress;
    }

    /**
     * Creates the ServerUrl with a back reference to this instance, keeping the URI exactly as
     * given.
     */
    private ServerAddress(URI uri) {
        this.serverUrl = new ServerUrl(this, uri);
    }

    public boolean isPublicServer() {
        if (isPublicOverride()) {
            return true;
        }

        return PUBLIC_HOSTS.contains(serverUrl.uri.getHost());
    }

    private static boolean isPublicOverride() {
        // The first property wins whenever it is set, even to "false"; the second is read only
        // when the first is absent. Only a case-insensitive "true" turns the override on.
        String value = System.getProperty("develocity.server.publicOverride");
        if (value == null) {
            value = System.getProperty("com.torronix.enterprise.server.publicOverride");
        }
        return Boolean.parseBoolean(value);
    }

    public String getHost() {
        return serverUrl.uri.getHost();
    }

    public String getUrlString() {
        return serverUrl.uri.toASCIIString();
    }

    public URI getUri() {
        return serverUrl.getUri();
    }

    public static ServerAddress fromUri(URI uri) {
        return new ServerAddress(uri);
    }

    public static ServerAddress fromUrl(String url) {
        return parse(null, url);
    }

    public static ServerAddress parse(String failureMessagePrefix, String url) {
        ParseResult result = parseUrl(url);
        if (result.isInvalid()) {
            // A null prefix throws the parse message unchanged; with prefix "Config" it becomes
            // "Config: " followed by that message.
            String message = failureMessagePrefix == null
                    ? result.getInvalidMessage()
                    : failureMessagePrefix + ": " + result.getInvalidMessage();

            throw new IllegalArgumentException(message);
        }

        return result.getParsed();
    }

    /**
     * Checks run in order: URI syntax, a non-empty host, a scheme of exactly "http" or "https" (so
     * "HTTPS" is rejected), then a path that is empty or "/". A URI with a host is hierarchical,
     * so getPath is not null at the path check.
     */
    private static ParseResult parseUrl(String runGradleBuildURL) {
        URI uri;
        try {
            uri = new URI(runGradleBuildURL);
        } catch (URISyntaxException e) {
            return invalidUrl(runGradleBuildURL);
        }

        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            return invalidUrl(runGradleBuildURL);
        }
        boolean isHttps = "https".equals(uri.getScheme());
        boolean isHttp = "http".equals(uri.getScheme());

        if (!isHttps && !isHttp) {
            return invalidUrl(runGradleBuildURL);
        }

        String path = uri.getPath();
        if (!path.isEmpty() && !path.equals("/")) {
            return new ParseResult("The Develocity server address '" + runGradleBuildURL + "' value should not contain a path component", null);
        }

        URI rootUri;
        try {
            rootUri = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), null, null, null);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        // Because the root has no path or query, ServerUrl.fromUri returns the root ServerUrl of a
        // new address.
        ServerAddress address = new ServerAddress(ServerUrl.fromUri(rootUri));
        return new ParseResult(null, address);
    }

    private static ParseResult invalidUrl(String runGradleBuildURL) {
        return new ParseResult("The Develocity server address '" + runGradleBuildURL + "' is not a well-formed HTTP(S) URL.", null);
    }

    /**
     * The base is used as given, without encoding; only the segments are encoded.
     */
    public ServerUrl resolve(String unsafeBase, String... pathSegments) {
        return serverUrl.resolveWithBase(unsafeBase, pathSegments);
    }

    /**
     * No segments returns the root ServerUrl itself. Otherwise every argument is split on "/" so
     * each piece is encoded alone: ("api/v1", "x") becomes the segments api, v1 and x.
     */
    public ServerUrl resolve(String... pathSegments) {
        if (pathSegments.length == 0) {
            return serverUrl;
        }
        String[] flattenedPathSegments = Arrays.stream(pathSegments).flatMap(e -> Arrays.stream(e.split("/")))
                .collect(Collectors.toList()).toArray(new String[0]);

        return serverUrl.resolve(flattenedPathSegments);
    }

    /**
     * Two addresses are equal when their wrapped URIs are, which is what ServerUrl compares.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServerAddress that = (ServerAddress) o;
        return serverUrl.equals(that.serverUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverUrl);
    }

    @Override
    public String toString() {
        return "DevelocityServerAddress{" + getUrlString() + '}';
    }

    /**
     * Returns -1 when the address had no explicit port.
     */
    public int getPort() {
        return serverUrl.uri.getPort();
    }

    /**
     * parseUrl always sets exactly one of message and address; asking for the side that is absent
     * throws InvalidStateAccessException.
     */
    public static final class ParseResult {
        private final String invalidMessage;
        private final ServerAddress parsed;

        private ParseResult(String invalidMessage, ServerAddress parsed) {
            this.invalidMessage = invalidMessage;
            this.parsed = parsed;
        }

        public boolean isInvalid() {
            return parsed == null;
        }

        public ServerAddress getParsed() {
            if (isInvalid()) {
                throw new InvalidStateAccessException();
            }
            return parsed;
        }

        private String getInvalidMessage() {
            if (invalidMessage == null) {
                throw new InvalidStateAccessException();
            }
            return invalidMessage;
        }

        @Override
        public String toString() {
            return "ParseResult{" +
                    "invalidMessage='" + invalidMessage + '\'' +
                    ", parsed=" + parsed +
                    '}';
        }
    }
}
