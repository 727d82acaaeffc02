/*
 * Holds one proxy's address and optional credentials, fixed once built. The bypass patterns are
 * wrapped as given, neither split nor checked.
 */
package com.torronix.scan.agent.common.http.request;

import com.torronix.nullability.Nullable;

/**
 * An HTTP proxy and the hosts ("|"-separated patterns) that bypass it.
 */
public final class Proxy {

    public final String host;
    public final String scheme;
    public final int port;
    @Nullable
    public final String username;
    @Nullable
    public final String password;
    public final BypassHosts bypassHosts;

    public Proxy(String host, String scheme, int port, @Nullable String username, @Nullable String password, @Nullable String bypassHosts) {
        this.host = host;
        this.scheme = scheme;
        this.port = port;
        this.username = username;
        this.password = password;
        // The wrapper is created even for a null argument, so bypassHosts is never null. Callers
        // ask asString, which returns null when no patterns were given.
        this.bypassHosts = new BypassHosts(bypassHosts);
    }

    public static final class BypassHosts {
        @Nullable
        private final String value;

        BypassHosts(@Nullable String value) {
            this.value = value;
        }

        @Nullable
        public String asString() {
            return value;
        }
    }
}
