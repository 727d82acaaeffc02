/*
 * Holds what a client needs to reach a server: its address, the proxies to try, whether HTTPS
 * requires trust, whether the server is public, and an optional access key, and compares these
 * settings by value.
 */
package com.torronix.scan.agent.connection;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.remote.connection.proxy.Proxy2;

import java.util.List;
import java.util.Objects;

public class ConnectionSettings {
    public final ServerAddress address;
    public final List<Proxy2> proxies;
    public final boolean httpsRequiresTrust;
    public final boolean publicServer;
    @Nullable
    public final String accessKey;

    public ConnectionSettings(
        ServerAddress address,
        List<Proxy2> proxies,
        boolean httpsRequiresTrust,
        boolean publicServer,
        @Nullable String accessKey
    ) {
        this.address = address;
        this.proxies = proxies;
        this.httpsRequiresTrust = httpsRequiresTrust;
        this.publicServer = publicServer;
        this.accessKey = accessKey;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConnectionSettings that = (ConnectionSettings) o;
        // address and proxies are dereferenced directly, so both must be non-null, and only
        // accessKey, which may be null, is compared with Objects.equals.
        return httpsRequiresTrust == that.httpsRequiresTrust && publicServer == that.publicServer && address.equals(that.address) && proxies.equals(that.proxies) && Objects.equals(accessKey, that.accessKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so settings that are equal also
        // produce equal hash codes.
        return Objects.hash(address, proxies, httpsRequiresTrust, publicServer, accessKey);
    }
}
