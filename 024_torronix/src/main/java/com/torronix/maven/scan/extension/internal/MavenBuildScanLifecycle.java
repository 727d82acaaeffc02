/*
 * Records a Maven build as scan events and, when the build ends, decides whether to discard the
 * collected data, store it locally or publish it. The constructor builds the shared collaborators:
 * a spool-backed event writer, an event bus, a user-data store, listener notifiers and the public
 * build scan API, all sharing one lazily created logging controller. init must run first; it
 * exposes the API to the Plexus container and registers capture modules with a Maven event
 * dispatcher and a build-operation listener registry. onEvent then sends each Maven event to that
 * dispatcher and remembers the execution result. close finishes capture, writes the end-of-build
 * events, stops the spool and then discards, persists or publishes the data, using a publish
 * arbiter built from system properties and configuration.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.configuration.model.GradleEnterpriseConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.connectivity.CachingGeConnectivityService;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.scan.extension.internal.api.BuildScanApiCapture;
import com.torronix.maven.scan.extension.internal.api.BuildScanApiDelegate;
import com.torronix.maven.scan.extension.internal.api.BuildScanPrompter;
import com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.maven.scan.extension.internal.api.PublishSystemProperties;
import com.torronix.maven.scan.extension.internal.capture.build.BuildCapture;
import com.torronix.maven.scan.extension.internal.capture.build.BuildOffline;
import com.torronix.maven.scan.extension.internal.capture.build.BuildStartTime;
import com.torronix.maven.scan.extension.internal.capture.dependencies.DependencyResolutionCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.DependencyResolutionDataStore;
import com.torronix.maven.scan.extension.internal.capture.dependencies.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.environment.EnvironmentCapture;
import com.torronix.maven.scan.extension.internal.capture.event.EventDispatcher;
import com.torronix.maven.scan.extension.internal.capture.event.EventDispatchers;
import com.torronix.maven.scan.extension.internal.capture.event.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.exception.MvnExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.execution.ExecutionEventsCapture;
import com.torronix.maven.scan.extension.internal.capture.execution.ExecutionEventsOutcome;
import com.torronix.maven.scan.extension.internal.capture.invocation.InvocationCapture;
import com.torronix.maven.scan.extension.internal.capture.invocation.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.capture.lifecycle.LifecycleCapture;
import com.torronix.maven.scan.extension.internal.capture.memory.MemoryPoolCapture;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionCapture;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.mojo.notification.MojoNotificationCapture;
import com.torronix.maven.scan.extension.internal.capture.notification.BuildOperationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.notification.BuildOperationListeners;
import com.torronix.maven.scan.extension.internal.capture.notification.NotificationListenerContext;
import com.torronix.maven.scan.extension.internal.capture.operation.MojoOperationCapture;
import com.torronix.maven.scan.extension.internal.capture.operation.OperationCapture;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginCapture;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectCapture;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.WorkspaceDirectory;
import com.torronix.maven.scan.extension.internal.capture.runtime.RuntimeCapture;
import com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapture;
import com.torronix.maven.scan.extension.internal.capture.test.TestCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.usage.ResourceUsageCapture;
import com.torronix.maven.scan.extension.internal.capture.userdata.UserDataCapture;
import com.torronix.maven.scan.extension.internal.capture.userdata.UserDataStore;
import com.torronix.maven.scan.extension.internal.configuration.AggregateBuildScanConfiguration;
import com.torronix.maven.scan.extension.internal.configuration.ConfigurationCapture;
import com.torronix.maven.scan.extension.internal.connectivity.ConnectivityCheck;
import com.torronix.maven.scan.extension.internal.logging.MavenLoggingController;
import com.torronix.maven.scan.extension.internal.userdata.DefaultUserDataRegistry;
import com.torronix.maven.scan.extension.internal.userdata.UserDataRegistry;
import com.torronix.scan.agent.serialization.scan.registry.EventTypes;
import com.torronix.scan.eventmodel.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildModes_1_0;
import com.torronix.scan.eventmodel.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.MvnUserTag_1_0;
import com.torronix.scan.eventmodel.memory.MvnMemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.BuildFailureCausingException;
import com.torronix.scan.plugin.internal.MemoizedSupplier;
import com.torronix.scan.plugin.internal.bus.DefaultEventBus;
import com.torronix.scan.plugin.internal.bus.EventBus;
import com.torronix.scan.plugin.internal.capture.memory.MemoryPoolSampler;
import com.torronix.scan.plugin.internal.capture.system.PublicHostnameResolver;
import com.torronix.scan.plugin.internal.capture.system.SystemInfo;
import com.torronix.scan.plugin.internal.capture.userdata.UserData;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataBuffer;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataEventFactory;
import com.torronix.scan.plugin.internal.cleanup.DataCleanup;
import com.torronix.scan.plugin.internal.dump.DefaultDumpController;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.event.EventWriter;
import com.torronix.scan.plugin.internal.event.SpoolingEventWriter;
import com.torronix.scan.plugin.internal.event.spool.Spool;
import com.torronix.scan.plugin.internal.event.spool.SpoolStore;
import com.torronix.scan.plugin.internal.event.spool.Spooling;
import com.torronix.scan.plugin.internal.event.time.EventClock;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.event.writer.FileSpoolWriter;
import com.torronix.scan.plugin.internal.event.writer.SpoolWriter;
import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.id.IdStores;
import com.torronix.scan.plugin.internal.logging.EventLog;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.NoOpLoggingController;
import com.torronix.scan.plugin.internal.scan.listener.ListenerNotifier;
import com.torronix.scan.plugin.internal.scan.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.scan.publish.DefaultPublishArbiter;
import com.torronix.scan.plugin.internal.scan.publish.PublishArbiter;
import com.torronix.scan.plugin.internal.scan.publish.condition.PublishCondition;
import com.torronix.scan.plugin.internal.scan.server.BuildScanServer;
import com.torronix.scan.plugin.internal.scan.state.BuildScanState;
import com.torronix.scan.plugin.internal.transport.TransportSettings;
import com.torronix.scan.plugin.internal.upload.RawUploadController;
import com.torronix.scan.plugin.internal.upload.UploadControllers;
import com.torronix.scan.shared.producer.BuildToolType;
import com.torronix.scan.shared.producer.DataProducer;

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

/**
 * One instance holds the state for one build. The two non-final fields are filled by init and
 * onEvent and read later by close, so the handler is only usable after init.
 */
public final class MavenBuildScanLifecycle implements EventSpyHandler {

    private final PlexusContainer plexusContainer;
    private final DataProducer dataProducer;
    private final Provider<BuildInvocationId> buildInvocationIdProvider;
    private final Provider<WorkspaceIdFactory> workspaceIdFactoryProvider;
    private final MavenPluginManager mavenPluginManager;
    private final CachingGeConnectivityService cachingGeConnectivityService;
    private final SettingsDecrypter settingsDecrypter;
    private final EventClock eventClock;
    private final EventListenerContext eventListenerContext;
    /**
     * Passed as a supplier to the spool store, file writer and prompter, so the controller is not
     * built during construction but on the first get. When it is built, createLoggingController
     * reads settings data from the listener context, and a missing entry at that moment yields a
     * no-op controller.
     */
    private final MemoizedSupplier<LoggingController> loggingController;
    /**
     * Receives every event written through eventWriter. It is stopped through Spooling.stop either
     * in discard or in close, and the returned Spool carries the data and any spooling failures.
     */
    private final SpoolStore spoolingStore;
    private final EventWriter eventWriter;
    /**
     * Used only in close, when spooled data is persisted or published to the build data directory.
     */
    private final SpoolWriter spoolingWriter;
    private final UserDataRegistry userDataRegistry;
    private final EventBus eventBus;
    private final EventLog eventLog;
    private final MemoryPoolSampler<MvnMemoryPoolSnapshot_1_0> memoryPoolSnapshots;
    private final StorageDirectoryProvider storageDirectoryProvider;
    private final AccessKeyRegistryParticipant accessKeyRegistryParticipant;
    private final TestCapturer testCapturer;
    private final BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer;
    private final BuildScanAccessKeyProvisioner accessKeyProvisioner;
    /**
     * Buffers user tags, values and links for the user-data event factory; close drains the bus
     * with its flush, so the buffered entries are written before the spool stops.
     */
    private final UserDataBuffer userDataStore;
    private final ListenerNotifier<BuildResult> buildFinishedNotifier;
    private final ListenerNotifier<PublishedBuildScan> buildScanPublishedNotifier;
    private final Obfuscators obfuscators;
    private final BuildScanPrompter buildScanPrompter;
    private final DefaultBuildScanApi buildScanApi;
    private final AggregateBuildScanConfiguration aggregateConfiguration;
    private final PublicHostnameResolver publicHostnameResolver;
    private final VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator;
    private final ProjectBuilder projectBuilder;
    private final ModelProcessor modelProcessor;
    private final BuildOperationListenerRegistrar buildOperationListenerRegistrar;
    private final UserDataEventFactory userDataEventFactory;
    /**
     * Stays null until init runs; onEvent dereferences it without a check, so any event delivered
     * before init would fail.
     */
    private EventDispatcher eventDispatcher;
    /**
     * Holds the last MavenExecutionResult seen by onEvent, and a later one overwrites it. It can
     * stay null; createPublishArbiter receives it as is, and determineBuildOutcome checks for null
     * before adding exceptions to it.
     */
    private MavenExecutionResult executionResult;

    /**
     * Stores the injected collaborators, then builds the derived ones in dependency order: logging
     * supplier, spool store, the event writer over that store, the file writer, the user-data
     * registry and bus, the event log, the notifiers, and finally the API and the aggregate
     * configuration that wrap most of them.
     */
    public MavenBuildScanLifecycle(
        PlexusContainer container,
        DataProducer dataProducer,
        Provider<BuildInvocationId> buildInvocationIdProvider,
        Provider<WorkspaceIdFactory> workspaceIdFactoryProvider,
        Logger mavenLogger,
        MavenPluginManager mavenPluginManager,
        CachingGeConnectivityService cachingGeConnectivityService,
        SettingsDecrypter settingsDecrypter,
        AccessKeyRegistryParticipant accessKeyRegistryProvider,
        EventClock eventClock,
        Provider<Prompter> prompter,
        StorageDirectoryProvider storageDirectoryProvider,
        TestCapturer testCapturer,
        BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer,
        BuildScanServer buildScanServer,
        BuildScanAccessKeyProvisioner accessKeyProvisioner,
        EventListenerContext eventListenerContext,
        VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
        ProjectBuilder projectBuilder,
        ModelProcessor modelProcessor,
        BuildOperationListenerRegistrar buildOperationNotificationListenerRegistrar
    ) {
        this.plexusContainer = container;
        this.dataProducer = dataProducer;
        this.buildInvocationIdProvider = buildInvocationIdProvider;
        this.workspaceIdFactoryProvider = workspaceIdFactoryProvider;
        this.mavenPluginManager = mavenPluginManager;
        this.cachingGeConnectivityService = cachingGeConnectivityService;
        this.settingsDecrypter = settingsDecrypter;
        this.accessKeyRegistryParticipant = accessKeyRegistryProvider;
        this.storageDirectoryProvider = storageDirectoryProvider;
        this.testCapturer = testCapturer;
        this.buildScanUploadSettingsCapturer = buildScanUploadSettingsCapturer;
        this.accessKeyProvisioner = accessKeyProvisioner;
        this.eventClock = eventClock;
        this.eventListenerContext = eventListenerContext;
        this.verboseDependencyResolutionResultDecorator = verboseDependencyResolutionResultDecorator;
        this.projectBuilder = projectBuilder;
        this.modelProcessor = modelProcessor;
        this.buildOperationListenerRegistrar = buildOperationNotificationListenerRegistrar;

        // The lambda captures the Maven logger and the listener context; nothing is evaluated
        // until the supplier's get is called.
        this.loggingController = new MemoizedSupplier<>(() -> createLoggingController(mavenLogger, eventListenerContext));

        // The spool store and the file writer are both rooted at getBuildDataDirectory, which
        // reads the scan-directory system property and the producer identity at construction time,
        // not at close.
        this.spoolingStore = SpoolStore.create(
            dataProducer,
            getBuildDataDirectory(),
            loggingController
        );
        // EventTypes::lookup maps each written event object to its registered event type before it
        // is spooled.
        this.eventWriter = new SpoolingEventWriter(spoolingStore, EventTypes::lookup);
        // buildInvocationIdProvider.get() is called here, so the provider must already supply an
        // id when the handler is constructed; close calls it again for the upload.
        this.spoolingWriter = new FileSpoolWriter(
            getBuildDataDirectory(),
            dataProducer.version,
            buildInvocationIdProvider.get().getValue(),
            loggingController
        );
        this.userDataRegistry = new DefaultUserDataRegistry();
        // Failures raised inside bus tasks are reported to the user-data registry's onFailure.
        this.eventBus = new DefaultEventBus(userDataRegistry::onFailure);
        this.eventLog = new LoggingEventLog(loggingController);
        this.memoryPoolSnapshots = MemoryPoolSampler.create(MvnMemoryPoolSnapshot_1_0::new);
        this.userDataStore = new UserDataStore(eventLog);
        // Both notifiers are fired only from close: buildFinished just before the end-of-build
        // events, and buildScanPublished from the upload controller's callback.
        this.buildFinishedNotifier = new ListenerNotifier<>("buildFinished", eventLog, false);
        this.buildScanPublishedNotifier = new ListenerNotifier<>("buildScanPublished", eventLog, false);
        this.buildScanPrompter = BuildScanPrompter.create(loggingController, prompter, eventListenerContext);
        this.obfuscators = new Obfuscators(eventLog, false);
        // A single factory writes through the shared eventWriter and userDataStore, mapping each
        // user tag, named value and link to its Mvn event type. The same instance backs the API
        // handler and UserDataCapture, so entries from either source end up in the same place.
        this.userDataEventFactory = UserData.createEventFactory(
            eventWriter,
            userDataStore,
            tag -> new MvnUserTag_1_0(tag.value),
            value -> new MvnUserNamedValue_1_0(value.name, value.value),
            link -> new MvnUserLink_1_0(link.label, link.url)
        );

        // The API delegate gets a fresh BuildScanState, a user-data handler that posts to the bus,
        // setters for username, hostname and address mapping functions, and the same notifiers,
        // server and prompter that close uses later.
        this.buildScanApi = new DefaultBuildScanApi(
            new BuildScanApiDelegate(
                new BuildScanState(),
                UserData.createApiHandler(
                    eventBus,
                    userDataEventFactory
                ),
                new BuildScanDataObfuscation() {
                    @Override
                    public void username(Function<? super String, ? extends String> obfuscator) {
                        obfuscators.username().set(obfuscator);
                    }

                    @Override
                    public void hostname(Function<? super String, ? extends String> obfuscator) {
                        obfuscators.hostname().set(obfuscator);
                    }

                    @Override
                    public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
                        obfuscators.ipAddresses().set(obfuscator);
                    }
                },
                loggingController,
                eventClock,
                eventBus,
                buildFinishedNotifier,
                buildScanPublishedNotifier,
                buildScanServer,
                buildScanPrompter
            ),
            eventLog
        );
        // Combines the API, the server and the prompter into one view. Capture modules read it
        // during the build, and close reads the server, the upload settings and the publish mode
        // from it.
        this.aggregateConfiguration = new AggregateBuildScanConfiguration(buildScanApi, buildScanServer, buildScanPrompter);
        // The public hostname is only resolved at the end of the build, inside recordEndOfBuild.
        this.publicHostnameResolver = PublicHostnameResolver.create(BuildToolType.MAVEN);
    }

    /**
     * Stops the spool on the bus and drops its data. Unlike close, nothing else happens: no
     * end-of-build events, listeners, persistence or data cleanup.
     */
    @Override
    public void discard() {
        Spool spooling = Spooling.stop(eventBus, spoolingStore);
        Spooling.discard(spooling.getData());
    }

    @Override
    public void init(EventSpy.Context context) {
        // register capabilities for the Build Scan Maven Extension
        plexusContainer.addComponent(buildScanApi, BuildScanApi.class, null);

        // A single start timestamp is shared by BuildStartTime, BuildCapture and
        // InvocationCapture, so all three record the same build start.
        Timestamp startTimestamp = eventClock.now();
        // These id stores are created once per init and passed to several captures. An id assigned
        // to a project, plugin or mojo execution in one capture therefore resolves to the same id
        // in the others, for example projectIdStore in ProjectCapture, LifecycleCapture,
        // MojoExecutionCapture, PluginCapture and DependencyResolutionCapture.
        IdStore<ProjectId> projectIdStore = IdStores.create();
        IdStore<PluginId> pluginIdStore = IdStores.create();
        MojoExecutionIdStore mojoExecutionIdIdStore = new MojoExecutionIdStore();

        // Stored before the dispatcher is created, so it is already in the context when any
        // registered listener looks for it.
        eventListenerContext.put(new BuildStartTime(startTimestamp));
        // The callback registers configuration, API, connectivity and build capture first, then
        // the invocation, environment and per-project captures. testCapturer and
        // buildScanUploadSettingsCapturer register against the bus, clock and writer rather than
        // the Maven registry, and close finishes them explicitly.
        eventDispatcher = EventDispatchers.create(eventBus, eventClock, eventListenerContext, mavenEventRegistry -> {
            ConfigurationCapture.register(mavenEventRegistry, settingsDecrypter, aggregateConfiguration, obfuscators);
            BuildScanApiCapture.register(mavenEventRegistry, buildScanApi);
            ConnectivityCheck.register(mavenEventRegistry, cachingGeConnectivityService, aggregateConfiguration);
            BuildCapture.register(eventWriter, startTimestamp, eventBus, mavenEventRegistry);

            InvocationCapture.register(eventWriter, startTimestamp, mavenEventRegistry, buildInvocationIdProvider, workspaceIdFactoryProvider, loggingController);
            EnvironmentCapture.register(eventWriter, mavenEventRegistry);
            SettingsCapture.register(eventWriter, mavenEventRegistry);
            RuntimeCapture.register(eventWriter, mavenEventRegistry);

            ProjectCapture.register(eventWriter, mavenEventRegistry, projectIdStore, projectBuilder, modelProcessor, loggingController);
            LifecycleCapture.register(
                eventWriter,
                mavenEventRegistry,
                projectIdStore,
                userDataRegistry,
                loggingController
            );
            UserDataCapture.register(userDataEventFactory, mavenEventRegistry);
            MojoExecutionCapture.register(
                eventWriter,
                mavenEventRegistry,
                projectIdStore,
                pluginIdStore,
                mojoExecutionIdIdStore
            );
            PluginCapture.register(
                eventWriter,
                mavenEventRegistry,
                projectIdStore,
                pluginIdStore,
                mavenPluginManager
            );
            ExecutionEventsCapture.register(eventWriter, mavenEventRegistry);
            testCapturer.register(eventBus, eventClock, eventWriter, eventListenerContext, mojoExecutionIdIdStore, loggingController);
            ResourceUsageCapture.register(eventWriter, mavenEventRegistry, eventClock, eventBus, mojoExecutionIdIdStore);
            DependencyResolutionCapture.register(eventWriter, mavenEventRegistry, projectIdStore, eventListenerContext);
            buildScanUploadSettingsCapturer.register(eventBus, eventClock, eventWriter, aggregateConfiguration);
        });

        // A second registration path covers build-operation notifications.
        // NotificationListenerContext wraps the same listener context and mojoExecutionIdIdStore
        // is shared with MojoExecutionCapture, so operation events can refer to the same mojo
        // execution ids.
        buildOperationListenerRegistrar.register(BuildOperationListeners.create(
            eventBus,
            eventClock,
            new NotificationListenerContext(eventListenerContext),
            listenerRegistry -> {
                OperationCapture.register(eventWriter, listenerRegistry);
                MojoOperationCapture.register(eventWriter, listenerRegistry, mojoExecutionIdIdStore);
                MojoNotificationCapture.register(
                    eventWriter,
                    eventListenerContext,
                    listenerRegistry,
                    mojoExecutionIdIdStore,
                    aggregateConfiguration
                );
            }
        ));
    }

    /**
     * Side effects run before the dispatch. Dependency requests and results reach the verbose
     * decorator before any dispatched listener sees them, and every event, including those of
     * unmatched types, still goes to the dispatcher.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof MavenExecutionResult) {
            executionResult = (MavenExecutionResult) event;
        } else if (event instanceof DependencyResolutionRequest) {
            verboseDependencyResolutionResultDecorator.onResolutionRequest((DependencyResolutionRequest) event);
        } else if (event instanceof DependencyResolutionResult) {
            verboseDependencyResolutionResultDecorator.onResolutionResult((DependencyResolutionResult) event);
        }

        eventDispatcher.dispatch(event);
    }

    @Override
    public void close() throws InterruptedException {
        // The cleanup session is started with the current time but completed only at the end of
        // the publish path. Every early return below skips cleanupSession.complete.
        DataCleanup.Session cleanupSession = DataCleanup.start(getBuildScanDataDirectory(), Instant.now());

        // The user-data registry is finished and resource sampling stopped before failures are
        // gathered and listeners fire, so the later steps work on a closed set of data.
        userDataRegistry.finish();
        ResourceUsageCapture.stop(eventBus);

        // Read on the bus through getExecutionFailures, which returns an empty list when no
        // ExecutionEventsOutcome was stored.
        List<Throwable> executionFailures = eventBus.call(
            this::getExecutionFailures
        );
        // Listeners receive the same list that recordEndOfBuild later turns into failure ids, and
        // they run before the API's build-finished hook and before the end-of-build events are
        // written.
        buildFinishedNotifier.fire(() -> executionFailures);

        buildScanApi.onBuildFinished();
        recordEndOfBuild(executionFailures);
        // Draining the bus with the store's flush writes any buffered user data before the spool
        // is stopped a few steps later.
        eventBus.drain(userDataStore::flush);

        // The test and upload-settings capturers finish before Spooling.stop, so their last events
        // still reach the spool; the test capturer is cleaned up only after the spool has stopped.
        testCapturer.finish();
        buildScanUploadSettingsCapturer.finish();
        Spool spooling = Spooling.stop(eventBus, spoolingStore);
        testCapturer.cleanup();

        // When an access-key registry participant is active or a key was provisioned, the spooled
        // data is dropped and close returns without dumping, persisting, publishing or completing
        // the cleanup session.
        if (accessKeyRegistryParticipant.isActive() || accessKeyProvisioner.hasProvisioned()) {
            Spooling.discard(spooling.getData());
            return;
        }

        // Calling get here creates the logging controller if nothing has requested it yet during
        // the build.
        LoggingController logger = loggingController.get();
        // Uses a WorkspaceDirectory already stored in the context, or stores one at the build data
        // directory; dumps are written under that directory.
        WorkspaceDirectory workspaceDirectory = eventListenerContext.getOrCreate(
            WorkspaceDirectory.class,
            () -> new WorkspaceDirectory(getBuildDataDirectory())
        );
        DumpController dumpController = new DefaultDumpController(
            workspaceDirectory.directory,
            logger,
            dataProducer
        );

        // The server is read from the aggregate configuration at close time, so changes made
        // through the API up to this point take effect.
        BuildScanServer buildScanServer = aggregateConfiguration.getBuildScanServer();
        AccessKeyRegistry accessKeyRegistry = accessKeyRegistryParticipant.getAccessKeyRegistry();
        String buildInvocationId = buildInvocationIdProvider.get().getValue();
        // The first callback does nothing. The second wraps each published scan's id and URI in a
        // PublishedBuildScan and fires the published notifier.
        RawUploadController rawController = UploadControllers.create(
            getBuildDataDirectory(),
            getUploadFailureLogFile(),
            accessKeyRegistry,
            logger,
            dataProducer,
            TransportSettings.DEFAULT,
            aggregateConfiguration::getUploadSettings,
            ignored -> {
            },
            publishedBuildScan -> buildScanPublishedNotifier.fire(new PublishedBuildScan() {
                @Override
                public String getBuildScanId() {
                    return publishedBuildScan.getId();
                }

                @Override
                public URI getBuildScanUri() {
                    return publishedBuildScan.getUri();
                }
            })
        );

        // Both entries are stored in the context during the build; if either is missing, the build
        // stopped before configuration was read and publishing is skipped.
        GradleEnterpriseConfiguration gradleEnterpriseConfiguration = eventListenerContext.get(GradleEnterpriseConfiguration.class);
        ConnectivityCheck.GradleEnterpriseConnectivity gradleEnterpriseConnectivity = eventListenerContext.get(ConnectivityCheck.GradleEnterpriseConnectivity.class);
        if (gradleEnterpriseConfiguration == null || gradleEnterpriseConnectivity == null) {
            logger.warn("No build scan will be published, as the build failed before the configuration file could be read.");
            // The data is discarded if spooling failed or connectivity is unknown; a spool failure
            // is also reported. Otherwise connectivity is known, and it is dumped and persisted
            // only when the server is available. For example, with configuration missing,
            // connectivity available and a healthy spool, discard is false and the data is
            // persisted; with connectivity present but unavailable, neither branch runs.
            boolean discard = spooling.hasFailed() || gradleEnterpriseConnectivity == null;
            if (discard) {
                Spooling.discard(spooling.getData());
                if (spooling.hasFailed()) {
                    Spooling.reportFailure(logger, dataProducer, spooling);
                    // Prints an empty lifecycle line after the failure report.
                    logger.lifecycle("");
                }
            } else if (gradleEnterpriseConnectivity.available) {
                // The same finish time is used both for the dump and for the persisted data.
                long buildFinishedTimestamp = eventClock.now().millis;
                dumpController.dump(buildFinishedTimestamp, spooling.getData());
                Spooling.persist(buildFinishedTimestamp, spooling.getData(), spoolingWriter, logger);
            }
            return;
        }

        // Computed before publishing. As a side effect, it may add BuildFailureCausingException
        // instances from the spool to executionResult.
        BuildOutcome buildOutcome = determineBuildOutcome(spooling, executionFailures);
        // getRequired means the settings data must be present on this path. Its dump flag is used
        // both by the arbiter and by Spooling.publish.
        SettingsCapture.SettingsBuildingRequestData settingsBuildingRequestData = eventListenerContext.getRequired(SettingsCapture.SettingsBuildingRequestData.class);
        // Stores the configured terms-of-service value in the listener context so it can be read
        // during publishing.
        eventListenerContext.put(gradleEnterpriseConfiguration.buildScan.termsOfService);
        PublishArbiter publishArbiter = createPublishArbiter(
            aggregateConfiguration,
            executionResult,
            buildScanServer,
            gradleEnterpriseConnectivity,
            settingsBuildingRequestData.dump,
            accessKeyRegistry,
            logger,
            isBuildOffline(eventListenerContext, logger)
        );

        // Hands over everything needed to dump, upload or persist the spool; the arbiter built
        // above decides whether publication happens, and buildOutcome.failed supplies the failure
        // state.
        Spooling.publish(
            settingsBuildingRequestData.dump,
            eventLog,
            eventClock,
            spooling,
            spoolingWriter,
            dumpController,
            rawController,
            buildInvocationId,
            publishArbiter,
            logger,
            dataProducer,
            buildScanServer,
            buildScanPrompter,
            buildOutcome.failed
        );

        // Reached only when publishing ran; every earlier return leaves the session incomplete.
        cleanupSession.complete(logger);
    }

    /**
     * System properties take precedence. Only when PublishSystemProperties.configure returns false
     * is the configured publish mode used: ALWAYS maps to ALWAYS, ON_FAILURE to ON_FAILURE and
     * ON_DEMAND to UNSPECIFIED, and any other value throws IllegalStateException. The conditional,
     * disable and offline adjustments below apply whichever source set the condition.
     */
    private static PublishArbiter createPublishArbiter(
        AggregateBuildScanConfiguration aggregateBuildScanConfiguration,
        MavenExecutionResult mavenExecutionResult,
        BuildScanServer buildScanServer,
        ConnectivityCheck.GradleEnterpriseConnectivity gradleEnterpriseConnectivity,
        boolean isDump,
        AccessKeyRegistry accessKeyRegistry,
        LoggingController logger,
        boolean offline
    ) {
        PublishArbiter publishArbiter = new DefaultPublishArbiter(accessKeyRegistry, buildScanServer, logger);
        boolean set = PublishSystemProperties.configure(System.getProperties(), publishArbiter, mavenExecutionResult);
        if (!set) {
            PublishMode publishMode = aggregateBuildScanConfiguration.getPublishMode();
            switch (publishMode) {
                case ALWAYS:
                    publishArbiter.setPublishCondition(PublishCondition.ALWAYS);
                    break;
                case ON_FAILURE:
                    publishArbiter.setPublishCondition(PublishCondition.ON_FAILURE);
                    break;
                case ON_DEMAND:
                    publishArbiter.setPublishCondition(PublishCondition.UNSPECIFIED);
                    break;
                default:
                    throw new IllegalStateException(String.format("Unhandled buildScanConfiguration <publish/> value '%s'.", publishMode));
            }
        }

        if (aggregateBuildScanConfiguration.isPublishConditional()) {
            publishArbiter.setConditional();
        }

        // Publishing is disabled only when all three hold: no server configured, connectivity
        // unavailable and no dump requested. For example, a configured but unreachable server
        // leaves the arbiter enabled, and so does a requested dump.
        if (!buildScanServer.getSettings().isConfigured() && !gradleEnterpriseConnectivity.available && !isDump) {
            //noinspection StringConcatenation
            logger.warn("No build scan will be published: " + gradleEnterpriseConnectivity.reason);
            publishArbiter.disable();
        }

        if (offline) {
            publishArbiter.setOffline();
        }

        return publishArbiter;
    }

    /**
     * Missing settings data or quiet mode gives a no-op controller. Otherwise the Maven controller
     * shows errors unless suppressErrors is set. If the context lookup throws
     * IllegalStateException, a controller with errors enabled is built and reports that exception
     * through itself.
     */
    private static LoggingController createLoggingController(Logger logger, EventListenerContext eventListenerContext) {
        try {
            SettingsCapture.SettingsBuildingRequestData settingsBuildingRequestData = eventListenerContext.get(SettingsCapture.SettingsBuildingRequestData.class);
            if (settingsBuildingRequestData == null || settingsBuildingRequestData.quiet) {
                return new NoOpLoggingController();
            }

            boolean suppressError = settingsBuildingRequestData.suppressErrors;
            return new MavenLoggingController(logger, !suppressError);
        } catch (IllegalStateException e) {
            LoggingController loggingController = new MavenLoggingController(logger, true);
            loggingController.error("Error building the logging controller", e);
            return loggingController;
        }
    }

    /**
     * Resolves to the scan data directory plus the producer identity's directory name, so each
     * producer identity has its own subdirectory under build-scan-data.
     */
    @SuppressFBWarnings
    private File getBuildDataDirectory() {
        return new File(getBuildScanDataDirectory(), dataProducer.identity.get().directoryName());
    }

    private static final String M2_SCAN_DIRECTORY_PROPERTY = "scan.m2-scan-directory";

    /**
     * The scan.m2-scan-directory system property, when set, replaces the storage directory. For
     * example, setting it to /tmp/x gives /tmp/x/build-scan-data.
     */
    private File getBuildScanDataDirectory() {
        File parentDir;
        String m2ScanDirectory = System.getProperty(M2_SCAN_DIRECTORY_PROPERTY);
        if (m2ScanDirectory != null) {
            parentDir = new File(m2ScanDirectory);
        } else {
            parentDir = storageDirectoryProvider.getStorageDirectory();
        }
        return new File(parentDir, "build-scan-data");
    }

    @SuppressFBWarnings
    private File getUploadFailureLogFile() {
        File parentDir;
        String m2ScanDirectory = System.getProperty(M2_SCAN_DIRECTORY_PROPERTY);
        if (m2ScanDirectory != null) {
            parentDir = new File(m2ScanDirectory);
        } else {
            parentDir = storageDirectoryProvider.getStorageDirectory();
        }
        return new File(parentDir, "build-scan-data" + File.separator + "upload-failure.log");
    }

    /**
     * One timestamp is taken before the bus task, so the agent, exception summary, resolution
     * summary, build-finished and memory-pool events all share the same end time. Resolution
     * events keep their own recorded timestamps, and everything is written on the bus in a fixed
     * order.
     */
    private void recordEndOfBuild(List<Throwable> executionFailures) {
        Timestamp endOfBuildTimestamp = eventClock.now();
        eventBus.run(() -> {
            String publicHostname = publicHostnameResolver.resolve(eventLog::reportFailure);
            eventWriter.write(
                endOfBuildTimestamp.toEventTime(),
                createBuildAgent(SystemInfo.current(), publicHostname, obfuscators)
            );

            MvnExceptionDataStore mvnExceptionDataStore = MvnExceptionDataStore.from(eventListenerContext);
            List<Long> failureIds = executionFailures.stream()
                .map(mvnExceptionDataStore::getFailureId)
                .collect(Collectors.toList());
            // The failNever flag comes from MvnBuildModes_1_0 in the context; if that entry is
            // missing, it is false.
            boolean isFailNever = Optional.ofNullable((MvnBuildModes_1_0) eventListenerContext.get(MvnBuildModes_1_0.class))
                .map(mvnBuildModes -> mvnBuildModes.failNever)
                .orElse(false);
            // Exception data is written before the build-finished event, whose failure ids come
            // from the same store.
            eventWriter.writeEventData(endOfBuildTimestamp.toEventTime(), mvnExceptionDataStore.getData());

            DependencyResolutionDataStore dependencyResolutionDataStore = DependencyResolutionDataStore.from(eventListenerContext);
            DependencyResolutionDataStore.ResolutionData resolutionData = dependencyResolutionDataStore.getResolutionData();
            resolutionData.events.forEach(e -> eventWriter.write(e.timestamp, e.data));
            eventWriter.write(endOfBuildTimestamp.toEventTime(), resolutionData.summary);

            // The failed flag is true only when failNever is off and there is at least one
            // failure. For example, failNever on with two failures gives false, yet failureIds
            // still holds both ids.
            eventWriter.write(
                endOfBuildTimestamp.toEventTime(),
                new MvnBuildFinished_1_0(!isFailNever && !executionFailures.isEmpty(), failureIds)
            );
            eventWriter.write(
                endOfBuildTimestamp.toEventTime(),
                MemoryPoolCapture.createEvent(memoryPoolSnapshots)
            );

        });
    }

    /**
     * Each system value is passed through its configured function; the hostname function is
     * applied both to the local hostname and to the resolved public one.
     */
    private static MvnBuildAgent_1_0 createBuildAgent(
        SystemInfo systemInfo,
        String publicHostName,
        Obfuscators obfuscators
    ) {
        return new MvnBuildAgent_1_0(
            obfuscators.username().apply(systemInfo.getUserName()),
            obfuscators.hostname().apply(systemInfo.getHostName()),
            obfuscators.hostname().apply(publicHostName),
            obfuscators.ipAddresses().apply(systemInfo.getIpAddresses())
        );
    }

    /**
     * Spool failures are reduced to BuildFailureCausingException instances, and a null failure
     * list counts as empty. If any remain, they are added to executionResult when it exists, and
     * the outcome is failed. Otherwise the outcome is failed only if execution failures are
     * non-empty; failNever is not consulted here.
     */
    private BuildOutcome determineBuildOutcome(Spool spooling, List<Throwable> executionFailures) {
        List<? extends Throwable> buildFailureCausingExceptions = Optional.ofNullable(spooling.getFailures())
            .map(f -> f.stream()
                .filter(t -> t instanceof BuildFailureCausingException)
                .collect(Collectors.toList()))
            .orElse(Collections.emptyList());

        if (!buildFailureCausingExceptions.isEmpty()) {
            if (executionResult != null) {
                buildFailureCausingExceptions.forEach(t -> executionResult.addException(t));
            }
            return BuildOutcome.failed();
        }

        if (!executionFailures.isEmpty()) {
            return BuildOutcome.failed();
        }

        return BuildOutcome.succeeded();
    }

    /**
     * Without a stored ExecutionEventsOutcome, the result is an empty list, so callers can stream
     * over it without a null check.
     */
    private List<Throwable> getExecutionFailures() {
        ExecutionEventsOutcome executionEventsOutcome = eventListenerContext.get(ExecutionEventsOutcome.class);
        return executionEventsOutcome != null
            ? executionEventsOutcome.getFailures()
            : Collections.emptyList();
    }

    /**
     * When no BuildOffline entry exists, a warning is logged and the build is treated as offline,
     * so the method returns true for both a missing entry and a true flag.
     */
    private static boolean isBuildOffline(EventListenerContext eventListenerContext, LoggingController logger) {
        BuildOffline buildOffline = eventListenerContext.get(BuildOffline.class);
        if (buildOffline == null) {
            logger.warn("Could not determine if build has been run in offline mode.");
        }
        return buildOffline == null || buildOffline.offline;
    }

    /**
     * Immutable carrier for a single failed flag, created only through the failed and succeeded
     * factories.
     */
    private static final class BuildOutcome {
        private final boolean failed;

        private BuildOutcome(boolean isFailed) {
            failed = isFailed;
        }

        private static BuildOutcome failed() {
            return new BuildOutcome(true);
        }

        private static BuildOutcome succeeded() {
            return new BuildOutcome(false);
        }
    }

}
