/*
 * Maven event spy that chooses once, in its constructor, which build scan lifecycle gets all later
 * work, then passes init, events and close on to it. The choice runs in this order. If a spy of
 * the same class name is already registered in the Plexus container, it uses a no-op and logs a
 * warning. If the scan-disabled system property is set, it uses a silent no-op. If the agent
 * version supports build scans, it uses the full lifecycle. Otherwise it uses an
 * unsupported-version lifecycle. The initialized flag, set by init, decides which calls reach the
 * delegate. Before that, events are only checked for a second resolution of this extension's own
 * artifact.
 */
package com.torronix.maven.scan.extension;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.feature.BuildAgentFeatures;
import com.torronix.maven.common.bootstrap.ExtensionBootstrap;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.connectivity.ConnectivityService;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.scan.extension.internal.AccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistryProvider;
import com.torronix.maven.scan.extension.internal.BuildAgentTool;
import com.torronix.maven.scan.extension.internal.BuildScanLifecycle;
import com.torronix.maven.scan.extension.internal.DefaultBuildScanLifecycle;
import com.torronix.maven.scan.extension.internal.NoOpBuildScanLifecycle;
import com.torronix.maven.scan.extension.internal.UnsupportedVersionBuildScanLifecycle;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.scope.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.capture.tests.TestCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.scan.plugin.internal.buildscan.server.BuildScanServer;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.time.clock.DefaultEventClock;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.eventspy.AbstractEventSpy;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.model.building.ModelProcessor;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.ProjectBuilder;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.component.repository.exception.ComponentLookupException;
import org.codehaus.plexus.logging.Logger;
import org.codehaus.plexus.personality.plexus.lifecycle.phase.Startable;
import org.eclipse.aether.RepositoryEvent;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

@Component(role = EventSpy.class, hint = "build-scan-extension")
public final class MvnBuildScanExtension extends AbstractEventSpy implements Startable {

    /**
     * Coordinates compared against resolved artifacts in onEvent and quoted in both warnings.
     */
    private static final String GRADLE_GROUP_ID = "com.torronix";
    private static final String ARTIFACT_ID = "gradle-enterprise-maven-extension";
    private final BuildScanLifecycle delegate;
    private final Logger logger;
    /**
     * Volatile so the value written in init is seen by whichever thread later calls onEvent, close
     * or stop.
     */
    private volatile boolean initialized;

    @Inject
    public MvnBuildScanExtension(PlexusContainer plexusContainer, Logger logger, Provider<BuildInvocationId> buildInvocationIdProvider, Provider<WorkspaceIdFactory> workspaceIdFactoryProvider, MavenPluginManager mavenPluginManager, ConnectivityService connectivityService, SettingsDecrypter settingsDecrypter, StorageDirectoryProvider storageDirectoryProvider, TestCapturer testCapturer, BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer, AccessKeyRegistryProvider accessKeyRegistryProvider, Clock clock, BuildScanServer buildScanServer, AccessKeyProvisioner accessKeyProvisioner, CaptureContext eventListenerContext, VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator, ProjectBuilder projectBuilder, ModelProcessor modelProcessor, BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar, RepositoryLayoutProvider repositoryLayoutProvider) {
        this.logger = logger;
        boolean alreadyCreated;
        try {
            // Compares class names rather than Class objects, so an instance of this class loaded
            // by a different class loader still counts as already created.
            alreadyCreated = plexusContainer.lookupList(EventSpy.class).stream().anyMatch(eventSpy -> eventSpy.getClass().getName().equals(MvnBuildScanExtension.class.getName()));
        } catch (ComponentLookupException e) {
            // A failed lookup is treated as no earlier instance, and construction goes on to the
            // other checks.
            alreadyCreated = false;
        }
        if (alreadyCreated) {
            delegate = new NoOpBuildScanLifecycle();
            logger.warn("The Gradle Enterprise Maven extension ('" + GRADLE_GROUP_ID + ":" + ARTIFACT_ID + "') was already applied. This additional instance will be ignored. Please check if extensions are declaring it as a dependency.");
        } else if (Boolean.getBoolean("gradle.scan.disabled")) {
            delegate = new NoOpBuildScanLifecycle();
        } else {
            BuildAgentToolVersion agentToolVersion = BuildAgentToolVersion.of(BuildAgentTool.get(), CurrentBuildAgentVersion.get());
            // The full lifecycle is built only when the agent version reports the build scans
            // feature; its event clock wraps the injected clock.
            if (supportsBuildScan(agentToolVersion)) {
                delegate = new DefaultBuildScanLifecycle(plexusContainer, agentToolVersion, buildInvocationIdProvider, workspaceIdFactoryProvider, logger, mavenPluginManager, connectivityService, settingsDecrypter, accessKeyRegistryProvider, new DefaultEventClock(clock), storageDirectoryProvider, testCapturer, buildScanUploadSettingsCapturer, buildScanServer, accessKeyProvisioner, eventListenerContext, verboseDependencyResolutionResultDecorator, projectBuilder, modelProcessor, buildOperationNotificationListenerRegistrar, repositoryLayoutProvider);
            } else {
                delegate = new UnsupportedVersionBuildScanLifecycle(agentToolVersion);
            }
        }
    }

    /**
     * Required by Startable; nothing is done at container start.
     */
    @Override
    public void start() {
    }

    @Override
    public void init(Context context) throws Exception {
        // The flag is set before delegate.init, so events arriving while the delegate is still
        // initializing are already forwarded to it.
        initialized = true;
        delegate.init(context);
    }

    @Override
    public void onEvent(Object event) {
        // Before init nothing reaches the delegate; only repository events are inspected.
        if (initialized) {
            delegate.onEvent(event);
        } else if (event instanceof RepositoryEvent) {
            RepositoryEvent repositoryEvent = (RepositoryEvent) event;
            Artifact artifact = repositoryEvent.getArtifact();
            // Matches only a resolved artifact with this extension's exact group and artifact id;
            // the null check covers events that carry no artifact.
            if (repositoryEvent.getType() == RepositoryEvent.EventType.ARTIFACT_RESOLVED && artifact != null && artifact.getGroupId().equals(GRADLE_GROUP_ID) && artifact.getArtifactId().equals(ARTIFACT_ID)) {
                logger.warn("The Gradle Enterprise Maven extension ('" + GRADLE_GROUP_ID + ":" + ARTIFACT_ID + "') was applied both via '<maven-home>/lib/ext' and '<project-dir>/.mvn/extensions.xml'. The extension declared in the project directory will be used. Please add the extension only to one of these locations.");
            }
        }
    }

    @Override
    public void close() throws InterruptedException {
        if (initialized) {
            delegate.close();
        }
    }

    @Override
    public void stop() {
        // This mirrors close: the delegate gets stop only when init never ran, so within one run
        // at most one of close and stop is passed on.
        if (!initialized) {
            delegate.stop();
        }
    }

    private static boolean supportsBuildScan(BuildAgentToolVersion buildAgentToolVersion) {
        return buildAgentToolVersion.supports(BuildAgentFeatures.BUILD_SCANS);
    }

    static {
        // Runs once when the class is loaded, before any instance is constructed.
        ExtensionBootstrap.initialize();
    }
}
