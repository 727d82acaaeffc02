/*
 * Drives capture and publishing of a build scan for a Maven build through the BuildScanHooks
 * callbacks. init registers capturers on a CaptureSession and a build-operation listener. onEvent
 * feeds each Maven event through dependency-resolution decoration and then into that session.
 * onExecutionFinished waits for the close barrier, gathers failures, emits the closing events and
 * finishes the worker. publishBuildScan then opens a spool session and discards the data, dumps
 * and stores it, or runs the full publish flow. The failures list and mavenExecutionResult are
 * written in onExecutionFinished and read in publishBuildScan, and captureSession is set only by
 * init, so init must run before onEvent.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.maven.common.accesskey.AccessKeyRegistryProvider;
import com.torronix.maven.common.configuration.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.configuration.BuildScanConfiguration;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.scan.extension.internal.api.InvocationTimePublishRequestChecker;
import com.torronix.maven.scan.extension.internal.buildevents.BuildScanEvents;
import com.torronix.maven.scan.extension.internal.capture.CaptureSettingsRegistrar;
import com.torronix.maven.scan.extension.internal.capture.buildcache.BuildCacheEventRegistrar;
import com.torronix.maven.scan.extension.internal.capture.buildcache.CacheOperationCapture;
import com.torronix.maven.scan.extension.internal.capture.buildstart.BuildStartCapture;
import com.torronix.maven.scan.extension.internal.capture.buildstart.BuildStartedListener;
import com.torronix.maven.scan.extension.internal.capture.buildstart.OfflineModeMarker;
import com.torronix.maven.scan.extension.internal.capture.components.ComponentCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.DependencyResolutionEvents;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.RepositoryEventSink;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.RepositoryEventSink.RepositorySnapshot;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.dependencies.tree.DependencyGraphCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.tree.DependencyTreeCapture;
import com.torronix.maven.scan.extension.internal.capture.environment.BuildEnvironmentCapture;
import com.torronix.maven.scan.extension.internal.capture.exceptiondata.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.failures.ExecutionExceptions;
import com.torronix.maven.scan.extension.internal.capture.failures.MavenInfoCapture;
import com.torronix.maven.scan.extension.internal.capture.mavensession.MavenSessionCapture;
import com.torronix.maven.scan.extension.internal.capture.memory.MemoryPoolCapture;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionCapture;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionCapture.ExecutionMarker;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.mojo.operations.BuildEventsCapture;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationListenerFactory;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.operations.OperationFilter;
import com.torronix.maven.scan.extension.internal.capture.outputs.ArtifactCapture;
import com.torronix.maven.scan.extension.internal.capture.outputs.TestReportCapture;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectEventCapture;
import com.torronix.maven.scan.extension.internal.capture.session.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.session.CaptureSession;
import com.torronix.maven.scan.extension.internal.capture.session.CaptureSessionFactory;
import com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapture;
import com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapture.SettingsFlags;
import com.torronix.maven.scan.extension.internal.capture.structure.ProjectIdentifier;
import com.torronix.maven.scan.extension.internal.capture.structure.ProjectStructureCapture;
import com.torronix.maven.scan.extension.internal.capture.testcapture.TestListenerInstaller;
import com.torronix.maven.scan.extension.internal.capture.toolchains.ToolchainsCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.UploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.userdata.UserDataCapturer;
import com.torronix.maven.scan.extension.internal.capture.workspace.ScopeIdsCapture;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdProvider;
import com.torronix.maven.scan.extension.internal.entitlement.EntitlementChecker;
import com.torronix.maven.scan.extension.internal.entitlement.EntitlementChecker.EntitlementResult;
import com.torronix.maven.scan.extension.internal.marker.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.maven.scan.extension.internal.storage.DataDirectory;
import com.torronix.scan.agent.server.connection.ConnectionSpec;
import com.torronix.scan.eventmodel.maven.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_1;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.ScanPluginException;
import com.torronix.scan.plugin.internal.CommonUtils;
import com.torronix.scan.plugin.internal.capture.memory.Lazy;
import com.torronix.scan.plugin.internal.capture.system.PublicHostNameResolver;
import com.torronix.scan.plugin.internal.capture.system.SystemInfo;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCollector;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataExclusionTracker;
import com.torronix.scan.plugin.internal.concurrent.ConcurrentUtils;
import com.torronix.scan.plugin.internal.concurrent.ProjectIdStore;
import com.torronix.scan.plugin.internal.config.connection.MutableConnectionSettings;
import com.torronix.scan.plugin.internal.config.obfuscation.ObfuscatorSettings;
import com.torronix.scan.plugin.internal.config.publishing.DefaultPublishArbiter;
import com.torronix.scan.plugin.internal.config.publishing.DefaultPublishSettings;
import com.torronix.scan.plugin.internal.config.publishing.DualPublishingSettings;
import com.torronix.scan.plugin.internal.config.publishing.PublishArbiter;
import com.torronix.scan.plugin.internal.config.publishing.PublishSettings;
import com.torronix.scan.plugin.internal.console.BuildLogger;
import com.torronix.scan.plugin.internal.console.FeedbackReporter;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.clock.EventTimestamp;
import com.torronix.scan.plugin.internal.events.spool.BuildScanSpool;
import com.torronix.scan.plugin.internal.events.spool.PublishFlow;
import com.torronix.scan.plugin.internal.events.spool.SpoolSession;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.timing.BuildScanTimer;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Provider;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.model.building.ModelProcessor;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.ProjectBuilder;
import org.codehaus.plexus.PlexusContainer;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

import static com.torronix.scan.plugin.internal.config.connection.MutableConnectionSettings.ConnectionType.BUILD_SCAN_PUBLISHING;

public final class MavenBuildScanExtension implements BuildScanHooks {

    /**
     * Resolves the public host name for the build agent event; it is queried only inside
     * emitBuildFinished's worker task.
     */
    private final PublicHostNameResolver hostNameResolver = PublicHostNameResolver.forTool(BuildToolType.MAVEN);

    private final BuildAgentToolVersion dataProducer;
    private final Provider<BuildInvocationId> buildInvocationIdProvider;
    private final Provider<WorkspaceIdProvider> workspaceIdFactoryProvider;
    private final BuildLogger loggingController;
    private final Provider<MavenPluginManager> mavenPluginManager;
    private final EntitlementChecker gradleEnterpriseConnectivityChecker;
    private final AccessKeyRegistryProvider accessKeyRegistryProvider;
    private final EventClock eventClock;
    private final TestListenerInstaller testCapturer;
    private final UploadSettingsCapturer buildScanUploadSettingsCapturer;
    private final AccessKeyProvisioner accessKeyProvisioner;
    private final CaptureContext eventListenerContext;
    private final VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator;
    private final Provider<ProjectBuilder> projectBuilder;
    private final ModelProcessor modelProcessor;
    private final BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar;
    private final RepositoryLayoutProvider repositoryLayoutProvider;
    private final ExtensionCloseBarrier extensionCloseBarrier;
    private final BuildWorker worker;
    private final BuildScanSpool eventStreamSpooler;
    private final DataDirectory dataDirectory;
    private final EventSink eventSink;
    private final FeedbackReporter feedbackReporter;
    private final UserDataExclusionTracker userDataExclusionTracker;
    private final UserDataCollector userDataCapturer;
    private final BuildScanEvents userCallbacks;
    private final ScanSettings configurationFactory;
    private final PlexusContainer plexusContainer;
    private final EventStore eventStore;
    private final Provider<PublishController> publishControllerProvider;
    /**
     * The snapshot constructor is handed to Lazy as a supplier instead of being invoked here; the
     * value is requested only when emitBuildFinished emits the memory pool event.
     */
    private final Lazy<MvnMemoryPoolSnapshot_1_0> memoryPoolSnapshot;
    /**
     * Filled in onExecutionFinished with the captured execution exceptions, plus a marker when the
     * Maven result is null. publishBuildScan reads it through determineOutcome, and user callbacks
     * see this same list.
     */
    private final List<Throwable> failures = new ArrayList<>();
    /**
     * Shared by the structure, project-event, mojo, session, dependency and tree capturers, and
     * read once more by ProjectStructureCapture.capture when the build finishes.
     */
    private final ProjectIdStore<ProjectIdentifier> projectIds = ConcurrentUtils.newStore();
    private final Provider<DumpController> dumpControllerProvider;

    /**
     * Null until init assigns it; onEvent dereferences it without a check, so an event delivered
     * before init throws a NullPointerException.
     */
    @Nullable
    private CaptureSession captureSession;

    /**
     * Set in onExecutionFinished and may stay null. determineOutcome adds plugin exceptions to it,
     * and it is passed to the invocation-time publish check.
     */
    @Nullable
    private MavenExecutionResult mavenExecutionResult;

    public MavenBuildScanExtension(
        BuildAgentToolVersion dataProducer,
        Provider<BuildInvocationId> buildInvocationIdProvider,
        Provider<WorkspaceIdProvider> workspaceIdFactoryProvider,
        BuildLogger loggingController,
        Provider<MavenPluginManager> mavenPluginManager,
        EntitlementChecker gradleEnterpriseConnectivityChecker,
        AccessKeyRegistryProvider accessKeyRegistryProvider,
        EventClock eventClock,
        TestListenerInstaller testCapturer,
        UploadSettingsCapturer buildScanUploadSettingsCapturer,
        AccessKeyProvisioner accessKeyProvisioner,
        CaptureContext eventListenerContext,
        VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
        Provider<ProjectBuilder> projectBuilder,
        ModelProcessor modelProcessor,
        BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar,
        RepositoryLayoutProvider repositoryLayoutProvider,
        ExtensionCloseBarrier extensionCloseBarrier,
        BuildWorker worker,
        BuildScanSpool eventStreamSpooler,
        DataDirectory dataDirectory,
        EventSink eventSink,
        FeedbackReporter feedbackReporter,
        UserDataExclusionTracker userDataExclusionTracker,
        UserDataCollector userDataCapturer,
        BuildScanEvents userCallbacks,
        ScanSettings configurationFactory,
        PlexusContainer plexusContainer,
        Provider<EventStore> store,
        Provider<DumpController> dumpControllerProvider,
        Provider<PublishController> publishControllerProvider
    ) {
        this.dataProducer = dataProducer;
        this.buildInvocationIdProvider = buildInvocationIdProvider;
        this.workspaceIdFactoryProvider = workspaceIdFactoryProvider;
        this.loggingController = loggingController;
        this.mavenPluginManager = mavenPluginManager;
        this.gradleEnterpriseConnectivityChecker = gradleEnterpriseConnectivityChecker;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.eventClock = eventClock;
        this.testCapturer = testCapturer;
        this.buildScanUploadSettingsCapturer = buildScanUploadSettingsCapturer;
        this.accessKeyProvisioner = accessKeyProvisioner;
        this.eventListenerContext = eventListenerContext;
        this.verboseDependencyResolutionResultDecorator = verboseDependencyResolutionResultDecorator;
        this.projectBuilder = projectBuilder;
        this.modelProcessor = modelProcessor;
        this.buildOperationNotificationListenerRegistrar = buildOperationNotificationListenerRegistrar;
        this.repositoryLayoutProvider = repositoryLayoutProvider;
        this.extensionCloseBarrier = extensionCloseBarrier;
        this.worker = worker;
        this.eventStreamSpooler = eventStreamSpooler;
        this.dataDirectory = dataDirectory;
        this.eventSink = eventSink;
        this.feedbackReporter = feedbackReporter;
        this.userDataExclusionTracker = userDataExclusionTracker;
        this.userDataCapturer = userDataCapturer;
        this.userCallbacks = userCallbacks;
        this.configurationFactory = configurationFactory;
        this.plexusContainer = plexusContainer;
        // Unlike the other providers, the event store is resolved once at construction and kept as
        // an instance.
        this.eventStore = store.get();
        this.publishControllerProvider = publishControllerProvider;
        this.memoryPoolSnapshot = Lazy.of(MvnMemoryPoolSnapshot_1_0::new);
        this.dumpControllerProvider = dumpControllerProvider;
    }

    @Override
    public void discardSpool() {
        // Starts a publish flow only to get its spool and discard it, so nothing captured so far
        // is published.
        PublishFlow.discard(PublishFlow.start(this.worker, eventStreamSpooler).getSpool());
    }

    @Override
    public void init(EventSpy.Context context) {
        // One timestamp is shared by BuildStartedListener, BuildStartCapture and ScopeIdsCapture,
        // so all build-start data carry the same instant.
        final EventTimestamp timestamp = eventClock.now();
        // executionIds is shared only by the mojo and session capturers. mojoExecutionIds also
        // reaches the test report, artifact, build cache and build events capturers, which links
        // data from both listener sets to the same mojo executions.
        ProjectIdStore executionIds = ConcurrentUtils.newStore();
        MojoExecutionIdStore mojoExecutionIds = new MojoExecutionIdStore();
        // The build-start listener goes into the context before the session is created, so it is
        // present from the first dispatched event.
        eventListenerContext.add(new BuildStartedListener(timestamp));
        // The callback receives the session's context and registers every capturer on it. Most
        // capturers write through the shared eventSink, and UserDataCapturer writes through
        // userDataCapturer.
        this.captureSession = CaptureSessionFactory.create(worker, eventClock, eventListenerContext, ctx -> {
            BuildStartCapture.register(this.eventSink, timestamp, this.worker, ctx);
            ScopeIdsCapture.register(this.eventSink, timestamp, ctx, buildInvocationIdProvider, workspaceIdFactoryProvider, loggingController);
            BuildEnvironmentCapture.register(this.eventSink, ctx);
            ComponentCapture.register(this.eventSink, ctx, this.plexusContainer, this.loggingController);
            SettingsCapture.register(this.eventSink, ctx);
            ToolchainsCapturer.register(this.eventSink, ctx);
            ProjectStructureCapture.register(this.eventSink, ctx, this.projectIds, this.projectBuilder, this.modelProcessor, this.loggingController);
            ProjectEventCapture.register(this.eventSink, ctx, this.projectIds, extensionCloseBarrier, this.loggingController);
            UserDataCapturer.register(this.userDataCapturer, ctx, this.configurationFactory);
            MojoExecutionCapture.register(this.eventSink, ctx, this.projectIds, executionIds, mojoExecutionIds);
            MavenSessionCapture.register(this.eventSink, ctx, this.projectIds, executionIds, this.mavenPluginManager);
            MavenInfoCapture.register(this.eventSink, ctx);
            TestReportCapture.register(this.testCapturer, this.worker, this.eventClock, this.eventSink, this.eventListenerContext, mojoExecutionIds, this.loggingController, this.configurationFactory);
            ArtifactCapture.register(this.eventSink, ctx, this.eventClock, this.worker, mojoExecutionIds, this.configurationFactory);
            DependencyResolutionEvents.registerListeners(this.eventSink, ctx, this.projectIds, this.eventListenerContext);
            // Only initialised here; the matching captureSettings call happens in
            // onExecutionFinished with the build scan configuration.
            this.buildScanUploadSettingsCapturer.initialize(this.worker, this.eventClock, this.eventSink);
            DependencyTreeCapture.register(this.eventSink, ctx, this.projectIds, this.repositoryLayoutProvider, this.loggingController);
        });

        // A second listener set for build operations, created with its own context callback and
        // filtered by an OperationFilter over the same capture context.
        this.buildOperationNotificationListenerRegistrar.register(BuildOperationListenerFactory.create(worker, eventClock, new OperationFilter(this.eventListenerContext), ctx -> {
            CacheOperationCapture.register(this.eventSink, ctx);
            BuildCacheEventRegistrar.register(this.eventSink, ctx, mojoExecutionIds);
            CaptureSettingsRegistrar.register(this.eventSink, this.configurationFactory);
            BuildEventsCapture.register(this.eventSink, this.eventListenerContext, ctx, mojoExecutionIds, this.configurationFactory);
        }));
    }

    @Override
    public void onEvent(Object event) {
        // A resolution request has its repository session wrapped before dispatch, and a
        // resolution result is post-processed. Every event, including these two kinds, is then
        // dispatched to the capture session.
        if (event instanceof DependencyResolutionRequest) {
            this.verboseDependencyResolutionResultDecorator.wrapRepositorySession((DependencyResolutionRequest) event);
        } else if (event instanceof DependencyResolutionResult) {
            this.verboseDependencyResolutionResultDecorator.processResolutionResult((DependencyResolutionResult) event);
        }
        this.captureSession.dispatch(event);
    }

    @Override
    public void onExecutionFinished(@Nullable MavenExecutionResult mavenExecutionResult) {
        try {
            this.mavenExecutionResult = mavenExecutionResult;
            // Blocks until the close barrier releases. An interruption here, or while the worker
            // collects exceptions, is rethrown as a runtime exception.
            this.extensionCloseBarrier.awaitClose();
            ArtifactCapture.prepare(this.worker);
            // collectExceptions runs on the worker thread and its result is appended to the shared
            // failures list.
            failures.addAll(this.worker.call(this::collectExceptions));
            // A missing result counts as a failure, so the finished event reports a failed build
            // unless failNever is set.
            if (mavenExecutionResult == null) {
                failures.add(new NullPointerException("Maven execution result is null"));
            }
            emitBuildFinished(failures);
            // The BuildResult lambda returns the live failures list, not a copy, so callbacks see
            // exactly what emitBuildFinished was given.
            this.userCallbacks.buildFinishedEvents.onBuildFinished((BuildResult) () -> failures);
            this.worker.finish(this.userDataExclusionTracker::track);
            this.testCapturer.publishCaptureSettings();
            this.buildScanUploadSettingsCapturer.captureSettings(configurationFactory.getBuildScanConfiguration());
        } catch (InterruptedException e) {
            throw CommonUtils.toRuntimeException(e);
        }
    }

    @Override
    public void publishBuildScan() {
        // The timer starts before any decision, but its elapsed time is logged only at the end of
        // the full publish path.
        BuildScanTimer.Timer buildTimer = BuildScanTimer.start(this.dataDirectory.getDirectory(), Instant.now());
        // Every branch below ends in exactly one outcome for this spool: discard, dump followed by
        // a local store, or the full publish flow.
        SpoolSession spoolSession = PublishFlow.start(this.worker, this.eventStreamSpooler);
        // Test capture is shut down before the decision, so it happens even when the scan is
        // disabled or discarded.
        this.testCapturer.shutdown();
        if (configurationFactory.isDisabled()) {
            PublishFlow.discard(spoolSession.getSpool());
        } else {
            GradleEnterpriseServerConfiguration serverConfiguration = configurationFactory.getGradleEnterpriseServerConfiguration();
            EntitlementResult entitlement = this.gradleEnterpriseConnectivityChecker.checkEntitlement(serverConfiguration);
            DumpController dumpController = dumpControllerProvider.get();
            MutableConnectionSettings connectionSettings = this.configurationFactory.createServerSettings();
            ConnectionSpec buildScanConnection = connectionSettings.getConnection(BUILD_SCAN_PUBLISHING);
            // The condition reads as entitled OR (initialised AND no access key AND publishing not
            // allowed by policy), because && binds tighter than ||. For example, entitlement null,
            // initialised, key null and policy disallowed gives a local dump and store; the same
            // with a key set gives a discard.
            if (accessKeyRegistryProvider.isEnabled()) {
                if ((entitlement != null && entitlement.entitled) ||
                    configurationFactory.isInitialized() && connectionSettings.getAccessKey() == null && !buildScanConnection.policy.isAllowed()) {
                    long timestamp = eventClock.now().millis;
                    dumpController.dump(timestamp, spoolSession.getSpool());
                    PublishFlow.publish(timestamp, spoolSession.getSpool(), this.eventStore, this.loggingController);
                } else {
                    PublishFlow.discard(spoolSession.getSpool());
                }
            } else if (accessKeyProvisioner.isProvisioned()) {
                PublishFlow.discard(spoolSession.getSpool());
            } else {
                AccessKeyRegistry accessKeyRegistry = accessKeyRegistryProvider.getAccessKeyRegistry();
                String buildInvocationId = buildInvocationIdProvider.get().value();
                // The full publish flow needs both a read configuration and a non-null entitlement
                // result; otherwise only the fallback below runs.
                if (configurationFactory.isInitialized() && entitlement != null) {
                    BuildOutcome outcome = determineOutcome(spoolSession, failures);
                    SettingsFlags settingsFlags = eventListenerContext.get(SettingsFlags.class);
                    BuildScanConfiguration buildScanConfiguration = configurationFactory.getBuildScanConfiguration();
                    // The arbiter starts from connection, entitlement, dump and offline state. A
                    // build with no offline marker is treated as offline.
                    PublishArbiter publishArbiter = createPublishArbiter(connectionSettings, entitlement, settingsFlags.isDump, accessKeyRegistry, loggingController, isOfflineBuild(eventListenerContext, loggingController));
                    // An ExecutionMarker present in the context disables the arbiter even when
                    // every other check would allow publishing.
                    if (eventListenerContext.find(ExecutionMarker.class) != null) {
                        publishArbiter.disable();
                    }
                    PublishSettings publishSettings = createPublishSettings(buildScanConfiguration, this.mavenExecutionResult, publishArbiter);

                    // The outcome's failed flag, settings, arbiter and default dual-publishing
                    // settings all go into one call that owns the rest of the publishing.
                    PublishFlow.publish(
                        settingsFlags.isDump,
                        feedbackReporter,
                        this.eventClock,
                        spoolSession,
                        this.eventStore,
                        dumpController,
                        this.publishControllerProvider.get(),
                        buildInvocationId,
                        publishArbiter,
                        loggingController,
                        this.dataProducer,
                        connectionSettings,
                        publishSettings,
                        DualPublishingSettings.defaults(),
                        configurationFactory.createTermsOfServiceAgreement(),
                        outcome.failed
                    );

                    buildTimer.logElapsed(loggingController);
                } else {
                    // Reached when the configuration was not read or no entitlement result exists.
                    // An entitled result still dumps and stores locally; otherwise the spool is
                    // discarded and any debug info is printed.
                    loggingController.warn("No build scan will be published, as the build failed before the configuration file could be read.");

                    if (entitlement != null && entitlement.entitled) {
                        long timestamp = eventClock.now().millis;
                        dumpController.dump(timestamp, spoolSession.getSpool());
                        PublishFlow.publish(timestamp, spoolSession.getSpool(), eventStore, loggingController);
                    } else {
                        PublishFlow.discard(spoolSession.getSpool());
                        if (spoolSession.hasDebugInfo()) {
                            PublishFlow.printDebugInfo(loggingController, this.dataProducer, spoolSession);
                            // Prints an empty line to separate the debug output from what follows.
                            loggingController.info("");
                        }
                    }
                }
            }
        }
    }

    private static PublishArbiter createPublishArbiter(
        MutableConnectionSettings connectionSettings,
        EntitlementResult gradleEnterpriseConnectivity,
        boolean isDump,
        AccessKeyRegistry accessKeyRegistry,
        BuildLogger logger,
        boolean offline
    ) {
        PublishArbiter publishArbiter = new DefaultPublishArbiter(accessKeyRegistry, logger, BuildToolType.MAVEN);
        // Publishing is disabled only when all three hold: the policy disallows it, the result is
        // not entitled and no dump was asked for. For example, disallowed, unentitled and dump set
        // leaves the arbiter enabled. The caller ensures the entitlement result is not null.
        if (!connectionSettings.getConnection(BUILD_SCAN_PUBLISHING).policy.isAllowed() && !gradleEnterpriseConnectivity.entitled && !isDump) {
            logger.warn("No build scan will be published: " + gradleEnterpriseConnectivity.errorMessage);
            publishArbiter.disable();
        }
        // Offline is set independently of the disable above, so an arbiter can be both disabled
        // and offline.
        if (offline) {
            publishArbiter.setOffline();
        }
        return publishArbiter;
    }

    private static PublishSettings createPublishSettings(BuildScanConfiguration configuration, @Nullable final MavenExecutionResult mavenExecutionResult, final PublishArbiter publishArbiter) {
        PublishSettings publishSettings = new DefaultPublishSettings();
        // When the invocation-time check returns true, the configured publish mode is not applied
        // and the settings keep their default mode.
        if (!InvocationTimePublishRequestChecker.check(configuration, publishArbiter, mavenExecutionResult)) {
            PublishMode publishMode = configuration.getPublishMode();
            // ALWAYS and ON_FAILURE map directly, and ON_DEMAND becomes UNSPECIFIED. Any other
            // value throws, so adding a PublishMode constant needs a case here.
            switch (publishMode) {
                case ALWAYS:
                    publishSettings.setMode(PublishSettings.Mode.ALWAYS);
                    break;
                case ON_FAILURE:
                    publishSettings.setMode(PublishSettings.Mode.ON_FAILURE);
                    break;
                case ON_DEMAND:
                    publishSettings.setMode(PublishSettings.Mode.UNSPECIFIED);
                    break;
                default:
                    throw new IllegalStateException(String.format("Unhandled buildScanConfiguration <publish/> value '%s'.", publishMode));
            }
        }

        // These two flags are applied whether or not the invocation-time check skipped the mode
        // mapping.
        if (configuration.isPublishIfAuthenticated()) {
            publishSettings.enablePublishIfAuthenticated();
        }

        if (configuration.isWarnIfMissingAuthenticationRequired()) {
            publishSettings.enableWarnIfMissingAuthentication();
        }

        return publishSettings;
    }

    private void emitBuildFinished(List<Throwable> failures) {
        // One timestamp is taken on the calling thread and used for every event below, except the
        // repository pairs, which keep their own recorded timestamps.
        EventTimestamp ts = this.eventClock.now();
        this.worker.run(() -> {
            // Project structure is captured inside the worker task before the agent event, so it
            // runs in order with the other worker work.
            ProjectStructureCapture.capture(this.eventListenerContext, this.projectIds);
            String publicHostName = hostNameResolver.resolve(feedbackReporter::getPublicHostName);
            this.eventSink.emit(ts, createBuildAgent(SystemInfo.current(), publicHostName, configurationFactory.createObfuscatorSettings()));
            ExceptionDataStore exceptionDataStore = ExceptionDataStore.of(this.eventListenerContext);
            // Each failure is turned into exception data through the store; emitSpecial then
            // writes the store's collected data before the finished event that refers to it.
            List exceptions = failures.stream().map(exceptionDataStore::toException).collect(Collectors.toList());
            // failNever is false when no build-modes event was captured.
            boolean failNever = Optional.ofNullable(this.eventListenerContext.find(MvnBuildModes_1_1.class)).map(modes -> modes.failNever).orElse(false);
            this.eventSink.emitSpecial(ts, exceptionDataStore.toEventData());
            RepositorySnapshot repositorySnapshot = RepositoryEventSink.from(this.eventListenerContext).snapshot();
            // Each recorded repository pair is emitted first, followed by the snapshot's summary
            // event under the shared timestamp.
            repositorySnapshot.pairs.forEach(p -> this.eventSink.emit(p.timestamp, p.data));
            this.eventSink.emit(ts, repositorySnapshot.event);
            DependencyGraphCapture dependencyGraph = DependencyGraphCapture.from(this.eventListenerContext);
            this.eventSink.emit(ts, dependencyGraph.toEvent());
            // The failed flag is !failNever && failures non-empty. With failNever true and two
            // failures it is false, yet both exceptions are still listed.
            this.eventSink.emit(ts, new MvnBuildFinished_1_0(!failNever && !failures.isEmpty(), exceptions));
            this.eventSink.emit(ts, MemoryPoolCapture.snapshot(memoryPoolSnapshot));
        });
    }

    /**
     * The user name, host name, public host name and JVM input arguments each go through the
     * matching transformer from the configured settings; the public host name reuses the host-name
     * one.
     */
    private static MvnBuildAgent_1_0 createBuildAgent(SystemInfo systemInfo, String publicHostName, ObfuscatorSettings obfuscators) {
        return new MvnBuildAgent_1_0(
            obfuscators.getUserNameObfuscator().obfuscate(systemInfo.getUserName()),
            obfuscators.getHostNameObfuscator().obfuscate(systemInfo.getHostName()),
            obfuscators.getHostNameObfuscator().obfuscate(publicHostName),
            obfuscators.getListObfuscator().obfuscate(systemInfo.getInputArguments())
        );
    }

    private BuildOutcome determineOutcome(SpoolSession spooling, List<Throwable> failures) {
        // Keeps only ScanPluginException entries from the spool's exceptions; a null list becomes
        // an empty list.
        List<Throwable> exceptions = Optional
            .ofNullable(spooling.getExceptions())
            .map(e -> e.stream().filter(ex -> ex instanceof ScanPluginException).collect(Collectors.toList()))
            .orElse(Collections.emptyList());
        // Plugin exceptions mark the build as failed even when the Maven failures list is empty,
        // and they are copied into the Maven result when one exists.
        if (!exceptions.isEmpty()) {
            if (this.mavenExecutionResult != null) {
                exceptions.forEach(e -> this.mavenExecutionResult.addException(e));
            }
            return BuildOutcome.failed();
        }

        if (!failures.isEmpty()) {
            return BuildOutcome.failed();
        } else {
            return BuildOutcome.succeeded();
        }
    }

    /**
     * Returns an empty list when no ExecutionExceptions object was captured into the context.
     */
    private List<Throwable> collectExceptions() {
        ExecutionExceptions exceptions = this.eventListenerContext.find(ExecutionExceptions.class);
        return exceptions != null ? exceptions.getExceptions() : Collections.emptyList();
    }

    /**
     * A missing marker logs a warning and counts as offline, so publishing is attempted in offline
     * mode rather than online.
     */
    private static boolean isOfflineBuild(CaptureContext eventListenerContext, BuildLogger logger) {
        OfflineModeMarker offlineModeMarker = eventListenerContext.find(OfflineModeMarker.class);
        if (offlineModeMarker == null) {
            logger.warn("Could not determine if build has been run in offline mode.");
        }

        return offlineModeMarker == null || offlineModeMarker.offline;
    }

    /**
     * Holds a single failed flag built by the two factories; publishBuildScan passes it as the
     * last argument of the full publish call.
     */
    private static final class BuildOutcome {

        private static BuildOutcome failed() {
            return new BuildOutcome(true);
        }

        private static BuildOutcome succeeded() {
            return new BuildOutcome(false);
        }

        private final boolean failed;

        private BuildOutcome(boolean failed) {
            this.failed = failed;
        }
    }

}
