/*
 * Maven event spy that decides once, in its constructor, which delegate will do the work and then
 * forwards lifecycle calls to it. The choice is made in order: a disabled delegate if an instance
 * of this class is already registered or the `gradle.scan.disabled` system property is true, an
 * incompatible delegate if the agent version is below 3.3.1, and otherwise an active delegate. The
 * `initialized` flag, set by `init`, controls the rest of the lifecycle. Before `init` runs,
 * events only trigger a warning when this extension's own artifact is resolved. After `init`,
 * events and `close` go to the delegate, while `stop` reaches it only if `init` never ran.
 */
package com.torronix.maven.scan.extension;

import com.torronix.maven.common.bootstrap.NativeBootstrap;
import com.torronix.maven.common.entitlement.EntitlementService;
import com.torronix.maven.common.configuration.StorageDirectory;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistry;
import com.torronix.maven.scan.extension.internal.BuildAgentEnvironment;
import com.torronix.maven.scan.extension.internal.AccessKeyProvisionerImpl;
import com.torronix.maven.scan.extension.internal.ScanExtensionDelegate;
import com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.dependencies.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.test.TestCapturer;
import com.torronix.maven.scan.extension.internal.ActiveScanExtension;
import com.torronix.maven.scan.extension.internal.DisabledScanExtension;
import com.torronix.maven.scan.extension.internal.IncompatibleScanExtension;
import com.torronix.maven.common.invocation.id.InvocationId;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.scan.agent.tool.AgentVersion;
import com.torronix.scan.agent.tool.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.remote.server.BuildScanServer;
import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.time.clock.TimeSource;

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
        // Runs once when the class is loaded, before any constructor call.
        NativeBootstrap.init();
    }

    /**
     * Coordinates used both in the warning texts and to recognise this extension's own artifact
     * among resolved repository events in onEvent.
     */
    private static final String GROUP_ID = "com.torronix";
    private static final String ARTIFACT_ID = "gradle-enterprise-maven-extension";

    /**
     * Assigned exactly once on every constructor branch, so it is never null after construction.
     */
    private final ScanExtensionDelegate delegate;
    /**
     * Volatile so that the write made in init is seen by threads that later call onEvent, close or
     * stop.
     */
    private volatile boolean initialized;
    private final Logger logger;

    /**
     * Most parameters are only handed on to the active delegate; the disabled and incompatible
     * branches ignore them.
     */
    @Inject
    public MvnBuildScanExtension(
        PlexusContainer container,
        Logger mavenLogger,
        javax.inject.Provider<InvocationId> buildInvocationIdProvider,
        Provider<WorkspaceIdFactory> workspaceIdFactoryProvider,
        MavenPluginManager mavenPluginManager,
        EntitlementService connectivityService,
        SettingsDecrypter settingsDecrypter,
        javax.inject.Provider<Prompter> prompter,
        StorageDirectory storageDirectoryProvider,
        TestCapturer testCapturer,
        BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer,
        AccessKeyRegistry accessKeyRegistryProvider,
        Clock clock,
        BuildScanServer buildScanServer,
        AccessKeyProvisionerImpl accessKeyProvisioner,
        EventListenerContext eventListenerContext,
        VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
        ProjectBuilder projectBuilder,
        ModelProcessor modelProcessor,
        BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar) {

        this.logger = mavenLogger;

        boolean thisMavenExtensionAlreadyInContainer = false;
        try {
            // Matches on class name rather than on the Class object, so an instance loaded by a
            // different class loader still counts as already applied.
            thisMavenExtensionAlreadyInContainer = container.lookupList(EventSpy.class).stream()
                .anyMatch(component -> component.getClass().getName().equals(this.getClass().getName()));
        } catch (ComponentLookupException ignored) {
            // a failed lookup counts as not yet applied
        }

        if (thisMavenExtensionAlreadyInContainer) {
            this.delegate = new DisabledScanExtension();
            mavenLogger.warn("The Gradle Enterprise Maven extension ('" + GROUP_ID + ":" + ARTIFACT_ID + "') was already applied. This additional instance will be ignored. Please check if extensions are declaring it as a dependency.");
        } else {
            // Boolean.getBoolean is true only when the system property exists and equals "true",
            // ignoring case; an unset or other value leaves scanning enabled.
            if (Boolean.getBoolean("gradle.scan.disabled")) {
                this.delegate = new DisabledScanExtension();
            } else {
                BuildAgentToolVersion buildAgentToolVersion = BuildAgentToolVersion.of(BuildAgentEnvironment.agentToolId(), CurrentBuildAgentVersion.get());
                // Versions below 3.3.1 get a delegate that only carries the version and does no
                // capturing.
                if (isSupported(buildAgentToolVersion)) {
                    this.delegate = new ActiveScanExtension(container, buildAgentToolVersion, buildInvocationIdProvider, workspaceIdFactoryProvider, mavenLogger, mavenPluginManager, connectivityService, settingsDecrypter, accessKeyRegistryProvider, new TimeSource(clock), prompter, storageDirectoryProvider, testCapturer, buildScanUploadSettingsCapturer, buildScanServer, accessKeyProvisioner, eventListenerContext, verboseDependencyResolutionResultDecorator, projectBuilder, modelProcessor, buildOperationNotificationListenerRegistrar);
                } else {
                    this.delegate = new IncompatibleScanExtension(buildAgentToolVersion);
                }
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void init(Context context) throws Exception {
        // The flag is set before delegating, so if delegate.init throws, later events and close
        // still reach the delegate.
        initialized = true;
        delegate.init(context);
    }

    @Override
    public void onEvent(Object event) {
        // Before init, every event is dropped except the resolved-artifact check below, which only
        // logs.
        if (initialized) {
            delegate.onEvent(event);
        } else if (event instanceof RepositoryEvent) {
            RepositoryEvent repositoryEvent = (RepositoryEvent) event;
            Artifact artifact = repositoryEvent.getArtifact();
            // The null check guards repository events that carry no artifact; only the
            // ARTIFACT_RESOLVED type for exactly these coordinates triggers the warning.
            if (artifact != null && artifact.getGroupId().equals(GROUP_ID) && artifact.getArtifactId().equals(ARTIFACT_ID) && repositoryEvent.getType() == RepositoryEvent.EventType.ARTIFACT_RESOLVED) {
                logger.warn("The Gradle Enterprise Maven extension ('" + GROUP_ID + ":" + ARTIFACT_ID + "') was applied both via '<maven-home>/lib/ext' and '<project-dir>/.mvn/extensions.xml'. The extension declared in the project directory will be used. Please add the extension only to one of these locations.");
            }
        }
    }

    @Override
    public void close() throws InterruptedException {
        // close and stop forward in opposite cases: close only after init, stop only when init
        // never happened.
        if (initialized) {
            delegate.close();
        }
    }

    @Override
    public void stop() {
        if (!initialized) {
            delegate.stop();
        }
    }

    /**
     * Delegates the comparison to isAtLeast against the fixed V3_3_1 version; for example, a 3.3.1
     * agent passes and a 3.3.0 agent does not.
     */
    private static boolean isSupported(BuildAgentToolVersion buildAgentToolVersion) {
        return buildAgentToolVersion.isAtLeast(AgentVersion.V3_3_1.getVersion());
    }

}
