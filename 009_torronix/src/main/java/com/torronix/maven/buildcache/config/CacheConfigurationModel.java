/*
 * Copies a resolved cache configuration into the immutable BuildCacheSettings value types, so
 * callers read the top-level, local and remote settings through one snapshot. The static factory
 * is the only way to build one. It reads each needed getter of the resolved configuration once and
 * keeps the results. Whether the cache is on comes from the top-level disabled category alone.
 */
package com.torronix.maven.buildcache.config;

import com.torronix.maven.cache.config.ResolvedCacheConfiguration;
import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper.BuildCacheSettings;
import com.torronix.nullability.Nullable;

public class CacheConfigurationModel implements BuildCacheSettings {

    /**
     * Null when the top-level configuration is cacheable. isEnabled relies on this, so a non-null
     * category means disabled even when the reason text is null.
     */
    private final @Nullable DisabledReason disabledReasonCategory;
    private final @Nullable String disabledReason;
    private final BuildCacheSettings.LocalCacheConfiguration localConfiguration;
    private final BuildCacheSettings.RemoteCacheConfiguration remoteConfiguration;

    /**
     * Private, so instances come only from fromConfiguration. Fields are stored as given, with no
     * null checks.
     */
    private CacheConfigurationModel(
        @Nullable DisabledReason disabledReasonCategory,
        @Nullable String disabledReason,
        BuildCacheSettings.LocalCacheConfiguration localConfiguration,
        BuildCacheSettings.RemoteCacheConfiguration remoteConfiguration
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.localConfiguration = localConfiguration;
        this.remoteConfiguration = remoteConfiguration;
    }

    /**
     * Builds the local part first, with its nested cleanup settings, then the remote part, and
     * last reads the top-level cacheability. Each part keeps its own disabled category and reason.
     * As a result, the local or remote cache can be off while the cache as a whole is on.
     */
    public static CacheConfigurationModel fromConfiguration(ResolvedCacheConfiguration configuration) {
        com.torronix.maven.cache.config.LocalCacheConfiguration local = configuration.getLocalConfiguration();
        com.torronix.maven.cache.config.CleanupConfiguration cleanup = local.getCleanupConfiguration();
        BuildCacheSettings.LocalCacheConfiguration localConfiguration = new BuildCacheSettings.LocalCacheConfiguration(
            local.getCacheability().getCategory(),
            local.getCacheability().getReason(),
            local.getDirectory(),
            new BuildCacheSettings.CleanupConfiguration(
                cleanup.isEnabled(),
                cleanup.getCleanupInterval(),
                cleanup.getRetentionPeriod()
            )
        );
        com.torronix.maven.cache.config.RemoteCacheConfiguration remote = configuration.getRemoteConfiguration();
        // The username, password and allow-untrusted flag are passed through unchanged, in
        // constructor order after the store flag and URL.
        BuildCacheSettings.RemoteCacheConfiguration remoteConfiguration = new BuildCacheSettings.RemoteCacheConfiguration(
            remote.getCacheability().getCategory(),
            remote.getCacheability().getReason(),
            remote.isStoreEnabled(),
            remote.getUrl(),
            remote.getUsername(),
            remote.getPassword(),
            remote.isAllowUntrustedServer()
        );
        return new CacheConfigurationModel(
            configuration.getCacheability().getCategory(),
            configuration.getCacheability().getReason(),
            localConfiguration,
            remoteConfiguration
        );
    }

    @Override
    public boolean isEnabled() {
        // Depends only on the top-level category. A configuration whose category is null reports
        // true even if its local or remote part carries its own disabled category.
        return disabledReasonCategory == null;
    }

    @Override
    public @Nullable DisabledReason getDisabledReasonCategory() {
        return disabledReasonCategory;
    }

    @Override
    public @Nullable String getDisabledReason() {
        return disabledReason;
    }

    @Override
    public BuildCacheSettings.LocalCacheConfiguration getLocalCacheConfiguration() {
        return localConfiguration;
    }

    @Override
    public BuildCacheSettings.RemoteCacheConfiguration getRemoteCacheConfiguration() {
        return remoteConfiguration;
    }
}
