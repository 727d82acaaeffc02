package com.torronix.maven.buildcache.config;

import com.torronix.maven.cache.config.ResolvedCacheConfiguration;
import com.torronix.maven.cache.build.config.CleanupConfiguration;
import com.torronix.maven.cache.build.config.LocalCacheConfiguration;
import com.torronix.maven.cache.build.config.RemoteCacheConfiguration;
import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper.BuildCacheSettings;
import com.torronix.nullability.Nullable;

public class CacheConfigurationModel implements BuildCacheSettings {

    private final @Nullable DisabledReason disabledReasonCategory;
    private final @Nullable String disabledReason;
    private final BuildCacheSettings.LocalSettings localConfiguration;
    private final BuildCacheSettings.RemoteSettings remoteConfiguration;

    private CacheConfigurationModel(
        @Nullable DisabledReason disabledReasonCategory,
        @Nullable String disabledReason,
        BuildCacheSettings.LocalSettings localConfiguration,
        BuildCacheSettings.RemoteSettings remoteConfiguration
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.localConfiguration = localConfiguration;
        this.remoteConfiguration = remoteConfiguration;
    }

    public static CacheConfigurationModel fromConfiguration(ResolvedCacheConfiguration configuration) {
        LocalCacheConfiguration local = configuration.getLocalConfiguration();
        CleanupConfiguration cleanup = local.getCleanupConfiguration();
        BuildCacheSettings.LocalSettings localConfiguration = new BuildCacheSettings.LocalSettings(
            local.getCacheability().getDisabledReasonCategory(),
            local.getCacheability().getDisabledReason(),
            local.getDirectory(),
            new BuildCacheSettings.CleanupSettings(
                cleanup.isEnabled(),
                cleanup.getCleanupInterval(),
                cleanup.getRetentionPeriod()
            )
        );
        RemoteCacheConfiguration remote = configuration.getRemoteConfiguration();
        BuildCacheSettings.RemoteSettings remoteConfiguration = new BuildCacheSettings.RemoteSettings(
            remote.getCacheability().getDisabledReasonCategory(),
            remote.getCacheability().getDisabledReason(),
            remote.isStoreEnabled(),
            remote.getUrl(),
            remote.getUsername(),
            remote.getPassword(),
            remote.isAllowUntrustedServer()
        );
        return new CacheConfigurationModel(
            configuration.getCacheability().getDisabledReasonCategory(),
            configuration.getCacheability().getDisabledReason(),
            localConfiguration,
            remoteConfiguration
        );
    }

    @Override
    public boolean isEnabled() {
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
    public BuildCacheSettings.LocalSettings getLocalSettings() {
        return localConfiguration;
    }

    @Override
    public BuildCacheSettings.RemoteSettings getRemoteSettings() {
        return remoteConfiguration;
    }
}
