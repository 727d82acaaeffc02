package com.torronix.scan.plugin.internal.server;

import com.torronix.enterprise.agent.common.InvalidStateAccessException;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.http.ConnectionMode;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.http.ServerAddress;
import com.torronix.scan.agent.http.ServerAddress.ParseResult;
import com.torronix.scan.agent.common.http.request.Proxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.torronix.scan.agent.http.ServerAddress.parse;
import static com.torronix.enterprise.java.util.Strings2.isBlank;

/**
 * Chooses the server address from a system property, a user value or a default, and parses it once
 * at construction. It then reports warnings, the parsed address, or a connection spec built from
 * that address. An invalid system property or default throws during construction. An invalid user
 * value is kept, so getWarnings can explain it, while getServerUrl and toConfig throw on access.
 */
public final class ResolvedServer {

    /**
     * Host names that trigger a warning in getWarnings when they are given as the user value.
     */
    private static final Set<String> KNOWN_PUBLIC_SERVERS = new HashSet<String>(Arrays.asList(
        "scans.torronix.com",
        "scans-in.torronix.com"
    ));

    /**
     * Raw configured value, kept even when invalid. Custom-server checks and warnings depend only
     * on it, not on the system property.
     */
    @Nullable
    private final String userValue;
    private final ParseResult parsedServer;
    private final List<Proxy> proxies;
    private final boolean allowUntrusted;

    ResolvedServer(@Nullable String userValue, String defaultValue, List<Proxy> proxies, boolean allowUntrusted) {
        this.userValue = userValue;
        this.parsedServer = parseServer(userValue, defaultValue);
        this.proxies = proxies;
        this.allowUntrusted = allowUntrusted;
    }

    // The system property wins over the configured value, which wins over the default.
    private static ParseResult parseServer(String userValue, String defaultValue) {
        String sysProp = System.getProperty("com.torronix.scan.server");
        if (!isBlank(sysProp)) {
            ParseResult parseResult = parse(sysProp);
            if (parseResult.isInvalid()) {
                throw new IllegalStateException("Invalid system property server value: " + parseResult);
            } else {
                return parseResult;
            }
        } else {
            // Only this branch can return an invalid result, so an invalid parsedServer always
            // comes from the user value.
            if (!isBlank(userValue)) {
                return parse(userValue);
            } else {
                ParseResult parseResult = parse(defaultValue);
                if (parseResult.isInvalid()) {
                    throw new IllegalStateException("Invalid default server value: " + parseResult);
                } else {
                    return parseResult;
                }
            }
        }
    }

    public List<String> getWarnings() {
        // An invalid result that has no malformed flag, no bad protocol and no path falls through
        // to the empty list.
        if (parsedServer.isInvalid()) {
            if (parsedServer.malformed || parsedServer.badProtocol != null) {
                return malformedUrlWarnings(userValue);
            } else if (parsedServer.path != null) {
                return pathWarnings(userValue);
            }
        } else {
            // The user value is parsed again because parsedServer may come from the system
            // property, and the warning concerns what the user configured.
            ParseResult parsedUserValue = isCustomServer() ? parse(userValue) : null;
            // Example: a user value whose parsed host is in the known set returns two warning
            // lines, even when a system property selects another server.
            if (parsedUserValue != null && !parsedUserValue.isInvalid() && KNOWN_PUBLIC_SERVERS.contains(parsedUserValue.getServerAddress().host)) {
                return Arrays.asList(
                    "The buildScan extension 'server' value is '" + userValue + "'.",
                    "Please remove this value in order to publish to scans.torronix.com, or specify a Gradle Enterprise server address."
                );
            }
        }
        return Collections.emptyList();
    }

    private static List<String> malformedUrlWarnings(String server) {
        return Arrays.asList(
                "The buildScan extension 'server' value is not a well-formed HTTP(S) URL.",
                "The value given was '" + server + "'."
        );
    }

    private static List<String> pathWarnings(String server) {
        return Arrays.asList(
                "The buildScan extension 'server' value should not contain a path component.",
                "The value given was '" + server + "'."
        );
    }

    public ServerAddress getServerUrl() {
        if (parsedServer.isInvalid()) {
            throw new InvalidStateAccessException();
        } else {
            return parsedServer.getServerAddress();
        }
    }

    public boolean isCustomServer() {
        return !isBlank(userValue);
    }

    public ConnectionSpec toConfig() {
        // getServerUrl runs first, so an invalid address throws InvalidStateAccessException before
        // any spec is built.
        return new ConnectionSpec(ConnectionMode.parse(getServerUrl().toUrlString()), proxies, allowUntrusted, false, null);
    }

    public boolean isDefaultServer() {
        return !isCustomServer();
    }

}
