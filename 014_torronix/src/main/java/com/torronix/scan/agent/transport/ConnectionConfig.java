/*
 * Bundles what is needed to reach a server: the address, access key, project identifier, the
 * public-server and edge-discovery flags, and a nested Settings built from the raw proxy and mTLS
 * lists. The constructor hands those lists to Settings, which splits them by scope once, so
 * callers read ready-made per-scope values instead of filtering again. Both classes compare by
 * value, so two configs built from equal inputs are equal.
 */
package com.torronix.scan.agent.transport;

import com.torronix.scan.agent.transport.http.client.ProxySettings;
import com.torronix.scan.agent.mtls.MtlsConfig;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class ConnectionConfig {
    public final ServerAddress address;
    public final Settings settings;
    public final boolean publicServer;
    public final String accessKey;
    public final ProjectIdentifier projectIdentifier;
    public final boolean edgeDiscovery;

    /**
     * A null proxies or mtlsConfiguration list fails here with a NullPointerException, because
     * Settings streams over both. An empty list is accepted and yields empty proxy lists and
     * absent contexts.
     */
    public ConnectionConfig(ServerAddress address, List<ProxySettings> proxies, boolean httpsRequiresTrust, boolean publicServer, Headers userSpecifiedHeaders, String accessKey, ProjectIdentifier projectIdentifier, boolean edgeDiscovery, List<MtlsConfig> mtlsConfiguration) {
        this.address = address;
        this.settings = new Settings(proxies, httpsRequiresTrust, userSpecifiedHeaders, mtlsConfiguration);
        this.publicServer = publicServer;
        this.accessKey = accessKey;
        this.projectIdentifier = projectIdentifier;
        this.edgeDiscovery = edgeDiscovery;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectionConfig that = (ConnectionConfig) o;
        // edgeDiscovery is compared here but left out of hashCode below, which still gives equal
        // configs equal hashes. Any field added to hashCode must also be compared here, or equal
        // configs could hash differently.
        return publicServer == that.publicServer &&
                Objects.equals(address, that.address) &&
                Objects.equals(settings, that.settings) &&
                Objects.equals(accessKey, that.accessKey) &&
                Objects.equals(projectIdentifier, that.projectIdentifier) &&
                edgeDiscovery == that.edgeDiscovery;
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, settings, publicServer, accessKey, projectIdentifier);
    }

    public static class Settings {
        public final List<ProxySettings> serverProxies;
        public final List<ProxySettings> buildCacheProxies;
        public final boolean httpsRequiresTrust;
        public final Headers userSpecifiedHeaders;
        public final Optional<MtlsConfig> primaryContext;
        public final Optional<MtlsConfig> secondaryContext;

        /**
         * A proxy is copied into each list whose predicate it matches, so one entry may land in
         * both lists or in neither; order within each list follows the input. For mTLS only the
         * first server-scoped and the first build-cache-scoped entries are used, later matches are
         * ignored, and no match gives an empty Optional.
         */
        public Settings(List<ProxySettings> proxies, boolean httpsRequiresTrust, Headers userSpecifiedHeaders, List<MtlsConfig> mtlsConfiguration) {
            this.serverProxies = proxies.stream()
                .filter(ProxySettings::isForServer)
                .collect(Collectors.toList());
            this.buildCacheProxies = proxies.stream()
                .filter(ProxySettings::isForBuildCache)
                .collect(Collectors.toList());
            this.httpsRequiresTrust = httpsRequiresTrust;
            this.userSpecifiedHeaders = userSpecifiedHeaders;
            this.primaryContext = mtlsConfiguration.stream().filter(MtlsConfig::isServerScope).findFirst();
            this.secondaryContext = mtlsConfiguration.stream().filter(MtlsConfig::isBuildCacheScope).findFirst();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Settings settings = (Settings) o;
            return httpsRequiresTrust == settings.httpsRequiresTrust &&
                    Objects.equals(serverProxies, settings.serverProxies) &&
                    Objects.equals(buildCacheProxies, settings.buildCacheProxies) &&
                    Objects.equals(userSpecifiedHeaders, settings.userSpecifiedHeaders) &&
                    Objects.equals(primaryContext, settings.primaryContext) &&
                    Objects.equals(secondaryContext, settings.secondaryContext);
        }

        @Override
        public int hashCode() {
            return Objects.hash(serverProxies, buildCacheProxies, httpsRequiresTrust, userSpecifiedHeaders, primaryContext, secondaryContext);
        }
    }
}
