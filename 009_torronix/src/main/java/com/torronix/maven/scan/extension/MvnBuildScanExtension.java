/*
 * Event spy that Maven loads as the extension's entry point; at construction it picks one
 * BuildScanDelegate and then forwards the spy lifecycle to it. The choice is a no-op delegate when
 * another instance of this class is already registered with the container or the
 * gradle.scan.disabled system property is true, an UnsupportedVersionDelegate when the Maven
 * version is older than required, and otherwise the full DefaultBuildScanDelegate. Events are
 * forwarded only after init has run; before that only the extension's own artifact resolution is
 * watched, to warn about a second copy. The initialized and closed flags decide whether close or
 * stop shuts the delegate down.
 */
package com.torronix.maven.scan.extension;

import com.torronix.maven.common.entitlement.EntitlementsClient;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.scan.extension.internal.AccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistryProvider;
import com.torronix.maven.scan.extension.internal.BuildScanDelegate;
import com.torronix.maven.scan.extension.internal.DefaultBuildScanDelegate;
import com.torronix.maven.scan.extension.internal.CurrentMavenVersion;
import com.torronix.maven.scan.extension.internal.NoOpBuildScanDelegate;
import com.torronix.maven.scan.extension.internal.UnsupportedVersionDelegate;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.test.TestCaptureListener;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadCapturer;
import com.torronix.maven.scan.extension.internal.capture.scope.WorkspaceIdResolver;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.MavenVersions;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.server.BuildScanServer;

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

/**
 * Maven extension that provides the build scan capture functionality.
 */
@Component(role = EventSpy.class, hint = "build-scan-extension")
public final class MvnBuildScanExtension extends AbstractEventSpy implements Startable {

    static {
        // Runs when the class is first loaded, ahead of any constructor call.
        com.torronix.maven.common.logging.LoggingInit.initLogFactory();
    }

    /**
     * These coordinates appear in both warnings and are matched against resolved artifacts in
     * onEvent.
     */
    private static final String GROUP_ID = "com.torronix";
    private static final String ARTIFACT_ID = "gradle-enterprise-maven-extension";

    private final Logger logger;
    private final BuildScanDelegate delegate;
    /**
     * Set by init; until then onEvent does not forward. Volatile so a write from one thread is
     * visible to the others.
     */
    private volatile boolean initialized;
    /**
     * Set by close; stop combines it with initialized to decide whether the delegate still needs
     * stopping.
     */
    private volatile boolean closed;

    /**
     * Most parameters go straight into DefaultBuildScanDelegate; the no-op and unsupported
     * delegates take none of them.
     */
    @SuppressWarnings("unused")
    @Inject
    public MvnBuildScanExtension(PlexusContainer pc,
                                 Logger logger,
                                 Provider<com.torronix.maven.common.invocation.id.BuildInvocationId> invocationIdProvider,
                                 Provider<WorkspaceIdResolver> workspaceIdProvider,
                                 MavenPluginManager pluginManager,
                                 EntitlementsClient connectivityService,
                                 SettingsDecrypter settingsDecrypter,
                                 Provider<Prompter> prompter,
                                 com.torronix.maven.common.configuration.StorageDirectoryProvider storageDirectoryProvider,
                                 TestCaptureListener testCapturer,
                                 BuildScanUploadCapturer buildScanUploadSettingsCapturer,
                                 AccessKeyRegistryProvider accessKeyRegistryProvider,
                                 com.torronix.scan.plugin.internal.time.clock.Clock clock,
                                 BuildScanServer server,
                                 AccessKeyProvisioner accessKeyProvisioner,
                                 Attachments attachments,
                                 VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
                                 ProjectBuilder projectBuilder,
                                 ModelProcessor modelProcessor,
                                 BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar,
                                 RepositoryLayoutProvider repositoryLayoutProvider) {
        this.logger = logger;

        boolean alreadyCreated = false;
        try {
            // Matching on the fully qualified class name rather than on the Class object also
            // catches a copy of this class loaded by a different class loader.
            alreadyCreated = pc.lookupList(EventSpy.class)
                .stream()
                .anyMatch(eventSpy -> eventSpy.getClass().getName().equals(MvnBuildScanExtension.this.getClass().getName()));
        } catch (ComponentLookupException ignore) {
            // swallow
        }

        // With a no-op delegate this duplicate does nothing for the rest of the build, while the
        // instance already registered keeps working.
        if (alreadyCreated) {
            delegate = new NoOpBuildScanDelegate();
            logger.warn("The Gradle Enterprise Maven extension ('" + GROUP_ID + ":" + ARTIFACT_ID + "') was already applied. This additional instance will be ignored. Please check if extensions are declaring it as a dependency.");
        } else if (Boolean.getBoolean("gradle.scan.disabled")) {
            delegate = new NoOpBuildScanDelegate();
        } else {
            // The version check runs only on this path, so duplicate and disabled instances never
            // reach isSupported.
            BuildAgentToolVersion buildAgentToolVersion = BuildAgentToolVersion.maven(CurrentMavenVersion.get(), CurrentBuildAgentVersion.get());
            if (isSupported(buildAgentToolVersion)) {
                delegate = new DefaultBuildScanDelegate(
                    pc,
                    buildAgentToolVersion,
                    invocationIdProvider,
                    workspaceIdProvider,
                    logger,
                    pluginManager,
                    connectivityService,
                    settingsDecrypter,
                    accessKeyRegistryProvider,
                    new com.torronix.scan.plugin.internal.time.clock.ClockAdapter(clock),
                    prompter,
                    storageDirectoryProvider,
                    testCapturer,
                    buildScanUploadSettingsCapturer,
                    server,
                    accessKeyProvisioner,
                    attachments,
                    verboseDependencyResolutionResultDecorator,
                    projectBuilder,
                    modelProcessor,
                    buildOperationNotificationListenerRegistrar,
                    repositoryLayoutProvider
                );
            } else {
                // Its init throws, and its close adds that same exception to the build result.
                delegate = new UnsupportedVersionDelegate(buildAgentToolVersion);
            }
        }
    }

    /**
     * Nothing to do at container start; setup happens in the constructor and in init.
     */
    @Override
    public void start() {
    }

    @Override
    public void init(EventSpy.Context context) throws Exception {
        // set flag to indicate the onEvent() can now be delegated
        // flag is checked by onEvent()
        this.initialized = true;

        // The flag is set before delegating, so even when delegate.init throws, as
        // UnsupportedVersionDelegate always does, later events and close still reach the delegate.
        delegate.init(context);
    }

    @Override
    public void onEvent(Object event) {
        // Before init, events are dropped; only the check below runs.
        if (initialized) {
            delegate.onEvent(event);
        } else {
            if (event instanceof RepositoryEvent) {
                RepositoryEvent repoEvent = (RepositoryEvent) event;
                // Artifact is tested for null first because not every repository event carries
                // one; the warning fires only for ARTIFACT_RESOLVED events with this extension's
                // own coordinates, and nothing is forwarded.
                Artifact artifact = repoEvent.getArtifact();
                if (artifact != null
                        && artifact.getGroupId().equals(GROUP_ID)
                        && artifact.getArtifactId().equals(ARTIFACT_ID)
                        && repoEvent.getType() == RepositoryEvent.EventType.ARTIFACT_RESOLVED) {
                    logger.warn("The Gradle Enterprise Maven extension ('" + GROUP_ID + ":" + ARTIFACT_ID + "') was applied both via '<maven-home>/lib/ext' and '<project-dir>/.mvn/extensions.xml'. The extension declared in the project directory will be used. Please add the extension only to one of these locations.");
                }
            }
        }
    }

    @Override
    public void close() throws InterruptedException {
        // Recorded even when init never ran, so stop can tell whether close already happened.
        closed = true;
        // Only an initialized delegate is closed here; otherwise shutdown is left to stop.
        if (initialized) {
            delegate.close();
        }
    }

    /**
     * Called when Maven disposes its container, also after a build that died before the spy was
     * closed: the delegate is stopped here if it was not closed.
     */
    @Override
    public void stop() {
        // Worked cases: init and close both ran gives (true, true), so stop skips because close
        // already shut the delegate down; init ran but close did not gives stop; init never ran
        // also gives stop, whatever closed is.
        if (!initialized || !closed) {
            delegate.stop();
        }
    }

    private static boolean isSupported(BuildAgentToolVersion buildAgentToolVersion) {
        // Supported means not older than the required version; toolVersion is the Maven half of
        // the pair built in the constructor.
        return !MavenVersions.isOlderThanRequired(buildAgentToolVersion.toolVersion);
    }

}
