/*
 * Holds connection options (server address, untrusted-server flag, access key, proxy list,
 * system-proxy flag) until finalizeSettings freezes them into a ConnectionSpec. After that,
 * setServer, setServerText, setAllowUntrustedServer and setAccessKey throw IllegalStateException
 * naming the recorded finalization point. The proxy setters do no such check. Finalization picks
 * the server from a system property, then the configured address, then a default URL, and appends
 * system proxies when enabled. toBuilder copies the current values into a fresh, unfinalized
 * instance.
 */
package com.torronix.scan.plugin.internal.settings;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.server.ConnectionSpec;
import com.torronix.scan.agent.server.ServerAddress;
import com.torronix.scan.agent.server.config.Proxy2;
import com.torronix.scan.agent.server.config.SystemProxies;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.meta.DefaultServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.gradle.internal.classpath.Instrumented;

public final class DefaultConnectionSettings implements ConnectionSettings {

    @Nullable
    private ServerAddress server;
    private boolean allowUntrustedServer;
    @Nullable
    private String accessKey;
    @Nullable
    private FinalizedSettings finalized;

    private static final class FinalizedSettings {

        private final ConnectionSpec spec;
        private final ConnectionSettings.FinalizationPoint point;

        public FinalizedSettings(ConnectionSpec spec, ConnectionSettings.FinalizationPoint point) {
            this.spec = spec;
            this.point = point;
        }

    }

    private boolean useSystemProxies = true;
    private List<Proxy2> proxies = new ArrayList<Proxy2>();
    /**
     * Written only when setServerText fails to parse its input, so getRawServer can report the
     * rejected text.
     */
    private String rawServer;

    @Override
    @Nullable
    public synchronized ServerAddress getServer() {
        return server;
    }

    @Override
    public void setServerText(String input) {
        checkNotFinalized();
        try {
            setServer(ServerAddress.parse(input));
        } catch (IllegalArgumentException e) {
            // The rejected text is kept before rethrowing, and server is left unchanged because
            // setServer was never reached.
            rawServer = input;
            throw e;
        }
    }

    @Override
    public String getRawServer() {
        return rawServer;
    }

    @Override
    public synchronized void setServer(@Nullable ServerAddress server) {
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

    @Override
    @Nullable
    public synchronized String getAccessKey() {
        return accessKey;
    }

    @Override
    public synchronized void setAccessKey(@Nullable String accessKey) {
        checkNotFinalized();

        this.accessKey = accessKey;
    }

    private void checkNotFinalized() {
        if (finalized != null) {
            throw new IllegalStateException("Gradle Enterprise server connection settings have been finalized due to " + finalized.point.description);
        }
    }

    public void setUseSystemProxies(boolean useSystemProxies) {
        this.useSystemProxies = useSystemProxies;
    }

    public void setProxies(List<Proxy2> proxies) {
        Preconditions.checkNotNull(proxies);
        this.proxies = proxies;
    }

    @Override
    public synchronized ConnectionSpec finalizeSettings(ConnectionSettings.FinalizationPoint point) {
        // Only the first call builds a spec; later calls return that same spec whatever point they
        // pass, and the first point is the one quoted in error messages.
        if (finalized == null) {
            ServerAddress resolved = resolveServer(server);

            // Working on a copy keeps the appended system proxies out of the configured list, so a
            // later finalization or builder does not see them twice.
            List<Proxy2> proxies = new ArrayList<Proxy2>(this.proxies);

            if (useSystemProxies) {
                proxies.addAll(SystemProxies.fromProperties((Function<String, String> & Serializable) System::getProperty));
            }

            finalized = new FinalizedSettings(
                new ConnectionSpec(
                    resolved,
                    proxies,
                    !allowUntrustedServer,
                    resolved.isTrustedHost(),
                    accessKey
                ),
                point
            );
        }
        return finalized.spec;
    }

    @Override
    public ConnectionSettings toBuilder() {
        DefaultConnectionSettings builder = new DefaultConnectionSettings();
        builder.setServer(server);
        builder.setAccessKey(accessKey);
        builder.setAllowUntrustedServer(allowUntrustedServer);
        // The builder gets the same list object, not a copy, so both instances share it until one
        // of them calls setProxies.
        builder.setProxies(proxies);
        builder.setUseSystemProxies(useSystemProxies);
        return builder;
    }

    private static ServerAddress resolveServer(@Nullable ServerAddress endpoint) {
        // A value from this system property that isNullOrEmpty does not flag overrides any address
        // set on this object; otherwise the configured address is used, and only when that is null
        // is DefaultServerUrl parsed. Each string source is parsed with its own message prefix.
        String providedPropertyValue = Instrumented.systemProperty("com.torronix.scan.server", "com.torronix.scan.plugin.internal.q.e.a");
        if (!MessageFormatter.isNullOrEmpty(providedPropertyValue)) {
            return ServerAddress.parseWithPrefix("Invalid system property server value", providedPropertyValue);
        }
        if (endpoint != null) {
            return endpoint;
        } else {
            return ServerAddress.parseWithPrefix("Invalid default server value", DefaultServerUrl.get());
        }
    }
}
