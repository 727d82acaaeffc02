/*
 * Maven event spy that chooses, once and at construction, which build scan implementation receives
 * Maven's events. That choice is a no-op when a spy with the same class name is already registered
 * or the disable property is set, the full implementation on Maven 3.3.1 or later, and an
 * unsupported-version handler otherwise. Maven then calls init, onEvent and close, and the
 * initialized flag set in init decides three things: whether events are forwarded, whether close
 * finishes the implementation, and whether stop stops it. Before init, onEvent only watches for
 * this extension's own artifact being resolved, so it can warn about a second copy.
 */
package com.torronix.maven.scan.extension;

import com.torronix.maven.common.connectivity.ConnectivityService;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.initialization.StaticInitializer;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistryProvider;
import com.torronix.maven.scan.extension.internal.MavenVersion;
import com.torronix.maven.scan.extension.internal.DefaultAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.UnsupportedVersionHandler;
import com.torronix.maven.scan.extension.internal.ExtensionImplementation;
import com.torronix.maven.scan.extension.internal.capture.events.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.tests.TestCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.DefaultExtensionImplementation;
import com.torronix.maven.scan.extension.internal.NoopExtensionImplementation;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.constants.Versions;
import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.time.clock.DelegatingClock;
import com.torronix.scan.plugin.internal.upload.server.BuildScanServer;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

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
 * Event spy that hands Maven's events to the build scan implementation chosen
 * for the running Maven version.
 */
@Component(role = EventSpy.class, hint = "build-scan-extension")
public final class MvnBuildScanExtension extends AbstractEventSpy implements Startable {

    static {
        // Runs once when the class is loaded, before any instance is constructed.
        StaticInitializer.initialize();
    }

    /**
     * Assigns the final implementation field in each branch, and the early returns guarantee that
     * only one branch runs. Every dependency is injected even when a no-op is chosen, but only the
     * supported-version branch passes them on.
     */
    @Inject
    public MvnBuildScanExtension(
        PlexusContainer container,
        Logger mavenLogger,
        Provider<BuildInvocationId> buildInvocationIdProvider,
        Provider<WorkspaceIdFactory> workspaceIdFactoryProvider,
        MavenPluginManager mavenPluginManager,
        ConnectivityService connectivityService,
        SettingsDecrypter settingsDecrypter,
        Provider<Prompter> prompter,
        StorageDirectoryProvider storageDirectoryProvider,
        TestCapturer testCapturer,
        BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer,
        AccessKeyRegistryProvider accessKeyRegistryProvider,
        Clock clock,
        BuildScanServer buildScanServer,
        DefaultAccessKeyProvisioner accessKeyProvisioner,
        EventListenerContext eventListenerContext,
        VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
        ProjectBuilder projectBuilder,
        ModelProcessor modelProcessor,
        BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar,
        RepositoryLayoutProvider repositoryLayoutProvider
    ) {
        this.logger = mavenLogger;

        // If another instance of this extension is already registered as an event spy, this one does nothing.
        boolean alreadyCreated = false;
        // A failed lookup is swallowed and leaves alreadyCreated false, so this instance then goes
        // on as if it were the only one.
        try {
            // Spies are compared by class name rather than by Class object, so a copy of this
            // class loaded by a different class loader still counts as a match.
            alreadyCreated = container.lookupList(EventSpy.class)
                .stream()
                .anyMatch(spy -> spy.getClass().getName().equals(this.getClass().getName()));
        } catch (ComponentLookupException ignored) {}

        if (alreadyCreated) {
            this.implementation = new NoopExtensionImplementation();
            mavenLogger.warn(
                "The Gradle Enterprise Maven extension ('" + GROUP_ID + ":" + ARTIFACT_ID + "') was already applied. This additional instance will be ignored. Please check if extensions are declaring it as a dependency."
            );
            return;
        }

        // Boolean.getBoolean is true only when the JVM system property exists and equals "true"
        // ignoring case. A missing property, or any other value such as "yes", keeps the extension
        // enabled.
        if (Boolean.getBoolean("gradle.scan.disabled")) {
            this.implementation = new NoopExtensionImplementation();
            return;
        }

        // Pairs the running Maven version with this extension's own version; both halves also feed
        // the unsupported-version message.
        BuildAgentToolVersion buildAgentToolVersion = BuildAgentToolVersion.of(MavenVersion.current(), CurrentBuildAgentVersion.get());
        // A supported build agent gets the full implementation, which receives the injected
        // services, with the clock wrapped in a DelegatingClock.
        if (isSupportedBuildAgent(buildAgentToolVersion)) {
            this.implementation = new DefaultExtensionImplementation(
                container,
                buildAgentToolVersion,
                buildInvocationIdProvider,
                workspaceIdFactoryProvider,
                mavenLogger,
                mavenPluginManager,
                connectivityService,
                settingsDecrypter,
                accessKeyRegistryProvider,
                new DelegatingClock(clock),
                prompter,
                storageDirectoryProvider,
                testCapturer,
                buildScanUploadSettingsCapturer,
                buildScanServer,
                accessKeyProvisioner,
                eventListenerContext,
                verboseDependencyResolutionResultDecorator,
                projectBuilder,
                modelProcessor,
                buildOperationNotificationListenerRegistrar,
                repositoryLayoutProvider
            );
        } else {
            // The unsupported handler does nothing until init, where it throws, and then reports
            // that failure on the build result at finish.
            this.implementation = new UnsupportedVersionHandler(buildAgentToolVersion);
        }
    }

    /**
     * Support is decided by isAtLeast against VERSION_3_3_1, which matches the 3.3.1 minimum
     * stated by the unsupported-version message.
     */
    private static boolean isSupportedBuildAgent(BuildAgentToolVersion buildAgentToolVersion) {
        return buildAgentToolVersion.isAtLeast(Versions.VERSION_3_3_1);
    }

    /**
     * These coordinates appear in both warnings and are also matched against resolved artifacts in
     * onEvent.
     */
    private static final String GROUP_ID = "com.torronix";

    private static final String ARTIFACT_ID = "gradle-enterprise-maven-extension";

    /**
     * Set exactly once in the constructor and never replaced, so every later call goes to the same
     * choice.
     */
    private final ExtensionImplementation implementation;

    /**
     * Set only in init and never cleared; it is volatile so that a write from one thread is seen
     * by onEvent, close and stop on others.
     */
    private volatile boolean initialized;

    private final Logger logger;

    /**
     * Required by Startable; all setup happens in the constructor and in init.
     */
    @Override
    public void start() {}

    @Override
    public void init(EventSpy.Context context) throws Exception {
        // The flag is set before delegating, so it stays true even when implementation.init
        // throws, as the unsupported handler always does. Later events then still reach that
        // handler and close still calls finish, which lets it attach its failure to the execution
        // result.
        this.initialized = true;
        this.implementation.init(context);
    }

    @Override
    public void onEvent(Object event) {
        // Maven will create an instance of this class if applied from both lib/ext AND .mvn/extensions.xml, and in this
        // case this instance doesn't run. The actual one is from .mvn/extensions.xml (only). Therefore, we warn about
        // this below

        if (initialized) {
            // Once initialized, every event is passed through unchanged; the implementation
            // decides which ones matter.
            implementation.onEvent(event);
        } else if (event instanceof RepositoryEvent) {
            // Before init, any event other than a RepositoryEvent is dropped.
            RepositoryEvent repositoryEvent = (RepositoryEvent) event;
            Artifact artifact = repositoryEvent.getArtifact();
            // The null check has to come first because not every repository event carries an
            // artifact. All four conditions must hold, so resolving some other artifact, or a
            // different event type on this one, stays silent.
            if (artifact != null &&
                artifact.getGroupId().equals(GROUP_ID) &&
                artifact.getArtifactId().equals(ARTIFACT_ID) &&
                repositoryEvent.getType() == RepositoryEvent.EventType.ARTIFACT_RESOLVED
                ) {
                logger.warn(
                    "The Gradle Enterprise Maven extension ('" + GROUP_ID + ":" + ARTIFACT_ID + "') was applied both via '<maven-home>/lib/ext' and '<project-dir>/.mvn/extensions.xml'. The extension declared in the project directory will be used. Please add the extension only to one of these locations."
                );
            }
        }


    }

    @Override
    public void close() throws InterruptedException {
        // Only an initialized instance finishes its implementation.
        if (this.initialized) {
            // finish runs at most once per close call. An instance whose init never ran skips it,
            // and its stop method handles that case instead.
            this.implementation.finish();
        }
    }

    /**
     * The two shutdown paths are exclusive: an initialized instance relies on close and finish,
     * and only a never-initialized one calls the implementation's stop.
     */
    @Override
    public void stop() {
        if (!this.initialized) {
            // An instance that was never initialized still lets its implementation stop.
            implementation.stop();
        }
    }

}
