/*
 * Listens for the finish of the build cache configuration model and turns the resulting settings
 * into one configuration event, emitted with the event's timestamp. The local and remote parts
 * become connector objects whose enabled-only fields are null when that cache is disabled. The
 * internal disabled-reason enum is mapped to the event model's enum, and remote credentials are
 * reduced to a presence flag.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.buildcache.config.BuildCacheConfigModel;
import com.torronix.maven.common.buildcache.config.BuildCacheConfigModel.BuildCacheSettings;
import com.torronix.maven.common.buildcache.config.BuildCacheConfigModel.BuildCacheSettings.LocalCacheSettings;
import com.torronix.maven.common.buildcache.config.BuildCacheConfigModel.BuildCacheSettings.RemoteCacheSettings;
import com.torronix.maven.common.buildcache.reason.CachingDisabledReason;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.eventmodel.MvnBuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.buildcache.MvnBuildCacheRemoteConnector_1_0;
import com.torronix.scan.eventmodel.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.listeners.registry.EventContext;
import com.torronix.scan.plugin.internal.listeners.registry.EventRegistry;

import java.net.URI;

public final class BuildCacheCapture {
    public static void register(EventSink eventSink, EventRegistry eventRegistry) {
        // The callback ignores the outcome and uses only the settings result.
        eventRegistry.forType(BuildCacheConfigModel.class)
                .onFinished((eventContext, outcome, result) -> sendConfiguration(eventSink, eventContext, result));
    }

    private static void sendConfiguration(EventSink eventSink, EventContext eventContext, BuildCacheSettings result) {
        eventSink.emit(eventContext.getTimestamp(),
                new MvnBuildCacheConfiguration_1_0(
                        toDisabledReasonCategory(result.getDisabledReason()),
                        result.getDisabledReasonMessage(),
                        buildLocalConnector(eventContext.getService(FileRefFactory.class), result.getLocal()),
                        buildRemoteConnector(result.getRemote())));
    }

    private static MvnBuildCacheLocalConnector_1_0 buildLocalConnector(FileRefFactory mvnFileRefFactory, LocalCacheSettings localConfiguration) {
        final boolean isEnabled = localConfiguration.isEnabled();
        // Cleanup settings are read only when the local cache is enabled; a disabled cache may
        // have none.
        final com.torronix.maven.common.buildcache.config.BuildCacheConfigModel.BuildCacheSettings.CleanupSettings cleanupConfiguration = localConfiguration.getCleanup();
        // The && short-circuits, so for a disabled local cache the cleanup object's isEnabled is
        // never called.
        final boolean cleanupEnabled = isEnabled && cleanupConfiguration.isEnabled();

        return new MvnBuildCacheLocalConnector_1_0(
                toDisabledReasonCategory(localConfiguration.getDisabledReason()),
                localConfiguration.getDisabledReasonMessage(),
                isEnabled ? mvnFileRefFactory.forRequest(localConfiguration.getDirectory()).getFileRef() : null,
                isEnabled ? cleanupEnabled : null,
                isEnabled && cleanupEnabled ? cleanupConfiguration.getRetention().toString() : null,
                isEnabled && cleanupEnabled ? cleanupConfiguration.getInterval().toString() : null);
    }

    private static MvnBuildCacheRemoteConnector_1_0 buildRemoteConnector(RemoteCacheSettings remoteConfiguration) {
        final boolean isEnabled = remoteConfiguration.isEnabled();
        return new MvnBuildCacheRemoteConnector_1_0(
                toDisabledReasonCategory(remoteConfiguration.getDisabledReason()),
                remoteConfiguration.getDisabledReasonMessage(),
                isEnabled ? remoteConfiguration.isStoreEnabled() : null,
                toUriString(isEnabled, remoteConfiguration.getUrl()),
                isEnabled ? remoteConfiguration.getUsername() != null || remoteConfiguration.getPassword() != null : null,
                isEnabled ? remoteConfiguration.isAllowUntrustedServer() : null);
    }

    /**
     * A null reason maps to null. An enum constant with no case here throws IllegalStateException,
     * so each new reason needs a matching case.
     */
    private static MvnBuildCachingDisabledReasonCategory_1 toDisabledReasonCategory(CachingDisabledReason cachingDisabledReasonCategory) {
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
     * Returns null both for a disabled cache and for a missing URL.
     */
    private static String toUriString(boolean isEnabled, URI url) {
        if (isEnabled && url != null) {
            return url.toString();
        }
        return null;
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private BuildCacheCapture() {
    }
}
