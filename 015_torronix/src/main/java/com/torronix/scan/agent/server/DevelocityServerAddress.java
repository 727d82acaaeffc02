/*
 * Parses, checks and holds a server base address as an http or https URI reduced to scheme, host
 * and port. parseOrThrow and parse run parseInput, which returns a ParseResult carrying either an
 * address or an error message, and turn an error into IllegalArgumentException. The address is
 * wrapped in a RequestUrl, and the builder methods delegate to it. isPublic checks the host
 * against a fixed set, unless a system property override is set.
 */
package com.torronix.scan.agent.server;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.agent.common.InvalidStateAccessException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class DevelocityServerAddress {


    /**
     * Compared against the exact host string from the URI, so case or a trailing dot changes the
     * result.
     */
    public static final Set<String> publicHosts = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("scans.torronix.com", "scans-in.torronix.com")));


    private final RequestUrl requestUrl;

    private DevelocityServerAddress(RequestUrl buildUrl) {
        this.requestUrl = buildUrl;
    }

    /**
     * Unlike the other constructor, this one builds the RequestUrl itself and passes this address
     * to it.
     */
    private DevelocityServerAddress(URI uri) {
        this.requestUrl = new RequestUrl(this, uri);
    }

    public boolean isPublic() {
        if (hasPublicOverride()) {
            return true;
        }
        return publicHosts.contains(requestUrl.uri.getHost());
    }
    /**
     * The properties are read on each call, not cached. The first name is tried, and the second
     * only when the first is unset. Boolean.parseBoolean returns true only for "true" in any case,
     * so an absent or other value is false.
     */
    private static boolean hasPublicOverride() {
        String value = System.getProperty("develocity.server.publicOverride");
        if (value == null) {
            value = System.getProperty("com.torronix.enterprise.server.publicOverride");
        }

        return Boolean.parseBoolean(value);
    }



    public String getHost() {
        return requestUrl.uri.getHost();
    }

    public String getAsciiUrl() {
        return requestUrl.uri.toASCIIString();
    }

    /**
     * Wraps the URI without the scheme, host or path checks that parseInput applies.
     */
    static DevelocityServerAddress fromUri(URI uri) {
        return new DevelocityServerAddress(uri);
    }

    public static DevelocityServerAddress parse(String input) {
        return parseOrThrow(null, input);
    }
    /**
     * With prefix "Config", a bad input gives the message "Config: " followed by the parse
     * message; with a null prefix, the parse message is used alone.
     */
    public static DevelocityServerAddress parseOrThrow(@Nullable String failureMessagePrefix, String input) {
        ParseResult result = parseInput(input);
        if (result.isInvalid()) {
            String message = failureMessagePrefix == null
                    ? result.getInvalidMessage()
                    : failureMessagePrefix + ": " + result.getInvalidMessage();
            throw new IllegalArgumentException(message);
        } else {
            return result.getParsed();
        }

    }

    private static ParseResult parseInput(String input) {
        URI uri;
        try {
            uri = new URI(input);
        } catch (URISyntaxException e) {
            return invalidResult(input);
        }

        // A URI that parses but has no host, such as "localhost:8080" read as scheme "localhost",
        // is rejected here.
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            return invalidResult(input);
        }

        boolean isHttps = "https".equals(uri.getScheme());
        boolean isHttp = "http".equals(uri.getScheme());

        boolean isValidScheme = isHttps || isHttp;
        if (!isValidScheme) {
            return invalidResult(input);
        }

        String path = uri.getPath();
        boolean hasPath = !(path.isEmpty() || path.equals("/"));
        if (hasPath) {
            return new ParseResult("The Develocity server address '" + input + "' value should not contain a path component", null);
        }

        URI sanitised;
        try {
            sanitised = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), null, null, null);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        DevelocityServerAddress result = new DevelocityServerAddress(RequestUrl.fromUri(sanitised));
        return new ParseResult(null, result);
    }

    private static ParseResult invalidResult(String input) {
        return new ParseResult("The Develocity server address '" + input + "' is not a well-formed HTTP(S) URL.", null);
    }
    public RequestUrl buildUrl(String unsafeBase, String... pathComponents) {
        return requestUrl.buildUrl(unsafeBase, pathComponents);
    }

    /**
     * With no components, the stored base RequestUrl itself is returned rather than a newly built
     * one.
     */
    public RequestUrl buildPathUrl(String... pathComponents) {
        if (pathComponents.length == 0) {
            return requestUrl;
        }
        return requestUrl.buildPathUrl(pathComponents);
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DevelocityServerAddress that = (DevelocityServerAddress) o;
        return requestUrl.equals(that.requestUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestUrl);
    }

    @Override
    public String toString() {
        return "DevelocityServerAddress{" +
                getAsciiUrl() +
                '}';
    }

    public int getPort() {
        return requestUrl.uri.getPort();
    }

    /**
     * Exactly one of the two fields is set. isInvalid checks only parsed, and each getter throws
     * InvalidStateAccessException when called for the wrong state.
     */
    public static final class ParseResult {

        @Nullable
        private final String invalidMessage;
        @Nullable
        private final DevelocityServerAddress parsed;

        private ParseResult(@Nullable String invalidMessage, @Nullable DevelocityServerAddress parsed) {
            this.invalidMessage = invalidMessage;
            this.parsed = parsed;
        }

        public boolean isInvalid() {
            return this.parsed == null;
        }

        public DevelocityServerAddress getParsed() {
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
