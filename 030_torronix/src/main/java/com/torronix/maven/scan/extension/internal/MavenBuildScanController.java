/*
 * Runs a build scan across one Maven session: initialize wires capture listeners into an event
 * dispatcher and a build-operation listener set, and onEvent passes each Maven event to the
 * dependency-resolution decorator and then the dispatcher. onExecutionFinished records the Maven
 * result, gathers exceptions on the worker and queues the build-finished events. publishBuildScan
 * stops the event spooler and then publishes, dumps and stores, or deletes the spooled file. State
 * is shared across these calls through executionThrowables, executionResult, capturedBuildContexts
 * and the listener context. The order matters: initialize must come before onEvent, and
 * onExecutionFinished before publishBuildScan. closeEventStream is a separate path that only stops
 * and deletes the spool.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.annotations.Nullable;
import com.torronix.develocity.agent.internal.failure.handling.BuildFailureException;
import com.torronix.develocity.agent.maven.api.scan.BuildResult;
import com.torronix.develocity.agent.maven.api.scan.BuildScanPublishing;
import com.torronix.develocity.agent.maven.scan.extension.internal.feedback.BuildFeedbackChannels;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.java.sampling.encoding.EncodedSamples;
import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.accesskey.AccessKeyRegistryProvider;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.maven.common.configuration.ProjectXmlConfigurationReader;
import com.torronix.maven.common.configuration.ServerConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.internal.WorkspaceDirectoryPomLocator;
import com.torronix.maven.scan.extension.internal.api.InvocationTimePublishRequestChecker;
import com.torronix.maven.scan.extension.internal.capture.ConfigurationCapture;
import com.torronix.maven.scan.extension.internal.capture.buildcache.BuildCacheCapture;
import com.torronix.maven.scan.extension.internal.capture.buildcache.BuildCacheTracker;
import com.torronix.maven.scan.extension.internal.capture.buildcache.operations.BuildCacheOperationCapture;
import com.torronix.maven.scan.extension.internal.capture.buildcontext.BuildContext;
import com.torronix.maven.scan.extension.internal.capture.buildcontext.BuildContextCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.DependencyGraphCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.DependencyGraphCollector;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.dependencies.repositories.RepositoryCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.repositories.RepositoryCollector;
import com.torronix.maven.scan.extension.internal.capture.environment.EnvironmentCapture;
import com.torronix.maven.scan.extension.internal.capture.exceptions.ExceptionCapture;
import com.torronix.maven.scan.extension.internal.capture.exceptions.ExceptionCollector;
import com.torronix.maven.scan.extension.internal.capture.execution.GoalExecutionCapture;
import com.torronix.maven.scan.extension.internal.capture.execution.TestExecutionCapture;
import com.torronix.maven.scan.extension.internal.capture.extensions.ExtensionCapture;
import com.torronix.maven.scan.extension.internal.capture.failure.FailureCapture;
import com.torronix.maven.scan.extension.internal.capture.jvm.JvmCapture;
import com.torronix.maven.scan.extension.internal.capture.listener.EventDispatcher;
import com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.listener.EventListeners;
import com.torronix.maven.scan.extension.internal.capture.memory.MemoryUsageCapture;
import com.torronix.maven.scan.extension.internal.capture.mode.ScanModeCapture;
import com.torronix.maven.scan.extension.internal.capture.notification.BuildOperationEventContext;
import com.torronix.maven.scan.extension.internal.capture.notification.BuildOperationListeners;
import com.torronix.maven.scan.extension.internal.capture.notification.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationCapture;
import com.torronix.maven.scan.extension.internal.capture.operations.OperationOutcomeCapture;
import com.torronix.maven.scan.extension.internal.capture.plugins.PluginCapture;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectCapture;
import com.torronix.maven.scan.extension.internal.capture.session.SessionCapture;
import com.torronix.maven.scan.extension.internal.capture.session.SessionSettings;
import com.torronix.maven.scan.extension.internal.capture.session.SessionStart;
import com.torronix.maven.scan.extension.internal.capture.test.TestCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.UploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.userdata.UserDataCapture;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceCapture;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.configuration.ConfigurationFactory;
import com.torronix.maven.scan.extension.internal.connectivity.ConnectivityChecker;
import com.torronix.maven.scan.extension.internal.data.DataDirectory;
import com.torronix.maven.scan.extension.internal.lifecycle.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.startup.StartTimestamp;
import com.torronix.scan.agent.connection.settings.ConnectionPurposeSettings;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_1;
import com.torronix.scan.eventmodel.maven.MvnResourceUsage_1_0;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnProcessType_1;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnProcess_1_0;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnResourceUsageNormalizedSamples_1_0;
import com.torronix.scan.plugin.internal.ScanUtils;
import com.torronix.scan.plugin.internal.capture.memory.MemoryPoolSnapshotCollector;
import com.torronix.scan.plugin.internal.capture.system.PublicHostNameResolver;
import com.torronix.scan.plugin.internal.capture.system.SystemInfo;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataExclusionTracker;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.config.obfuscation.Obfuscator;
import com.torronix.scan.plugin.internal.config.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.config.publish.DefaultPublishArbiter;
import com.torronix.scan.plugin.internal.config.publish.DefaultPublishPolicy;
import com.torronix.scan.plugin.internal.config.publish.PublishArbiter;
import com.torronix.scan.plugin.internal.config.publish.PublishCallbacks;
import com.torronix.scan.plugin.internal.config.publish.PublishPolicy;
import com.torronix.scan.plugin.internal.console.ConsoleLogger;
import com.torronix.scan.plugin.internal.console.FeedbackReporter;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.events.spool.Spooling;
import com.torronix.scan.plugin.internal.events.spool.SpoolingSupport;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.holder.ValueHolder;
import com.torronix.scan.plugin.internal.holder.ValueHolders;
import com.torronix.scan.plugin.internal.publishing.PublishController;
import com.torronix.scan.plugin.internal.publishing.PublishFailureReporter;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageAggregator;
import com.torronix.scan.plugin.internal.resourceusage.encoding.EncodedProcess;
import com.torronix.scan.plugin.internal.resourceusage.encoding.EncodedProcessType;
import com.torronix.scan.plugin.internal.resourceusage.encoding.EncodedResourceUsage;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;
import com.torronix.scan.plugin.internal.timing.PublishTiming;
import com.torronix.scan.plugin.internal.worker.WorkerExecutor;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Provider;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.ProjectBuilder;
import org.codehaus.plexus.PlexusContainer;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

/**
 * Holds mutable per-build state in plain fields. The caller thread writes some of them and tasks
 * queued on the worker read them, so the lifecycle methods rely on being called in sequence.
 */
public final class MavenBuildScanController implements BuildScanLifecycle {

    /**
     * Passed to PluginCapture at registration, and to publishing and failure reporting at publish
     * time.
     */
    private final BuildAgentToolVersion toolVersion;
    /**
     * Resolved lazily. WorkspaceCapture receives the provider, and publishBuildScan reads the
     * invocation id string only on the branch that publishes.
     */
    private final Provider<BuildInvocationId> invocationIdProvider;
    private final Provider<WorkspaceIdFactory> workspaceIdFactory;
    private final ConsoleLogger logger;
    private final Provider<MavenPluginManager> pluginManager;
    private final ConnectivityChecker connectivityChecker;
    /**
     * publishBuildScan checks hasFailed before anything else; get() is called only when it has not
     * failed and no provisioning was requested.
     */
    private final AccessKeyRegistryProvider accessKeyRegistry;

    /**
     * Supplies the timestamps for the build-finished events and for dump and store times, so all
     * of these share one time source.
     */
    private final Clock eventClock;
    private final TestCapturer testCapturer;
    private final UploadSettingsCapturer uploadSettingsCapturer;
    /**
     * When provisioning is requested, publishBuildScan deletes the spooled file and publishes
     * nothing.
     */
    private final AccessKeyProvisioner accessKeyProvisioner;

    /**
     * Shared registry that capture code fills and this class queries by type: ScanMode,
     * SessionSettings, ExceptionCollector, MvnBuildModes_1_1 and
     * BuildCacheCapture.PublishingSuppressed. A lookup with get may return null, and each caller
     * here checks for that.
     */
    private final EventListenerContext eventListenerContext;
    /**
     * Sees dependency resolution requests and results before the dispatcher does.
     */
    private final VerboseDependencyResolutionResultDecorator resolutionResultDecorator;

    private final Provider<ProjectBuilder> projectBuilder;
    private final WorkspaceDirectoryPomLocator pomLocator;
    private final BuildOperationNotificationListenerRegistrar notificationListenerRegistrar;
    private final RepositoryLayoutProvider repositoryLayoutProvider;

    /**
     * Handed to ProjectCapture and released at the start of onExecutionFinished, before the worker
     * is awaited.
     */
    private final ExtensionCloseBarrier closeBarrier;
    /**
     * Capture work is funnelled through this executor. execute, executeAndWait and call are all
     * used, and each gives a different waiting behaviour to the caller.
     */
    private final WorkerExecutor worker;

    /**
     * Stopped through SpoolingSupport.stop in both closeEventStream and publishBuildScan. The
     * Spooling returned by stop carries the spooled file and any spool failures.
     */
    private final EventStreamSpooler eventSpooler;
    private final DataDirectory dataDirectory;
    private final EventSink eventSink;
    private final FeedbackReporter feedbackReporter;
    private final UserDataExclusionTracker userDataExclusionTracker;
    private final UserDataCapturer userDataCapturer;
    /**
     * buildFinishedFeedback runs once per onExecutionFinished and receives a BuildResult that
     * reads the live executionThrowables list.
     */
    private final BuildFeedbackChannels userCallbacks;

    private final ConfigurationFactory configurationFactory;

    /**
     * Unlike the other providers, this one is resolved in the constructor, so a single store
     * instance serves every dump, store and publish call.
     */
    private final EventStore eventStore;

    private final PlexusContainer plexusContainer;

    private final Provider<PublishController> publishController;
    private final StacktraceSanitizer stacktraceSanitizer;
    private final Provider<PublishFailureReporter> publishFailureReporter;
    /**
     * Accumulates every failure of the build. onExecutionFinished fills it, then it is read by the
     * queued worker task, the user callback and selectFailures. It is never cleared, so a second
     * onExecutionFinished would append duplicates.
     */
    private final List<Throwable> executionThrowables = new ArrayList<>();
    /**
     * Written by BuildContextCapture and read by the project, build cache, plugin, dependency
     * graph and repository captures. BuildContextCapture.finish closes it out on the worker at
     * build finish.
     */
    private final ValueHolder<BuildContext> capturedBuildContexts = ValueHolders.create();
    /**
     * Built in the constructor with the snapshot event constructor as its factory, and turned into
     * one event by MemoryUsageCapture at build finish.
     */
    private final MemoryPoolSnapshotCollector<MvnMemoryPoolSnapshot_1_0> memoryPoolSnapshots;
    private final Provider<DumpController> dumpController;

    private final ProjectXmlConfigurationReader xmlConfigReader;
    /**
     * Used in three phases. get() is called in initialize, the result of finish is mapped into a
     * resource usage event at build finish, and close() is called at the start of
     * publishBuildScan.
     */
    private final Provider<ResourceUsageAggregator<MvnResourceUsage_1_0>> resourcesAggregator;
    private final Provider<StartTimestamp> startTimestamp;

    /**
     * Resolves the build host name at build finish and sends resolution warnings to the feedback
     * reporter.
     */
    private final PublicHostNameResolver buildAgentIdentifier = PublicHostNameResolver.forTool(BuildAgentTool.MAVEN);

    /**
     * Null until initialize runs. onEvent dereferences it without a check, so an event that
     * arrives before initialize throws NullPointerException.
     */
    @Nullable
    private EventDispatcher eventDispatcher;
    /**
     * Set in onExecutionFinished and may stay null if Maven passed null. selectFailures checks for
     * null before adding spooled failures to it.
     */
    @Nullable
    private MavenExecutionResult executionResult;

    public MavenBuildScanController(
        BuildAgentToolVersion toolVersion,
        Provider<BuildInvocationId> invocationIdProvider,
        Provider<WorkspaceIdFactory> workspaceIdFactory,
        ConsoleLogger logger,
        Provider<MavenPluginManager> pluginManager,
        ConnectivityChecker connectivityChecker,
        AccessKeyRegistryProvider accessKeyRegistry,
        Clock eventClock,
        TestCapturer testCapturer,
        UploadSettingsCapturer uploadSettingsCapturer,
        AccessKeyProvisioner accessKeyProvisioner,
        EventListenerContext eventListenerContext,
        VerboseDependencyResolutionResultDecorator resolutionResultDecorator,
        Provider<ProjectBuilder> projectBuilder,
        WorkspaceDirectoryPomLocator pomLocator,
        BuildOperationNotificationListenerRegistrar notificationListenerRegistrar,
        RepositoryLayoutProvider layoutProvider,
        ExtensionCloseBarrier closeBarrier,
        WorkerExecutor worker,
        EventStreamSpooler eventSpooler,
        DataDirectory dataDirectory,
        EventSink eventSink,
        FeedbackReporter feedbackReporter,
        UserDataExclusionTracker userDataExclusionTracker,
        UserDataCapturer userDataCapturer,
        BuildFeedbackChannels userCallbacks,
        ConfigurationFactory configurationFactory,
        PlexusContainer plexusContainer,
        Provider<EventStore> eventStore,
        Provider<DumpController> dumpController,
        Provider<PublishController> publishController,
        StacktraceSanitizer stacktraceSanitizer,
        Provider<PublishFailureReporter> publishFailureReporter,
        ProjectXmlConfigurationReader xmlConfigReader,
        Provider<StartTimestamp> startTimestamp,
        Provider<ResourceUsageAggregator<MvnResourceUsage_1_0>> resourcesAggregator
    ) {
        this.toolVersion = toolVersion;
        this.invocationIdProvider = invocationIdProvider;
        this.workspaceIdFactory = workspaceIdFactory;
        this.logger = logger;
        this.pluginManager = pluginManager;
        this.connectivityChecker = connectivityChecker;
        this.accessKeyRegistry = accessKeyRegistry;

        this.eventClock = eventClock;
        this.testCapturer = testCapturer;
        this.uploadSettingsCapturer = uploadSettingsCapturer;
        this.accessKeyProvisioner = accessKeyProvisioner;

        this.eventListenerContext = eventListenerContext;
        this.resolutionResultDecorator = resolutionResultDecorator;

        this.projectBuilder = projectBuilder;
        this.pomLocator = pomLocator;
        this.notificationListenerRegistrar = notificationListenerRegistrar;
        this.repositoryLayoutProvider = layoutProvider;

        this.closeBarrier = closeBarrier;
        this.worker = worker;

        this.eventSpooler = eventSpooler;
        this.dataDirectory = dataDirectory;
        this.eventSink = eventSink;
        this.feedbackReporter = feedbackReporter;
        this.userDataExclusionTracker = userDataExclusionTracker;
        this.userDataCapturer = userDataCapturer;
        this.userCallbacks = userCallbacks;

        this.configurationFactory = configurationFactory;

        this.plexusContainer = plexusContainer;

        // Resolved here rather than stored as a Provider, so the store is created when the
        // controller is constructed.
        this.eventStore = eventStore.get();
        this.publishController = publishController;
        this.stacktraceSanitizer = stacktraceSanitizer;
        this.publishFailureReporter = publishFailureReporter;
        this.startTimestamp = startTimestamp;
        // Each snapshot the collector records is built as an MvnMemoryPoolSnapshot_1_0 through
        // this constructor reference.
        this.memoryPoolSnapshots = MemoryPoolSnapshotCollector.create(MvnMemoryPoolSnapshot_1_0::new);

        this.dumpController = dumpController;
        this.xmlConfigReader = xmlConfigReader;

        this.resourcesAggregator = resourcesAggregator;
    }

    @Override
    public void closeEventStream() {
        // Stops the spooler on the worker and deletes its file with no dump, store or publish,
        // which discards every captured event.
        SpoolingSupport.delete(SpoolingSupport.stop(worker, eventSpooler).getFile());
    }

    /**
     * Registers the event capturers for the current Maven session.
     *
     * @param eventSpyContext the event spy context of the session
     */
    @Override
    public void initialize(EventSpy.Context eventSpyContext) {
        // This single start instant is given to SessionStart, SessionCapture and WorkspaceCapture,
        // so all three report the same session start time.
        final Timestamp now = startTimestamp.get().timestamp;
        // The aggregator is resolved at session start and the returned value is discarded; only
        // publishBuildScan and captureExecutionFailures use it later.
        resourcesAggregator.get();

        // Untyped holder shared by BuildCacheCapture and PluginCapture, so both see the same
        // artifact categories.
        final ValueHolder buildCacheArtifactCategories = ValueHolders.create();
        // One tracker shared by the build cache, test execution, goal execution, operation outcome
        // and build cache operation captures, across both listener sets.
        final BuildCacheTracker helper = new BuildCacheTracker();
        // Registered in the context before the dispatcher is built, so it is present before any
        // listener registration runs.
        eventListenerContext.register( new SessionStart( now ) );

        // The callback registers every capture on the same contextBuilder. TestExecutionCapture
        // and uploadSettingsCapturer take the worker, clock and sink instead of the builder, and
        // the upload settings capture is completed later in onExecutionFinished.
        eventDispatcher = EventListeners.create(worker, eventClock, eventListenerContext, contextBuilder -> {
            SessionCapture.register(eventSink, now, worker, contextBuilder);
            WorkspaceCapture.register( eventSink, now, contextBuilder, invocationIdProvider, workspaceIdFactory, logger );
            EnvironmentCapture.register( eventSink, contextBuilder );
            ExtensionCapture.register( eventSink, contextBuilder, plexusContainer, logger );
            ScanModeCapture.register(eventSink, contextBuilder );
            JvmCapture.register(eventSink, contextBuilder );
            BuildContextCapture.register(eventSink, contextBuilder, capturedBuildContexts, projectBuilder, pomLocator, logger);
            ProjectCapture.register(eventSink, contextBuilder, capturedBuildContexts, closeBarrier, logger);
            UserDataCapture.register( userDataCapturer, contextBuilder, configurationFactory, xmlConfigReader );
            BuildCacheCapture.register( eventSink, contextBuilder, capturedBuildContexts, buildCacheArtifactCategories, helper );
            PluginCapture.register( eventSink, contextBuilder, capturedBuildContexts, buildCacheArtifactCategories, pluginManager, toolVersion );
            ExceptionCapture.register( eventSink, contextBuilder );
            TestExecutionCapture.register( testCapturer, worker, eventClock, eventSink, eventListenerContext, helper, logger, configurationFactory);
            GoalExecutionCapture.register(eventSink, contextBuilder, eventClock, worker, helper, configurationFactory);
            DependencyGraphCapture.register(eventSink, contextBuilder, capturedBuildContexts, eventListenerContext);
            uploadSettingsCapturer.start(worker, eventClock, eventSink);
            RepositoryCapture.register(eventSink, contextBuilder, capturedBuildContexts, repositoryLayoutProvider, logger);
        }
        );

        // A second listener set for build operation notifications. Its context wraps the same
        // eventListenerContext, so operation captures and event captures share registered values
        // and the same BuildCacheTracker.
        notificationListenerRegistrar.register(BuildOperationListeners.create(worker, eventClock, new BuildOperationEventContext(eventListenerContext), operationContext -> {
            BuildOperationCapture.register(eventSink, operationContext);
            OperationOutcomeCapture.register(eventSink, operationContext, helper);
            ConfigurationCapture.register(eventSink, configurationFactory);
            BuildCacheOperationCapture.register(eventSink, eventListenerContext, operationContext, helper, configurationFactory);
        }));
    }

    @Override
    public void onEvent(Object event) {
        // The decorator sees resolution requests and results first; afterwards every event, these
        // included, still goes to the dispatcher.
        if (event instanceof DependencyResolutionRequest) {
            resolutionResultDecorator.onRequest((DependencyResolutionRequest) event);
        } else if (event instanceof DependencyResolutionResult) {
            resolutionResultDecorator.onResult((DependencyResolutionResult) event);
        }
        eventDispatcher.dispatch(event);
    }

    @Override
    public void onExecutionFinished(@Nullable MavenExecutionResult mvnExecutionResult) {
        try {
            // Kept for publishBuildScan, where selectFailures may add spooled failures to it and
            // configurePublishing passes it to the publish request check.
            this.executionResult = mvnExecutionResult;

            closeBarrier.release();

            // Waits for goal execution capture on the worker before exceptions are collected, so
            // exceptions recorded by goal executions are included.
            GoalExecutionCapture.awaitCompletion(worker);

            // collectExceptions runs on the worker thread and its list is appended here on the
            // caller thread.
            this.executionThrowables.addAll(worker.call(this::collectExceptions));

            // A null result is recorded as a failure. For example, with no collected exceptions
            // the list becomes size 1, so the build-finished event is marked failed unless
            // fail-never mode is set.
            if (mvnExecutionResult == null) {
                executionThrowables.add(new NullPointerException("Maven execution result is null"));
            }

            // Receives the field itself, not a copy; the queued worker task reads whatever the
            // list holds when it runs.
            captureExecutionFailures(executionThrowables);

            // The lambda returns the live list, so the callback sees the same throwables that were
            // passed to captureExecutionFailures.
            userCallbacks.buildFinishedFeedback.execute((BuildResult) () -> executionThrowables);

            // Blocks until the exclusion report has run on the worker, then finishes the test and
            // upload settings captures on this thread.
            worker.executeAndWait(this.userDataExclusionTracker::report);
            this.testCapturer.buildFinished();
            uploadSettingsCapturer.capture(this.configurationFactory.getBuildScanConfiguration());
        } catch (InterruptedException e) {
            // InterruptedException from worker.call or executeAndWait is rethrown unchecked by
            // ScanUtils.
            throw ScanUtils.asRuntimeException(e);
        }
    }

    @Override
    public void publishBuildScan() {
        // The timer is reported only on the branch that publishes; every other branch drops it.
        final PublishTiming.Measurement buildScanTimer = PublishTiming.start( dataDirectory.getPath(), Instant.now() );

        // The aggregator is closed before the spool is stopped, and test capture is closed after
        // it.
        resourcesAggregator.get().close();

        final Spooling spooling = SpoolingSupport.stop(worker, eventSpooler);

        testCapturer.close();

        // When publishing is handled elsewhere, the spooled file is deleted and no connectivity
        // check, dump or store happens.
        if (configurationFactory.isPublishingHandled()) {
            SpoolingSupport.delete(spooling.getFile());
            return;
        }

        ServerConfiguration publishSettings = configurationFactory.getServerConfiguration();
        // The result may be null, and each later use checks for that before reading successful.
        ConnectivityChecker.Result connectivity = connectivityChecker.check(publishSettings);
        final DumpController dumpControl = dumpController.get();
        ConnectionSettings connectionSettings = configurationFactory.getConnectionSettings();
        ConnectionPurposeSettings publishingSetting = connectionSettings.forPurpose(ConnectionSettings.Purpose.BUILD_SCAN_PUBLISHING);

        // Three outcomes follow. A failed access key registry keeps or deletes the events. A
        // provisioning request deletes them. Otherwise, the events are published, or kept or
        // deleted after a warning.
        if (accessKeyRegistry.hasFailed()) {
            // Events are kept when the server was reachable, or when configuration was read, no
            // server is set and publishing is not disabled; failing both, the file is deleted.
            if((connectivity != null && connectivity.successful) || (configurationFactory.isConfigurationRead() && connectionSettings.getServer() == null && !publishingSetting.mode.isDisabled())) {
                // write the spooled events to a dump file and keep them in the store
                final long executionEndTimeMs = eventClock.now().timeMillis;
                // Both the dump and the store use the same end time so that they match.
                dumpControl.dump( executionEndTimeMs, spooling.getFile() );
                SpoolingSupport.store( executionEndTimeMs, spooling.getFile(), eventStore, logger );
            }
            else { // just delete build scan file
                SpoolingSupport.delete(spooling.getFile());
            }
        } else if (accessKeyProvisioner.isProvisioningRequested()) {
            SpoolingSupport.delete(spooling.getFile());
        } else {
            // Only reached once the registry has not failed, so get() is not called on the failed
            // path.
            final AccessKeyRegistry accessKey = accessKeyRegistry.get();
            final String invocationId = invocationIdProvider.get().asString();

            // Publishing needs both the read configuration and a connectivity result; without
            // either, the else branch only warns and then keeps or deletes the events.
            if(configurationFactory.isConfigurationRead() && connectivity != null) {
                final ExecutionFailures failures = selectFailures(spooling, executionThrowables);
                // The dump flag of ScanMode controls both the arbiter's connectivity check and the
                // publish call.
                final ScanModeCapture.ScanMode projectCapture = this.eventListenerContext.require(ScanModeCapture.ScanMode.class);
                final DevelocityConfiguration.BuildScanConfiguration configuration = this.configurationFactory.getBuildScanConfiguration();
                // isOfflineBuild treats missing session settings as offline, so the arbiter is
                // marked offline in that case.
                PublishArbiter publishArbiter = createPublishArbiter(connectionSettings, connectivity, projectCapture.dump, accessKey, logger, isOfflineBuild( eventListenerContext, logger));

                // A publishing suppression recorded by build cache capture disables the arbiter
                // even when connectivity succeeded.
                if (this.eventListenerContext.get(BuildCacheCapture.PublishingSuppressed.class) != null) {
                    publishArbiter.disable();
                }

                // The policy is built after any disable, so it sees the final state of the
                // arbiter.
                final PublishPolicy publishingPolicy = configurePublishing(configuration, this.executionResult, publishArbiter);
                SpoolingSupport.publish(
                    projectCapture.dump,
                    feedbackReporter,
                    eventClock,
                    spooling,
                    eventStore,
                    dumpControl,
                    stacktraceSanitizer,
                    publishFailureReporter.get(),
                    publishController.get(),
                    invocationId,
                    publishArbiter,
                    logger,
                    toolVersion,
                    connectionSettings,
                    publishingPolicy,
                    PublishCallbacks.none(),
                    configurationFactory.getPublishOptions(),
                    failures.getFailures());

                // Reports the elapsed time measured since the timer started at the top of
                // publishBuildScan.
                buildScanTimer.report( logger );
            }
            else {
                logger.warn("No build scan will be published, as the build failed before the configuration file could be read.");
                // Connectivity is checked for null before successful is read, because this branch
                // is also reached when the check returned null.
                if(connectivity != null && connectivity.successful) {
                    final long executionEndTimeMs = eventClock.now().timeMillis;
                    dumpControl.dump( executionEndTimeMs, spooling.getFile() );
                    SpoolingSupport.store( executionEndTimeMs, spooling.getFile(), eventStore, logger );
                }
                else {
                    SpoolingSupport.delete( spooling.getFile() );
                    // A spool failure is reported only on the delete path, followed by a blank
                    // console line.
                    if (spooling.hasFailed()) {
                        SpoolingSupport.reportFailure(stacktraceSanitizer, publishFailureReporter.get(), logger, toolVersion, spooling );

                        logger.println("");
                    }
                }
            }
        }

    }

    /**
     * connectivity must be non-null here, since successful is read without a check; the only
     * caller passes it after a null check.
     */
    private static PublishArbiter createPublishArbiter(ConnectionSettings connectionSettings, ConnectivityChecker.Result connectivity, boolean isDump, AccessKeyRegistry accessKey, ConsoleLogger logger, boolean isOffline) {
        final PublishArbiter publishArbiter = new DefaultPublishArbiter(accessKey, logger, BuildAgentTool.MAVEN);
        // Example: publishing is not disabled, connectivity failed and dump is false, so a warning
        // with the failure reason is logged and the arbiter is disabled. With dump true the
        // arbiter stays enabled.
        if (!connectionSettings.forPurpose(ConnectionSettings.Purpose.BUILD_SCAN_PUBLISHING).mode.isDisabled() &&
            !connectivity.successful &&
            !isDump) {
            logger.warn("No build scan will be published: " + connectivity.failureReason);
            publishArbiter.disable();
        }
        // Offline marking does not depend on the disable check above; both can apply.
        if (isOffline) {
            publishArbiter.markOffline();
        }

        return publishArbiter;
    }

    private PublishPolicy configurePublishing(DevelocityConfiguration.BuildScanConfiguration configuration, @Nullable MavenExecutionResult result, PublishArbiter publishArbiter) {
        // The policy starts with no mode, so it uses the onlyIf predicates unless a mode is set
        // below.
        PublishPolicy publishConfig = new OnlyIfPublishArbiter(configuration.getPublishing());

        // A mode is applied only when the check returns false. When it returns true the mode stays
        // unset and the onlyIf predicates decide.
        if (!InvocationTimePublishRequestChecker.check(configuration, publishArbiter, result)) {
            final PublishMode publishMode = configuration.getPublishMode();

            // ON_DEMAND maps to UNSPECIFIED, but calling setMode still marks the policy as
            // overridden, so the onlyIf predicates are skipped.
            if (PublishMode.ON_DEMAND.equals(publishMode)) {
                publishConfig.setMode(PublishPolicy.Mode.UNSPECIFIED);

            } else if (PublishMode.ON_FAILURE.equals(publishMode)) {
                publishConfig.setMode(PublishPolicy.Mode.ON_FAILURE);

            } else if (PublishMode.ALWAYS.equals(publishMode)) {
                publishConfig.setMode(PublishPolicy.Mode.ALWAYS);

            } else if (publishMode != null) {
                throw new IllegalStateException(String.format("Unhandled buildScanConfiguration <publish/> value '%s'.", publishMode));
            }
        }

        // Both authentication flags are applied whatever the mode path above decided.
        if (configuration.isPublishIfAuthenticated()) {
            publishConfig.publishIfAuthenticated();
        }

        if (configuration.isWarnIfMissingAuthenticationRequired()) {
            publishConfig.warnIfMissingAuthentication();
        }

        return publishConfig;
    }

    /**
     * This subclass prioritizes the value of <code>develocity.buildScan.publish</code> over <code>develocity.buildScan.publishing.onlyIf</code>.
     */
    private static class OnlyIfPublishArbiter extends DefaultPublishPolicy {
        /**
         * Holds the onlyIf predicates that apply while no mode has been set.
         */
        private final DevelocityConfiguration.BuildScanConfiguration.PublishingConfiguration publishingConfig;

        /**
         * Starts false and becomes true on any setMode call, including one with UNSPECIFIED.
         */
        private boolean publishOverridden;

        private OnlyIfPublishArbiter(DevelocityConfiguration.BuildScanConfiguration.PublishingConfiguration publishingConfig) {
            this.publishingConfig = publishingConfig;
        }

        @Override
        public boolean shouldPublish(PublishPolicy.Context publishSettings) {
            // Once a mode has been set, the base policy decides and the onlyIf predicates are
            // never consulted.
            return isPublishSettingOverridden() ? evaluateBase(publishSettings) : evaluateOnlyIf(publishSettings);
        }

        @Override
        public void setMode(PublishPolicy.Mode publishSetting) {
            super.setMode(publishSetting);

            // The flag is set after the base class accepts the mode, so if super.setMode throws,
            // the override is not recorded.
            this.publishOverridden = true;
        }

        private boolean isPublishSettingOverridden() {
            return this.publishOverridden;
        }

        private boolean evaluateBase(PublishPolicy.Context publishSettings) {
            return super.shouldPublish(publishSettings);
        }

        private boolean evaluateOnlyIf(PublishPolicy.Context publishSettings) {
            // With no predicates configured, this branch always allows publishing.
            if (publishingConfig.getOnlyIf().isEmpty()) { return true; }

            // When multiple onlyIf blocks are specified, return true if any return true.
            return publishingConfig.getOnlyIf().stream()
                .map(onlyIf -> onlyIf.test(toPublishingContext(publishSettings)))
                .reduce(false, (left, right) -> left || right);
        }

        /**
         * Adapts the policy context to the user-facing publishing context. The build result is a
         * method reference, so failures are read only when it is asked for them.
         */
        private static BuildScanPublishing.PublishingContext toPublishingContext(PublishPolicy.Context publishSettings) {
            return new BuildScanPublishing.PublishingContext() {
                @Override
                public BuildResult getBuildResult() {
                    return publishSettings::getFailures;
                }

                @Override
                public boolean isAuthenticated() {
                    return publishSettings.isAuthenticated();
                }
            };
        }
    }

    private void captureExecutionFailures(List<Throwable> executionThrowables) {
        // Read on the caller thread before queuing, so every event below carries this time however
        // late the worker runs.
        final Timestamp buildFinishedTime = eventClock.now( );
        // Queued with execute rather than executeAndWait; the events are appended in this order on
        // the worker.
        worker.execute( () -> {
            // Finishing the build contexts comes first, before any build-finished events are
            // appended.
            BuildContextCapture.finish(eventListenerContext, capturedBuildContexts);
            // Resolution warnings go to the feedback reporter, not the logger.
            final String buildHostname = buildAgentIdentifier.resolve( feedbackReporter::warn );
            final Obfuscators obfuscators = configurationFactory.getObfuscators();

            eventSink.append(buildFinishedTime, toBuildAgentEvent(SystemInfo.current(), buildHostname, obfuscators));

            final FailureCapture failureCapture = FailureCapture.from(eventListenerContext);
            // Each throwable maps to one developer-facing failure, in list order.
            final List developerFacingFailures = executionThrowables.stream()
                .map(failureCapture::toFailure)
                .collect(Collectors.toList());
            final MvnBuildModes_1_1 buildModes = eventListenerContext.get(MvnBuildModes_1_1.class);
            // Missing build modes count as not fail-never.
            final boolean failNever = Optional.ofNullable(buildModes).map(mode -> mode.failNever).orElse(false);

            eventSink.submit(buildFinishedTime, (EventData) failureCapture.toEvent());

            // Graph events keep their own timestamps; only the summary uses the build-finished
            // time.
            DependencyGraphCollector.Result graphResults = DependencyGraphCollector.from(eventListenerContext).collect();
            graphResults.events.forEach(entry -> eventSink.append(entry.timestamp, entry.event));
            eventSink.append(buildFinishedTime, graphResults.summary);

            RepositoryCollector dependencyAnalysisCapture = RepositoryCollector.from(eventListenerContext);
            eventSink.append(buildFinishedTime, dependencyAnalysisCapture.toEvent());

            // The build counts as failed only when fail-never is off and at least one throwable
            // was recorded. For example, one exception with fail-never on gives failed false, but
            // still lists that failure.
            eventSink.append(buildFinishedTime, new MvnBuildFinished_1_0(!failNever && !executionThrowables.isEmpty(), developerFacingFailures));

            eventSink.append(buildFinishedTime, MemoryUsageCapture.toEvent(memoryPoolSnapshots));

            resourcesAggregator.get().finish(buildFinishedTime, usage -> toResourceUsageEvent(usage, obfuscators.externalProcessName()));
        } );
    }

    /**
     * Scalar totals and timestamps are passed through as they are; each sampled series is
     * converted separately, and so is each process.
     */
    private static MvnResourceUsage_1_0 toResourceUsageEvent(EncodedResourceUsage encodedUsage, Obfuscator<String, String> externalProcessNameObfuscator) {
        return new MvnResourceUsage_1_0(
            encodedUsage.timestamps,
            toNormalizedSamplesEvent(encodedUsage.systemMemoryTotal),
            toNormalizedSamplesEvent(encodedUsage.systemMemoryUsed),
            toNormalizedSamplesEvent(encodedUsage.systemCpuLoad),
            encodedUsage.fullGcsTotal,
            toNormalizedSamplesEvent(encodedUsage.fullGcsCountDelta),
            toNormalizedSamplesEvent(encodedUsage.fullGcsDurationDelta),
            toNormalizedSamplesEvent(encodedUsage.buildLocalFreeDiskSpace),
            encodedUsage.buildLocalTotalDiskSpace,
            toNormalizedSamplesEvent(encodedUsage.heapMemoryUsed),
            toNormalizedSamplesEvent(encodedUsage.heapMemoryCommitted),
            toNormalizedSamplesEvent(encodedUsage.heapMemoryMax),
            toNormalizedSamplesEvent(encodedUsage.selfCpuLoad),
            encodedUsage.processes.stream()
                .map(process -> toProcessEvent(process, externalProcessNameObfuscator))
                .collect(Collectors.toList()),
            encodedUsage.maxPoolWorkers
        );
    }

    private static MvnProcess_1_0 toProcessEvent(EncodedProcess encodedProcess, Obfuscator<String, String> externalProcessNameObfuscator) {
        // An unknown encoded type throws IllegalArgumentException here, before any event is built.
        final MvnProcessType_1 type = toProcessType(encodedProcess.type);
        // names of processes outside this build are obfuscated
        final boolean obfuscate = type == MvnProcessType_1.OTHER;
        return new MvnProcess_1_0(
            encodedProcess.pid,
            obfuscate ? externalProcessNameObfuscator.obfuscate(encodedProcess.commandLine) : encodedProcess.commandLine,
            obfuscate ? (encodedProcess.simpleName == null ? null : externalProcessNameObfuscator.obfuscate(encodedProcess.simpleName)) : encodedProcess.simpleName,
            type
        );
    }

    private static MvnProcessType_1 toProcessType(EncodedProcessType encodedProcessType) {
        // Maps each encoded type one to one; the default branch covers constants with no mapping.
        switch (encodedProcessType) {
            case SELF:
                return MvnProcessType_1.SELF;
            case DESCENDANT:
                return MvnProcessType_1.DESCENDANT;
            case OTHER:
                return MvnProcessType_1.OTHER;
            default:
                throw new IllegalArgumentException("Unknown process type: " + encodedProcessType);
        }
    }

    private static MvnResourceUsageNormalizedSamples_1_0 toNormalizedSamplesEvent(EncodedSamples encodedSamples) {
        // Copies the sample values and their maximum into the event unchanged.
        return new MvnResourceUsageNormalizedSamples_1_0(encodedSamples.values, encodedSamples.maxValue);
    }

    private static MvnBuildAgent_1_0 toBuildAgentEvent(SystemInfo systemInfo, String buildHostName, Obfuscators obfuscators ) {
        return new MvnBuildAgent_1_0(
            ( String )obfuscators.username().obfuscate(systemInfo.getUsername()),
            ( String )obfuscators.hostname().obfuscate(systemInfo.getLocalHostName()),
            ( String )obfuscators.hostname().obfuscate(buildHostName),
            ( List )obfuscators.ipAddresses().obfuscate(systemInfo.getIpAddresses())
        );
    }

    private ExecutionFailures selectFailures(Spooling spooling, List<Throwable> executionThrowables) {
        // A null failure list from the spool counts as empty, and only BuildFailureException
        // entries are kept. For example, spooled IOException and BuildFailureException give a list
        // of one.
        final List<Throwable> spooledFailures = Optional.ofNullable( spooling.getFailures() )
            .map(failInfo -> failInfo.stream()
                .filter(failure -> failure instanceof BuildFailureException)
                .collect(Collectors.toList())
            )
            .orElse(Collections.emptyList());

        // spooled failures take precedence and are also added to the Maven execution result
        if (!spooledFailures.isEmpty()) {
            // The execution result is changed only when it is non-null, which Maven may not
            // guarantee.
            Optional.ofNullable(this.executionResult).ifPresent(result -> spooledFailures.forEach((Throwable t) -> result.addException(t)));
            return ExecutionFailures.ofFailures(spooledFailures);
        }

        // Maven throwables are used only when no spooled build failures were found.
        if (!executionThrowables.isEmpty()) {
            return ExecutionFailures.ofFailures(executionThrowables);
        }

        return ExecutionFailures.empty();
    }

    private List<Throwable> collectExceptions() {
        // Runs on the worker through worker.call; a missing collector yields an empty list rather
        // than null.
        final ExceptionCollector captor = this.eventListenerContext.get(ExceptionCollector.class);
        return captor != null ? captor.getExceptions() : Collections.emptyList();
    }

    private static boolean isOfflineBuild(EventListenerContext eventListenerContext, ConsoleLogger logger) {
        // When SessionSettings was never captured, the method warns and returns true, so an
        // unknown mode is treated as offline.
        SessionSettings capture = eventListenerContext.get(SessionSettings.class);
        if(capture == null) {
            logger.warn("Could not determine if build has been run in offline mode.");
        }
        return capture == null || capture.offline;
    }

    private static final class ExecutionFailures {
        /**
         * Stores the given list as is, without a copy; the empty instance uses an immutable list.
         */
        private final List<Throwable> failures;

        private ExecutionFailures(List<Throwable> failures) { this.failures = failures; }

        private static ExecutionFailures ofFailures( List<Throwable> failures) { return new ExecutionFailures(failures); }

        private static ExecutionFailures empty() { return new ExecutionFailures(Collections.emptyList()); }

        List<Throwable> getFailures() { return this.failures; }
    }
}
