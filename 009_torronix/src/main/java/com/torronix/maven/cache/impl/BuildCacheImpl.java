/*
 * Holds the build cache settings that can be changed through BuildCacheApi before the Maven
 * session starts, then filled from the XML configuration. Each setter goes through
 * runIfNotStarted, so after markSessionStarted any setter throws a RuntimeException naming the API
 * method. configure copies an XML value only into fields still null, so values set through the API
 * win over the XML file. Getters for Boolean-backed flags unbox the field, so configure or the
 * matching setter must have run before they are read.
 */
package com.torronix.maven.cache.impl;

import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.common.configuration.model.LocalBuildCacheCleanupConfiguration;
import com.torronix.maven.common.configuration.model.LocalBuildCacheConfiguration;
import com.torronix.maven.extension.api.cache.BuildCacheApi;
import com.torronix.maven.extension.api.cache.CleanupPolicy;
import com.torronix.maven.extension.api.cache.Credentials;
import com.torronix.maven.extension.api.cache.LocalBuildCache;
import com.torronix.maven.extension.api.cache.RemoteBuildCache;
import com.torronix.maven.extension.api.cache.Server;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ObjectUtils;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.Optional;

public final class BuildCacheImpl implements BuildCacheApi {

    private final LocalCache localCache;
    private final RemoteCache remoteCache;

    /**
     * Volatile so a setter on another thread sees the started state written by markSessionStarted.
     */
    private volatile LifecycleState state;
    /**
     * Null until configure runs; CacheConfigurationFactory reads it through getConfiguration.
     */
    private DevelocityXmlConfiguration configuration;

    public BuildCacheImpl() {
        this.localCache = new LocalCache();
        this.remoteCache = new RemoteCache();
        this.state = LifecycleState.INITIAL;
    }

    /**
     * Can run after the session has started, because it uses runIfNull rather than
     * runIfNotStarted; apart from the stored configuration, a second call only fills fields that
     * are still null.
     */
    public void configure(DevelocityXmlConfiguration configuration) {
        this.configuration = configuration;
        this.localCache.applyConfiguration(configuration.buildCache.local);
        this.remoteCache.applyConfiguration(configuration);
    }

    @Override
    public LocalBuildCache getLocal() {
        return localCache;
    }

    @Override
    public RemoteBuildCache getRemote() {
        return remoteCache;
    }

    public DevelocityXmlConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The shared enabled flag of the local and remote caches; isLocal only picks the method name
     * for the error message.
     */
    private abstract class AbstractCacheToggle {
        /**
         * Null means neither setEnabled nor configure has set it; isEnabled then throws
         * NullPointerException while unboxing.
         */
        private Boolean enabled;

        abstract boolean isLocal();

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            runIfNotStarted(isLocal() ? "BuildCacheApi.getLocal().setEnabled()" : "BuildCacheApi.getRemote().setEnabled()", () -> {
                this.enabled = enabled;
            });
        }

        /**
         * The field value is read when runIfNull is called, so an API value set before configure
         * is kept.
         */
        void applyInitialEnabled(boolean isEnabled) {
            runIfNull(enabled, () -> this.enabled = isEnabled);
        }
    }

    private class LocalCache extends AbstractCacheToggle implements LocalBuildCache {
        private final CleanupSettings cleanupPolicy;
        /**
         * May stay null when neither the API nor the XML sets it; CacheConfigurationFactory then
         * uses build-cache under the storage directory.
         */
        private File directory;

        private LocalCache() {
            this.cleanupPolicy = new CleanupSettings();
        }

        @Override
        public File getDirectory() {
            return directory;
        }

        @Override
        public void setDirectory(File directory) {
            runIfNotStarted("BuildCacheApi.getLocal().setDirectory()", () -> {
                this.directory = directory;
            });
        }

        @Override
        public CleanupPolicy getCleanupPolicy() {
            return cleanupPolicy;
        }

        /**
         * Enabled flag, cleanup policy and directory are each filled independently, so the API can
         * set one while the XML supplies the others.
         */
        void applyConfiguration(LocalBuildCacheConfiguration localConfiguration) {
            super.applyInitialEnabled(localConfiguration.enabled);
            cleanupPolicy.applyConfiguration(localConfiguration.cleanup);
            runIfNull(directory, () -> directory = localConfiguration.directory);
        }


        @Override
        boolean isLocal() {
            return true;
        }
    }

    private class RemoteCache extends AbstractCacheToggle implements RemoteBuildCache {
        /**
         * Null until set through the API or by configure; isStoreEnabled unboxes it.
         */
        private Boolean storeEnabled;
        private final ServerSettings server;

        private RemoteCache() {
            this.server = new ServerSettings();
        }

        @Override
        public boolean isStoreEnabled() {
            return storeEnabled;
        }

        @Override
        public void setStoreEnabled(boolean storeEnabled) {
            runIfNotStarted("BuildCacheApi.getRemote().setStoreEnabled()", () -> {
                this.storeEnabled = storeEnabled;
            });
        }

        @Override
        public Server getServer() {
            return server;
        }

        /**
         * Store flag and server settings are filled like the enabled flag, each only where the API
         * left the value null.
         */
        void applyConfiguration(DevelocityXmlConfiguration configuration) {
            super.applyInitialEnabled(configuration.buildCache.remote.enabled);
            runIfNull(storeEnabled, () -> storeEnabled = configuration.buildCache.remote.storeEnabled);
            server.applyConfiguration(configuration);
        }

        @Override
        boolean isLocal() {
            return false;
        }
    }

    /**
     * Remote server settings; the URL filled here is the first choice in
     * CacheConfigurationFactory.resolveUrl, ahead of its own fallback.
     */
    private class ServerSettings implements Server {

        private final CredentialsHolder credentials;

        private Boolean allowUntrusted;
        private String serverId;
        private URI url;

        private ServerSettings() {
            this.credentials = new CredentialsHolder();
        }

        @Override
        public boolean isAllowUntrusted() {
            return allowUntrusted;
        }

        @Override
        public void setAllowUntrusted(boolean allowUntrusted) {
            runIfNotStarted("BuildCacheApi.getRemote().setAllowUntrusted()", () -> {
                this.allowUntrusted = allowUntrusted;
            });
        }

        @Override
        public String getServerId() {
            return serverId;
        }

        @Override
        public void setServerId(String serverId) {
            runIfNotStarted("BuildCacheApi.getRemote().setServerId()", () -> {
                this.serverId = serverId;
            });
        }

        @Override
        public URI getUrl() {
            return url;
        }

        @Override
        public void setUrl(URI url) {
            runIfNotStarted("BuildCacheApi.getRemote().setUrl()", () -> {
                this.url = url;
            });
        }

        @Override
        public Credentials getCredentials() {
            return credentials;
        }

        void applyConfiguration(DevelocityXmlConfiguration configuration) {
            this.credentials.applyConfiguration(configuration.buildCache.remote.server.credentials);
            // The untrusted flag ends up non-null here, since the chain ends with false.
            runIfNull(allowUntrusted, () -> allowUntrusted = ObjectUtils.firstNonNull(
                configuration.buildCache.remote.server.allowUntrusted,
                configuration.server.allowUntrusted,
                false
            ));

            // The server id can stay null when neither the cache server nor the main server
            // section sets one.
            runIfNull(serverId, () -> serverId = ObjectUtils.firstNonNull(
                configuration.buildCache.remote.server.id,
                configuration.server.id
            ));

            // Without an explicit cache URL, the cache lives under "cache/" of the server URL
            runIfNull(url, () -> url = ObjectUtils.firstNonNull(
                configuration.buildCache.remote.server.url,
                Optional.ofNullable(configuration.server.url)
                    .map((url) -> url.toString().endsWith("/") ? url : URI.create(url + "/"))
                    .map(url -> url.resolve("cache/"))
                    .orElse(null)
            ));
        }
    }

    /**
     * Local cache cleanup values; each getter returns the API value or, failing that, the XML
     * cleanup value.
     */
    private class CleanupSettings implements CleanupPolicy {
        private Boolean enabled;
        private Duration retentionPeriod;
        private Duration cleanupInterval;

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            runIfNotStarted("BuildCacheApi.getLocal().getCleanupPolicy().setEnabled()", () -> {
                this.enabled = enabled;
            });
        }

        @Override
        public Duration getRetentionPeriod() {
            return retentionPeriod;
        }

        @Override
        public void setRetentionPeriod(Duration retentionPeriod) {
            runIfNotStarted("BuildCacheApi.getLocal().getCleanupPolicy().setRetentionPeriod()", () -> {
                this.retentionPeriod = retentionPeriod;
            });
        }

        @Override
        public Duration getCleanupInterval() {
            return cleanupInterval;
        }

        @Override
        public void setCleanupInterval(Duration cleanupInterval) {
            runIfNotStarted("BuildCacheApi.getLocal().getCleanupPolicy().setCleanupInterval()", () -> {
                this.cleanupInterval = cleanupInterval;
            });
        }

        /**
         * Each of the three values is filled separately from the XML cleanup section, so a partial
         * API setting keeps the rest from XML.
         */
        void applyConfiguration(LocalBuildCacheCleanupConfiguration configuration) {
            runIfNull(enabled, () -> {
                this.enabled = configuration.enabled;
            });
            runIfNull(retentionPeriod, () -> {
                this.retentionPeriod = configuration.retention;
            });
            runIfNull(cleanupInterval, () -> {
                this.cleanupInterval = configuration.interval;
            });
        }
    }

    private class CredentialsHolder implements Credentials {

        private String username;
        private String password;

        @Override
        public String getUsername() {
            return username;
        }

        @Override
        public void setUsername(String username) {
            runIfNotStarted("BuildCacheApi.getRemote().getCredentials().setUsername()", () -> {
                this.username = username;
            });
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public void setPassword(String password) {
            runIfNotStarted("BuildCacheApi.getRemote().getCredentials().setPassword()", () -> {
                this.password = password;
            });
        }

        /**
         * Username and password are filled separately; CacheConfigurationFactory only uses them
         * when both end up non-empty.
         */
        void applyConfiguration(com.torronix.maven.common.configuration.model.Credentials credentials) {
            runIfNull(username, () -> username = credentials.username);
            runIfNull(password, () -> password = credentials.password);
        }
    }

    /**
     * One-way: no method returns the state to INITIAL, so setters stay blocked for the rest of
     * this object's life.
     */
    public void markSessionStarted() {
        state = LifecycleState.SESSION_STARTED;
    }

    // Settings may only be changed through the API before the Maven session starts
    private void runIfNotStarted(String methodDescription, Runnable runnable) {
        // Compares ordinals so any state declared at or after SESSION_STARTED also blocks setters.
        if (this.state.ordinal() >= LifecycleState.SESSION_STARTED.ordinal()) {
            throw new RuntimeException("'" + methodDescription + "' called after the Maven Session has started.");
        }

        runnable.run();
    }

    // Applies a configured value only where none was set through the API
    private static void runIfNull(Object target, Runnable runnable) {
        // The target is evaluated by the caller before this check, so the runnable must assign the
        // same field it was passed.
        if (target == null) {
            runnable.run();
        }
    }

    /**
     * Declaration order matters, because runIfNotStarted compares ordinals.
     */
    enum LifecycleState {
        INITIAL,
        SESSION_STARTED
    }
}
