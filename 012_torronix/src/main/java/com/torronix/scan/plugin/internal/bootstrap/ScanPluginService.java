/*
 * Adapts a BuildSession to Gradle's plugin service interface: the operation listener comes from
 * the session, and the end-of-build listener forwards each outcome to the session's result
 * handler.
 */
package com.torronix.scan.plugin.internal.bootstrap;

import com.torronix.nullability.Nullable;

import java.io.Serializable;

import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public class ScanPluginService implements GradleEnterprisePluginService {

  public final BuildSession pluginService;

  ScanPluginService(BuildSession pluginService) {
    this.pluginService = pluginService;
  }

  @Override
  public BuildOperationNotificationListener getBuildOperationNotificationListener() {
    return pluginService.getOperationListener();
  }

  @Override
  public GradleEnterprisePluginEndOfBuildListener getEndOfBuildListener() {
    // The result handler is looked up when an outcome arrives, not when the listener is created,
    // and only the failure is carried over from Gradle's outcome.
    return (GradleEnterprisePluginEndOfBuildListener & Serializable) outcome -> pluginService.getResultHandler().handleResult(new BuildResultHandler.BuildOutcome() {
      @Override
      @Nullable
      public Throwable getFailure() {
        return outcome.getFailure();
      }
    });
  }
}
