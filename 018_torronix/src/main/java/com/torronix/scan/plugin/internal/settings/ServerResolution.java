/*
 * Decides which server address a build scan connects to and converts the result into a
 * ConnectionSpec. The address is resolved once, in the constructor. A failed parse of the user
 * value is kept rather than thrown, so validationWarnings can explain it later. serverUrl and
 * toConnectionSpec need a successful parse, and the overridden/default flags look only at the user
 * value.
 */
package com.torronix.scan.plugin.internal.settings;

import com.torronix.enterprise.agent.common.InvalidStateAccessException;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.connection.ConnectionSpec;
import com.torronix.scan.agent.connection.ServerAddress;
import com.torronix.scan.agent.connection.http.Proxy2;
import com.torronix.scan.plugin.internal.InternalUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ServerResolution {
    /**
     * The parsed user value's host is checked against these entries; a match produces the warning
     * asking to remove the override.
     */
    private static final Set<String> PUBLIC_SERVERS =
        new HashSet<String>(Arrays.asList("scans.torronix.com", "scans-in.torronix.com"));

    @Nullable
    private final String userValue;
    private final ServerAddress.ParseResult resolvedServer;
    private final List<Proxy2> proxies;
    private final boolean allowUntrusted;
    @Nullable
    private final String accessKey;

    ServerResolution(
        @Nullable String userValue,
        String defaultValue,
        List<Proxy2> proxies,
        boolean allowUntrusted,
        @Nullable String accessKey
    ) {
        this.userValue = userValue;
        // Resolution runs inside the constructor, so a malformed system property or default value
        // makes construction throw IllegalStateException.
        this.resolvedServer = resolveServer(userValue, defaultValue);
        this.proxies = proxies;
        this.allowUntrusted = allowUntrusted;
        this.accessKey = accessKey;
    }

    // The system property wins over the user value, which wins over the default.
    private static ServerAddress.ParseResult resolveServer(String userValue, String defaultValue) {
        String sysProp = System.getProperty("com.torronix.scan.server");
        if (!InternalUtils.isNullOrEmpty(sysProp)) {
            ServerAddress.ParseResult parseResult = ServerAddress.parse(sysProp);
            if (parseResult.isFailure()) {
                throw new IllegalStateException("Invalid system property server value: " + parseResult);
            }

            return parseResult;
        }

        if (!InternalUtils.isNullOrEmpty(userValue)) {
            // Returned without a failure check, unlike the other two branches, so a bad user value
            // survives construction.
            return ServerAddress.parse(userValue);
        }

        ServerAddress.ParseResult parseResult = ServerAddress.parse(defaultValue);
        if (parseResult.isFailure()) {
            throw new IllegalStateException("Invalid default server value: " + parseResult);
        }

        return parseResult;
    }

    public List<String> validationWarnings() {
        // A failure can only come from the user value, because the other sources throw, which is
        // why both helpers quote userValue. A failure that is neither invalid, errored nor
        // carrying a path falls through to the empty list.
        if (resolvedServer.isFailure()) {
            if (resolvedServer.invalid || resolvedServer.error != null) {
                return malformedUrlWarnings(userValue);
            } else if (resolvedServer.path != null) {
                return pathWarnings(userValue);
            }
        } else if (isServerOverridden()) {
            // The user value is parsed again here. When a system property took precedence,
            // resolvedServer holds that address, but the user value is still the one checked.
            ServerAddress.ParseResult parsedUserValue = ServerAddress.parse(userValue);
            if (!parsedUserValue.isFailure() && PUBLIC_SERVERS.contains(parsedUserValue.get().host)) {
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

    public ServerAddress serverUrl() {
        if (resolvedServer.isFailure()) {
            // Only a failed parse of the user value can reach this branch.
            throw new InvalidStateAccessException();
        } else {
            return resolvedServer.get();
        }
    }

    public boolean isServerOverridden() {
        return !InternalUtils.isNullOrEmpty(userValue);
    }

    public ConnectionSpec toConnectionSpec() {
        // serverUrl() throws first if resolution failed; allowUntrusted is passed negated, and the
        // default-server flag follows isDefaultServer.
        return new ConnectionSpec(
            serverUrl(),
            proxies,
            !allowUntrusted,
            isDefaultServer(),
            accessKey
        );
    }

    public boolean isDefaultServer() {
        // True whenever the user value is null or empty, including when the system property
        // supplied the address.
        return !isServerOverridden();
    }
}
