/*
 * Connects a Maven build to build scan capture and publishing. The constructor builds the shared
 * pipeline: a lazily created logger, an event spooler and serializing sink in a version-specific
 * workspace directory, user-data trackers, action lists and the public build scan API.
 * `initialize` registers every capturer on an event dispatcher, and `onEvent` feeds Maven events
 * through it. `onBuildFinished` then runs the finish actions, emits the final events, closes the
 * spool, and either deletes it, publishes it under a configured `PublishArbiter`, or dumps it
 * locally. Calls are expected in the order constructor, `initialize`, `onEvent`, then one of
 * `onBuildFinished` or `cleanupSpooledData`.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.enterprise.version.buildagent.DataProducer;
import com.torronix.maven.common.configuration.model.GradleEnterpriseConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.connectivity.CachingGeConnectivityService;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.maven.scan.extension.internal.api.BuildScanApiDelegate;
import com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.maven.scan.extension.internal.api.PublishSystemProperties;
import com.torronix.maven.scan.extension.internal.api.TermsOfService;
import com.torronix.maven.scan.extension.internal.capture.build.BuildOfflineMode;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.DependencyResolutionDataStore;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.dependencies.resolution.ResolutionTimeTracker;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.scope.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.capture.listener.EventDispatcher;
import com.torronix.maven.scan.extension.internal.capture.listener.EventDispatchers;
import com.torronix.maven.scan.extension.internal.capture.mojo.operation.MojoOperationCapturer;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginId;
import com.torronix.maven.scan.extension.internal.connectivity.ConnectivityCapturer;
import com.torronix.scan.eventmodel.maven.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.BuildFailingException;
import com.torronix.scan.plugin.internal.capture.host.SystemInfo;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataListener;
import com.torronix.scan.plugin.internal.userdata.UserDataTrackers;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.FileDumpController;
import com.torronix.scan.plugin.internal.event.time.EventClock;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.http.HttpClientFactory;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.scan.arbiter.DefaultPublishArbiter;
import com.torronix.scan.plugin.internal.scan.arbiter.PublishArbiter;
import com.torronix.scan.plugin.internal.scan.arbiter.PublishPolicy;
import com.torronix.scan.plugin.internal.store.IdStore;
import com.torronix.scan.plugin.internal.store.IdStores;
import com.torronix.scan.plugin.internal.upload.UploadController;
import com.torronix.scan.plugin.internal.upload.UploadControllers;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Provider;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.model.building.ModelProcessor;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.ProjectBuilder;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

public final class BuildScanLifecycleImpl implements BuildScanLifecycle {

    /**
     * When this system property is set, its value replaces the storage directory as the parent of
     * the `build-scan-data` folder. Both `getDataDirectory` and `getUploadFailureLogFile` read it.
     */
    private static final String SCAN_DIRECTORY_PROPERTY = "scan.m2-scan-directory";

    private final PlexusContainer plexusContainer;
    private final DataProducer dataProducer;
    private final Provider<com.torronix.maven.common.invocation.id.BuildInvocationId> buildInvocationIdProvider;
    private final Provider<WorkspaceIdFactory> workspaceIdFactoryProvider;
    private final MavenPluginManager mavenPluginManager;
    private final CachingGeConnectivityService connectivityService;
    private final SettingsDecrypter settingsDecrypter;
    private final EventClock eventClock;
    private final com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext eventListenerContext;
    private final LoggingController logger;
    private final com.torronix.scan.plugin.internal.event.spool.EventSpooler eventSpooler;
    private final com.torronix.scan.plugin.internal.event.EventSink eventSink;
    private final com.torronix.scan.plugin.internal.event.data.DataSpooler dataSpooler;
    private final com.torronix.maven.scan.extension.internal.userdata.UserDataCapturer userDataCapturer;
    /**
     * Despite its name, this is the operation executor built around `userDataCapturer::capture`.
     * Capturers and the finishing steps run their work through its `run`, `runWith` and `supply`
     * methods.
     */
    private final com.torronix.scan.plugin.internal.operation.OperationExecutor obfuscation;
    /**
     * Despite its name, this is the failure handler. It is shared by the action lists, the
     * user-data buffer, the function holders, the API and `Spooling.publish`, and it also receives
     * errors from public hostname resolution.
     */
    private final com.torronix.scan.plugin.internal.logging.FailureHandler eventTimeSource;
    private final com.torronix.scan.plugin.internal.capture.memory.MemoryPoolSnapshots<MvnMemoryPoolSnapshot_1_0> memoryPoolSnapshots;
    private final com.torronix.maven.common.configuration.StorageDirectoryProvider storageDirectoryProvider;
    private final AccessKeyRegistryProvider accessKeyRegistryProvider;
    private final com.torronix.maven.scan.extension.internal.capture.test.TestCapturer testCapturer;
    private final com.torronix.maven.scan.extension.internal.capture.upload.UploadSettingsCapturer buildScanUploadSettingsCapturer;
    private final AccessKeyProvisioner accessKeyProvisioner;
    /**
     * Holds a `UserDataEventBuffer`. Its buffered user-data events are flushed through the
     * executor near the end of `onBuildFinished`.
     */
    private final UserDataListener userDataExclusionTracker;
    private final com.torronix.scan.plugin.internal.scan.action.ActionList<BuildResult> buildFinishedActions;
    private final com.torronix.scan.plugin.internal.scan.action.ActionList<PublishedBuildScan> buildScanPublishedActions;
    /**
     * Holds the username, hostname and IP-address rewrite functions set through the public API.
     * `createBuildAgent` applies them when the build agent event is emitted.
     */
    private final com.torronix.scan.plugin.internal.scan.obfuscation.Obfuscators buildScanServerHolder;
    private final TermsOfService termsOfServiceHandler;
    private final DefaultBuildScanApi buildScanApi;
    private final com.torronix.maven.scan.extension.internal.config.AggregateBuildScanConfiguration aggregateConfiguration;
    /**
     * Resolves the public hostname for the build agent event in `sendBuildFinishedEvents`.
     */
    private final com.torronix.scan.plugin.internal.capture.host.PublicHostnameResolver buildAgentProvider;
    private final VerboseDependencyResolutionResultDecorator verboseDependencyResolutionDecorator;
    private final ProjectBuilder projectBuilder;
    private final ModelProcessor modelProcessor;
    private final com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar;
    /**
     * The single tracker returned by `UserDataTrackers.create`. It turns tags, named values and
     * links into Maven user-data events.
     */
    private final com.torronix.scan.plugin.internal.capture.userdata.UserDataTracker userDataTrackerFactory;
    private final RepositoryLayoutProvider repositoryLayoutProvider;

    /**
     * Set only in `initialize`; `onEvent` dispatches through it, so `initialize` must run before
     * any event arrives.
     */
    private EventDispatcher eventListenerRegistry;
    /**
     * Holds the last `MavenExecutionResult` seen by `onEvent`, or null if none arrived. It feeds
     * the system-property publish settings and receives build-failing exceptions in
     * `determineBuildOutcome`.
     */
    private MavenExecutionResult executionResult;

    public BuildScanLifecycleImpl(
        PlexusContainer plexusContainer,
        DataProducer dataProducer,
        Provider<com.torronix.maven.common.invocation.id.BuildInvocationId> buildInvocationIdProvider,
        Provider<WorkspaceIdFactory> workspaceIdFactoryProvider,
        Logger logger,
        MavenPluginManager mavenPluginManager,
        CachingGeConnectivityService connectivityService,
        SettingsDecrypter settingsDecrypter,
        AccessKeyRegistryProvider accessKeyRegistryProvider,
        EventClock eventClock,
        com.torronix.maven.common.configuration.StorageDirectoryProvider storageDirectoryProvider,
        com.torronix.maven.scan.extension.internal.capture.test.TestCapturer testCapturer,
        com.torronix.maven.scan.extension.internal.capture.upload.UploadSettingsCapturer buildScanUploadSettingsCapturer,
        com.torronix.scan.plugin.internal.scan.server.BuildScanServer buildScanServer,
        AccessKeyProvisioner accessKeyProvisioner,
        com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext eventListenerContext,
        VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
        ProjectBuilder projectBuilder,
        ModelProcessor modelProcessor,
        com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar,
        RepositoryLayoutProvider repositoryLayoutProvider
    ) {
        this.plexusContainer = plexusContainer;
        this.dataProducer = dataProducer;
        this.buildInvocationIdProvider = buildInvocationIdProvider;
        this.workspaceIdFactoryProvider = workspaceIdFactoryProvider;
        this.mavenPluginManager = mavenPluginManager;
        this.connectivityService = connectivityService;
        this.settingsDecrypter = settingsDecrypter;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.storageDirectoryProvider = storageDirectoryProvider;
        this.testCapturer = testCapturer;
        this.buildScanUploadSettingsCapturer = buildScanUploadSettingsCapturer;
        this.accessKeyProvisioner = accessKeyProvisioner;
        this.eventClock = eventClock;
        this.eventListenerContext = eventListenerContext;
        this.verboseDependencyResolutionDecorator = verboseDependencyResolutionResultDecorator;
        this.projectBuilder = projectBuilder;
        this.modelProcessor = modelProcessor;
        this.buildOperationNotificationListenerRegistrar = buildOperationNotificationListenerRegistrar;
        this.repositoryLayoutProvider = repositoryLayoutProvider;

        // `createLogger` sits behind a memoizing supplier, so it runs at most once and its result
        // is reused by every component given `this.logger`. It reads the settings data from the
        // context, and if that lookup throws `IllegalStateException` it falls back to an always-on
        // Maven logger.
        this.logger = new com.torronix.scan.plugin.internal.logging.LazyLoggingController(Suppliers.memoize(() -> createLogger(logger, eventListenerContext)));
        // The spooler lives in the workspace directory `build-scan-data/<normalized producer
        // version>`, so spools from different producer versions stay in separate folders.
        this.eventSpooler = com.torronix.scan.plugin.internal.event.spool.EventSpooler.create(dataProducer, getWorkspaceDirectory(), this.logger);
        // Every event emitted to the sink is serialized with `EventSerializer::serialize` and
        // handed to the spooler.
        this.eventSink = new com.torronix.scan.plugin.internal.event.SerializingEventSink(this.eventSpooler, com.torronix.scan.agent.serialization.scan.event.EventSerializer::serialize);
        // The build invocation id is obtained from its provider here, during construction, so the
        // provider must already be able to supply it.
        this.dataSpooler = new com.torronix.scan.plugin.internal.event.data.FileDataSpooler(getWorkspaceDirectory(), dataProducer.name, buildInvocationIdProvider.get().value(), this.logger);
        this.userDataCapturer = new com.torronix.maven.scan.extension.internal.userdata.DefaultUserDataCapturer();
        this.obfuscation = new com.torronix.scan.plugin.internal.operation.DefaultOperationExecutor(userDataCapturer::capture);
        this.eventTimeSource = new DefaultFailureHandler(this.logger);
        this.memoryPoolSnapshots = com.torronix.scan.plugin.internal.capture.memory.MemoryPoolSnapshots.create(MvnMemoryPoolSnapshot_1_0::new);
        // The user-data buffer shares the failure handler, so errors raised while it handles
        // events go to the same place as those from the action lists.
        this.userDataExclusionTracker = new com.torronix.maven.scan.extension.internal.capture.userdata.UserDataEventBuffer(eventTimeSource);

        this.buildFinishedActions = new com.torronix.scan.plugin.internal.scan.action.ActionList<>("buildFinished", eventTimeSource, false);
        this.buildScanPublishedActions = new com.torronix.scan.plugin.internal.scan.action.ActionList<>("buildScanPublished", eventTimeSource, false);
        this.termsOfServiceHandler = TermsOfService.create(this.logger, eventListenerContext);
        this.buildScanServerHolder = new com.torronix.scan.plugin.internal.scan.obfuscation.Obfuscators(eventTimeSource, false);

        // The three mappers convert public user data into Maven event types: a tag becomes
        // `MvnUserTag_1_0`, a key and value pair becomes `MvnUserNamedValue_1_0`, and a label and
        // URL becomes `MvnUserLink_1_0`. Events go to `eventSink`, with `userDataExclusionTracker`
        // passed alongside.
        this.userDataTrackerFactory = UserDataTrackers.create(eventSink, userDataExclusionTracker,
            tag -> new MvnUserTag_1_0(tag.text),
            value -> new MvnUserNamedValue_1_0(value.key, value.value),
            link -> new MvnUserLink_1_0(link.label, link.url)
        );

        // The API wraps the tracker with `UserDataTrackers.threadSafe` so build scripts can add
        // data from several threads. The anonymous class stores each rewrite function in
        // `buildScanServerHolder`, and `createBuildAgent` applies those functions at build end.
        this.buildScanApi = new DefaultBuildScanApi(
            new BuildScanApiDelegate(
                new com.torronix.scan.plugin.internal.scan.api.ExtensionState(),
                UserDataTrackers.threadSafe(obfuscation, userDataTrackerFactory),
                new BuildScanDataObfuscation() {
                    @Override
                    public void username(Function<? super String, ? extends String> obfuscator) {
                        BuildScanLifecycleImpl.this.buildScanServerHolder.username().set(obfuscator);
                    }

                    @Override
                    public void hostname(Function<? super String, ? extends String> obfuscator) {
                        BuildScanLifecycleImpl.this.buildScanServerHolder.hostname().set(obfuscator);
                    }

                    @Override
                    public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
                        BuildScanLifecycleImpl.this.buildScanServerHolder.ipAddresses().set(obfuscator);
                    }
                },
                this.logger,
                eventClock,
                obfuscation,
                buildFinishedActions,
                buildScanPublishedActions,
                buildScanServer,
                termsOfServiceHandler
            ), eventTimeSource
        );
        // Combines the API, server and terms-of-service handler into one configuration view.
        // Configuration capture, connectivity capture, upload-settings capture and publishing all
        // read from it.
        this.aggregateConfiguration = new com.torronix.maven.scan.extension.internal.config.AggregateBuildScanConfiguration(buildScanApi, buildScanServer, termsOfServiceHandler);

        this.buildAgentProvider = com.torronix.scan.plugin.internal.capture.host.PublicHostnameResolver.create(BuildAgentType.MAVEN);
    }

    @Override
    public void cleanupSpooledData() {
        // Closes the spool through the executor and deletes its directory, discarding everything
        // captured without publishing.
        com.torronix.scan.plugin.internal.event.spool.SpoolingResult spooling = com.torronix.scan.plugin.internal.event.spool.Spooling.finish(obfuscation, eventSpooler);
        com.torronix.scan.plugin.internal.event.spool.Spooling.delete(spooling.spoolDirectory());
    }

    @Override
    public void initialize(EventSpy.Context publicContext) {
        // Registers the API in the Plexus container under the `BuildScanApi` role with a null
        // hint, so other components can look it up.
        this.plexusContainer.addComponent(buildScanApi, BuildScanApi.class, null);

        // This timestamp is recorded in the context as `BuildStart` and also passed to the build
        // and invocation capturers, so they share one start time.
        Timestamp startTimestamp = eventClock.now();
        // The project, plugin and mojo-execution id stores are created once per build and shared
        // between capturers. Ids assigned by one capturer, such as a project id from
        // `ProjectCapturer`, can then be referenced by the events of another, such as
        // `MojoExecutionCapturer`.
        IdStore<com.torronix.maven.scan.extension.internal.capture.project.ProjectId> projectIdStore = IdStores.create();
        IdStore<PluginId> pluginIdStore = IdStores.create();
        com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore mojoExecutionIdIdStore = new com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore();

        eventListenerContext.put(new com.torronix.maven.scan.extension.internal.capture.build.BuildStart(startTimestamp));

        // The dispatcher runs the registration lambda to attach each capturer to
        // `mavenEventRegistry`. `onEvent` later feeds every Maven event through it.
        this.eventListenerRegistry = EventDispatchers.create(
            obfuscation,
            eventClock,
            eventListenerContext,
            mavenEventRegistry -> {
                com.torronix.maven.scan.extension.internal.config.BuildScanConfigurationCapturer.register(mavenEventRegistry, settingsDecrypter, aggregateConfiguration, buildScanServerHolder);
                com.torronix.maven.scan.extension.internal.api.BuildScanApiRegistration.register(mavenEventRegistry, buildScanApi);
                ConnectivityCapturer.register(mavenEventRegistry, connectivityService, aggregateConfiguration);
                com.torronix.maven.scan.extension.internal.capture.build.BuildCapturer.register(eventSink, startTimestamp, obfuscation, mavenEventRegistry);
                com.torronix.maven.scan.extension.internal.capture.invocation.BuildInvocationCapturer.register(eventSink, startTimestamp, mavenEventRegistry, buildInvocationIdProvider, workspaceIdFactoryProvider, logger);
                com.torronix.maven.scan.extension.internal.capture.environment.EnvironmentCapturer.register(eventSink, mavenEventRegistry);
                com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapturer.register(eventSink, mavenEventRegistry);
                com.torronix.maven.scan.extension.internal.capture.runtime.RuntimeCapturer.register(eventSink, mavenEventRegistry);
                com.torronix.maven.scan.extension.internal.capture.project.ProjectCapturer.register(eventSink, mavenEventRegistry, projectIdStore, projectBuilder, modelProcessor, this.logger);
                com.torronix.maven.scan.extension.internal.capture.lifecycle.LifecycleCapturer.register(eventSink, mavenEventRegistry, projectIdStore, userDataCapturer, this.logger);
                com.torronix.maven.scan.extension.internal.capture.userdata.UserDataEventCapturer.register(userDataTrackerFactory, mavenEventRegistry);
                com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionCapturer.register(eventSink, mavenEventRegistry, projectIdStore, pluginIdStore, mojoExecutionIdIdStore);
                com.torronix.maven.scan.extension.internal.capture.plugin.PluginCapturer.register(eventSink, mavenEventRegistry, projectIdStore, pluginIdStore, mavenPluginManager);
                com.torronix.maven.scan.extension.internal.capture.execution.ExecutionEventsCapturer.register(eventSink, mavenEventRegistry);
                // The test and upload-settings capturers are instance components injected through
                // the constructor. They register with the executor, clock and sink rather than
                // with the Maven event registry.
                testCapturer.register(obfuscation, eventClock, eventSink, eventListenerContext, mojoExecutionIdIdStore, this.logger);
                com.torronix.maven.scan.extension.internal.capture.output.OutputCapturer.register(eventSink, mavenEventRegistry, eventClock, obfuscation, mojoExecutionIdIdStore);
                com.torronix.maven.scan.extension.internal.capture.dependencies.graph.DependencyGraphCapturer.register(eventSink, mavenEventRegistry, projectIdStore, eventListenerContext);
                buildScanUploadSettingsCapturer.register(obfuscation, eventClock, eventSink, aggregateConfiguration);
                com.torronix.maven.scan.extension.internal.capture.dependencies.resolution.ResolutionTimeCapturer.register(eventSink, mavenEventRegistry, projectIdStore, repositoryLayoutProvider, this.logger);
            }
        );
        // Build-operation notifications use a separate listener path. The notification, mojo
        // notification and mojo operation capturers are registered there, sharing the same context
        // (through an adapter) and the same mojo-execution id store.
        buildOperationNotificationListenerRegistrar.register(
            com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationListeners.create(
                obfuscation,
                eventClock,
                new com.torronix.maven.scan.extension.internal.capture.operation.EventListenerContextAdapter(eventListenerContext),
                listenerRegistry -> {
                    com.torronix.maven.scan.extension.internal.capture.notification.NotificationCapturer.register(eventSink, listenerRegistry);
                    com.torronix.maven.scan.extension.internal.capture.notification.MojoNotificationCapturer.register(eventSink, listenerRegistry, mojoExecutionIdIdStore);
                    MojoOperationCapturer.register(eventSink, eventListenerContext, listenerRegistry, mojoExecutionIdIdStore, aggregateConfiguration);
                }
            )
        );
    }

    @Override
    public void onEvent(Object event) {
        // The execution result is stored for use after the build, and it is still dispatched below
        // like every other event.
        if (event instanceof MavenExecutionResult) {
            this.executionResult = (MavenExecutionResult) event;
        } else if (event instanceof DependencyResolutionRequest) {
            // A dependency resolution request is registered with the decorator before its result
            // arrives, so the later `decorate` call can match the result against it.
            this.verboseDependencyResolutionDecorator.register((DependencyResolutionRequest) event);
        } else if (event instanceof DependencyResolutionResult) {
            this.verboseDependencyResolutionDecorator.decorate((DependencyResolutionResult) event);
        }

        // Every event, including the three special cases above, reaches the capturers. This throws
        // a `NullPointerException` if `initialize` has not run.
        eventListenerRegistry.dispatch(event);
    }

    @Override
    public void onBuildFinished() throws InterruptedException {
        // The cleanup session is opened on the data directory with the current wall-clock time. It
        // is finished only on the publishing path further down.
        com.torronix.scan.plugin.internal.cleanup.DataCleanup.Session cleanupSession = com.torronix.scan.plugin.internal.cleanup.DataCleanup.start(getDataDirectory(), Instant.now());

        // User-data capture is stopped and captured output flushed first, so nothing added after
        // this point ends up in the spool.
        this.userDataCapturer.stop();
        com.torronix.maven.scan.extension.internal.capture.output.OutputCapturer.flush(obfuscation);

        // The failures are gathered once through the executor. The same list is given to the
        // build-finished actions, the finished events and `determineBuildOutcome`.
        List<Throwable> executionFailures = obfuscation.supply(this::getExecutionFailures);
        // `BuildResult` is implemented by a lambda, so each build-finished action sees exactly
        // this failure list.
        buildFinishedActions.execute((BuildResult) () -> executionFailures);
        // The API is finished after the build-finished actions have run, since those actions may
        // still add data through it.
        this.buildScanApi.finish();
        sendBuildFinishedEvents(executionFailures);
        // Buffered user-data events are flushed after the finished events are sent and before the
        // spool is closed, so they still reach the spool.
        obfuscation.runWith(userDataExclusionTracker::flush);
        testCapturer.stop();
        buildScanUploadSettingsCapturer.stop();

        // Closing the spool must follow every emit above. The returned result gives the spool
        // directory, any spooling errors and the failures recorded while spooling.
        com.torronix.scan.plugin.internal.event.spool.SpoolingResult spooling = com.torronix.scan.plugin.internal.event.spool.Spooling.finish(obfuscation, eventSpooler);
        testCapturer.close();

        // nothing is published in this case, only the spooled data is removed
        if (accessKeyRegistryProvider.skipsPublishing() || accessKeyProvisioner.skipsPublishing()) {
            com.torronix.scan.plugin.internal.event.spool.Spooling.delete(spooling.spoolDirectory());
            return;
        }

        LoggingController logger = this.logger;
        // Reuses a workspace directory already stored in the context; otherwise one is created
        // from `getWorkspaceDirectory()` and stored.
        com.torronix.maven.scan.extension.internal.capture.project.WorkspaceDirectory workspaceDirectory = eventListenerContext.getOrCreate(com.torronix.maven.scan.extension.internal.capture.project.WorkspaceDirectory.class, () -> new com.torronix.maven.scan.extension.internal.capture.project.WorkspaceDirectory(getWorkspaceDirectory()));
        DumpController dumpController = new FileDumpController(workspaceDirectory.directory, logger, dataProducer);

        com.torronix.scan.plugin.internal.scan.server.BuildScanServer buildScanServer = aggregateConfiguration.buildScanServer();
        com.torronix.enterprise.agent.accesskey.AccessKeyRegistry accessKeyRegistry = accessKeyRegistryProvider.get();
        String buildInvocationId = buildInvocationIdProvider.get().value();
        // The upload controller decides background upload lazily through the configuration method
        // reference. When a scan is published, its callback runs the buildScanPublished actions
        // with the scan's id and URI.
        UploadController rawController = UploadControllers.create(
            getWorkspaceDirectory(),
            getUploadFailureLogFile(),
            accessKeyRegistry,
            logger,
            dataProducer,
            HttpClientFactory.DEFAULT,
            aggregateConfiguration::isBackgroundUpload,
            ignored -> {},
            event ->
                buildScanPublishedActions.execute(new PublishedBuildScan() {
                    @Override
                    public String getBuildScanId() {
                        return event.id();
                    }

                    @Override
                    public URI getBuildScanUri() {
                        return event.uri();
                    }
                })
        );

        // Publishing needs both the captured server configuration and the captured connectivity
        // check. If either is missing, control falls through to the warning path below.
        GradleEnterpriseConfiguration gradleEnterpriseConfiguration = eventListenerContext.get(GradleEnterpriseConfiguration.class);
        ConnectivityCapturer.Connectivity gradleEnterpriseConnectivity = eventListenerContext.get(ConnectivityCapturer.Connectivity.class);
        if (gradleEnterpriseConfiguration != null && gradleEnterpriseConnectivity != null) {
            // The outcome may add build-failing spool exceptions to `executionResult`. It is
            // computed before the arbiter, which also receives `executionResult`.
            BuildOutcome buildOutcome = determineBuildOutcome(spooling, executionFailures);
            com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapturer.SettingsBuildingRequestData settingsBuildingRequestData = eventListenerContext.require(com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapturer.SettingsBuildingRequestData.class);
            // The terms-of-service settings from the configuration are put into the context before
            // publishing.
            eventListenerContext.put(gradleEnterpriseConfiguration.buildScan.termsOfService);
            PublishArbiter publishArbiter = configurePublishArbiter(aggregateConfiguration, executionResult, buildScanServer, gradleEnterpriseConnectivity, settingsBuildingRequestData.dump, accessKeyRegistry, logger, isOfflineBuild(eventListenerContext, logger));
            com.torronix.scan.plugin.internal.event.spool.Spooling.publish(
                settingsBuildingRequestData.dump,
                eventTimeSource,
                eventClock,
                spooling,
                dataSpooler,
                dumpController,
                rawController,
                buildInvocationId,
                publishArbiter,
                logger,
                dataProducer,
                buildScanServer,
                termsOfServiceHandler,
                buildOutcome.failed
            );
            // The cleanup session is finished only here, after the spool has been handed to
            // `Spooling.publish`.
            cleanupSession.finish(logger);
            return;
        }

        logger.warn("No build scan will be published, as the build failed before the configuration file could be read.");
        // The spool is discarded if spooling reported errors or no connectivity was captured. For
        // example, with no errors but a failed connection, neither branch runs and the spool
        // directory is left as it is.
        boolean discard = spooling.hasErrors() || gradleEnterpriseConnectivity == null;
        if (discard) {
            com.torronix.scan.plugin.internal.event.spool.Spooling.delete(spooling.spoolDirectory());
            if (spooling.hasErrors()) {
                com.torronix.scan.plugin.internal.event.spool.Spooling.reportErrors(logger, dataProducer, spooling);
                // An empty info line follows the spooling error report.
                logger.info("");
            }
        } else if (gradleEnterpriseConnectivity.connected) {
            long buildFinishedTimestamp = eventClock.now().millis;
            dumpController.dump(buildFinishedTimestamp, spooling.spoolDirectory());
            com.torronix.scan.plugin.internal.event.spool.Spooling.dumpLocally(buildFinishedTimestamp, spooling.spoolDirectory(), dataSpooler, logger);
        }
    }

    /**
     * System properties take precedence over the configured publish mode, and a forced publish is
     * applied in either case. Publishing is then disabled for an unreachable non-default server
     * unless this is a dump, and marked offline last.
     */
    private static PublishArbiter configurePublishArbiter(
        com.torronix.maven.scan.extension.internal.config.AggregateBuildScanConfiguration aggregateBuildScanConfiguration,
        MavenExecutionResult mavenExecutionResult,
        com.torronix.scan.plugin.internal.scan.server.BuildScanServer buildScanServer,
        ConnectivityCapturer.Connectivity gradleEnterpriseConnectivity,
        boolean isDump,
        com.torronix.enterprise.agent.accesskey.AccessKeyRegistry accessKeyRegistry,
        LoggingController logger,
        boolean offline
    ) {
        PublishArbiter publishArbiter = new DefaultPublishArbiter(accessKeyRegistry, buildScanServer, logger);

        // `apply` returns true when the system properties already set a mode on the arbiter. In
        // that case the configured `<publish/>` value is not consulted.
        boolean set = PublishSystemProperties.apply(System.getProperties(), publishArbiter, mavenExecutionResult);
        if (!set) {
            PublishMode publishMode = aggregateBuildScanConfiguration.publishMode();
            switch (publishMode) {
                case ALWAYS:
                    publishArbiter.setMode(PublishPolicy.Mode.ALWAYS);
                    break;
                case ON_FAILURE:
                    publishArbiter.setMode(PublishPolicy.Mode.ON_FAILURE);
                    break;
                // On-demand publishing maps to `UNSPECIFIED`, leaving the decision to whatever
                // else requested a publish.
                case ON_DEMAND:
                    publishArbiter.setMode(PublishPolicy.Mode.UNSPECIFIED);
                    break;
                default:
                    throw new IllegalStateException(String.format("Unhandled buildScanConfiguration <publish/> value '%s'.", publishMode));
            }
        }

        // A forced publish is applied even when the mode came from system properties.
        if (aggregateBuildScanConfiguration.isPublishForced()) {
            publishArbiter.forcePublish();
        }

        // For example, with a non-default server, `connected` false and no dump requested, the
        // reason is logged and publishing disabled. The default server, or a dump request, skips
        // this check.
        if (!buildScanServer.settings().isDefault() && !gradleEnterpriseConnectivity.connected && !isDump) {
            logger.warn("No build scan will be published: " + gradleEnterpriseConnectivity.reason);
            publishArbiter.disable();
        }

        // The offline flag comes from `isOfflineBuild`, which also returns true when the offline
        // mode is unknown.
        if (offline) {
            publishArbiter.setOffline();
        }

        return publishArbiter;
    }

    private static LoggingController createLogger(Logger logger, com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext eventListenerContext) {
        try {
            com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapturer.SettingsBuildingRequestData settingsBuildingRequestData = eventListenerContext.require(com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapturer.SettingsBuildingRequestData.class);
            // A quiet build gets a silent controller. Otherwise the Maven controller is built with
            // error output enabled unless errors are suppressed, so `suppressErrors` true passes
            // false.
            if (settingsBuildingRequestData.quiet) {
                return new com.torronix.scan.plugin.internal.logging.SilentLoggingController();
            } else {
                boolean suppressError = settingsBuildingRequestData.suppressErrors;
                return new com.torronix.maven.scan.extension.internal.logging.MavenLoggingController(logger, !suppressError);
            }
        } catch (IllegalStateException e) {
            // If the settings data cannot be obtained, the fallback controller always reports
            // errors and first logs why the normal controller could not be built.
            LoggingController loggingController = new com.torronix.maven.scan.extension.internal.logging.MavenLoggingController(logger, true);
            loggingController.error("Error building the logging controller: " + e.getMessage());
            return loggingController;
        }
    }

    @SuppressFBWarnings
    private File getWorkspaceDirectory() {
        // For example, with the property set to `/tmp/s`, this yields
        // `/tmp/s/build-scan-data/<normalized version string>`.
        return new File(getDataDirectory(), dataProducer.version.normalize().asString());
    }

    private File getDataDirectory() {
        // The system property is read on each call, so a change made during the build affects
        // later calls.
        String m2ScanDirectory = System.getProperty(SCAN_DIRECTORY_PROPERTY);
        File parentDir;
        if (m2ScanDirectory != null) {
            parentDir = new File(m2ScanDirectory);
        } else {
            parentDir = storageDirectoryProvider.directory();
        }
        return new File(parentDir, "build-scan-data");
    }

    @SuppressFBWarnings
    private File getUploadFailureLogFile() {
        String m2ScanDirectory = System.getProperty(SCAN_DIRECTORY_PROPERTY);
        File parentDir;
        if (m2ScanDirectory != null) {
            parentDir = new File(m2ScanDirectory);
        } else {
            parentDir = storageDirectoryProvider.directory();
        }
        // For example, with the property set to `/tmp/s`, the log file is
        // `/tmp/s/build-scan-data/upload-failure.log`, a sibling of the version workspace folders.
        return new File(parentDir, "build-scan-data" + File.separator + "upload-failure.log");
    }

    private void sendBuildFinishedEvents(List<Throwable> executionFailures) {
        // One timestamp is taken and used for all final events emitted below (the dependency
        // resolution events keep their own), so they share one end-of-build time.
        Timestamp endOfBuildTimestamp = eventClock.now();
        obfuscation.run(() -> {
            // Errors while resolving the public hostname go to the failure handler, and the build
            // agent event is still emitted with whatever value `resolve` returns.
            String publicHostname = buildAgentProvider.resolve(eventTimeSource::handle);
            eventSink.emit(
                endOfBuildTimestamp.eventTime(),
                createBuildAgent(
                    SystemInfo.current(),
                    publicHostname,
                    buildScanServerHolder
                )
            );

            ExceptionDataStore mvnExceptionDataStore = ExceptionDataStore.from(eventListenerContext);
            // Each failure is mapped to its id in the exception store, so `failureIds` keeps the
            // same order and length as `executionFailures`.
            List<Long> failureIds = executionFailures.stream().map(mvnExceptionDataStore::idOf).collect(Collectors.toList());

            // Without captured build modes, fail-never is taken as false.
            boolean isFailNever = Optional.ofNullable(eventListenerContext.get(MvnBuildModes_1_0.class))
                .map(m -> m.failNever)
                .orElse(false);

            // Exception data is emitted deferred at the end timestamp, as the data of the store
            // built from the context.
            eventSink.emitDeferred(endOfBuildTimestamp.eventTime(), mvnExceptionDataStore.data());

            // send the dependency resolution data
            DependencyResolutionDataStore dependencyResolutionDataStore = DependencyResolutionDataStore.from(eventListenerContext);
            DependencyResolutionDataStore.ResolutionData resolutionData = dependencyResolutionDataStore.resolutionData();

            // Each resolution event keeps its own captured timestamp; only the summary uses the
            // end-of-build time.
            resolutionData.events.forEach(e -> eventSink.emit(e.timestamp, e.data));
            eventSink.emit(endOfBuildTimestamp.eventTime(), resolutionData.summary);

            ResolutionTimeTracker resolutionTimeTracker = ResolutionTimeTracker.from(eventListenerContext);
            eventSink.emit(endOfBuildTimestamp.eventTime(), resolutionTimeTracker.event());

            // The failed flag is true only with failures present and fail-never off. For example,
            // two failures with fail-never on give false, while their ids are still listed.
            eventSink.emit(endOfBuildTimestamp.eventTime(),
                new MvnBuildFinished_1_0(
                    !isFailNever && !executionFailures.isEmpty(),
                    failureIds
                )
            );

            // The memory pool snapshot is the last event emitted before the executor call returns.
            eventSink.emit(endOfBuildTimestamp.eventTime(), com.torronix.maven.scan.extension.internal.capture.memory.MemoryPoolCapturer.snapshot(memoryPoolSnapshots));
        });
    }

    private static MvnBuildAgent_1_0 createBuildAgent(SystemInfo systemInfo, String publicHostName, com.torronix.scan.plugin.internal.scan.obfuscation.Obfuscators obfuscators) {
        // The hostname function is applied to both the local hostname and the resolved public
        // hostname. The username and IP-address functions are applied to their own values.
        return new MvnBuildAgent_1_0(
            obfuscators.username().apply(systemInfo.username()),
            obfuscators.hostname().apply(systemInfo.hostname()),
            obfuscators.hostname().apply(publicHostName),
            obfuscators.ipAddresses().apply(systemInfo.ipAddresses())
        );
    }

    private BuildOutcome determineBuildOutcome(com.torronix.scan.plugin.internal.event.spool.SpoolingResult spooling, List<Throwable> executionFailures) {
        // A null failure list from spooling counts as empty, and only `BuildFailingException`
        // instances are kept. For example, a list holding one `IOException` and one
        // `BuildFailingException` yields just the latter.
        List<? extends Throwable> buildFailureCausingExceptions = Optional.ofNullable(spooling.failures())
            .map(f -> f.stream().filter(t -> t instanceof BuildFailingException).collect(Collectors.toList()))
            .orElse(Collections.emptyList());

        if (!buildFailureCausingExceptions.isEmpty()) {
            // If no execution result was received, the build-failing exceptions still make the
            // outcome failed, but they are not recorded on any result.
            if (executionResult != null) {
                // Force the build failure state if a spooled exception was of build failing type.
                buildFailureCausingExceptions.forEach(t -> executionResult.addException(t));
            }

            return BuildOutcome.failed();
        }

        // Without build-failing spool exceptions, any execution failure alone marks the build
        // failed; an empty list means success.
        if (!executionFailures.isEmpty()) {
            return BuildOutcome.failed();
        }

        return BuildOutcome.succeeded();
    }

    private List<Throwable> getExecutionFailures() {
        com.torronix.maven.scan.extension.internal.capture.execution.ExecutionEventsOutcome executionEventsOutcome = eventListenerContext.get(com.torronix.maven.scan.extension.internal.capture.execution.ExecutionEventsOutcome.class);
        // Without an `ExecutionEventsOutcome` in the context, the build is treated as having no
        // failures.
        return executionEventsOutcome != null
            ? executionEventsOutcome.failures()
            : Collections.emptyList();
    }

    private static boolean isOfflineBuild(com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext eventListenerContext, LoggingController logger) {
        BuildOfflineMode buildOffline = eventListenerContext.get(BuildOfflineMode.class);
        if (buildOffline == null) {
            logger.warn("Could not determine if build has been run in offline mode.");
        }
        // An unknown offline mode is logged and treated as offline, so publishing is then marked
        // offline.
        return buildOffline == null || buildOffline.offline;
    }

    /**
     * Carries a single failed flag from `determineBuildOutcome` to `Spooling.publish`. The two
     * factory methods are its only constructors in use.
     */
    private static final class BuildOutcome {

        private final boolean failed;

        private BuildOutcome(boolean isFailed) {
            this.failed = isFailed;
        }

        private static BuildOutcome failed() {
            return new BuildOutcome(true);
        }

        private static BuildOutcome succeeded() {
            return new BuildOutcome(false);
        }

    }
}
