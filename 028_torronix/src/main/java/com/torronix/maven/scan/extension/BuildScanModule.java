/*
 * Guice module that wires the Maven extension's build scan services: capture listeners, event
 * spooling and storage, logging, user data and the dump and publish controllers. configure binds
 * interfaces to implementations and scopes the shared ones. The @Provides methods, each a
 * singleton, build the objects that need arguments or setup. The data directory, logger, spooler
 * and configuration factory are injected into many of those methods, so everything downstream
 * shares them. Several collaborators are passed on as Providers or method references, which leaves
 * their resolution until they are first used.
 */
package com.torronix.maven.scan.extension;

import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolType;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.accesskey.AccessKeyRegistryProvider;
import com.torronix.maven.common.build.invocation.BuildInvocationId;
import com.torronix.maven.common.configuration.ConfigurationService;
import com.torronix.maven.common.configuration.ExtensionConfiguration;
import com.torronix.maven.common.configuration.StorageDirectory;
import com.torronix.maven.common.inject.BaseModule;
import com.torronix.maven.common.test.TestEventListener;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.BuildScanMavenExtension;
import com.torronix.maven.scan.extension.internal.DefaultBuildScanMavenExtension;
import com.torronix.maven.scan.extension.internal.DefaultMvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.DisabledBuildScanMavenExtension;
import com.torronix.maven.scan.extension.internal.MavenFeedbackReporter;
import com.torronix.maven.scan.extension.internal.WrappedMojoExecutionListener;
import com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.maven.scan.extension.internal.barrier.DefaultExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.barrier.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.callbacks.UserCallbacks;
import com.torronix.maven.scan.extension.internal.capture.context.DefaultEventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.context.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.dump.DumpState;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListener;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.operations.DefaultBuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.options.scan.ScanOptions;
import com.torronix.maven.scan.extension.internal.capture.project.GradleEnterpriseProjectExecutionListener;
import com.torronix.maven.scan.extension.internal.capture.test.TestCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.userdata.MavenUserDataExclusionTracker;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.config.ConfigurationFactory;
import com.torronix.maven.scan.extension.internal.config.DefaultConfigurationFactory;
import com.torronix.maven.scan.extension.internal.connectivity.GradleEnterpriseConnectivityChecker;
import com.torronix.maven.scan.extension.internal.logging.MavenBuildScanLogger;
import com.torronix.maven.scan.extension.internal.registration.ExtensionRegistration;
import com.torronix.maven.scan.extension.internal.storage.DataDirectory;
import com.torronix.maven.scan.extension.internal.storage.DefaultDataDirectory;
import com.torronix.scan.agent.serialization.scan.format.EventEncoding;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturers;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataExclusionTracker;
import com.torronix.scan.plugin.internal.dump.DefaultDumpController;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.environment.host.HostEnvironment;
import com.torronix.scan.plugin.internal.events.DefaultEventSink;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.spool.DeferringEventStreamSpooler;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.events.store.EventStoreImpl;
import com.torronix.scan.plugin.internal.events.time.DefaultEventClock;
import com.torronix.scan.plugin.internal.events.time.EventClock;
import com.torronix.scan.plugin.internal.events.time.TimeSource;
import com.torronix.scan.plugin.internal.logging.BuildScanLogger;
import com.torronix.scan.plugin.internal.logging.DeferredBuildScanLogger;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.SilentBuildScanLogger;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishControllers;
import com.torronix.scan.plugin.internal.scan.state.BuildScanState;
import com.torronix.scan.plugin.internal.work.DefaultWorker;
import com.torronix.scan.plugin.internal.work.Worker;

import java.net.URI;

import javax.inject.Provider;

import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.ProjectExecutionListener;
import org.apache.maven.model.building.ModelProcessor;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.ProjectBuilder;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

public class BuildScanModule extends BaseModule {

    @Override
    protected void configure() {

        bind(EventListenerContext.class).to(DefaultEventListenerContext.class);

        bindToSingleton(TestEventListener.class, TestCapturer.class);

        bindSingleton(BuildOperationNotificationListener.class);
        bind(BuildOperationNotificationListenerRegistrar.class).to(DefaultBuildOperationNotificationListenerRegistrar.class);

        bindSingleton(MvnBuildScanExtension.class);

        bind(VerboseDependencyResolutionResultDecorator.class);

        bindToSingleton(MojoExecutionListener.class, WrappedMojoExecutionListener.class);

        bindSingleton(AccessKeyRegistryProvider.class);
        // This binding has no scope, so Guice calls the provider's get() for each injection of
        // AccessKeyRegistry. The provider class itself is registered as a singleton on the line
        // above.
        bind(AccessKeyRegistry.class).toProvider(AccessKeyRegistryProvider.class);
        bind(MvnAccessKeyProvisioner.class).to(DefaultMvnAccessKeyProvisioner.class);

        // asEagerSingleton builds the barrier when the injector is created rather than on first
        // use. provideWorker and provideMavenExtension receive this same instance.
        bind(ExtensionCloseBarrier.class)
                .to(DefaultExtensionCloseBarrier.class)
                .asEagerSingleton();
        // The concrete spooler is scoped as a singleton and EventStreamSpooler links to it, so
        // injecting either type yields one shared object. provideDataDirectory asks for the
        // concrete type, while the event sink and the extension ask for the interface.
        bind(DeferringEventStreamSpooler.class).in(Scopes.SINGLETON);
        bind(EventStreamSpooler.class).to(DeferringEventStreamSpooler.class);

        // DataDirectory is supplied by provideDataDirectory below, so StorageDirectory resolves to
        // that provided instance.
        bindToSingleton(StorageDirectory.class, DataDirectory.class);
        // A linked binding takes the scope of its target, so the bindSingleton call for
        // DefaultConfigurationFactory is what makes every ConfigurationFactory injection share one
        // factory.
        bind(ConfigurationFactory.class).to(DefaultConfigurationFactory.class);

        bindSingleton(DefaultConfigurationFactory.class);
        bindSingleton(ConfigurationService.class);

        bindSingleton(ExtensionRegistration.class);

        bindToSingleton(ProjectExecutionListener.class, GradleEnterpriseProjectExecutionListener.class);
    }

    @Provides
    @Singleton
    static DataDirectory provideDataDirectory(BuildAgentToolVersion buildAgentToolVersion,
                                              DeferringEventStreamSpooler deferringEventStreamSpooler,
                                              BuildScanLogger loggingController,
                                              ConfigurationFactory configurationFactory) {
        // Takes the concrete deferring spooler and the shared ConfigurationFactory; the resulting
        // directory roots the event store, the dump state and the publish controller below.
        return new DefaultDataDirectory(buildAgentToolVersion, deferringEventStreamSpooler, loggingController, configurationFactory);
    }

    @Provides
    @Singleton
    static Worker provideWorker(ExtensionCloseBarrier extensionCloseBarrier) {
        // The worker gets the barrier's awaitClose as a method reference, which ties it to the
        // barrier created eagerly in configure.
        return new DefaultWorker(extensionCloseBarrier::awaitClose);
    }

    @Provides
    @Singleton
    static BuildScanLogger provideLoggingController(Logger logger, EventListenerContext eventListenerContext) {
        // Suppliers.memoize makes the choice at most once, on the first call to the supplier, and
        // reuses it afterwards. Because the choice is not made at injection time, the logger can
        // be injected before ScanOptions are attached.
        return new DeferredBuildScanLogger(Suppliers.memoize(() -> {
            try {
                ScanOptions options = eventListenerContext.require(ScanOptions.class);
                // silent takes precedence over quiet: silent=true gives a SilentBuildScanLogger
                // whatever quiet is. Otherwise quiet=true gives a MavenBuildScanLogger with
                // logging off, and quiet=false gives one with logging on.
                if (options.silent) {
                    return new SilentBuildScanLogger();
                }
                boolean logEnabled = !options.quiet;
                return new MavenBuildScanLogger(logger, logEnabled);
            } catch (IllegalStateException exception) {
                BuildScanLogger fallback = new MavenBuildScanLogger(logger, true);
                fallback.error("Error building the logging controller: " + exception.getMessage());
                return fallback;
            }
        }));
    }

    @Provides
    @Singleton
    static EventSink provideEventSink(EventStreamSpooler eventStreamSpooler) {
        // The sink is given the shared spooler and EventEncoding::encode as its encoding function.
        return new DefaultEventSink(eventStreamSpooler, EventEncoding::encode);
    }

    @Provides
    @Singleton
    static FeedbackReporter provideFeedbackReporter(BuildScanLogger loggingController) {
        // Reports feedback through the shared deferred logger, so it uses whichever logger the
        // memoized choice settles on.
        return new MavenFeedbackReporter(loggingController);
    }

    @Provides
    @Singleton
    static UserDataExclusionTracker provideUserDataExclusionTracker(FeedbackReporter feedbackReporter) {
        return new MavenUserDataExclusionTracker(feedbackReporter);
    }

    @Provides
    @Singleton
    static UserDataCapturer provideUserDataCapturer(EventSink eventSink, UserDataExclusionTracker userDataExclusionTracker) {
        // The three lambdas map generic user data onto the Maven event model. A tag's name, a
        // named value's key and value, and a link's label and url are copied into the version 1.0
        // event classes.
        return UserDataCapturers.create(
                eventSink,
                userDataExclusionTracker,
                tag -> new MvnUserTag_1_0(tag.name),
                namedValue -> new MvnUserNamedValue_1_0(namedValue.key, namedValue.value),
                link -> new MvnUserLink_1_0(link.label, link.url)
        );
    }

    @Provides
    @Singleton
    static EventClock provideEventClock(TimeSource clock) {
        return new DefaultEventClock(clock);
    }

    @Provides
    @Singleton
    static UserCallbacks provideUserCallbacks(FeedbackReporter feedbackReporter) {
        return new UserCallbacks(feedbackReporter);
    }

    @Provides
    @Singleton
    static DefaultBuildScanApi provideBuildScanApi(PlexusContainer container,
                                                   Worker worker,
                                                   UserDataCapturer userDataCapturer,
                                                   BuildScanLogger loggingController,
                                                   EventClock eventClock,
                                                   UserCallbacks userCallbacks,
                                                   FeedbackReporter feedbackReporter,
                                                   ExtensionConfiguration configuration) {
        // A new BuildScanState is made here, and because the provider is a singleton this happens
        // once per injector.
        BuildScanState buildScanState = new BuildScanState();
        // The API receives the capturer wrapped with the worker. The raw, unwrapped capturer is
        // still what the extension provider injects.
        DefaultBuildScanApi buildScanApi =
                new DefaultBuildScanApi(
                        buildScanState,
                        UserDataCapturers.withWorker(worker, userDataCapturer),
                        loggingController,
                        eventClock,
                        worker,
                        userCallbacks,
                        configuration.getBuildScan(),
                        feedbackReporter);

        // Registers the object with the Plexus container under the BuildScanApi role with a null
        // hint, so Plexus lookups of BuildScanApi return this same instance. The registration is a
        // side effect of the first time Guice provides DefaultBuildScanApi.
        container.addComponent(buildScanApi, BuildScanApi.class, null);
        return buildScanApi;
    }

    @Provides
    @Singleton
    static BuildScanMavenExtension provideMavenExtension(Provider<BuildInvocationId> buildInvocationIdProvider,
                                                         Provider<WorkspaceIdFactory> workspaceIdFactoryProvider,
                                                         Provider<MavenPluginManager> mavenPluginManager,
                                                         GradleEnterpriseConnectivityChecker gradleEnterpriseConnectivityChecker,
                                                         TestCapturer testCapturer,
                                                         BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer,
                                                         AccessKeyRegistryProvider accessKeyRegistryProvider,
                                                         EventClock eventClock,
                                                         DefaultMvnAccessKeyProvisioner accessKeyProvisioner,
                                                         EventListenerContext eventListenerContext,
                                                         VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
                                                         Provider<ProjectBuilder> projectBuilder,
                                                         ModelProcessor modelProcessor,
                                                         BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar,
                                                         RepositoryLayoutProvider repositoryLayoutProvider,
                                                         ExtensionCloseBarrier extensionCloseBarrier,
                                                         Worker worker,
                                                         BuildScanLogger loggingController,
                                                         EventStreamSpooler eventStreamSpooler,
                                                         BuildAgentToolVersion buildAgentToolVersion,
                                                         DataDirectory dataDirectory,
                                                         EventSink eventSink,
                                                         FeedbackReporter feedbackReporter,
                                                         UserDataExclusionTracker userDataExclusionTracker,
                                                         UserDataCapturer userDataCapturer,
                                                         UserCallbacks userCallbacks,
                                                         ConfigurationFactory configurationFactory,
                                                         PlexusContainer plexusContainer,
                                                         Provider<EventStore> store,
                                                         Provider<DumpController> dumpControllerProvider,
                                                         Provider<PublishController> publishControllerProvider) {
        // Boolean.getBoolean is true only when the system property exists and equals "true",
        // ignoring case; in that case the disabled extension is returned. Guice builds every
        // parameter that is not a Provider before this method runs, so disabling does not avoid
        // creating those parameters.
        if (Boolean.getBoolean("gradle.scan.disabled")) {
            return new DisabledBuildScanMavenExtension();
        } else {
            // The invocation id, workspace id factory, plugin manager, project builder, event
            // store and both controllers are passed as Providers, so the extension decides when,
            // or whether, they are created.
            return new DefaultBuildScanMavenExtension(buildAgentToolVersion,
                    buildInvocationIdProvider,
                    workspaceIdFactoryProvider,
                    loggingController, mavenPluginManager,
                    gradleEnterpriseConnectivityChecker,
                    accessKeyRegistryProvider,
                    eventClock,
                    testCapturer,
                    buildScanUploadSettingsCapturer,
                    accessKeyProvisioner,
                    eventListenerContext,
                    verboseDependencyResolutionResultDecorator,
                    projectBuilder,
                    modelProcessor,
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
                    publishControllerProvider);
        }
    }

    @Provides
    @Singleton
    private static EventStore provideEventStore(
            DataDirectory dataDirectory,
            Provider<BuildInvocationId> buildInvocationIdProvider,
            BuildAgentToolVersion buildAgentToolVersion,
            BuildScanLogger loggingController) {
        // The root directory is passed as a method reference and is read only when the store calls
        // it. The build invocation id, by contrast, is resolved immediately through its provider
        // when the store is created.
        return new EventStoreImpl(
                dataDirectory::getRootDirectory,
                BuildAgentToolType.MAVEN,
                buildAgentToolVersion.toolVersion,
                buildInvocationIdProvider.get().value(),
                loggingController);
    }

    @Provides
    @Singleton
    private static DumpController provideDumpController(
            DataDirectory dataDirectory,
            BuildScanLogger loggingController,
            BuildAgentToolVersion buildAgentToolVersion,
            EventListenerContext eventListenerContext) {
        // getOrCreate reuses a DumpState already attached to the context, so an existing state
        // decides the dump directory. Only when none is attached is a new one created under the
        // data root directory.
        DumpState dumpState = eventListenerContext.getOrCreate(
                DumpState.class,
                () -> new DumpState(dataDirectory.getRootDirectory())
        );
        return new DefaultDumpController(
                dumpState.directory,
                loggingController,
                buildAgentToolVersion);
    }

    @Provides
    @Singleton
    private static PublishController providePublishController(
            DataDirectory dataDirectory,
            BuildScanLogger loggingController,
            AccessKeyRegistryProvider accessKeyRegistryProvider,
            BuildAgentToolVersion buildAgentToolVersion,
            UserCallbacks userCallbacks,
            ConfigurationFactory configurationFactory) {
        // The root and work directories and the access key registry are read once here, while the
        // background upload flag is read through a lambda each time the controller calls it. A
        // no-op consumer fills the callback slot that precedes the published-scan callback.
        return PublishControllers.create(
                dataDirectory.getRootDirectory(),
                dataDirectory.getWorkDirectory(),
                accessKeyRegistryProvider.registry(),
                loggingController,
                buildAgentToolVersion,
                HostEnvironment.DEFAULT,
                () -> configurationFactory.buildScanConfiguration().isBackgroundBuildScanUpload(),
                ignored -> {},
                buildScan -> userCallbacks.buildScanPublished.execute(new PublishedBuildScan() {
                    // This anonymous adapter forwards the id and the URI of the published scan, so
                    // the buildScanPublished user callbacks receive it as a PublishedBuildScan.
                    @Override
                    public String getBuildScanId() {
                        return buildScan.id();
                    }

                    @Override
                    public URI getBuildScanUri() {
                        return buildScan.uri();
                    }
                })
        );
    }

}
