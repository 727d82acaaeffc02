/*
 * Guice module that wires the Maven build scan extension. configure() links interfaces to
 * implementations and registers listeners through ExtensionModuleBase, and the @Provides methods
 * build the remaining components, nearly all in the MavenExtensionComponent scope. Captured data
 * flows from the user data capturer into the EventSink, which serializes events into the deferring
 * spooler that the data directory also receives. One logging controller, feedback reporter and set
 * of user callbacks feed into both public API objects and the extension handler. The handler comes
 * last: it is either a no-op or an active extension that receives nearly every component.
 */
package com.torronix.maven.scan.extension;

import com.google.inject.Provides;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.develocity.agent.maven.scan.extension.internal.a.UserCallbacks;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.java.time.Clock;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.maven.common.accesskey.AccessKeyRegistryProvider;
import com.torronix.maven.common.build.invocation.BuildInvocationIdSupplier;
import com.torronix.maven.common.configuration.ConfigurationProvider;
import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.configuration.ExtensionConfigurationSource;
import com.torronix.maven.common.configuration.MavenConfiguration;
import com.torronix.maven.common.configuration.ProjectConfigResolver;
import com.torronix.maven.common.context.ExtensionContextKey;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.maven.common.session.MavenSessionListener;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.maven.internal.WorkspaceDirectoryPomLocator;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.ActiveBuildScanExtension;
import com.torronix.maven.scan.extension.internal.BuildScanAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.BuildScanExtensionHandler;
import com.torronix.maven.scan.extension.internal.LoggingFeedbackReporter;
import com.torronix.maven.scan.extension.internal.NoOpBuildScanExtension;
import com.torronix.maven.scan.extension.internal.WrappedMojoExecutionListener;
import com.torronix.maven.scan.extension.internal.capture.buildoperation.BuildOperationListener;
import com.torronix.maven.scan.extension.internal.capture.buildoperation.BuildOperationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.buildoperation.BuildOperationListenerRegistrarImpl;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.context.EventListenerContextImpl;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.dump.DumpDirectory;
import com.torronix.maven.scan.extension.internal.capture.environment.BuildEnvironmentCapturer;
import com.torronix.maven.scan.extension.internal.capture.logging.config.LoggingSettings;
import com.torronix.maven.scan.extension.internal.capture.project.DevelocityProjectExecutionListener;
import com.torronix.maven.scan.extension.internal.capture.testevents.TestCaptureListener;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.userdata.FeedbackUserDataTracker;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.close.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.close.ExtensionCloseBarrierImpl;
import com.torronix.maven.scan.extension.internal.entitlement.EntitlementChecker;
import com.torronix.maven.scan.extension.internal.logging.LoggerBackedLoggingController;
import com.torronix.maven.scan.extension.internal.settings.DefaultScanSettings;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.maven.scan.extension.internal.startup.ExtensionStartupHook;
import com.torronix.maven.scan.extension.internal.storage.DataDirectory;
import com.torronix.maven.scan.extension.internal.storage.DataDirectoryImpl;
import com.torronix.scan.agent.serialization.scan.events.EventSerializer;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;
import com.torronix.scan.plugin.internal.background.exec.BackgroundExecController;
import com.torronix.scan.plugin.internal.background.exec.ThreadBackgroundExecController;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturerFactory;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataExclusionTracker;
import com.torronix.scan.plugin.internal.dump.DefaultDumpController;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.SpoolingEventSink;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.clock.SystemEventClock;
import com.torronix.scan.plugin.internal.events.spool.DeferringEventStreamSpooler;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.events.store.FileEventStore;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.MemoizedLoggingController;
import com.torronix.scan.plugin.internal.logging.NoOpLoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishControllerFactory;
import com.torronix.scan.plugin.internal.publish.PublishFailureReporter;
import com.torronix.scan.plugin.internal.publish.UserCallbackFailureReporter;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;
import com.torronix.scan.plugin.internal.worker.DefaultScanWorker;
import com.torronix.scan.plugin.internal.worker.ScanWorker;

import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.ProjectExecutionListener;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.ProjectBuilder;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

/**
 * Extends ExtensionModuleBase, which supplies the register and registerAs helpers used in
 * configure() alongside plain Guice bind calls.
 */
public class BuildScanModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        // Provider methods below take CaptureContext to reach shared state such as LoggingSettings
        // and DumpDirectory, so this binding backs all of those lookups.
        bind(CaptureContext.class).to(EventListenerContextImpl.class);
        registerAs(ExtensionContextKey.class, TestCaptureListener.class);

        register(BuildOperationListener.class);

        bind(BuildOperationListenerRegistrar.class).to(BuildOperationListenerRegistrarImpl.class);
        register(MavenSessionListener.class);

        register(MvnBuildScanExtension.class);
        bind(VerboseDependencyResolutionResultDecorator.class);
        registerAs(MojoExecutionListener.class, WrappedMojoExecutionListener.class);

        register(AccessKeyRegistryProvider.class);
        // AccessKeyRegistryProvider is also injected directly into the handler and the publish
        // controller, which call getRegistry() themselves instead of going through this provider
        // binding.
        bind(AccessKeyRegistry.class).toProvider(AccessKeyRegistryProvider.class);

        bind(MvnAccessKeyProvisioner.class).to(BuildScanAccessKeyProvisioner.class);

        // The barrier is scoped so that the ScanWorker built below and the extension handler are
        // handed the barrier from the same scope.
        bind(ExtensionCloseBarrier.class)
                .to(ExtensionCloseBarrierImpl.class)
                .in(MavenExtensionComponent.class);

        // Scoping the concrete spooler, and then linking EventStreamSpooler to it, makes code that
        // asks for either type receive the same scoped instance. provideDataDirectory asks for the
        // concrete type, and the event sink asks for the interface.
        bind(DeferringEventStreamSpooler.class)
                .in(MavenExtensionComponent.class);
        bind(EventStreamSpooler.class)
                .to(DeferringEventStreamSpooler.class);

        registerAs(ExtensionConfigurationSource.class, DataDirectory.class);
        // ScanSettings is injected under the name configurationFactory in several providers below,
        // which read the build scan configuration from it.
        bind(ScanSettings.class).to(DefaultScanSettings.class);
        register(DefaultScanSettings.class);

        register(ConfigurationProvider.class);

        register(ExtensionStartupHook.class);
        register(BuildEnvironmentCapturer.class);

        registerAs(ProjectExecutionListener.class, DevelocityProjectExecutionListener.class);
    }

    /**
     * The data directory gets the deferring spooler and the logging controller. Because that
     * controller resolves its settings lazily, building the directory does not read
     * LoggingSettings from the capture context.
     */
    @Provides
    @MavenExtensionComponent
    static DataDirectory provideDataDirectory(
            BuildAgentToolVersion buildAgentToolVersion,
            DeferringEventStreamSpooler deferringEventStreamSpooler,
            LoggingController loggingController,
            ScanSettings configurationFactory,
            DeprecationHandler deprecationCollector
    ) {
        return new DataDirectoryImpl(
                buildAgentToolVersion,
                deferringEventStreamSpooler,
                loggingController,
                configurationFactory,
                deprecationCollector
        );
    }

    /**
     * The worker receives the barrier's await as a callback rather than the barrier itself, so it
     * only knows how to wait on it.
     */
    @Provides
    @MavenExtensionComponent
    static ScanWorker provideScanWorker(
            ExtensionCloseBarrier extensionCloseBarrier
    ) {
        return new DefaultScanWorker(extensionCloseBarrier::await);
    }

    /**
     * Suppliers.memoize runs the lambda once, on first use, and caches the result. The choice
     * between the no-op and the logger-backed controller is therefore made when LoggingSettings is
     * first needed, not when the module is built. A fallback is cached in the same way, so its
     * warning is emitted only once.
     */
    @Provides
    @MavenExtensionComponent
    static LoggingController provideLoggingController(
            Logger logger,
            CaptureContext eventListenerContext
    ) {
        return new MemoizedLoggingController(Suppliers.memoize(() -> {
            try {
                LoggingSettings loggingSettings = eventListenerContext.get(LoggingSettings.class);
                // Disabled settings win over verbose: with disabled set, nothing is logged,
                // whatever the verbose flag says.
                if (loggingSettings.disabled) {
                    return new NoOpLoggingController();
                }
                // Verbose false means quiet true, so the logger-backed controller is quiet by
                // default unless verbose logging was requested.
                boolean quiet = !loggingSettings.verbose;
                return new LoggerBackedLoggingController(logger, quiet);
            } catch (IllegalStateException e) {
                // Settings are unavailable: fall back to a quiet logger-backed controller and report the problem
                LoggingController fallback = new LoggerBackedLoggingController(logger, true);
                // The warning goes through the fallback controller itself, which is quiet but
                // still the only logger available at this point.
                fallback.warn("Error building the logging controller: " + e.getMessage());
                return fallback;
            }
        }));
    }

    /**
     * Events written to the sink are serialized by EventSerializer::serialize and passed to the
     * spooler. Through the linked binding above, that is the scoped DeferringEventStreamSpooler.
     */
    @Provides
    @MavenExtensionComponent
    static EventSink provideEventSink(
            EventStreamSpooler eventStreamSpooler
    ) {
        return new SpoolingEventSink(eventStreamSpooler, EventSerializer::serialize);
    }

    @Provides
    @MavenExtensionComponent
    static FeedbackReporter provideFeedbackReporter(
            LoggingController loggingController
    ) {
        // Feedback is routed through the memoized logging controller, so feedback output follows
        // the same disabled, quiet and verbose rules.
        return new LoggingFeedbackReporter(loggingController);
    }

    @Provides
    @MavenExtensionComponent
    static UserDataExclusionTracker provideUserDataExclusionTracker(
            FeedbackReporter feedbackReporter
    ) {
        // Exclusions of user data are reported as feedback, so they appear in the build log
        // through the chain tracker, then feedback reporter, then logging controller.
        return new FeedbackUserDataTracker(feedbackReporter);
    }

    @Provides
    @MavenExtensionComponent
    static UserDataCapturer provideUserDataCapturer(
            EventSink eventSink,
            UserDataExclusionTracker userDataExclusionTracker
    ) {
        // The three lambdas map each kind of captured user data to a Maven event model type: a tag
        // keeps only its value, a named value keeps name and value, and a link keeps label and
        // url. The resulting events go to the event sink.
        return UserDataCapturerFactory.create(
                eventSink,
                userDataExclusionTracker,
                tag -> new MvnUserTag_1_0(tag.value),
                tag -> new MvnUserNamedValue_1_0(tag.name, tag.value),
                tag -> new MvnUserLink_1_0(tag.label, tag.url)
        );
    }

    @Provides
    @MavenExtensionComponent
    static EventClock provideEventClock(
            Clock clock
    ) {
        // The event clock is built on the injected Clock, so timestamps on captured events come
        // from that Clock.
        return new SystemEventClock(clock);
    }

    @Provides
    @MavenExtensionComponent
    static UserCallbacks provideUserCallbacks(
            FeedbackReporter feedbackReporter
    ) {
        return new UserCallbacks(feedbackReporter);
    }

    @Provides
    @MavenExtensionComponent
    static BackgroundExecController provideBackgroundExecController() {
        return new ThreadBackgroundExecController();
    }

    /**
     * Two classes named DefaultBuildScanApi exist, so the fully qualified name selects the
     * develocity one here. Its user data capturer is wrapped by createWorkerBacked with the scan
     * worker, while the handler below receives the unwrapped capturer. Only the build scan section
     * of MavenConfiguration is passed on.
     */
    @Provides
    @MavenExtensionComponent
    static DefaultBuildScanApi provideBuildScanApi(
            ScanWorker worker,
            UserDataCapturer userDataCapturer,
            LoggingController loggingController,
            EventClock eventClock,
            UserCallbacks userCallbacks,
            FeedbackReporter feedbackReporter,
            MavenConfiguration configuration,
            BackgroundExecController backgroundExecController
    ) {
        return new com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi(
                backgroundExecController,
                UserDataCapturerFactory.createWorkerBacked(worker, userDataCapturer),
                loggingController,
                eventClock,
                worker,
                userCallbacks,
                configuration.getBuildScan(),
                feedbackReporter
        );
    }

    /**
     * The Maven-package API wraps the develocity API just built and adds the deprecation handler,
     * so both objects share one worker, capturer and callbacks.
     */
    @Provides
    @MavenExtensionComponent
    static com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi provideMavenBuildScanApi(
            com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi develocityBuildScanApi,
            DeprecationHandler deprecationCollector
    ) {
        return new com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi(develocityBuildScanApi, deprecationCollector);
    }

    /**
     * Parameters wrapped in Provider are not constructed until the handler calls get(). Every
     * plain parameter is still constructed by Guice before this method runs, so even the no-op
     * path builds those components.
     */
    @Provides
    @MavenExtensionComponent
    static BuildScanExtensionHandler provideBuildScanExtensionHandler(
            Provider<BuildInvocationIdSupplier> buildInvocationIdProvider,
            Provider<WorkspaceIdFactory> workspaceIdFactoryProvider,
            Provider<MavenPluginManager> mavenPluginManager,
            EntitlementChecker gradleEnterpriseConnectivityChecker,
            TestCaptureListener testCapturer,
            BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer,
            AccessKeyRegistryProvider accessKeyRegistryProvider,
            EventClock eventClock,
            BuildScanAccessKeyProvisioner accessKeyProvisioner,
            CaptureContext eventListenerContext,
            VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
            Provider<ProjectBuilder> projectBuilder,
            WorkspaceDirectoryPomLocator workspaceDirectoryPomLocator,
            BuildOperationListenerRegistrar buildOperationNotificationListenerRegistrar,
            RepositoryLayoutProvider repositoryLayoutProvider,
            ExtensionCloseBarrier extensionCloseBarrier,
            ScanWorker worker,
            LoggingController loggingController,
            EventStreamSpooler eventStreamSpooler,
            BuildAgentToolVersion buildAgentToolVersion,
            DataDirectory dataDirectory,
            EventSink eventSink,
            FeedbackReporter feedbackReporter,
            UserDataExclusionTracker userDataExclusionTracker,
            UserDataCapturer userDataCapturer,
            UserCallbacks userCallbacks,
            ScanSettings configurationFactory,
            PlexusContainer plexusContainer,
            Provider<EventStore> store,
            Provider<DumpController> dumpControllerProvider,
            Provider<PublishController> publishControllerProvider,
            StacktraceSanitizer stacktraceSanitizer,
            Provider<PublishFailureReporter> publishFailureReporterProvider,
            ProjectConfigResolver projectXmlConfigurationReader,
            DeprecationHandler deprecationCollector
    ) {
        // The no-op extension is used when the configuration check applies
        if (ConfigurationUtils.LEGACY_CHECK.isEnabled(deprecationCollector)) {
            // The no-op extension takes none of the injected components, so nothing built for this
            // call is used when the legacy check is enabled.
            return new NoOpBuildScanExtension();
        }
        // The active extension receives the same scoped logging controller, sink, worker and
        // barrier as the API objects above, so events and logging from both paths meet in one
        // place.
        return new ActiveBuildScanExtension(
                buildAgentToolVersion,
                buildInvocationIdProvider,
                workspaceIdFactoryProvider,
                loggingController,
                mavenPluginManager,
                gradleEnterpriseConnectivityChecker,
                accessKeyRegistryProvider,
                eventClock,
                testCapturer,
                buildScanUploadSettingsCapturer,
                accessKeyProvisioner,
                eventListenerContext,
                verboseDependencyResolutionResultDecorator,
                projectBuilder,
                workspaceDirectoryPomLocator,
                buildOperationNotificationListenerRegistrar,
                repositoryLayoutProvider,
                extensionCloseBarrier,
                worker,
                eventStreamSpooler,
                dataDirectory,
                eventSink,
                feedbackReporter,
                userDataExclusionTracker,
                userDataCapturer,
                userCallbacks,
                configurationFactory,
                plexusContainer,
                store,
                dumpControllerProvider,
                publishControllerProvider,
                stacktraceSanitizer,
                publishFailureReporterProvider,
                projectXmlConfigurationReader
        );
    }

    /**
     * The directory is passed as a method reference, so it is resolved whenever the store asks for
     * it. The build invocation id, however, is fetched at construction, so the id supplier must be
     * ready when the handler first requests an EventStore.
     */
    @Provides
    @MavenExtensionComponent
    private static EventStore provideEventStore(
            DataDirectory dataDirectory,
            Provider<BuildInvocationIdSupplier> buildInvocationIdProvider,
            BuildAgentToolVersion buildAgentToolVersion,
            LoggingController loggingController
    ) {
        // BuildToolType.MAVEN and the agent tool version are recorded with the store alongside the
        // invocation id.
        return new FileEventStore(
                dataDirectory::getDirectory,
                BuildToolType.MAVEN,
                buildAgentToolVersion.toolVersion,
                buildInvocationIdProvider.get().getId(),
                loggingController
        );
    }

    /**
     * The DumpDirectory is kept in the capture context through getOrCreate, so dump controllers
     * built in this scope share the directory that the context holds. The lambda only builds one
     * from the data directory's location.
     */
    @Provides
    @MavenExtensionComponent
    private static DumpController provideDumpController(
            DataDirectory dataDirectory,
            LoggingController loggingController,
            BuildAgentToolVersion buildAgentToolVersion,
            CaptureContext eventListenerContext
    ) {
        DumpDirectory dumpDirectory = eventListenerContext.getOrCreate(
                DumpDirectory.class,
                () -> new DumpDirectory(dataDirectory.getDirectory()));
        return new DefaultDumpController(
                dumpDirectory.directory,
                loggingController,
                buildAgentToolVersion
        );
    }

    /**
     * Singleton rather than MavenExtensionComponent: the sanitizer is the shared DEFAULT constant,
     * so one instance serves every scope.
     */
    @Provides
    @Singleton
    private static StacktraceSanitizer provideStacktraceSanitizer() {
        return StacktraceSanitizer.DEFAULT;
    }

    @Provides
    @MavenExtensionComponent
    private static PublishFailureReporter providePublishFailureReporter(
            UserCallbacks userCallbacks
    ) {
        // Publish failures are forwarded to the failures member of the user callbacks through its
        // report method, so user-registered failure handlers see them.
        return new UserCallbackFailureReporter(userCallbacks.failures::report);
    }

    /**
     * Unlike the event store, the publish controller receives the data and temp directories
     * eagerly, at construction. It also receives the access key registry as it stands when this
     * provider runs.
     */
    @Provides
    @MavenExtensionComponent
    private static PublishController providePublishController(
            DataDirectory dataDirectory,
            LoggingController loggingController,
            AccessKeyRegistryProvider accessKeyRegistryProvider,
            BuildAgentToolVersion buildAgentToolVersion,
            StacktraceSanitizer stacktraceSanitizer,
            PublishFailureReporter publishFailureReporter,
            UserCallbacks userCallbacks,
            ScanSettings configurationFactory,
            DeprecationHandler deprecationCollector
    ) {
        return PublishControllerFactory.create(
                dataDirectory.getDirectory(),
                dataDirectory.getTempDirectory(),
                accessKeyRegistryProvider.getRegistry(),
                loggingController,
                buildAgentToolVersion,
                stacktraceSanitizer,
                () -> configurationFactory.getBuildScanConfig().isBackgroundBuildScanUpload(),
                publishFailureReporter,
                notification -> userCallbacks.sink.register(new UserCallbackSinkAdapter(notification)),
                deprecationCollector
        );
    }
}
