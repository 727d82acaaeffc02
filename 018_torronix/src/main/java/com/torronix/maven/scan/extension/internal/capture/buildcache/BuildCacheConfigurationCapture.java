/*
 * Emits one MvnBuildCacheConfiguration_1_0 event, timestamped at the operation's finish time,
 * whenever a BuildCacheConfigurationOperation produces a result. The overall disabled reason and
 * the local and remote connector settings are converted to event-model types. Connector setting
 * fields are filled only when that connector is enabled and are null otherwise, so a disabled
 * connector reports just its disabled reason. Remote credentials are reduced to a flag saying
 * whether a username or password is set.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.buildcache.configuration.BuildCacheConfigurationOperation;
import com.torronix.maven.common.buildcache.reason.CachingDisabledReasonCategory;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.LookupContext;
import com.torronix.scan.plugin.internal.operations.listeners.OperationListenerRegistry;

import java.net.URI;

public final class BuildCacheConfigurationCapture {

    /**
     * Only onResult is registered, so nothing is emitted until the configuration operation has
     * produced a result.
     */
    public static void register(EventSink eventSink, OperationListenerRegistry registry) {
        registry.forOperation(BuildCacheConfigurationOperation.class)
            .onResult((ctx, details, result) -> emitConfiguration(eventSink, ctx, result));
    }

    private static void emitConfiguration(EventSink eventSink, LookupContext context, BuildCacheConfigurationOperation.Result result) {
        // The FileRefFactory is fetched as a service from the listener context and is used only to
        // turn the local cache directory into a file reference.
        eventSink.emit(context.finishTime(), new MvnBuildCacheConfiguration_1_0(
            toDisabledReasonCategory(result.disabledReasonCategory()),
            result.disabledReason(),
            toLocalConnector(context.service(FileRefFactory.class), result.localConfiguration()),
            toRemoteConnector(result.remoteConfiguration())
        ));
    }

    private static MvnBuildCacheLocalConnector_1_0 toLocalConnector(FileRefFactory mvnFileRefFactory, BuildCacheConfigurationOperation.Result.LocalConfiguration localConfiguration) {
        boolean isEnabled = localConfiguration.isEnabled();
        BuildCacheConfigurationOperation.Result.CleanupConfiguration cleanupConfiguration = localConfiguration.cleanup();
        // cleanupEnabled also requires the connector itself to be enabled, so the cleanup
        // durations are never read for a disabled connector.
        boolean cleanupEnabled = isEnabled && cleanupConfiguration.isEnabled();
        // Example: enabled with cleanup off gives directory ref, false, null, null; enabled with
        // cleanup on adds maxAge and interval as their toString text; disabled gives null for all
        // four setting fields.
        return new MvnBuildCacheLocalConnector_1_0(
            toDisabledReasonCategory(localConfiguration.disabledReasonCategory()),
            localConfiguration.disabledReason(),
            isEnabled ? (MvnFileRef_1_0) mvnFileRefFactory.create(localConfiguration.directory()).toFileRef() : null,
            isEnabled ? cleanupEnabled : null,
            isEnabled && cleanupEnabled ? cleanupConfiguration.maxAge().toString() : null,
            isEnabled && cleanupEnabled ? cleanupConfiguration.interval().toString() : null
        );
    }

    private static MvnBuildCacheRemoteConnector_1_0 toRemoteConnector(BuildCacheConfigurationOperation.Result.RemoteConfiguration remoteConfiguration) {
        boolean isEnabled = remoteConfiguration.isEnabled();
        // The credentials flag is true when either the username or the password is non-null; all
        // setting fields are null when remote is disabled, and the URL is null too when it is
        // unset.
        return new MvnBuildCacheRemoteConnector_1_0(
            toDisabledReasonCategory(remoteConfiguration.disabledReasonCategory()),
            remoteConfiguration.disabledReason(),
            isEnabled ? remoteConfiguration.isStoreEnabled() : null,
            toUriString(isEnabled, remoteConfiguration.url()),
            isEnabled ? remoteConfiguration.username() != null || remoteConfiguration.password() != null : null,
            isEnabled ? remoteConfiguration.isAllowUntrustedServer() : null
        );
    }

    /**
     * A null category maps to null. Each known constant maps to the event constant of the same
     * name, and any constant not listed throws IllegalStateException, so a new category must also
     * be added here.
     */
    private static MvnBuildCachingDisabledReasonCategory_1 toDisabledReasonCategory(CachingDisabledReasonCategory cachingDisabledReasonCategory) {
        if (cachingDisabledReasonCategory != null) {
            switch (cachingDisabledReasonCategory) {
                case NON_CLEAN_BUILD:
                    return MvnBuildCachingDisabledReasonCategory_1.NON_CLEAN_BUILD;
                case NO_GE_SERVER_CONFIGURED:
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

    /**
     * Returns the URL text only when the connector is enabled and a URL is set; otherwise the
     * event field is null.
     */
    private static String toUriString(boolean isEnabled, URI url) {
        if (isEnabled && url != null) {
            return url.toString();
        }
        return null;
    }

    /**
     * Not instantiable; register is the only entry point.
     */
    private BuildCacheConfigurationCapture() {
    }
}
