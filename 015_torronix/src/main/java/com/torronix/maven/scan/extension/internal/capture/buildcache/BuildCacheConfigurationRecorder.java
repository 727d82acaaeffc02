/*
 * Turns the result of the build cache configuration operation into one configuration event.
 * register hooks only the finish of that operation. publishConfiguration then maps the top-level
 * disabled reason, the local connector and the remote connector into event-model types, and emits
 * them at the operation's finish time. For each connector, fields other than its disabled reason
 * are filled only when that connector is enabled and are null otherwise, so a disabled connector
 * reports just its disabled category and reason.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.buildcache.operation.BuildCacheConfigurationBuildOperationType;
import com.torronix.maven.common.buildcache.reason.CachingDisabledReasonCategory;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_3;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_2;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingRemoteAuthenticationType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.operation.listener.OperationFinishContext;
import com.torronix.scan.plugin.internal.operation.listener.OperationListenerRegistry;

import java.net.URI;

public final class BuildCacheConfigurationRecorder {

    public static void register(EventSink sink, OperationListenerRegistry buildOpRegistrar) {
        buildOpRegistrar.register(BuildCacheConfigurationBuildOperationType.class)
            .onFinish((context, details, result, failure) -> {
                // A finish without a result emits no event at all; the failure argument is not
                // used here.
                if (result != null) {
                    publishConfiguration(sink, context, result);
                }
            });
    }

    private static void publishConfiguration(EventSink sink, OperationFinishContext ctx, BuildCacheConfigurationBuildOperationType.Result buildCacheConfig) {
        sink.emit(
            ctx.getFinishTime(),
            new MvnBuildCacheConfiguration_1_3(
                toDisabledReasonCategory(buildCacheConfig.getDisabledReasonCategory())
                , buildCacheConfig.getDisabledReason()
                , toLocalConnector(
                    ctx.getService(FileRefFactory.class),
                    buildCacheConfig.getLocal()
                )
                , toRemoteConnector(buildCacheConfig.getRemote())
            )
        );
    }

    /**
     * The directory becomes a file reference through the FileRefFactory service taken from the
     * finish context. Retention and interval are sent as their toString forms and only when
     * cleanup is active. Example: an enabled connector with cleanup off gives cleanupEnabled
     * false, retention and interval null, and the store flag set. A disabled connector gives null
     * for all five.
     */
    private static MvnBuildCacheLocalConnector_1_1 toLocalConnector(FileRefFactory mvnFileRefFactory, BuildCacheConfigurationBuildOperationType.Result.Local config) {
        boolean enabled = config.isEnabled();
        BuildCacheConfigurationBuildOperationType.Result.Cleanup cleanup = config.getCleanup();
        // Cleanup counts only for an enabled connector, so a cleanup config marked enabled is
        // ignored when the connector itself is off.
        boolean cleanupEnabled = enabled && cleanup.isEnabled();
        return new MvnBuildCacheLocalConnector_1_1(
            toDisabledReasonCategory(config.getDisabledReasonCategory())
            , config.getDisabledReason()
            , enabled ? (MvnFileRef_1_0) mvnFileRefFactory.create(config.getDirectory()).get() : null
            , enabled ? cleanupEnabled : null
            , enabled && cleanupEnabled ? cleanup.getRetention().toString() : null
            , enabled && cleanupEnabled ? cleanup.getInterval().toString() : null
            , enabled ? config.isStoreEnabled() : null
        );
    }

    /**
     * Follows the same pattern as the local connector. The credentials themselves are not passed
     * on, only whether any are present and which authentication type they amount to.
     */
    private static MvnBuildCacheRemoteConnector_1_2 toRemoteConnector(BuildCacheConfigurationBuildOperationType.Result.Remote config) {
        boolean enabled = config.isEnabled();
        return new MvnBuildCacheRemoteConnector_1_2(
            toDisabledReasonCategory(config.getDisabledReasonCategory())
            , config.getDisabledReason()
            , enabled ? config.isStoreEnabled() : null
            , uriIfEnabled(enabled, config.getUrl())
            , enabled ? hasAnyCredentials(config) : null
            , enabled ? config.isAllowUntrustedServer() : null
            , enabled ? config.isAllowInsecureProtocol() : null
            , enabled ? config.isUseExpectContinue() : null
            , enabled ? toAuthenticationType(config) : null
        );
    }

    /**
     * Username and password take precedence. A remote that has both those and an access key
     * reports USERNAME_AND_PASSWORD. A username without a password does not count, so it falls
     * through to the access key check.
     */
    private static MvnBuildCachingRemoteAuthenticationType_1 toAuthenticationType(BuildCacheConfigurationBuildOperationType.Result.Remote configuration) {
        if (hasUsernamePassword(configuration)) {
            return MvnBuildCachingRemoteAuthenticationType_1.USERNAME_AND_PASSWORD;
        } else if (hasAccessKey(configuration)) {
            return MvnBuildCachingRemoteAuthenticationType_1.ACCESS_KEY;
        } else {
            return MvnBuildCachingRemoteAuthenticationType_1.NONE;
        }
    }

    /**
     * This is true exactly when toAuthenticationType would return something other than NONE.
     */
    private static boolean hasAnyCredentials(BuildCacheConfigurationBuildOperationType.Result.Remote configuration) {
        return hasUsernamePassword(configuration) || hasAccessKey(configuration);
    }

    private static boolean hasUsernamePassword(BuildCacheConfigurationBuildOperationType.Result.Remote configuration) {
        return configuration.getUsername() != null && configuration.getPassword() != null;
    }

    private static boolean hasAccessKey(BuildCacheConfigurationBuildOperationType.Result.Remote configuration) {
        return (configuration.getAccessKey() != null);
    }

    @Nullable
    private static MvnBuildCachingDisabledReasonCategory_1 toDisabledReasonCategory(@Nullable CachingDisabledReasonCategory cachingDisabledReasonCategory) {
        if (cachingDisabledReasonCategory != null) {
            switch (cachingDisabledReasonCategory) {
                case NO_DV_SERVER_CONFIGURED:
                    return MvnBuildCachingDisabledReasonCategory_1.NO_GE_SERVER_CONFIGURED;

                case OFFLINE_BUILD:
                    return MvnBuildCachingDisabledReasonCategory_1.OFFLINE_BUILD;

                case UNKNOWN_ENTITLEMENTS:
                    return MvnBuildCachingDisabledReasonCategory_1.UNKNOWN_ENTITLEMENTS;

                case NOT_ENTITLED:
                    return MvnBuildCachingDisabledReasonCategory_1.NOT_ENTITLED;

                case BUILD_CACHE_DISABLED_BY_USER:
                    return MvnBuildCachingDisabledReasonCategory_1.BUILD_CACHE_DISABLED_BY_USER;

                default:
                    throw new IllegalStateException(String.format("Unsupported category '%s'.", cachingDisabledReasonCategory));
            }
        }

        return null;
    }

    @Nullable
    private static String uriIfEnabled(boolean enabled, @Nullable URI uri) {
        if (enabled && uri != null) {
            return uri.toString();
        }

        return null;
    }

    private BuildCacheConfigurationRecorder() {
    }
}
