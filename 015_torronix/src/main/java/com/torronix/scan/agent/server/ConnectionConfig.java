/*
 * Holds everything needed to reach a server: the parsed address, whether the server counts as
 * public, an optional access key and project ID, and proxy settings grouped in a nested
 * ProxyConfig. The constructor builds that ProxyConfig from its proxy list, trust flag and custom
 * headers. Equality and hashing are value-based and reach into ProxyConfig, so two configs built
 * from equal inputs compare equal and hash alike.
 */
package com.torronix.scan.agent.server;

import com.torronix.annotation.Nullable;
import com.torronix.scan.agent.server.proxy.Proxy;

import java.util.List;
import java.util.Objects;

public class ConnectionConfig {
    public final DevelocityServerAddress address;
    public final ProxyConfig settings;
    public final boolean publicServer;
    @Nullable
    public final String accessKey;
    @Nullable
    public final ProjectId projectIdentifier;



    /**
     * Only the proxy list, the trust flag and the headers go into ProxyConfig; the other arguments
     * are stored directly. The list is stored as passed.
     */
    public ConnectionConfig(DevelocityServerAddress address, List<Proxy> proxies, boolean httpsRequiresTrust, boolean publicServer, CustomHeaders userSpecifiedHeaders, @Nullable String accessKey, @Nullable ProjectId projectIdentifier) {
        this.address = address;
        this.settings = new ProxyConfig(proxies, httpsRequiresTrust, userSpecifiedHeaders);
        this.publicServer = publicServer;
        this.accessKey = accessKey;
        this.projectIdentifier = projectIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConnectionConfig that = (ConnectionConfig) o;
        // ProxyConfig is compared by value here, so a difference in proxies, trust or headers
        // alone makes two configs unequal. The accessKey and projectIdentifier fields may be null,
        // which Objects.equals handles.
        return publicServer == that.publicServer && Objects.equals(address, that.address) && Objects.equals(settings, that.settings) && Objects.equals(accessKey, that.accessKey) && Objects.equals(projectIdentifier, that.projectIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, settings, publicServer, accessKey, projectIdentifier);
    }

    public static class ProxyConfig {
        public final List<Proxy> proxies;
        public final boolean httpsRequiresTrust;
        public final CustomHeaders userHeaders;

        /**
         * Package-private, so outside this package a ProxyConfig is only obtained through
         * ConnectionConfig.
         */
        ProxyConfig(List<Proxy> proxies, boolean httpsRequiresTrust, CustomHeaders userSpecifiedHeaders) {
            this.proxies = proxies;
            this.httpsRequiresTrust = httpsRequiresTrust;
            this.userHeaders = userSpecifiedHeaders;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ProxyConfig that = (ProxyConfig) o;
            return httpsRequiresTrust == that.httpsRequiresTrust && Objects.equals(proxies, that.proxies) && Objects.equals(userHeaders, that.userHeaders);
        }

        @Override
        public int hashCode() {
            return Objects.hash(proxies, httpsRequiresTrust, userHeaders);
        }
    }
}
