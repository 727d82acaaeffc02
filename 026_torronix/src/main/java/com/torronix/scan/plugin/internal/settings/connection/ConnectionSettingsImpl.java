/*
 * Keeps connection settings in fields until finalizeSettings builds one ConnectionSpec and stores
 * it together with the point that triggered it. From then on the server, access key and
 * untrusted-server setters throw IllegalStateException through checkNotFinalized, and later
 * finalizeSettings calls return the same stored spec. The server is resolved only at finalization,
 * where a system property beats the configured address and the default URL.
 */
package com.torronix.scan.plugin.internal.settings.connection;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.config.connection.ServerAddress;
import com.torronix.scan.agent.config.connection.ConnectionSpec;
import com.torronix.scan.agent.config.connection.proxy.ProxySpec;
import com.torronix.scan.agent.config.connection.proxy.ProxyProperties;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.meta.DefaultServerUrl;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionSettingsImpl implements ConnectionSettings {

    /**
     * Pairs the built spec with the point that caused finalization, so the spec can be returned
     * again and the point named in later errors.
     */
    private static final class Finalization {
        private final ConnectionSpec settings;
        private final FinalizationPoint point;

        public Finalization(ConnectionSpec settings, FinalizationPoint point) {
            this.settings = settings;
            this.point = point;
        }
    }

    @Nullable
    private ServerAddress server;
    private boolean allowUntrustedServer;

    @Nullable
    private String accessKey;

    /**
     * When true, proxies read from JVM system properties are appended after the configured ones at
     * finalization.
     */
    private boolean useSystemProxies = true;
    private List<ProxySpec> proxies = new ArrayList<>();

    @Nullable
    private Finalization finalization;

    @Nullable
    private String rejectedServerUrl;

    @Nullable
    @Override
    public synchronized ServerAddress getServer() {
        return server;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        checkNotFinalized();
        // The check runs before parsing, so after finalization no URL, valid or not, is recorded
        // as rejected.
        try {
            setServer(ServerAddress.parse(serverUrl));
        } catch (IllegalArgumentException e) {
            // A URL that fails to parse is kept for getRejectedServerUrl and the exception is
            // rethrown unchanged; the previous server stays in place.
            rejectedServerUrl = serverUrl;
            throw e;
        }
    }

    @Nullable
    @Override
    public String getRejectedServerUrl() {
        return rejectedServerUrl;
    }

    @Override
    public synchronized void setServer(ServerAddress server) {
        checkNotFinalized();
        this.server = server;
    }

    @Override
    public synchronized boolean isAllowUntrustedServer() {
        return allowUntrustedServer;
    }

    @Override
    public synchronized void setAllowUntrustedServer(boolean allowUntrustedServer) {
        checkNotFinalized();
        this.allowUntrustedServer = allowUntrustedServer;
    }

    @Nullable
    @Override
    public synchronized String getAccessKey() {
        return accessKey;
    }

    @Override
    public synchronized void setAccessKey(String accessKey) {
        checkNotFinalized();
        this.accessKey = accessKey;
    }

    private void checkNotFinalized() {
        if (finalization != null) {
            throw new IllegalStateException("Gradle Enterprise server connection settings have been finalized due to " + finalization.point.displayName);
        }
    }

    public void setUseSystemProxies(boolean useSystemProxies) {
        this.useSystemProxies = useSystemProxies;
    }

    /**
     * Stores the given list itself; finalizeSettings copies it, so later edits to the list do not
     * reach a spec already built.
     */
    public void setProxies(List<ProxySpec> proxies) {
        Preconditions.requireNonNull(proxies);
        this.proxies = proxies;
    }

    @Override
    public synchronized ConnectionSpec finalizeSettings(FinalizationPoint finalizationPoint) {
        // Only the first call builds the spec; later calls ignore their argument and return it, so
        // errors keep naming the first point.
        if (finalization == null) {
            ServerAddress resolvedServer = resolveServer(this.server);

            List<ProxySpec> proxies = new ArrayList<>(this.proxies);
            if (useSystemProxies) {
                proxies.addAll(ProxyProperties.read(System::getProperty));
            }

            finalization = new Finalization(
                    new ConnectionSpec(resolvedServer,
                            proxies,
                            !allowUntrustedServer,
                            resolvedServer.getUrl(),
                            accessKey),
                    finalizationPoint
            );
        }
        return finalization.settings;
    }

    @Override
    public ConnectionSettings copy() {
        // Built through the copy's own setters, which pass because a new instance is unfinalized;
        // finalization and the rejected URL are not carried over, and the proxy list object is
        // shared.
        ConnectionSettingsImpl copy = new ConnectionSettingsImpl();
        copy.setServer(server);
        copy.setAccessKey(accessKey);
        copy.setAllowUntrustedServer(allowUntrustedServer);
        copy.setProxies(proxies);
        copy.setUseSystemProxies(useSystemProxies);
        return copy;
    }

    /**
     * Precedence: a non-empty com.torronix.scan.server system property, then the configured server,
     * then the default URL.
     */
    private static ServerAddress resolveServer(@Nullable ServerAddress userServer) {
        // Read at finalization time, so the property's value then is the one that wins.
        String systemPropertyServer = System.getProperty("com.torronix.scan.server");
        if (!CollectionUtils.isNullOrEmpty(systemPropertyServer)) {
            return ServerAddress.parseSetting("Invalid system property server value", systemPropertyServer);
        }
        if (userServer == null) {
            return ServerAddress.parseSetting("Invalid default server value", DefaultServerUrl.get());
        }
        return userServer;
    }

}
