/*
 * Publishes the build cache settings as a single configuration event once they have been worked
 * out. The static registration hooks the finish of the BuildCacheSettingsMapper operation, and its
 * result is converted into MvnBuildCacheConfiguration_1_0 with one local and one remote connector.
 * Each connector includes its detail fields only when its enabled flag is set and leaves them null
 * otherwise, so a disabled cache reports just its disabled reason. The class holds no state; every
 * value is read from the settings result and the scoped context at the time the event is built.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper;
import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper.BuildCacheSettings;
import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.scan.extension.internal.capture.fileref.MvnFileRefFactory;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.plugin.internal.events.api.OperationSubscriber;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.net.URI;

public final class BuildCacheConfigurationCapture {
  /**
   * Must be called before the settings mapper finishes; a finish that happens before registration
   * is never seen, so no configuration event is sent.
   */
  public static void registerBuildCacheConfigurationListener(EventSink eventSink, OperationSubscriber registry) {
    registry.listen(BuildCacheSettingsMapper.class).onFinish(
      (ctx, details, result) -> publishConfiguration(eventSink, ctx, result)
    );
  }

  /**
   * The event goes to ctx.getRegistry(). The file reference factory for the local directory is
   * looked up from the same context, so that service must be registered there when the mapper
   * finishes.
   */
  private static void publishConfiguration(EventSink eventSink, ScopedServiceRegistry ctx, BuildCacheSettings result) {
    eventSink.send(ctx.getRegistry(), new MvnBuildCacheConfiguration_1_0(
      toDisabledReasonCategory(result.getDisabledReasonCategory()),
      result.getDisabledReason(),
      createLocalConnector(ctx.getService(MvnFileRefFactory.class), result.getLocalCacheConfiguration()),
      createRemoteConnector(result.getRemoteCacheConfiguration())
    ));
  }

  /**
   * isEnabledCategory gates every detail field. With enabled true and cleanup disabled, the event
   * carries the directory, cleanup flag false, and null interval and retention. With enabled
   * false, directory, cleanup flag, interval and retention are all null, even if cleanup is
   * configured.
   */
  private static MvnBuildCacheLocalConnector_1_0 createLocalConnector(MvnFileRefFactory mvnFileRefFactory, BuildCacheSettings.LocalCacheConfiguration localConfiguration) {
    boolean isEnabled = localConfiguration.isEnabledCategory();
    BuildCacheSettings.CleanupConfiguration cleanupConfiguration = localConfiguration.getCleanupConfiguration();
    boolean cleanupEnabled = cleanupConfiguration.isCleanupEnabled();
    return new MvnBuildCacheLocalConnector_1_0(
      toDisabledReasonCategory(localConfiguration.getDisabledReasonCategory()),
      localConfiguration.getDisabledReason(),
      isEnabled ? mvnFileRefFactory.create(localConfiguration.getDirectory()) : null,
      isEnabled ? cleanupEnabled : null,
      isEnabled && cleanupEnabled ? cleanupConfiguration.getCleanupInterval().toString() : null,
      isEnabled && cleanupEnabled ? cleanupConfiguration.getRetentionPeriod().toString() : null
    );
  }

  /**
   * Credentials are never copied into the event: only a boolean is sent, true when a username or a
   * password is non-null. That boolean, the URL, the store flag and the untrusted-server flag are
   * null whenever isStoreEnabled is false.
   */
  private static MvnBuildCacheRemoteConnector_1_0 createRemoteConnector(BuildCacheSettings.RemoteCacheConfiguration remoteConfiguration) {
    boolean isEnabled = remoteConfiguration.isStoreEnabled();
    return new MvnBuildCacheRemoteConnector_1_0(
      toDisabledReasonCategory(remoteConfiguration.getDisabledReasonCategory()),
      remoteConfiguration.getDisabledReason(),
      isEnabled ? remoteConfiguration.isRemoteStoreEnabled() : null,
      uriIfEnabled(isEnabled, remoteConfiguration.getUrl()),
      isEnabled ? remoteConfiguration.getUsername() != null || remoteConfiguration.getPassword() != null : null,
      isEnabled ? remoteConfiguration.isAllowUntrustedServer() : null
    );
  }

  /**
   * A null reason means nothing is disabled and maps to null. Any enum constant not listed throws
   * IllegalStateException, so a new DisabledReason value needs a matching case here before it can
   * be published.
   */
  private static MvnBuildCachingDisabledReasonCategory_1 toDisabledReasonCategory(DisabledReason cachingDisabledReasonCategory) {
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
    } else {
      return null;
    }
  }

  /**
   * Returns null both when the remote store is disabled and when no URL is configured.
   */
  private static String uriIfEnabled(boolean isEnabled, URI url) {
    if (isEnabled && url != null) {
      return url.toString();
    } else {
      return null;
    }
  }

  private BuildCacheConfigurationCapture() {
  }
}
