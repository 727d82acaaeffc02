/*
 * Declares the input and result types of a build operation that reports the effective build cache
 * settings. The outer class is never instantiated and serves only to pair those types as
 * BuildOperationType's arguments. The input carries no data. The result reports an overall state
 * plus separate local and remote configurations. Each configuration carries a nullable
 * disabled-reason category and text, and a null category means that part is enabled.
 */
package com.torronix.maven.common.buildcache.operations;

import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.net.URI;
import java.time.Duration;

import org.a.c.e.BuildOperationType;

/**
 * Describes the effective build cache settings.
 */
public final class BuildCacheSettingsMapper implements BuildOperationType<BuildCacheSettingsMapper.SettingsInput, BuildCacheSettingsMapper.BuildCacheSettings> {

    /**
     * SettingsInput declares no members, so this one empty anonymous instance can serve every
     * request.
     */
    public static final SettingsInput DEFAULT = new SettingsInput() {};

    private BuildCacheSettingsMapper() {
    }

    public interface SettingsInput {
    }

    public interface BuildCacheSettings {
        boolean isEnabled();

        @Nullable
        DisabledReason getDisabledReasonCategory();

        @Nullable
        String getDisabledReason();

        LocalCacheConfiguration getLocalCacheConfiguration();

        RemoteCacheConfiguration getRemoteCacheConfiguration();

        /**
         * Immutable value; every field is final and set only by the constructor. Only the two
         * reason fields are marked nullable.
         */
        class LocalCacheConfiguration {

            private final DisabledReason disabledReasonCategory;
            private final String disabledReason;
            private final File directory;
            private final CleanupConfiguration cleanupConfiguration;

            public LocalCacheConfiguration(@Nullable DisabledReason disabledReasonCategory,
                                           @Nullable String disabledReason,
                                           File directory,
                                           CleanupConfiguration cleanupConfiguration) {
                this.disabledReasonCategory = disabledReasonCategory;
                this.disabledReason = disabledReason;
                this.directory = directory;
                this.cleanupConfiguration = cleanupConfiguration;
            }

            /**
             * Enabled is derived from the category alone: a null category gives true even when
             * disabledReason text is present.
             */
            public boolean isEnabledCategory() {
                return disabledReasonCategory == null;
            }

            @Nullable
            public DisabledReason getDisabledReasonCategory() {
                return disabledReasonCategory;
            }

            @Nullable
            public String getDisabledReason() {
                return disabledReason;
            }

            public File getDirectory() {
                return directory;
            }

            public CleanupConfiguration getCleanupConfiguration() {
                return cleanupConfiguration;
            }
        }

        /**
         * No validation is done here, so the enabled flag and both durations are passed through
         * exactly as given.
         */
        class CleanupConfiguration {

            private final boolean enabled;
            private final Duration cleanupInterval;
            private final Duration retentionPeriod;

            public CleanupConfiguration(boolean enabled, Duration cleanupInterval, Duration retentionPeriod) {
                this.enabled = enabled;
                this.cleanupInterval = cleanupInterval;
                this.retentionPeriod = retentionPeriod;
            }

            public boolean isCleanupEnabled() {
                return enabled;
            }

            public Duration getCleanupInterval() {
                return cleanupInterval;
            }

            public Duration getRetentionPeriod() {
                return retentionPeriod;
            }
        }

        /**
         * Immutable value; url, username and password may be null, for example when no server is
         * configured.
         */
        class RemoteCacheConfiguration {

            private final DisabledReason disabledReasonCategory;
            private final String disabledReason;
            private final boolean storeEnabled;
            private final URI url;
            private final String username;
            private final String password;
            private final boolean allowUntrustedServer;

            public RemoteCacheConfiguration(@Nullable DisabledReason disabledReasonCategory,
                                            @Nullable String disabledReason,
                                            boolean storeEnabled,
                                            @Nullable URI url,
                                            @Nullable String username,
                                            @Nullable String password,
                                            boolean allowUntrustedServer) {
                this.disabledReasonCategory = disabledReasonCategory;
                this.disabledReason = disabledReason;
                this.storeEnabled = storeEnabled;
                this.url = url;
                this.username = username;
                this.password = password;
                this.allowUntrustedServer = allowUntrustedServer;
            }

            /**
             * Returns true exactly when no disabled category was given and never reads
             * storeEnabled, which only isRemoteStoreEnabled returns. For example, a null category
             * with storeEnabled false gives true here and false there.
             */
            public boolean isStoreEnabled() {
                return disabledReasonCategory == null;
            }

            @Nullable
            public DisabledReason getDisabledReasonCategory() {
                return disabledReasonCategory;
            }

            @Nullable
            public String getDisabledReason() {
                return disabledReason;
            }

            public boolean isRemoteStoreEnabled() {
                return storeEnabled;
            }

            @Nullable
            public URI getUrl() {
                return url;
            }

            @Nullable
            public String getUsername() {
                return username;
            }

            @Nullable
            public String getPassword() {
                return password;
            }

            public boolean isAllowUntrustedServer() {
                return allowUntrustedServer;
            }

        }

    }

}
