/*
 * Groups HTTP client settings: server address, proxy list, TLS trust requirement, a public-server
 * flag and an optional access key. equals needs the exact same class and compares every field, and
 * hashCode combines the same five fields so the two agree.
 */
package com.torronix.scan.http;

import com.torronix.nullability.Nullable;
import com.torronix.scan.http.request.ProxyConfig;

import java.util.List;
import java.util.Objects;

public class ClientConfig {

    public final ServerAddress address;
    public final List<ProxyConfig> proxies;
    public final boolean httpsRequiresTrust;
    public final boolean publicServer;
    @Nullable
    public final String accessKey;

    public ClientConfig(ServerAddress address, List<ProxyConfig> proxies, boolean httpsRequiresTrust, boolean publicServer, @Nullable String accessKey) {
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
        ClientConfig that = (ClientConfig) o;
        // address and proxies are dereferenced directly, so both must be non-null for equals to
        // work; only accessKey goes through the null-tolerant Objects.equals.
        return httpsRequiresTrust == that.httpsRequiresTrust
            && publicServer == that.publicServer
            && address.equals(that.address)
            && proxies.equals(that.proxies)
            && Objects.equals(accessKey, that.accessKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, proxies, httpsRequiresTrust, publicServer, accessKey);
    }
}
