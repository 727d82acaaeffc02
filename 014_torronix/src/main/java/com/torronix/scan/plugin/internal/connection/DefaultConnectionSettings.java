/*
 * Holds the server connection settings in mutable form until the first finalizeSettings call
 * freezes them. That call works out the server (system property, then configured value, then
 * default URL), puts the explicit proxies first and adds proxies taken from JVM system properties
 * when enabled, then loads mTLS configs. It stores all of this in one ConnectionConfig2 snapshot,
 * tagged with the usage that triggered it. After that, each setter that calls ensureNotFinalized
 * throws an IllegalStateException naming that usage. copy() builds a new, unfinalized instance
 * from the same inputs.
 */
package com.torronix.scan.plugin.internal.connection;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.agent.transport.AccessKey;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;
import com.torronix.scan.agent.mtls.MtlsConfigLoader;
import com.torronix.scan.agent.http.client.Proxy2;
import com.torronix.scan.agent.http.client.ProxyResolver;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.meta.DefaultServerUrl;

import java.util.ArrayList;
import java.util.List;

public final class DefaultConnectionSettings implements ConnectionSettings {

    /**
     * Null means no server was configured; resolveServer then falls back to the default server
     * URL.
     */
    private ServerAddress server;

    private boolean allowUntrustedServer;

    private boolean edgeDiscovery;

    private String accessKey;

    private AccessKey projectIdentifier;

    private final UserSpecifiedHeaders userSpecifiedHeadersResolver;

    /**
     * Null until the first finalizeSettings call; no shown code clears it again, so once set,
     * finalization holds for the life of this instance.
     */
    private FinalizedState finalizedState;
    /**
     * When true, finalizeSettings appends the proxies resolved from JVM system properties after
     * the explicit ones.
     */
    private boolean useSystemProxies = true;
    /**
     * Explicit proxies; setProxies rejects null, so finalizeSettings can always copy this list.
     */
    private List<Proxy2> proxies = new ArrayList<Proxy2>();
    private String serverHost;

    public DefaultConnectionSettings(UserSpecifiedHeaders userSpecifiedHeadersResolver) {
        this.userSpecifiedHeadersResolver = userSpecifiedHeadersResolver;
    }

    private static final class FinalizedState {
        private final ConnectionConfig2 settings;
        private final ServerUsage finalizationPoint;

        FinalizedState(ConnectionConfig2 settings, ServerUsage finalizationPoint) {
            this.settings = settings;
            this.finalizationPoint = finalizationPoint;
        }
    }

    @Override
    public synchronized ServerAddress getServer() {
        return server;
    }

    @Override
    public String getServerHost() {
        return serverHost;
    }

    @Override
    public synchronized void setServer(ServerAddress server) {
        ensureNotFinalized();
        this.server = server;
    }

    @Override
    public synchronized boolean isAllowUntrustedServer() {
        return allowUntrustedServer;
    }

    public synchronized void setAllowUntrustedServer(boolean allowUntrustedServer) {
        ensureNotFinalized();
        this.allowUntrustedServer = allowUntrustedServer;
    }

    @Override
    public synchronized String getAccessKey() {
        return accessKey;
    }

    public synchronized void setAccessKey(String accessKey) {
        ensureNotFinalized();
        this.accessKey = accessKey;
    }

    /**
     * Every caller shown holds this object's lock, so the check and the following write cannot
     * interleave with finalizeSettings.
     */
    private void ensureNotFinalized() {
        if (finalizedState != null) {
            throw new IllegalStateException("Develocity server connection settings have been finalized due to " + finalizedState.finalizationPoint.displayName);
        }
    }

    /**
     * Neither this setter nor setProxies calls ensureNotFinalized; a later change cannot alter a
     * snapshot that already holds its own proxy list, and only reaches copies made afterwards.
     */
    public void setUseSystemProxies(boolean useSystemProxies) {
        this.useSystemProxies = useSystemProxies;
    }

    public void setProxies(List<Proxy2> proxies) {
        Preconditions.checkNotNull((Object) proxies);
        this.proxies = proxies;
    }

    public synchronized void setProjectIdentifier(AccessKey projectIdentifier) {
        ensureNotFinalized();
        this.projectIdentifier = projectIdentifier;
    }

    public synchronized void setEdgeDiscovery(boolean edgeDiscovery) {
        ensureNotFinalized();
        this.edgeDiscovery = edgeDiscovery;
    }

    @Override
    public synchronized AccessKey getProjectIdentifier() {
        return projectIdentifier;
    }

    @Override
    public synchronized ConnectionConfig2 finalizeSettings(ConnectionSettings.ServerUsage finalizationPoint) {
        // Only the first call builds the snapshot; later calls ignore their argument and return
        // that same object, so exceptions always name the first usage.
        if (finalizedState == null) {
            // The system property com.torronix.scan.server overrides a configured server; with
            // neither present the default server URL is used.
            ServerAddress resolvedServer = resolveServer(server);

            // A new list, so the snapshot does not share the field's list; with one explicit proxy
            // and two resolved ones the order is explicit, then the two resolved.
            List<Proxy2> proxyList = new ArrayList<Proxy2>(proxies);
            if (useSystemProxies) {
                proxyList.addAll(ProxyResolver.resolveProxies(System::getProperty));
            }

            List mtlsConfigs = MtlsConfigLoader.loadMtlsConfigs();

            // The trust flag is the inverse of allowUntrustedServer (false gives true). The
            // public-server flag comes from the resolved address, and the headers are read from
            // the resolver at this moment.
            finalizedState = new FinalizedState(new ConnectionConfig2(
                    resolvedServer,
                    proxyList,
                    !allowUntrustedServer,
                    resolvedServer.isPublicServer(),
                    userSpecifiedHeadersResolver.getHeaders(),
                    accessKey,
                    projectIdentifier,
                    edgeDiscovery,
                    mtlsConfigs
            ), finalizationPoint);
        }
        return finalizedState.settings;
    }

    @Override
    public ConnectionSettings copy() {
        // The copy starts unfinalized, so its setters succeed even when this instance is
        // finalized; it shares this instance's header resolver and proxies list.
        DefaultConnectionSettings copy = new DefaultConnectionSettings(userSpecifiedHeadersResolver);
        copy.setServer(server);
        copy.setAccessKey(accessKey);
        copy.setAllowUntrustedServer(allowUntrustedServer);
        copy.setProxies(proxies);
        copy.setUseSystemProxies(useSystemProxies);
        copy.setProjectIdentifier(projectIdentifier);
        copy.setEdgeDiscovery(edgeDiscovery);
        return copy;
    }

    /**
     * A blank property value counts as absent, and a property that is set wins even over a
     * configured address; the first argument to parse labels which source gave the value.
     */
    private static ServerAddress resolveServer(ServerAddress userAddress) {
        String systemPropertyServer = System.getProperty("com.torronix.scan.server");
        if (!PathUtils.isBlank(systemPropertyServer)) {
            return ServerAddress.parse("Invalid system property server value", systemPropertyServer);
        }
        if (userAddress == null) {
            return ServerAddress.parse("Invalid default server value", DefaultServerUrl.get());
        }
        return userAddress;
    }

}
