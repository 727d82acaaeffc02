/*
 * Mutable connection configuration that becomes one cached ConnectionSpec on the first
 * finalizeSettings call. The server, trust flag, access key and project setters are synchronized
 * and throw IllegalStateException once finalized, while the proxy setters are neither synchronized
 * nor guarded. Finalizing resolves the server from a system property, the set value or a built-in
 * default, and merges the explicit proxies with ones read from system properties.
 */
package com.torronix.scan.plugin.internal.config.connection;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.agent.transport.connection.Server;
import com.torronix.scan.agent.transport.connection.proxy.Proxy;
import com.torronix.scan.agent.transport.connection.proxy.SystemProxies;
import com.torronix.scan.plugin.internal.StreamUtils;
import com.torronix.scan.plugin.internal.meta.DefaultServerUrl;
import com.torronix.scan.plugin.internal.project.ProjectIdentifier;

import java.util.ArrayList;
import java.util.List;

public final class DefaultConnectionSettings implements ConnectionSettings {

    private static final class FinalizedSettings {

        private final ConnectionSpec spec;
        private final FinalizationPoint point;

        public FinalizedSettings(ConnectionSpec spec, FinalizationPoint point) {
            this.spec = spec;
            this.point = point;
        }

    }

    private Server server;
    private boolean allowUntrustedServer;
    private String accessKey;
    private ProjectIdentifier projectIdentifier;
    /**
     * Null until finalizeSettings runs; once set it is never cleared, so the cached spec and the
     * first finalization point stay for the life of this object.
     */
    private FinalizedSettings finalized;

    private boolean useSystemProxies = true;
    private List<Proxy> proxies = new ArrayList<>();

    private String url;

    @Override
    public synchronized Server server() {
        return server;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public synchronized void setServer(Server server) {
        checkNotFinalized();
        this.server = server;
    }

    @Override
    public synchronized void setAllowUntrustedServer(boolean allowUntrustedServer) {
        checkNotFinalized();
        this.allowUntrustedServer = allowUntrustedServer;
    }

    @Override
    public synchronized void setAccessKey(String accessKey) {
        checkNotFinalized();
        this.accessKey = accessKey;
    }

    /**
     * Called only from synchronized setters, so this check and the assignment that follows cannot
     * interleave with a concurrent finalizeSettings.
     */
    private void checkNotFinalized() {
        if (finalized != null) {
            throw new IllegalStateException("Gradle Enterprise server connection settings have been finalized due to " + finalized.point.displayName);
        }
    }

    /**
     * Not checked against finalization: changing this after finalizing has no effect on the
     * already cached spec.
     */
    public void setUseSystemProxies(boolean useSystemProxies) {
        this.useSystemProxies = useSystemProxies;
    }

    @Override
    public void setProxies(List<Proxy> proxies) {
        Preconditions.requireNonNull(proxies);
        this.proxies = proxies;
    }

    @Override
    public synchronized void setProjectIdentifier(ProjectIdentifier projectIdentifier) {
        checkNotFinalized();
        this.projectIdentifier = projectIdentifier;
    }

    @Override
    public synchronized ConnectionSpec finalizeSettings(FinalizationPoint finalizationPoint) {
        if (finalized == null) {
            Server server = resolveServer(this.server);

            // Copied so that appending system proxies does not grow the caller's list; explicit
            // proxies come first, system ones after.
            List<Proxy> proxies = new ArrayList<>(this.proxies);

            if (useSystemProxies) {
                proxies.addAll(SystemProxies.fromProperties(System::getProperty));
            }

            String projectId = projectIdentifier == null ? null : projectIdentifier.projectId;

            finalized = new FinalizedSettings(new ConnectionSpec(server, proxies, !allowUntrustedServer, server.isHttps(), accessKey, projectId), finalizationPoint);
        }
        return finalized.spec;
    }

    /**
     * The finalized state is not copied, so the copy accepts setter calls even when this object is
     * frozen; the proxies list object is shared rather than duplicated.
     */
    @Override
    public ConnectionSettings copy() {
        DefaultConnectionSettings copy = new DefaultConnectionSettings();
        copy.setServer(this.server);
        copy.setAccessKey(this.accessKey);
        copy.setAllowUntrustedServer(this.allowUntrustedServer);
        copy.setProxies(this.proxies);
        copy.setUseSystemProxies(this.useSystemProxies);
        copy.setProjectIdentifier(this.projectIdentifier);
        return copy;
    }

    private static Server resolveServer(Server applicationProvidedServer) {
        // if set by property, that takes precedence
        // then defaults to the value provided by the code
        // then falls back to the default value
        String serverOverride = System.getProperty("com.torronix.scan.server");
        // An empty property counts as unset; a non-empty one wins even over a server passed to
        // setServer.
        if (!StreamUtils.isNullOrEmpty(serverOverride)) {
            return Server.of("Invalid system property server value", serverOverride);
        } else if (applicationProvidedServer == null) {
            return Server.of("Invalid default server value", DefaultServerUrl.get());
        } else {
            return applicationProvidedServer;
        }
    }

}
