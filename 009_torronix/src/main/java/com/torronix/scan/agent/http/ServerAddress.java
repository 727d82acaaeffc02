package com.torronix.scan.agent.http;

import com.torronix.enterprise.agent.common.InvalidStateAccessException;
import com.torronix.scan.eventmodel.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.StringJoiner;

public final class ServerAddress {
    public final String protocol;

    public final String host;

    private final URL url;

    private ServerAddress(URL url) {
        this.url = url;

        this.protocol = url.getProtocol();
        this.host = url.getHost();
    }

    /**
     * The result of parsing a Gradle Enterprise server address.
     */
    public static final class ParseResult {

        private static final ParseResult EMPTY = new ParseResult(
            true, null, null, null
        );

        /**
         * If true, the address could not be parsed as an address.
         */
        public final boolean malformed;

        /**
         * The protocol of the parsed URL if it was anything other than 'https' or 'http'.
         */
        @Nullable
        public final String badProtocol;

        /**
         * The file of the parsed URL if it was anything other than empty or "/". Otherwise null.
         */
        @Nullable
        public final String path;

        /**
         * The parsed address, if it was a valid address.
         */
        @Nullable
        private final ServerAddress parsed;

        private ParseResult(
            boolean malformed,
            @Nullable String badProtocol,
            @Nullable String path,
            @Nullable ServerAddress parsed
        ) {
            this.malformed = malformed;
            this.badProtocol = badProtocol;
            this.path = path;
            this.parsed = parsed;
        }

        public boolean isInvalid() {
            return parsed == null;
        }

        public ServerAddress getServerAddress() {
            if (isInvalid()) {
                throw new InvalidStateAccessException();
            }
            return parsed;
        }

        @Override
        public String toString() {
            return "ParseResult{" +
                "malformed=" + malformed +
                ", badProtocol='" + badProtocol + '\'' +
                ", path='" + path + '\'' +
                ", parsed=" + parsed +
                '}';
        }

        private static ParseResult ofBadProtocol(URL parsedUrl) {
            return new ParseResult(
                false, parsedUrl.getProtocol(), null, null
            );
        }

        private static ParseResult ofPath(String file) {
            return new ParseResult(
                false, null, file, null
            );
        }

        private static ParseResult ofAddress(ServerAddress serverAddress) {
            return new ParseResult(
                false, null, null, serverAddress
            );
        }
    }

    public String toUrlString() {
        return this.url.toString();
    }

    public static ParseResult parse(String url) {
        URL parsedUrl;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            return ParseResult.EMPTY;
        }

        String host = parsedUrl.getHost();
        if ((host == null) || host.isEmpty()) {
            return ParseResult.EMPTY;
        }

        boolean https = "https".equals(parsedUrl.getProtocol());
        boolean http = "http".equals(parsedUrl.getProtocol());
        if (!https && !http) {
            return ParseResult.ofBadProtocol(parsedUrl);
        }

        String file = parsedUrl.getFile();
        if (!file.isEmpty() && !file.equals("/")) {
            return ParseResult.ofPath(file);
        }

        try {
            // Rebuild the URL from protocol, host and port only.
            parsedUrl = new URL(parsedUrl.getProtocol(), parsedUrl.getHost(), parsedUrl.getPort(), "");

        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        ServerAddress serverAddress = new ServerAddress(parsedUrl);
        return ParseResult.ofAddress(serverAddress);
    }

    /**
     * Resolve a path against this server address.
     *
     * @param unsafeBase The base path
     * @param pathSegments The path segments, which will be appended to the base path
     * @return The resolved URL
     */
    public URL resolvePath(String unsafeBase, String... pathSegments) {

        try {
            if (pathSegments.length == 0) {
                return buildUrl(unsafeBase);
            } else {
                return buildUrl(unsafeBase + "/" + joinPathSegments(pathSegments));
            }
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Failed to create URL from " + this + ": " + unsafeBase + " & " + Arrays.toString(pathSegments), e);
        }
    }

    /**
     * Resolve the given path segments against this server address.
     *
     * @param pathSegments The path segments for the URL
     * @return The resolved URL
     */
    public URL resolveSegments(String... pathSegments) {
        try {
            return buildUrl(joinPathSegments(pathSegments));
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Failed to create URL from " + this + ": " + Arrays.toString(pathSegments), e);
        }
    }

    private URL buildUrl(String path) throws MalformedURLException {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return new URL(url, path);
    }

    private static String joinPathSegments(String[] pathSegments) {
        if (pathSegments.length == 1) {
            return UrlPathSegments.encode(pathSegments[0]);
        }

        StringJoiner joiner = new StringJoiner("/");
        for (String pathSegment : pathSegments) {
            joiner.add(UrlPathSegments.encode(pathSegment));
        }
        return joiner.toString();
    }

    public String toDisplayString() {
        return this.url.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServerAddress that = (ServerAddress) o;
        return this.url.toString().equals(that.url.toString());
    }

    @Override
    public int hashCode() {
        return url.toString().hashCode();
    }

    @Override
    public String toString() {
        return "GradleEnterpriseServerAddress{" + toDisplayString() + '}';
    }

}
