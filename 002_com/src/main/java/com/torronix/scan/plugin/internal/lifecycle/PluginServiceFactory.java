/*
 * Adapts Gradle's enterprise plugin service-factory contract to the scan plugin. create wraps
 * Gradle's config, required services and build state in the plugin's own BuildConfig,
 * RequiredServices and GradleBuildState views. It passes these to the BuildScanBackendFactory and
 * wraps the resulting backend in a ScanPluginService. Each view is an anonymous class that
 * forwards to the Gradle object on every call rather than copying values, so getCurrentTime, for
 * one, returns Gradle's time at the moment it is called. The Gradle version given at construction
 * chooses which background executor is used.
 */
package com.torronix.scan.plugin.internal.lifecycle;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.known.KnownGradleVersions;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.jobs.GradleBackgroundJobExecutor;
import com.torronix.scan.plugin.internal.output.YesNoQuestionAsker;
import com.torronix.scan.plugin.internal.publishing.background.BackgroundExecutor;
import com.torronix.scan.plugin.internal.publishing.background.FallbackBackgroundExecutor;

import org.gradle.StartParameter;
import org.gradle.internal.enterprise.GradleEnterprisePluginBuildState;
import org.gradle.internal.enterprise.GradleEnterprisePluginConfig;
import org.gradle.internal.enterprise.GradleEnterprisePluginRequiredServices;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;
import org.gradle.internal.logging.text.StyledTextOutputFactory;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

public class PluginServiceFactory implements GradleEnterprisePluginServiceFactory {

	private final BuildAgentVersion gradleVersion;
	/**
	 * A public field, so other code can reach the backend factory through this object.
	 */
	public final BuildScanBackendFactory serviceFactory;

	public PluginServiceFactory(BuildAgentVersion gradleVersion, BuildScanBackendFactory serviceFactory) {
		this.gradleVersion = gradleVersion;
		this.serviceFactory = serviceFactory;
	}

	@Override
	public GradleEnterprisePluginService create(GradleEnterprisePluginConfig config, GradleEnterprisePluginRequiredServices requiredServices, GradleEnterprisePluginBuildState buildState) {
		BuildScanBackend backend = serviceFactory.create(
			toBuildConfig(config),
			toRequiredServices(gradleVersion, requiredServices),
			toBuildState(buildState)
		);
		return new ScanPluginService(backend);
	}

	private static BuildConfig toBuildConfig(GradleEnterprisePluginConfig config) {
		return new BuildConfig() {
			@Override
			public BuildScanRequest scanRequest() {
				// The mapping is redone on every scanRequest call. Any Gradle constant not listed
				// here falls to default and throws IllegalStateException naming the value.
				switch (config.getBuildScanRequest()) {
					case NONE: return BuildScanRequest.NONE;
					case SUPPRESSED: return BuildScanRequest.SUPPRESSED;
					case REQUESTED: return BuildScanRequest.REQUESTED;
					default:
						throw new IllegalStateException("unhandled value: " + config.getBuildScanRequest());
				}
			}

			@Override
			public boolean isTaskExecuting() {
				return config.isTaskExecutingBuild();
			}
		};
	}

	private static RequiredServices toRequiredServices(BuildAgentVersion gradleVersion, GradleEnterprisePluginRequiredServices requiredServices) {
		return new RequiredServices() {
			@Override
			public YesNoQuestionAsker questionAsker() {
				// The user input handler is fetched each time questionAsker is called. The
				// returned asker forwards each question to that handler's askYesNoQuestion.
				return requiredServices.getUserInputHandler()::askYesNoQuestion;
			}

			@Override
			public StyledTextOutputFactory styledTextOutputFactory() {
				return requiredServices.getStyledTextOutputFactory();
			}

			@Override
			public BackgroundExecutor backgroundExecutor() {
				// Versions at or above BACKGROUND_JOB_EXECUTORS_VERSION get an executor over
				// Gradle's background job executors; older ones get FallbackBackgroundExecutor.
				// Each call builds a new executor.
				if (gradleVersion.isAtLeast(KnownGradleVersions.BACKGROUND_JOB_EXECUTORS_VERSION)) {
					return new GradleBackgroundJobExecutor(requiredServices.getBackgroundJobExecutors());
				} else {
					return new FallbackBackgroundExecutor();
				}
			}
		};
	}

	private static GradleBuildState toBuildState(GradleEnterprisePluginBuildState buildState) {
		return new GradleBuildState() {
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

			@Override
			@Nullable
			public DaemonScanInfo getDaemonScanInfo() {
				// May be null, and is passed through as is.
				return buildState.getDaemonScanInfo();
			}

			@Override
			public StartParameter getStartParameter() {
				return buildState.getStartParameter();
			}
		};
	}

}
