/*
 * Exposes the build cache section of a DevelocityConfiguration as a BuildCacheApi whose getters
 * and setters read and write straight through to the configuration objects it was given. Nested
 * wrappers mirror the configuration tree: the local cache with its cleanup policy, and the remote
 * cache with its server and that server's credentials. Each wrapper is built once in the
 * constructor chain. Every setter routes through ifNotLocked, so once lock() has been called any
 * further change throws while reads keep working. Mojo metadata and normalization providers are
 * gathered in two lists for retrieval through their getters.
 */
package com.torronix.develocity.agent.maven.cache.extension.internal.api;

import com.torronix.develocity.agent.maven.api.cache.BuildCacheApi;
import com.torronix.develocity.agent.maven.api.cache.CleanupPolicy;
import com.torronix.develocity.agent.maven.api.cache.Credentials;
import com.torronix.develocity.agent.maven.api.cache.LocalBuildCache;
import com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider;
import com.torronix.develocity.agent.maven.api.cache.NormalizationProvider;
import com.torronix.develocity.agent.maven.api.cache.RemoteBuildCache;
import com.torronix.develocity.agent.maven.api.cache.Server;
import com.torronix.maven.common.configuration.DevelocityConfiguration;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DefaultBuildCacheApi implements BuildCacheApi {

    /**
     * Held by reference, not copied, so every setter below mutates the same object that other
     * holders of this configuration see.
     */
    private final DevelocityConfiguration.BuildCacheConfiguration configuration;

    /**
     * Built once here and handed out by getLocal and getRemote, so repeated calls return the same
     * wrapper instance.
     */
    private final DefaultLocalBuildCache localBuildCache;
    private final DefaultRemoteBuildCache remoteBuildCache;

    private final List<MojoMetadataProvider> mojoMetadataProviders = new ArrayList<>();
    private final List<NormalizationProvider> normalizationProviders = new ArrayList<>();

    /**
     * Written by lock() and read by ifNotLocked. Being volatile, a lock set on one thread is seen
     * by setters called on another. It starts false, and nothing in this class sets it back.
     */
    private volatile boolean locked;

    public DefaultBuildCacheApi(DevelocityConfiguration.BuildCacheConfiguration configuration) {
        this.configuration = configuration;
        this.localBuildCache = new DefaultLocalBuildCache(configuration.getLocal());
        this.remoteBuildCache = new DefaultRemoteBuildCache(configuration.getRemote());
    }

    @Override
    public boolean isRequireClean() {
        return configuration.isRequireClean();
    }

    @Override
    public void setRequireClean(boolean requireClean) {
        // Only the setter is guarded; isRequireClean above stays readable after locking.
        ifNotLocked("BuildCacheApi.setRequireClean()", () -> configuration.setRequireClean(requireClean));
    }

    @Override
    public LocalBuildCache getLocal() {
        return localBuildCache;
    }

    @Override
    public RemoteBuildCache getRemote() {
        return remoteBuildCache;
    }

    /**
     * One-way switch: afterwards every setter in this class and in its nested wrappers throws
     * RuntimeException.
     */
    public void lock() {
        this.locked = true;
    }

    @Override
    public void registerMojoMetadataProvider(MojoMetadataProvider metadataProvider) {
        // Null is rejected with NullPointerException before anything is added. The list does no
        // duplicate check, so registering the same provider twice keeps both entries.
        mojoMetadataProviders.add(Objects.requireNonNull(metadataProvider));
    }

    @Override
    public void registerNormalizationProvider(NormalizationProvider normalizationProvider) {
        normalizationProviders.add(Objects.requireNonNull(normalizationProvider));
    }

    /**
     * Returns the same list instance that registerMojoMetadataProvider appends to, so later
     * registrations show up in it.
     */
    public List<MojoMetadataProvider> getMojoMetadataProviders() {
        return mojoMetadataProviders;
    }

    public List<NormalizationProvider> getNormalizationProviders() {
        return normalizationProviders;
    }

    /**
     * Non-static inner class, so its setters reach ifNotLocked and share the enclosing instance's
     * locked flag.
     */
    private class DefaultLocalBuildCache implements LocalBuildCache {

        private final DefaultCleanupPolicy cleanupPolicy;

        private final DevelocityConfiguration.BuildCacheConfiguration.LocalBuildCacheConfiguration configuration;

        DefaultLocalBuildCache(DevelocityConfiguration.BuildCacheConfiguration.LocalBuildCacheConfiguration configuration) {
            this.configuration = configuration;
            // The cleanup policy wrapper is created once from the nested configuration and
            // returned as-is by getCleanupPolicy.
            this.cleanupPolicy = new DefaultCleanupPolicy(configuration.getCleanupPolicy());
        }

        @Override
        public boolean isEnabled() {
            return configuration.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            ifNotLocked("BuildCacheApi.getLocal().setEnabled()", () -> configuration.setEnabled(enabled));
        }

        @Override
        public boolean isStoreEnabled() {
            return configuration.isStoreEnabled();
        }

        @Override
        public void setStoreEnabled(boolean storeEnabled) {
            ifNotLocked("BuildCacheApi.getLocal().setStoreEnabled()", () -> configuration.setStoreEnabled(storeEnabled));
        }

        @Override
        public File getDirectory() {
            // The configuration stores a Path while this API exposes a File, so the conversion
            // happens on each call.
            return configuration.getDirectory().toFile();
        }

        @Override
        public void setDirectory(File directory) {
            // toPath runs inside the lambda, so a null directory throws NullPointerException only
            // after the lock check has passed.
            ifNotLocked("BuildCacheApi.getLocal().setDirectory()", () -> configuration.setDirectory(directory.toPath()));
        }

        @Override
        public CleanupPolicy getCleanupPolicy() {
            return cleanupPolicy;
        }
    }

    private class DefaultRemoteBuildCache implements RemoteBuildCache {

        private final DevelocityConfiguration.BuildCacheConfiguration.RemoteBuildCacheConfiguration configuration;

        private final DefaultServer server;

        DefaultRemoteBuildCache(DevelocityConfiguration.BuildCacheConfiguration.RemoteBuildCacheConfiguration configuration) {
            this.configuration = configuration;
            // The server wrapper, and through its constructor the credentials wrapper, are created
            // eagerly here, completing the remote side of the tree.
            this.server = new DefaultServer(configuration.getServer());
        }

        @Override
        public boolean isEnabled() {
            return configuration.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            ifNotLocked("BuildCacheApi.getRemote().setEnabled()", () -> configuration.setEnabled(enabled));
        }

        @Override
        public boolean isStoreEnabled() {
            return configuration.isStoreEnabled();
        }

        @Override
        public void setStoreEnabled(boolean storeEnabled) {
            ifNotLocked("BuildCacheApi.getRemote().setStoreEnabled()", () -> configuration.setStoreEnabled(storeEnabled));
        }

        @Override
        public DefaultServer getServer() {
            return server;
        }

    }

    /**
     * Wraps the remote cache's server configuration. serverId on this API maps onto the
     * configuration's id property.
     */
    private class DefaultServer implements Server {

        private final DefaultCredentials credentials;
        private final DevelocityConfiguration.BuildCacheConfiguration.RemoteBuildCacheConfiguration.ServerConfiguration configuration;

        DefaultServer(DevelocityConfiguration.BuildCacheConfiguration.RemoteBuildCacheConfiguration.ServerConfiguration configuration) {
            this.configuration = configuration;
            this.credentials = new DefaultCredentials(configuration.getCredentials());
        }

        @Override
        public boolean isAllowUntrusted() {
            return configuration.isAllowUntrusted();
        }

        @Override
        public void setAllowUntrusted(boolean allowUntrusted) {
            ifNotLocked("BuildCacheApi.getRemote().getServer().setAllowUntrusted()", () -> configuration.setAllowUntrusted(allowUntrusted));
        }

        @Override
        public boolean isAllowInsecureProtocol() {
            return configuration.isAllowInsecureProtocol();
        }

        @Override
        public void setAllowInsecureProtocol(boolean allowInsecureProtocol) {
            ifNotLocked("BuildCacheApi.getRemote().getServer().setAllowInsecureProtocol()", () -> configuration.setAllowInsecureProtocol(allowInsecureProtocol));
        }

        @Override
        public boolean isUseExpectContinue() {
            return configuration.isUseExpectContinue();
        }

        @Override
        public void setUseExpectContinue(boolean useExpectContinue) {
            ifNotLocked("BuildCacheApi.getRemote().getServer().setUseExpectContinue()", () -> configuration.setUseExpectContinue(useExpectContinue));
        }

        @Override
        public String getServerId() {
            // Returns the configuration's id, the counterpart of setServerId below.
            return configuration.getId();
        }

        @Override
        public void setServerId(String serverId) {
            ifNotLocked("BuildCacheApi.getRemote().getServer().setServerId()", () -> configuration.setId(serverId));
        }

        @Override
        public URI getUrl() {
            return configuration.getUrl();
        }

        @Override
        public void setUrl(URI url) {
            ifNotLocked("BuildCacheApi.getRemote().getServer().setUrl()", () -> configuration.setUrl(url));
        }

        @Override
        public Credentials getCredentials() {
            return credentials;
        }

    }

    /**
     * Username and password live only in the configuration object; this wrapper keeps no state of
     * its own beyond that reference.
     */
    private class DefaultCredentials implements Credentials {

        private final DevelocityConfiguration.BuildCacheConfiguration.RemoteBuildCacheConfiguration.ServerConfiguration.CredentialsConfiguration configuration;

        DefaultCredentials(DevelocityConfiguration.BuildCacheConfiguration.RemoteBuildCacheConfiguration.ServerConfiguration.CredentialsConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public String getUsername() {
            return configuration.getUsername();
        }

        @Override
        public void setUsername(String username) {
            ifNotLocked("BuildCacheApi.getRemote().getServer().getCredentials().setUsername()", () -> configuration.setUsername(username));
        }

        @Override
        public String getPassword() {
            return configuration.getPassword();
        }

        @Override
        public void setPassword(String password) {
            ifNotLocked("BuildCacheApi.getRemote().getServer().getCredentials().setPassword()", () -> configuration.setPassword(password));
        }

    }

    /**
     * Retention period and cleanup interval pass through unchanged as Duration values; no range or
     * null checks happen here.
     */
    private class DefaultCleanupPolicy implements CleanupPolicy {

        private final DevelocityConfiguration.BuildCacheConfiguration.LocalBuildCacheConfiguration.CleanupPolicyConfiguration configuration;

        DefaultCleanupPolicy(DevelocityConfiguration.BuildCacheConfiguration.LocalBuildCacheConfiguration.CleanupPolicyConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public boolean isEnabled() {
            return configuration.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            ifNotLocked("BuildCacheApi.getLocal().getCleanupPolicy().setEnabled()", () -> configuration.setEnabled(enabled));
        }

        @Override
        public Duration getRetentionPeriod() {
            return configuration.getRetentionPeriod();
        }

        @Override
        public void setRetentionPeriod(Duration retentionPeriod) {
            ifNotLocked("BuildCacheApi.getLocal().getCleanupPolicy().setRetentionPeriod()", () -> configuration.setRetentionPeriod(retentionPeriod));
        }

        @Override
        public Duration getCleanupInterval() {
            return configuration.getCleanupInterval();
        }

        @Override
        public void setCleanupInterval(Duration cleanupInterval) {
            ifNotLocked("BuildCacheApi.getLocal().getCleanupPolicy().setCleanupInterval()", () -> configuration.setCleanupInterval(cleanupInterval));
        }
    }

    /**
     * Guard shared by every setter. It throws before running the change, so a rejected call leaves
     * the configuration untouched. For example, calling setEnabled on the local cache after lock()
     * fails with a message quoting BuildCacheApi.getLocal().setEnabled() and saying it was called
     * after the Maven Session has started.
     */
    private void ifNotLocked(String methodDescription, Runnable runnable) {
        if (locked) {
            throw new RuntimeException("'" + methodDescription + "' called after the Maven Session has started.");
        }
        runnable.run();
    }
}
