/*
 * Maven event spy that gates the build-scan extension: its constructor picks exactly one delegate,
 * and each later lifecycle call is forwarded to it or dropped. The delegate is a no-op when an
 * instance of this class is already registered in the Plexus container or when the
 * gradle.scan.disabled system property is true. It is an unsupported-agent variant when the Maven
 * and agent version pair is below the minimum, and the full extension otherwise. The initialized
 * flag set by init decides the rest: events and close reach the delegate only after init, stop
 * only without it, and events before init are only checked for a second copy of the extension.
 */
package com.torronix.maven.scan.extension;

import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.connectivity.ConnectivityService;
import com.torronix.maven.common.init.ExtensionInitializer;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistryParticipant;
import com.torronix.maven.scan.extension.internal.BuildScanAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.BuildScanExtensionDelegate;
import com.torronix.maven.scan.extension.internal.DefaultBuildScanExtension;
import com.torronix.maven.scan.extension.internal.MavenVersion;
import com.torronix.maven.scan.extension.internal.NoOpBuildScanExtension;
import com.torronix.maven.scan.extension.internal.UnsupportedAgentBuildScanExtension;
import com.torronix.maven.scan.extension.internal.capture.dependencies.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.event.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.test.TestCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.compatibility.AgentCompatibility;
import com.torronix.scan.agent.version.AgentVersion;
import com.torronix.scan.agent.version.BuildAgentToolVersion;
import com.torronix.scan.agent.version.BuildToolVersion;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.server.config.BuildScanServer;
import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.time.clock.ClockTimeProvider;

import java.util.List;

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

@Component(role = EventSpy.class, hint = "build-scan-extension")
public final class MvnBuildScanExtension extends AbstractEventSpy implements Startable {

    static {
        // The static block runs once when the class is loaded, before any constructor.
        ExtensionInitializer.initialize();
    }

    /**
     * These coordinates pick out the extension's own artifact in repository events seen before
     * init.
     */
    private static final String GROUP_ID = "com.torronix";
    private static final String ARTIFACT_ID = "gradle-enterprise-maven-extension";

    private final BuildScanExtensionDelegate delegate;
    private final Logger logger;
    /**
     * Volatile because init and onEvent may run on different threads; it is set to true once and
     * never reset.
     */
    private volatile boolean initialized;

    @Inject
    public MvnBuildScanExtension(PlexusContainer plexusContainer,
                                 Logger logger,
                                 javax.inject.Provider<BuildInvocationId> buildInvocationIdProvider,
                                 Provider<WorkspaceIdFactory> workspaceIdProviderFactory,
                                 MavenPluginManager pluginManager,
                                 ConnectivityService connectivityService,
                                 SettingsDecrypter settingsDecrypter,
                                 javax.inject.Provider<Prompter> prompter,
                                 StorageDirectoryProvider storageDirectoryProvider,
                                 TestCapturer testCapturer,
                                 BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer,
                                 AccessKeyRegistryParticipant accessKeyRegistryProvider,
                                 Clock clock,
                                 BuildScanServer buildScanServer,
                                 BuildScanAccessKeyProvisioner accessKeyProvisioner,
                                 EventListenerContext eventListenerContext,
                                 VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
                                 ProjectBuilder projectBuilder,
                                 ModelProcessor modelProcessor,
                                 BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar) {

        this.logger = logger;

        // Compares by class name, since another instance of this extension may come from a different class loader
        boolean alreadyRegistered = false;
        try {
            // Comparing class names rather than classes also finds copies loaded by another class
            // loader.
            List<EventSpy> spies = plexusContainer.lookupList(EventSpy.class);
            alreadyRegistered = spies.stream().anyMatch(spy -> spy.getClass().getName().equals(this.getClass().getName()));

        } catch (ComponentLookupException e) {
            // No event spies could be looked up, so this instance counts as the only one
        }

        if (alreadyRegistered) {
            // Another instance of this extension is active; this one stays inactive
            delegate = new NoOpBuildScanExtension();
            logger.warn("The Gradle Enterprise Maven extension ('com.torronix:gradle-enterprise-maven-extension') was already applied. " +
                "This additional instance will be ignored. " +
                "Please check if extensions are declaring it as a dependency.");
        } else if (Boolean.getBoolean("gradle.scan.disabled")) {
            delegate = new NoOpBuildScanExtension();
        } else {
            // Combines the running Maven version with this agent's version, so compatibility is
            // checked against both.
            BuildAgentToolVersion buildAgentToolVersion
                = BuildAgentToolVersion.of(BuildToolVersion.of(MavenVersion.get()), AgentVersion.of(CurrentBuildAgentVersion.get()));
            if (supportsAgent(buildAgentToolVersion)) {
                delegate = new DefaultBuildScanExtension(
                    plexusContainer, buildAgentToolVersion, buildInvocationIdProvider, workspaceIdProviderFactory, logger,
                    pluginManager, connectivityService, settingsDecrypter, accessKeyRegistryProvider, new ClockTimeProvider(clock), prompter,
                    storageDirectoryProvider, testCapturer, buildScanUploadSettingsCapturer, buildScanServer, accessKeyProvisioner, eventListenerContext,
                    verboseDependencyResolutionResultDecorator, projectBuilder, modelProcessor, buildOperationNotificationListenerRegistrar
                );
            } else {
                // Version pairs below the minimum get a delegate built only from that pair.
                delegate = new UnsupportedAgentBuildScanExtension(buildAgentToolVersion);
            }
        }
    }

    /**
     * Required by Startable; all setup happens in the constructor.
     */
    public void start() {
    }

    @Override
    public void init(Context context) throws Exception {
        // The flag is set before the delegate initializes, so events that arrive during
        // delegate.init already go to the delegate.
        initialized = true;
        delegate.init(context);
    }

    @Override
    public void onEvent(Object event) {
        if (initialized) {
            delegate.onEvent(event);
        } else {
            // Before init, only an ARTIFACT_RESOLVED repository event for GROUP_ID and ARTIFACT_ID
            // triggers the warning; every other event is dropped.
            if (event instanceof RepositoryEvent) {
                RepositoryEvent repositoryEvent = (RepositoryEvent) event;
                Artifact artifact = repositoryEvent.getArtifact();
                // Events such as metadata resolution carry no artifact.
                if (artifact != null && artifact.getGroupId().equals(GROUP_ID)
                    && artifact.getArtifactId().equals(ARTIFACT_ID)
                    && repositoryEvent.getType() == RepositoryEvent.EventType.ARTIFACT_RESOLVED) {

                    logger.warn("The Gradle Enterprise Maven extension ('" + GROUP_ID + ":" + ARTIFACT_ID + "') was applied both via '<maven-home>/lib/ext' and '<project-dir>/.mvn/extensions.xml'. " +
                        "The extension declared in the project directory will be used. " +
                        "Please add the extension only to one of these locations.");
                }
            }
        }
    }

    @Override
    public void close() throws InterruptedException {
        // An instance that never received init does not forward close.
        if (initialized) {
            delegate.close();
        }
    }

    public void stop() {
        // This is the inverse of the condition in close: stop reaches the delegate only when init
        // never ran, so each delegate gets close or stop but not both.
        if (!initialized) {
            delegate.stop();
        }
    }

    private static boolean supportsAgent(BuildAgentToolVersion buildAgentToolVersion) {
        // isAtLeast compares the combined Maven and agent version against the fixed minimum.
        return buildAgentToolVersion.isAtLeast(AgentCompatibility.MINIMUM_VERSION);
    }

}
