/*
 * Presents an older build-cache configuration interface on top of a newer agent-side API. The
 * constructor builds a fixed tree of nested adapters once: the local cache with its cleanup
 * policy, and the remote cache with its server and that server's credentials. The getters hand
 * back those same instances. Other overridden methods first report a deprecation through the one
 * shared DeprecationHandler, then forward to the matching delegate, so the report is made before
 * the delegate runs. Each adapter builds its reported paths from its own place in the tree.
 */
package com.torronix.maven.cache.extension.buildcache;

import com.torronix.develocity.agent.deprecation.DeprecationCategory;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.maven.cache.extension.internal.api.DefaultBuildCacheApi;
import com.torronix.maven.cache.extension.buildcache.MetadataProviderBridge;
import com.torronix.maven.cache.extension.buildcache.NormalizationProviderDecorator;
import com.torronix.maven.extension.api.cache.BuildCacheApi;
import com.torronix.maven.extension.api.cache.CleanupPolicy;
import com.torronix.maven.extension.api.cache.Credentials;
import com.torronix.maven.extension.api.cache.LocalBuildCache;
import com.torronix.maven.extension.api.cache.MojoMetadataProvider;
import com.torronix.maven.extension.api.cache.NormalizationProvider;
import com.torronix.maven.extension.api.cache.RemoteBuildCache;
import com.torronix.maven.extension.api.cache.Server;

import java.io.File;
import java.net.URI;
import java.time.Duration;

public final class BuildCacheAdapter implements BuildCacheApi {

    /**
     * Top-level delegate, used for the require-clean flag and provider registration; local and
     * remote settings go through the adapters built from its getLocal() and getRemote() instead.
     */
    private final DefaultBuildCacheApi api;
    /**
     * Built once, so getLocal() always returns this same instance, and it keeps pointing at
     * whatever delegate.getLocal() returned at construction time.
     */
    private final LocalBuildCacheAdapter localCache;
    private final RemoteBuildCacheAdapter remoteCache;
    private final DeprecationHandler deprecationCollector;

    /**
     * Construction walks the whole delegate chain eagerly: getLocal(), getRemote(), and through
     * the nested constructors getCleanupPolicy(), getServer() and getCredentials(). Each of these
     * must already be usable when this adapter is created, and later replacements on the delegate
     * side are not seen.
     */
    public BuildCacheAdapter(DefaultBuildCacheApi delegate, DeprecationHandler deprecationCollector) {
        this.api = delegate;
        this.localCache = new LocalBuildCacheAdapter(delegate.getLocal(), deprecationCollector);
        this.remoteCache = new RemoteBuildCacheAdapter(delegate.getRemote(), deprecationCollector);
        // The same handler is passed to every nested adapter, so all deprecation reports from the
        // tree end up in one collector.
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public boolean isRequireClean() {
        reportDeprecation("isRequireClean()");
        return api.isRequireClean();
    }

    @Override
    public void setRequireClean(boolean requireClean) {
        reportDeprecation("setRequireClean()");
        api.setRequireClean(requireClean);
    }

    /**
     * Returns the cached adapter without reporting anything; a deprecation is recorded only when a
     * property on it is read or written.
     */
    @Override
    public LocalBuildCache getLocal() {
        return localCache;
    }

    @Override
    public RemoteBuildCache getRemote() {
        return remoteCache;
    }

    @Override
    public void registerMojoMetadataProvider(MojoMetadataProvider metadataProvider) {
        reportDeprecation("registerMojoMetadataProvider()");
        // The old-API provider is wrapped by MetadataProviderBridge so the new-API delegate can
        // accept it; the report is made before the wrap and register steps.
        api.registerMojoMetadataProvider(MetadataProviderBridge.wrap(metadataProvider));
    }

    @Override
    public void registerNormalizationProvider(NormalizationProvider normalizationProvider) {
        reportDeprecation("registerNormalizationProvider()");
        // Same pattern as the metadata provider, with NormalizationProviderDecorator doing the
        // wrapping.
        api.registerNormalizationProvider(NormalizationProviderDecorator.wrap(normalizationProvider));
    }

    /**
     * Builds two parallel paths from one suffix. For example, "isRequireClean()" yields
     * "GradleEnterpriseApi.getBuildCache().isRequireClean()" and
     * "DevelocityApi.getBuildCache().isRequireClean()", both under DeprecationCategory.API.
     */
    private void reportDeprecation(String apiReference) {
        deprecationCollector.deprecate(
            DeprecationCategory.API,
            "GradleEnterpriseApi.getBuildCache()." + apiReference,
            "DevelocityApi.getBuildCache()." + apiReference
        );
    }

    /**
     * Forwards the local-cache switches and directory to the new-API local cache. The cleanup
     * policy is held as a prebuilt adapter instead of being fetched per call.
     */
    private static class LocalBuildCacheAdapter implements LocalBuildCache {
        private final com.torronix.develocity.agent.maven.api.cache.LocalBuildCache delegate;
        private final CleanupPolicyAdapter cleanupPolicy;
        private final DeprecationHandler deprecationCollector;

        LocalBuildCacheAdapter(com.torronix.develocity.agent.maven.api.cache.LocalBuildCache delegate, DeprecationHandler deprecationCollector) {
            this.delegate = delegate;
            // The cleanup policy adapter is created here from the delegate's policy, so
            // getCleanupPolicy() returns the same object on every call.
            this.cleanupPolicy = new CleanupPolicyAdapter(delegate.getCleanupPolicy(), deprecationCollector);
            this.deprecationCollector = deprecationCollector;
        }

        @Override
        public boolean isEnabled() {
            reportDeprecation("isEnabled()");
            return delegate.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            reportDeprecation("setEnabled()");
            delegate.setEnabled(enabled);
        }

        @Override
        public boolean isStoreEnabled() {
            reportDeprecation("isStoreEnabled()");
            return delegate.isStoreEnabled();
        }

        @Override
        public void setStoreEnabled(boolean storeEnabled) {
            reportDeprecation("setStoreEnabled()");
            delegate.setStoreEnabled(storeEnabled);
        }

        @Override
        public File getDirectory() {
            reportDeprecation("getDirectory()");
            return delegate.getDirectory();
        }

        @Override
        public void setDirectory(File directory) {
            reportDeprecation("setDirectory()");
            delegate.setDirectory(directory);
        }

        /**
         * Like the top-level getters, this returns the nested adapter without reporting.
         */
        @Override
        public CleanupPolicy getCleanupPolicy() {
            return cleanupPolicy;
        }

        /**
         * The paths carry the getLocal() segment, so reports from this adapter can be told apart
         * from the identically named remote methods, such as isEnabled().
         */
        private void reportDeprecation(String apiReference) {
            deprecationCollector.deprecate(
                DeprecationCategory.API,
                "GradleEnterpriseApi.getBuildCache().getLocal()." + apiReference,
                "DevelocityApi.getBuildCache().getLocal()." + apiReference
            );
        }
    }

    /**
     * Forwards the remote-cache switches to the new-API remote cache and owns the server adapter
     * built from the delegate's server at construction.
     */
    private static class RemoteBuildCacheAdapter implements RemoteBuildCache {
        private final com.torronix.develocity.agent.maven.api.cache.RemoteBuildCache delegate;
        private final ServerAdapter server;
        private final DeprecationHandler deprecationCollector;

        RemoteBuildCacheAdapter(com.torronix.develocity.agent.maven.api.cache.RemoteBuildCache delegate, DeprecationHandler deprecationCollector) {
            this.delegate = delegate;
            // Only one server adapter is created per remote adapter, and it wraps whatever
            // delegate.getServer() returned at that moment.
            this.server = new ServerAdapter(delegate.getServer(), deprecationCollector);
            this.deprecationCollector = deprecationCollector;
        }

        @Override
        public boolean isEnabled() {
            reportDeprecation("isEnabled()");
            return delegate.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            reportDeprecation("setEnabled()");
            delegate.setEnabled(enabled);
        }

        @Override
        public boolean isStoreEnabled() {
            reportDeprecation("isStoreEnabled()");
            return delegate.isStoreEnabled();
        }

        @Override
        public void setStoreEnabled(boolean storeEnabled) {
            reportDeprecation("setStoreEnabled()");
            delegate.setStoreEnabled(storeEnabled);
        }

        /**
         * Returns the concrete ServerAdapter type and reports nothing; getServer() below is built
         * on it.
         */
        public ServerAdapter getServerAdapter() {
            return server;
        }

        /**
         * The getRemote() segment separates these reports from the local adapter's methods of the
         * same names.
         */
        private void reportDeprecation(String apiReference) {
            deprecationCollector.deprecate(
                DeprecationCategory.API,
                "GradleEnterpriseApi.getBuildCache().getRemote()." + apiReference,
                "DevelocityApi.getBuildCache().getRemote()." + apiReference
            );
        }

        /**
         * The Server interface accessor routes through getServerAdapter(), so both return the same
         * instance and neither reports.
         */
        @Override
        public Server getServer() {
            return getServerAdapter();
        }
    }

    /**
     * Forwards the server connection settings (trust, protocol, expect-continue, server id, URL)
     * to the new-API server. It also owns the credentials adapter built once from the delegate's
     * credentials.
     */
    private static class ServerAdapter implements Server {
        private final com.torronix.develocity.agent.maven.api.cache.Server delegate;
        private final CredentialsAdapter credentials;
        private final DeprecationHandler deprecationCollector;

        ServerAdapter(com.torronix.develocity.agent.maven.api.cache.Server delegate, DeprecationHandler deprecationCollector) {
            this.delegate = delegate;
            // The credentials adapter is fixed at construction, like the other nested adapters.
            this.credentials = new CredentialsAdapter(delegate.getCredentials(), deprecationCollector);
            this.deprecationCollector = deprecationCollector;
        }

        @Override
        public boolean isAllowUntrusted() {
            reportDeprecation("isAllowUntrusted()");
            return delegate.isAllowUntrusted();
        }

        @Override
        public void setAllowUntrusted(boolean allowUntrusted) {
            reportDeprecation("setAllowUntrusted()");
            delegate.setAllowUntrusted(allowUntrusted);
        }

        @Override
        public boolean isAllowInsecureProtocol() {
            reportDeprecation("isAllowInsecureProtocol()");
            return delegate.isAllowInsecureProtocol();
        }

        @Override
        public void setAllowInsecureProtocol(boolean allowInsecureProtocol) {
            reportDeprecation("setAllowInsecureProtocol()");
            delegate.setAllowInsecureProtocol(allowInsecureProtocol);
        }

        @Override
        public boolean isUseExpectContinue() {
            reportDeprecation("isUseExpectContinue()");
            return delegate.isUseExpectContinue();
        }

        @Override
        public void setUseExpectContinue(boolean useExpectContinue) {
            reportDeprecation("setUseExpectContinue()");
            delegate.setUseExpectContinue(useExpectContinue);
        }

        @Override
        public String getServerId() {
            reportDeprecation("getServerId()");
            return delegate.getServerId();
        }

        @Override
        public void setServerId(String serverId) {
            reportDeprecation("setServerId()");
            delegate.setServerId(serverId);
        }

        @Override
        public URI getUrl() {
            reportDeprecation("getUrl()");
            return delegate.getUrl();
        }

        /**
         * The URI is forwarded unchanged; any checking of it is left to the delegate.
         */
        @Override
        public void setUrl(URI url) {
            reportDeprecation("setUrl()");
            delegate.setUrl(url);
        }

        /**
         * Returns the prebuilt credentials adapter without reporting; only the username and
         * password accessors on it report.
         */
        @Override
        public Credentials getCredentials() {
            return credentials;
        }

        /**
         * The path carries getRemote().getServer(), matching where this adapter sits in the tree.
         */
        private void reportDeprecation(String apiReference) {
            deprecationCollector.deprecate(
                DeprecationCategory.API,
                "GradleEnterpriseApi.getBuildCache().getRemote().getServer()." + apiReference,
                "DevelocityApi.getBuildCache().getRemote().getServer()." + apiReference
            );
        }
    }

    /**
     * Forwards the enable flag, retention period and cleanup interval to the new-API cleanup
     * policy. It holds no nested adapters, so every overridden method here reports.
     */
    private static class CleanupPolicyAdapter implements CleanupPolicy {
        private final com.torronix.develocity.agent.maven.api.cache.CleanupPolicy delegate;
        private final DeprecationHandler deprecationCollector;

        CleanupPolicyAdapter(com.torronix.develocity.agent.maven.api.cache.CleanupPolicy delegate, DeprecationHandler deprecationCollector) {
            this.delegate = delegate;
            this.deprecationCollector = deprecationCollector;
        }

        @Override
        public boolean isEnabled() {
            reportDeprecation("isEnabled()");
            return delegate.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            reportDeprecation("setEnabled()");
            delegate.setEnabled(enabled);
        }

        @Override
        public Duration getRetentionPeriod() {
            reportDeprecation("getRetentionPeriod()");
            return delegate.getRetentionPeriod();
        }

        @Override
        public void setRetentionPeriod(Duration retentionPeriod) {
            reportDeprecation("setRetentionPeriod()");
            // The Duration goes to the delegate as given; this adapter applies no range or null
            // checks.
            delegate.setRetentionPeriod(retentionPeriod);
        }

        @Override
        public Duration getCleanupInterval() {
            reportDeprecation("getCleanupInterval()");
            return delegate.getCleanupInterval();
        }

        @Override
        public void setCleanupInterval(Duration cleanupInterval) {
            reportDeprecation("setCleanupInterval()");
            delegate.setCleanupInterval(cleanupInterval);
        }

        /**
         * It is reached only through the local cache adapter, so its paths use
         * getLocal().getCleanupPolicy() as the prefix.
         */
        private void reportDeprecation(String apiReference) {
            deprecationCollector.deprecate(
                DeprecationCategory.API,
                "GradleEnterpriseApi.getBuildCache().getLocal().getCleanupPolicy()." + apiReference,
                "DevelocityApi.getBuildCache().getLocal().getCleanupPolicy()." + apiReference
            );
        }
    }

    /**
     * Forwards the username and password to the new-API credentials. Every overridden method
     * reports first, and the reported paths contain only method names, never the values being read
     * or set.
     */
    private static class CredentialsAdapter implements Credentials {
        private final com.torronix.develocity.agent.maven.api.cache.Credentials delegate;
        private final DeprecationHandler deprecationCollector;

        CredentialsAdapter(com.torronix.develocity.agent.maven.api.cache.Credentials delegate, DeprecationHandler deprecationCollector) {
            this.delegate = delegate;
            this.deprecationCollector = deprecationCollector;
        }

        @Override
        public String getUsername() {
            reportDeprecation("getUsername()");
            return delegate.getUsername();
        }

        @Override
        public void setUsername(String username) {
            reportDeprecation("setUsername()");
            delegate.setUsername(username);
        }

        @Override
        public String getPassword() {
            reportDeprecation("getPassword()");
            // The password string comes straight from the delegate; this adapter does not store
            // it.
            return delegate.getPassword();
        }

        @Override
        public void setPassword(String password) {
            reportDeprecation("setPassword()");
            delegate.setPassword(password);
        }

        /**
         * This is the deepest path in the tree, for example
         * "GradleEnterpriseApi.getBuildCache().getRemote().getServer().getCredentials().getPassword()"
         * alongside the same path under "DevelocityApi".
         */
        private void reportDeprecation(String apiReference) {
            deprecationCollector.deprecate(
                DeprecationCategory.API,
                "GradleEnterpriseApi.getBuildCache().getRemote().getServer().getCredentials()." + apiReference,
                "DevelocityApi.getBuildCache().getRemote().getServer().getCredentials()." + apiReference
            );
        }
    }
}
