/*
 * Builds the plugin service that Gradle asks for. create wraps Gradle's config, required services
 * and build state in the plugin's own view interfaces, starts a session through PluginBootstrap
 * and returns that session wrapped in a ScanPluginService. The views delegate to Gradle's objects
 * on each call instead of copying values. The Gradle version given to the constructor decides
 * whether auto-apply detection and Gradle's background job executors are used.
 */
package com.torronix.scan.plugin.internal.bootstrap;

import com.torronix.enterprise.version.buildagent.GradleVersion;
import com.torronix.enterprise.version.features.FeatureVersions;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.feedback.UserInputQuestion;
import com.torronix.scan.plugin.internal.jobs.GradleBackgroundExecutor;
import com.torronix.scan.plugin.internal.upload.executor.BackgroundExecutor;
import com.torronix.scan.plugin.internal.upload.executor.DirectBackgroundExecutor;

import java.io.Serializable;

import org.gradle.StartParameter;
import org.gradle.internal.enterprise.GradleEnterprisePluginBuildState;
import org.gradle.internal.enterprise.GradleEnterprisePluginConfig;
import org.gradle.internal.enterprise.GradleEnterprisePluginRequiredServices;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;
import org.gradle.internal.logging.text.StyledTextOutputFactory;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

public class ServiceFactory implements GradleEnterprisePluginServiceFactory {

  private final GradleVersion gradleVersion;
  public final PluginBootstrap serviceFactory;

  public ServiceFactory(GradleVersion gradleVersion, PluginBootstrap serviceFactory) {
    this.gradleVersion = gradleVersion;
    this.serviceFactory = serviceFactory;
  }

  @Override
  public GradleEnterprisePluginService create(GradleEnterprisePluginConfig config, GradleEnterprisePluginRequiredServices requiredServices, GradleEnterprisePluginBuildState buildState) {
    // The three views are passed in the order config, services, build state; the session starts
    // before the service is returned.
    BuildSession s = serviceFactory.startSession(toConfigView(gradleVersion, config), toServicesView(gradleVersion, requiredServices), toBuildStateView(buildState));
    return new ScanPluginService(s);
  }

  private static GradleProvidedConfig toConfigView(GradleVersion agentVersion, GradleEnterprisePluginConfig config) {
    return new GradleProvidedConfig() {
      @Override
      public GradleProvidedConfig.ScanRequest getScanRequest() {
        // Each Gradle request maps to the constant of the same name, and any other value throws
        // IllegalStateException naming that value.
        switch (config.getBuildScanRequest()) {
          case NONE:
            return GradleProvidedConfig.ScanRequest.NONE;
          case SUPPRESSED:
            return GradleProvidedConfig.ScanRequest.SUPPRESSED;
          case REQUESTED:
            return GradleProvidedConfig.ScanRequest.REQUESTED;
          default:
            throw new IllegalStateException("unhandled value: " + config.getBuildScanRequest());
        }
      }

      @Override
      public boolean isTaskExecutingBuild() {
        return config.isTaskExecutingBuild();
      }

      @Override
      public GradleProvidedConfig.ApplicationMode getApplicationMode() {
        // Below the AUTO_APPLY_DETECTION version, isAutoApplied is not consulted and the mode is
        // UNKNOWN rather than EXPLICIT. At or above that version, isAutoApplied true gives
        // AUTOMATIC and false gives EXPLICIT.
        if (agentVersion.isAtLeast(FeatureVersions.AUTO_APPLY_DETECTION)) {
          return config.isAutoApplied() ? GradleProvidedConfig.ApplicationMode.AUTOMATIC : GradleProvidedConfig.ApplicationMode.EXPLICIT;
        } else {
          return GradleProvidedConfig.ApplicationMode.UNKNOWN;
        }
      }
    };
  }

  private static GradleProvidedServices toServicesView(GradleVersion agentVersion, GradleEnterprisePluginRequiredServices requiredServices) {
    return new GradleProvidedServices() {
      @Override
      public UserInputQuestion getUserInputQuestion() {
        // The input handler is fetched on each call, and its askYesNoQuestion method is exposed as
        // a serializable UserInputQuestion.
        return (UserInputQuestion & Serializable) requiredServices.getUserInputHandler()::askYesNoQuestion;
      }

      @Override
      public StyledTextOutputFactory getStyledTextOutputFactory() {
        return requiredServices.getStyledTextOutputFactory();
      }

      @Override
      public BackgroundExecutor getBackgroundExecutor() {
        // Each call builds a new executor. Versions below BACKGROUND_JOB_EXECUTORS get a
        // DirectBackgroundExecutor, and later versions wrap Gradle's background job executors.
        return agentVersion.isAtLeast(FeatureVersions.BACKGROUND_JOB_EXECUTORS) ? new GradleBackgroundExecutor(requiredServices.getBackgroundJobExecutors()) : new DirectBackgroundExecutor();
      }
    };
  }

  private static GradleProvidedBuildState toBuildStateView(GradleEnterprisePluginBuildState buildState) {
    // Each getter reads Gradle's build state at call time, so getCurrentTime returns a fresh value
    // on every call, and BuildContext's clock reads time through it.
    return new GradleProvidedBuildState() {
      @Override
      public long getBuildStartedTime() {
        return buildState.getBuildStartedTime();
      }

      @Override
      public long getCurrentTime() {
        return buildState.getCurrentTime();
      }

      @Override
      public String getBuildInvocationId() {
        return buildState.getBuildInvocationId();
      }

      @Override
      public String getWorkspaceId() {
        return buildState.getWorkspaceId();
      }

      @Override
      public String getUserId() {
        return buildState.getUserId();
      }

      // May return null, matching the annotation on Gradle's side.
      @Nullable
      @Override
      public DaemonScanInfo getDaemonScanInfo() {
        return buildState.getDaemonScanInfo();
      }

      @Override
      public StartParameter getStartParameter() {
        return buildState.getStartParameter();
      }
    };
  }

}
