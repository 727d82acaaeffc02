/*
 * Captures one Maven build through the event spy calls and publishes or stores the result when the
 * build ends. init must run first: it sends the build-started event, creates the worker, the build
 * scan API, the configuration and the capture handlers that onEvent and close rely on. onEvent
 * handles a few event types directly, then dispatches every event to the handlers while holding
 * the delegate's lock. close runs the build finished actions, sends the late events and summaries,
 * builds the gzipped payload, and either uploads it or keeps it in the scan store; stop only
 * closes the capture. Every event reaches the events list through PayloadSink under that same
 * lock, and payload() reads the list under it too.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.configuration.ExpressionContexts;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.configuration.XmlConfigLoader;
import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.maven.scan.extension.internal.api.AgentDataObfuscation;
import com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.maven.scan.extension.internal.api.LifecycleAwareBuildScanApi;
import com.torronix.maven.scan.extension.internal.api.SessionPropertiesCapture;
import com.torronix.maven.scan.extension.internal.api.TermsOfServiceAgreement;
import com.torronix.maven.common.entitlement.EntitlementsClient;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.scan.extension.internal.capture.console.ConsoleOutputCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.download.DownloadCapture;
import com.torronix.maven.scan.extension.internal.capture.dependencies.download.DownloadDurations;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.DependencyResolutionListeners;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.DependencyResolutionRecorder;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.barrier.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.failure.FailureList;
import com.torronix.maven.scan.extension.internal.capture.failure.FailureRecorder;
import com.torronix.maven.scan.extension.internal.capture.fileref.MavenFileRefRootsCapture;
import com.torronix.maven.scan.extension.internal.capture.lifecycle.ProjectEventCapture;
import com.torronix.maven.scan.extension.internal.capture.buildcache.BuildCacheConfigurationCapture;
import com.torronix.maven.scan.extension.internal.capture.buildcache.BuildCacheEventCapture;
import com.torronix.maven.scan.extension.internal.capture.buildcache.MojoExecutionResultCapture;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalEventSource;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalExecutionCapture;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridge;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridgeHandle;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandler;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationCapture;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.offline.OfflineModeState;
import com.torronix.maven.scan.extension.internal.capture.options.scan.ScanOptions;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginCapture;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectStructures;
import com.torronix.maven.scan.extension.internal.capture.scope.ProjectDiscoveryCapture;
import com.torronix.maven.scan.extension.internal.capture.settings.SettingsCapture;
import com.torronix.maven.scan.extension.internal.capture.toolchains.ToolchainsCapturer;
import com.torronix.maven.scan.extension.internal.capture.scope.WorkspaceIdResolver;
import com.torronix.maven.scan.extension.internal.capture.test.TestCaptureListener;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadCapturer;
import com.torronix.maven.scan.extension.internal.capture.userdata.BuildScanLimitWarningReporter;
import com.torronix.maven.scan.extension.internal.capture.userdata.UserDataCapturer;
import com.torronix.maven.scan.extension.internal.config.AggregateBuildScanConfiguration;
import com.torronix.maven.scan.extension.internal.config.BuildScanConfigurationListener;
import com.torronix.maven.scan.extension.internal.logging.MavenScanLogger;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.serialization.json.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildRequestedGoals_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;
import com.torronix.scan.plugin.internal.actions.ActionRegistry;
import com.torronix.scan.plugin.internal.background.ThreadPoolBackgroundExecutor;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonEncoding;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.config.terms.DefaultTermsSettings;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.TempEventStream;
import com.torronix.scan.plugin.internal.events.spool.SpoolResult;
import com.torronix.scan.plugin.internal.events.store.FileScanStore;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;
import com.torronix.scan.plugin.internal.publishing.PublishDecider;
import com.torronix.scan.plugin.internal.publishing.PublishSettings;
import com.torronix.scan.plugin.internal.publishing.userdata.ExclusionTracker;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSinks;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.server.ResolvedServer;
import com.torronix.scan.plugin.internal.time.clock.ClockAdapter;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.inject.Provider;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.building.ModelProcessor;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.ProjectBuilder;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

/**
 * Captures the build (start, agent, settings and toolchains reading, requested goals, scope ids,
 * the file roots, the project structure, each project's dependency resolution (repositories,
 * components, dependencies, failures, downloads and resolution times), each project's start and outcome, the plugins and where
 * each project applies them, each goal execution and its outcome, the tests its Surefire or
 * Failsafe forks report, the console output with the goal that wrote it, the result with its
 * failures and their exception data, the tags, custom values and links of the configuration, of the
 * {@code scan.*} properties and of the build scan API) as the event spy
 * sees it, and publishes it when the build ends: a token
 * request to the server, then the payload (a header naming the tool and its versions, then the
 * events, gzipped, one JSON object a line) is uploaded and the scan address printed. A rejection
 * or failure is reported and never fails the build. A scan that is not published ({@code -Dscan=false},
 * an offline build, a failed upload) is kept in the scan store, for the
 * {@code build-scan-publish-previous} goal of a later build; a build that runs that goal keeps and
 * publishes nothing of its own.
 */
public final class DefaultBuildScanDelegate implements BuildScanDelegate {

    /**
     * The first two shorts of every payload, written before the header length.
     */
    private static final short PAYLOAD_MAGIC = 10437;
    private static final short PAYLOAD_FORMAT = 2;
    /** The API's publish modes: on demand publishes only when asked for ({@code -Dscan}). */
    private static final Map<PublishMode, PublishSettings.PublishCondition> PUBLISH_CONDITIONS = Map.of(PublishMode.ALWAYS,
        PublishSettings.PublishCondition.ALWAYS, PublishMode.ON_FAILURE, PublishSettings.PublishCondition.ON_FAILURE,
        PublishMode.ON_DEMAND, PublishSettings.PublishCondition.UNSPECIFIED);
    /**
     * The whole goal string must match: the artifact part is required while the group and version
     * are optional, so the bare goal name on its own does not match.
     */
    private static final Pattern PUBLISH_PREVIOUS_GOAL = Pattern.compile("(?:com\\.torronix:)?gradle-enterprise(?:-maven-extension)?:(?:.*:)?build-scan-publish-previous");

    private final BuildAgentToolVersion toolVersion;
    private final Provider<BuildInvocationId> invocationIdProvider;
    private final Provider<WorkspaceIdResolver> workspaceIdProvider;
    private final Logger logger;
    private final AccessKeyRegistryProvider accessKeyRegistryProvider;
    private final TimestampGenerator clock;
    private final BuildScanUploadCapturer uploadSettingsCapturer;
    private final BuildScanServer server;
    private final SettingsDecrypter settingsDecrypter;
    private final StorageDirectoryProvider storageDirectoryProvider;
    private final PublishController publishController;
    private final MavenPluginManager pluginManager;
    private final Attachments attachments;
    private final ProjectBuilder projectBuilder;
    private final ModelProcessor modelProcessor;
    private final TestCaptureListener testCapturer;
    private final VerboseDependencyResolutionResultDecorator dependencyDecorator;
    private final RepositoryLayoutProvider repositoryLayoutProvider;
    private final BuildOperationNotificationListenerRegistrar buildOperations;
    /**
     * Shared by goal, test, console output and cache event capture, so their data is filed under
     * the same goal id.
     */
    private final MojoExecutionIdStore mojoExecutionIds = new MojoExecutionIdStore();

    /**
     * Every event of the scan in the order it was sent; it is only appended to under the
     * delegate's lock, by PayloadSink.
     */
    private final List<CapturedEvent> events = new ArrayList<>();
    private final EventSink sink = new PayloadSink();
    /**
     * Project and plugin ids are shared by the handlers that assign them and the handlers that
     * read them.
     */
    private final IdStore<ProjectKey> projectIds = HashBasedIdStore.createDefault();
    private final IdStore<PluginId> pluginIds = HashBasedIdStore.createDefault();
    /**
     * Set in init; stop relies on it staying null when init never ran.
     */
    private EventBridgeHandle capture;
    private Worker worker;
    /**
     * True when any requested goal matches PUBLISH_PREVIOUS_GOAL; close then neither publishes nor
     * stores this build's scan.
     */
    private boolean publishPrevious;
    /**
     * Read from the session at the first execution event; an offline build is stored, not
     * uploaded.
     */
    private boolean offline;
    /**
     * Null when the scan property is absent, which leaves the decision to the publish mode.
     */
    private InvocationTimePublishRequest publishRequest;
    private final ExclusionTracker userDataExclusions;
    private final UserDataEventSink userData;
    private final PlexusContainer container;
    private final Provider<Prompter> prompter;
    private final FeedbackReporter feedback;
    private final Obfuscators obfuscators;
    private final AgentDataObfuscation obfuscation;
    private final ActionRegistry<BuildResult> buildFinishedActions;
    private final ActionRegistry<PublishedBuildScan> buildScanPublishedActions;
    private LifecycleAwareBuildScanApi buildScanApi;
    private AggregateBuildScanConfiguration buildScanConfiguration;
    /**
     * Null until the first execution event; whether it is null is how onEvent knows the
     * configuration has been read.
     */
    private MavenSession session;
    /**
     * Taken once in init; the agent event sent in close reuses it.
     */
    private Timestamp start;
    /**
     * The last execution result received; while null, the build counts as not failed and has no
     * failures.
     */
    private MavenExecutionResult result;

    @SuppressWarnings("unused")
    public DefaultBuildScanDelegate(PlexusContainer container,
                                    BuildAgentToolVersion toolVersion,
                                    Provider<BuildInvocationId> invocationIdProvider,
                                    Provider<WorkspaceIdResolver> workspaceIdProvider,
                                    Logger logger,
                                    MavenPluginManager pluginManager,
                                    EntitlementsClient entitlementsClient,
                                    SettingsDecrypter settingsDecrypter,
                                    AccessKeyRegistryProvider accessKeyRegistryProvider,
                                    ClockAdapter clock,
                                    Provider<Prompter> prompter,
                                    StorageDirectoryProvider storageDirectoryProvider,
                                    TestCaptureListener testCapturer,
                                    BuildScanUploadCapturer uploadSettingsCapturer,
                                    BuildScanServer server,
                                    AccessKeyProvisioner accessKeyProvisioner,
                                    Attachments attachments,
                                    VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
                                    ProjectBuilder projectBuilder,
                                    ModelProcessor modelProcessor,
                                    BuildOperationNotificationListenerRegistrar buildOperationNotificationListenerRegistrar,
                                    RepositoryLayoutProvider repositoryLayoutProvider) {
        this.container = container;
        this.prompter = prompter;
        this.toolVersion = toolVersion;
        this.invocationIdProvider = invocationIdProvider;
        this.workspaceIdProvider = workspaceIdProvider;
        this.logger = logger;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        // Every timestamp of the scan comes from this one generator.
        this.clock = new TimestampGenerator(clock);
        this.uploadSettingsCapturer = uploadSettingsCapturer;
        this.server = server;
        this.settingsDecrypter = settingsDecrypter;
        this.storageDirectoryProvider = storageDirectoryProvider;
        this.pluginManager = pluginManager;
        this.attachments = attachments;
        this.projectBuilder = projectBuilder;
        this.modelProcessor = modelProcessor;
        this.testCapturer = testCapturer;
        this.dependencyDecorator = verboseDependencyResolutionResultDecorator;
        this.repositoryLayoutProvider = repositoryLayoutProvider;
        this.buildOperations = buildOperationNotificationListenerRegistrar;
        this.feedback = new FeedbackReporter(() -> new MavenScanLogger(logger, true));
        this.userDataExclusions = new BuildScanLimitWarningReporter(feedback);
        this.obfuscators = new Obfuscators(feedback::warn, false);
        this.obfuscation = new AgentDataObfuscation(obfuscators);
        // Tags, values and links from the API and the configuration become Maven user events on
        // the sink; anything dropped over the limits is tracked so a warning can be reported at
        // close.
        this.userData = UserDataEventSinks.create(sink, userDataExclusions, tag -> new MvnUserTag_1_0(tag.value),
            value -> new MvnUserNamedValue_1_0(value.name, value.value), link -> new MvnUserLink_1_0(link.name, link.url));
        this.buildFinishedActions = new ActionRegistry<>("buildFinished", feedback, false);
        this.buildScanPublishedActions = new ActionRegistry<>("buildScanPublished", feedback, false);
        // The upload controller receives the published actions' execute method as its callback.
        this.publishController = new MavenPublishController(logger, toolVersion, buildScanPublishedActions::execute);
    }

    /**
     * The server comes from the user properties, else the system properties
     * ({@code develocity.url}, or {@code gradle.enterprise.url}), else the project's configuration
     * read when the session starts. The capture classes register their handlers here; from then on
     * each event reaches them.
     */
    @Override
    public void init(EventSpy.Context context) {
        Map<String, Object> data = context.getData();
        // User properties are read first; system properties are consulted only when they name no
        // server.
        String url = serverUrl((Properties) data.get("userProperties"));
        if (url == null) {
            url = serverUrl((Properties) data.get("systemProperties"));
        }
        // Unlike the server, this is looked up per name: a user value wins and the system value is
        // a fallback; it stays null when neither set has it.
        String scan = property((Properties) data.get("userProperties"), (Properties) data.get("systemProperties"), "scan");
        publishRequest = scan != null ? InvocationTimePublishRequest.of(scan) : null;
        // Sent as the build-started event and later reused for the agent event.
        start = clock.now();
        sink.send(start, new MvnBuildStarted_1_0());
        attachments.attach(new GoalEventSource(start));
        // Created before the API, the upload settings, the test capture and the handlers, which
        // all take it.
        worker = new AsyncWorker();
        // the build scan API, for the build's extensions (a component of the container)
        TermsOfServiceAgreement terms = TermsOfServiceAgreement.create(() -> feedback, prompter, attachments);
        buildScanApi = new LifecycleAwareBuildScanApi(new DefaultBuildScanApi(new ThreadPoolBackgroundExecutor(), userData, obfuscation,
            () -> feedback, clock, worker, buildFinishedActions, buildScanPublishedActions, server, terms), feedback);
        // a server named by a property is set as the API sets one: the configuration file does not override it
        if (url != null) {
            buildScanApi.setServer(url);
        }
        // Combines the API, the server and the terms into one view that the configuration listener
        // fills in and publish() reads.
        buildScanConfiguration = new AggregateBuildScanConfiguration(buildScanApi, server, terms);
        uploadSettingsCapturer.configure(worker, clock, sink, buildScanConfiguration);
        // Registered in the container so other extensions can obtain the same API instance.
        container.addComponent(buildScanApi, BuildScanApi.class, null);
        // Given the shared execution ids so that tests are filed under the goal that forked them.
        testCapturer.initialize(worker, clock, sink, attachments, mojoExecutionIds, () -> logger);
        // the goal engine's build operations: the cache's configuration, each goal's result, its loads and stores
        buildOperations.register(new BuildOperationCapture(worker, clock, attachments, registry -> {
            BuildCacheConfigurationCapture.registerBuildCacheConfigurationListener(sink, registry);
            MojoExecutionResultCapture.register(registry, attachments);
            BuildCacheEventCapture.registerBuildCacheListeners(sink, registry, mojoExecutionIds);
        }));
        // Handlers are registered in the order listed; each event is dispatched to them once
        // capture exists.
        capture = EventBridge.create(worker, clock, attachments, registry -> {
            BuildScanConfigurationListener.registerConfigurationListener(registry, settingsDecrypter, buildScanConfiguration, obfuscators);
            SettingsCapture.register(sink, registry);
            ToolchainsCapturer.register(sink, registry);
            MavenFileRefRootsCapture.register(sink, registry);
            ProjectDiscoveryCapture.register(sink, start, registry, invocationIdProvider, workspaceIdProvider, () -> new MavenScanLogger(logger, true));
            ProjectStructures.register(sink, registry, projectIds, projectBuilder, modelProcessor, () -> logger);
            // Each registration gets its own new close barrier.
            ProjectEventCapture.register(sink, registry, projectIds, new ExtensionCloseBarrier(), () -> logger);
            FailureRecorder.register(sink, registry);
            // before the other handlers of a goal's events: they look its id up
            GoalExecutionCapture.register(sink, lockedOnWorker(registry), projectIds, pluginIds, mojoExecutionIds);
            PluginCapture.register(sink, registry, projectIds, pluginIds, pluginManager);
            DependencyResolutionListeners.register(sink, registry, projectIds, attachments);
            DownloadCapture.registerDownloadCapture(sink, registry, projectIds, repositoryLayoutProvider, logger);
            // Console output is redirected through the worker and put back in close, before the
            // capture is closed.
            ConsoleOutputCapture.register(sink, registry, clock, worker, mojoExecutionIds);
            UserDataCapturer.register(userData, registry);
            SessionPropertiesCapture.register(registry, buildScanApi);
        });
    }

    /**
     * The goal capture's handlers run on the worker, in order with the tests and output filed under a
     * goal's id, and under this lock: the plugin and project ids they assign are read by the handlers
     * that run as the events come.
     */
    private EventHandlerRegistry lockedOnWorker(EventHandlerRegistry registry) {
        // Only registerOnWorker wraps the handler; the other two registration forms pass straight
        // through. Each returns the wrapper so that chained registrations stay wrapped.
        return new EventHandlerRegistry() {
            @Override
            public <T> EventHandlerRegistry register(Class<T> eventType, EventHandler<? super T> handler) {
                registry.register(eventType, handler);
                return this;
            }

            @Override
            public <T, U> EventHandlerRegistry register(Class<T> eventType, Function<? super T, Optional<U>> mapper, EventHandler<? super U> handler) {
                registry.register(eventType, mapper, handler);
                return this;
            }

            @Override
            public <T, U> EventHandlerRegistry registerOnWorker(Class<T> eventType, Function<? super T, Optional<U>> mapper, EventHandler<? super U> handler) {
                registry.registerOnWorker(eventType, mapper, (event, timestamp, context) -> {
                    // This is the same monitor used by onEvent's dispatch and by PayloadSink.send;
                    // Java monitors are reentrant, so a handler can send events while holding it.
                    synchronized (DefaultBuildScanDelegate.this) {
                        handler.onEvent(event, timestamp, context);
                    }
                });
                return this;
            }
        };
    }

    private static String property(Properties user, Properties system, String name) {
        String value = user != null ? user.getProperty(name) : null;
        // For example, with no user value and a system value of "true", the result is "true"; with
        // no user properties at all, the system properties decide; with neither, the result is
        // null.
        return value != null || system == null ? value : system.getProperty(name);
    }

    private static String serverUrl(Properties properties) {
        if (properties == null) {
            return null;
        }
        String url = properties.getProperty(ConfigurationUtils.URL.develocityName());
        // Within one properties set, the newer key name takes precedence and the older one is the
        // fallback.
        return url != null ? url : properties.getProperty(ConfigurationUtils.URL.gradleEnterpriseName());
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MavenExecutionRequest) {
            List<String> goals = ((MavenExecutionRequest) event).getGoals();
            // Read from the request, which arrives before any goal runs, so close knows in time to
            // skip publishing.
            publishPrevious = goals.stream().anyMatch(goal -> PUBLISH_PREVIOUS_GOAL.matcher(goal).matches());
            // Sent as a copy of the goals list.
            emit(new MvnBuildRequestedGoals_1_0(new ArrayList<>(goals)));
        } else if (event instanceof ExecutionEvent) {
            if (session == null) {
                // Only the first execution event reads the configuration; configureServer sets
                // session, so later events skip this step.
                configureServer(((ExecutionEvent) event).getSession());
            }
        } else if (event instanceof MavenExecutionResult) {
            result = (MavenExecutionResult) event;
        } else if (event instanceof DependencyResolutionRequest) {
            // The request is decorated before resolution, and the result is checked after it.
            dependencyDecorator.decorateRequest((DependencyResolutionRequest) event);
        } else if (event instanceof DependencyResolutionResult) {
            dependencyDecorator.verifyResultUnaltered((DependencyResolutionResult) event);
        }
        // the handlers keep their state unguarded: with parallel builds the events reach them one at a time
        synchronized (this) {
            // Every event, including those handled above, reaches the handlers; this throws if
            // init has not run, because capture is only set there.
            capture.dispatch(event);
        }
    }

    /**
     * The configuration files (015's reader: {@code .mvn/develocity.xml} or
     * {@code .mvn/gradle-enterprise.xml}, {@code ~/.m2/}, the Maven conf folder, the classpath) are
     * read at the first execution event and kept for the capture classes (the user data it names);
     * {@code BuildScanConfigurationListener} applies its build scan settings. Whether the build runs
     * offline, its scan options and the terms of use agreement are kept for the goals of the extension.
     */
    private void configureServer(MavenSession session) {
        // Set first, so a failure while loading still marks the configuration as attempted.
        this.session = session;
        // Attached under its type, so that publish() can find the configuration later.
        DevelocityXmlConfiguration configuration = attachments.attachTyped(DevelocityXmlConfiguration.class,
            new XmlConfigLoader(DeprecationHandler.NOOP).loadConfiguration(session));
        offline = session.isOffline();
        DefaultTermsSettings terms = new DefaultTermsSettings();
        // A URL or acceptance that is not configured stays null in the terms settings.
        terms.setUrl(configuration.buildScan.termsOfUse.url != null ? configuration.buildScan.termsOfUse.url.toString() : null);
        terms.setAgreement(configuration.buildScan.termsOfUse.accept != null ? configuration.buildScan.termsOfUse.accept.toString() : null);
        attachments.attach(new OfflineModeState(offline));
        // Only the presence of the key counts, so any value of scan.dump, even false, enables it.
        attachments.attach(new ScanOptions(session.getSystemProperties().containsKey("scan.dump")));
        attachments.attach(terms);
    }

    private boolean failed() {
        // True only when a result arrived and it holds exceptions.
        return result != null && result.hasExceptions();
    }

    private void emit(EventData data) {
        sink.send(clock.now(), data);
    }

    @Override
    public void close() throws InterruptedException {
        // An empty list is used when no result arrived, so the actions always receive a list.
        List<Throwable> buildFailures = result != null ? result.getExceptions() : Collections.emptyList();
        // The finished actions run before the API is marked finished, so they can still use it;
        // after that, background work through the API fails.
        buildFinishedActions.execute(() -> buildFailures);
        buildScanApi.markBuildFinished();
        // taken at the start, sent now: the API's obfuscation applies to it
        HostEnvironment host = HostEnvironment.forCurrentSystem();
        // Sent with the start timestamp, after the API's username and hostname replacements could
        // be configured; the last two fields are left null.
        sink.send(start, new MvnBuildAgent_1_0(obfuscation.username(host.getUserName()), obfuscation.hostname(host.getHostname()), null, null));
        testCapturer.publishCaptureSettings();
        // the API's upload setting, else the configuration file's
        uploadSettingsCapturer.capture();
        ConsoleOutputCapture.restore(worker);
        // Handler failures are collected by close and logged as warnings, and the build does not
        // fail.
        for (Throwable failure : capture.close()) {
            logger.warn("Build scan capture failed: " + failure, failure);
        }
        // Built after the capture is closed, so every resolution has been recorded; each finished
        // event keeps its own timestamp.
        DependencyResolutionRecorder.ResolutionSnapshot resolutions = DependencyResolutionRecorder.of(attachments).build();
        resolutions.finishedEvents.forEach(resolution -> sink.send(resolution.timestamp, resolution.finished));
        emit(resolutions.data);
        emit(DownloadDurations.forContext(attachments).toSummary());
        testCapturer.shutdown();
        userDataExclusions.reportExclusions();
        FailureList failures = attachments.find(FailureList.class);
        // Stays null when no failure list was attached, and is an empty list when one was attached
        // with no failures.
        List<Long> failureIds = null;
        if (failures != null) {
            failureIds = new ArrayList<>();
            for (Throwable failure : failures.getFailures()) {
                // Each failure is recorded in the exception store, and its id is kept in the same
                // order as the failures.
                failureIds.add(ExceptionDataStore.of(attachments).record(failure));
            }
        }
        emit(new MvnBuildFinished_1_0(failed(), failureIds));
        // Looked up after recording, so the store holds the data for every id sent above.
        ExceptionDataStore exceptions = attachments.find(ExceptionDataStore.class);
        if (exceptions != null) {
            sink.sendIfPresent(clock.now(), exceptions.result());
        }
        // Returns after all events have been captured but before any payload is built, so nothing
        // is written, uploaded or stored for this build.
        if (publishPrevious) {
            return;
        }
        try {
            // The payload's bytes are written to a temporary file, and their SHA-512 accompanies
            // the stream.
            byte[] payload = payload();
            File file = File.createTempFile("build-scan", ".scan");
            Files.write(file.toPath(), payload);
            try (EventStream events = new TempEventStream(file, MavenPublishController.sha512(payload), new MavenScanLogger(logger, true))) {
                if (!publish(events)) {
                    // When the scan is not published, it is stored under the current time's
                    // normalized timestamp.
                    scanStore(storageDirectoryProvider, toolVersion, invocationIdProvider.get(), logger).store(clock.now().normalized, events);
                }
            }
        } catch (RuntimeException | IOException e) {
            // Only runtime and I/O errors are caught and logged; an interrupt from closing the
            // capture propagates to the caller.
            logger.error("Publishing build scan failed: " + e, e);
        }
    }

    /**
     * Scans not published are kept in {@code <storage directory>/build-scan-data/<agent version>/previous}.
     */
    public static ScanStore scanStore(StorageDirectoryProvider storage, BuildAgentToolVersion toolVersion, BuildInvocationId invocationId, Logger logger) {
        // For agent version "1.2", the directory is "<storage>/build-scan-data/1.2"; the method is
        // static so it can be used without a delegate instance.
        File directory = new File(storage.getStorageDirectory(), "build-scan-data/" + toolVersion.agentVersion.asString());
        return new FileScanStore(directory, toolVersion.toolVersion, invocationId.asString(), new MavenScanLogger(logger, true));
    }

    /**
     * Nothing is published. When init ran but the build died before the spy's close, the capture
     * worker is ended: its thread is not a daemon and would keep Maven's JVM running.
     */
    @Override
    public void stop() {
        // Null when init never ran, in which case there is nothing to end.
        if (capture != null) {
            try {
                capture.close();
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than swallowing it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Publishes unless this build runs offline, {@code -Dscan=false} asks not to or the publish mode
     * of the API or the configuration file says no; false when it was not published.
     */
    private boolean publish(EventStream events) {
        // Checked before any keys or server are resolved, so an offline build makes no server
        // calls.
        if (offline) {
            logger.info("");
            logger.info("The build is running offline. A build scan will not be published at this time, but it can be published if you run the 'com.torronix:gradle-enterprise-maven-extension:build-scan-publish-previous' goal in the next build.");
            return false;
        }
        // An uninitialized registry is replaced by the empty one, so no access key is found.
        AccessKeyRegistry keys = accessKeyRegistryProvider.isUninitialized() ? AccessKeyRegistry.EMPTY : accessKeyRegistryProvider.getAccessKeyRegistry();
        // Must run before the decider and the host lookup below, which read the server it
        // configures.
        buildScanConfiguration.configureBuildScanServer();
        PublishArbiter arbiter = new PublishDecider(keys, server, new MavenScanLogger(logger, true));
        // the API's publish mode, else the configuration's (015's reader turns <publish> into publishing
        // conditions), else always; -Dscan overrides it
        DevelocityXmlConfiguration xml = attachments.find(DevelocityXmlConfiguration.class);
        // Publishing is allowed when the API set a mode, there is no configuration, or the
        // configuration has no publishing conditions; otherwise its conditions decide, given the
        // session and whether the server's host has a known access key.
        boolean allowed = buildScanApi.isPublishModeSet() || xml == null || xml.buildScan.publishing.isEmpty()
            || ExpressionContexts.publishingAllowed(xml.buildScan.publishing, session, keys.knownHosts().contains(server.toResolvedServer().getServerUrl().host));
        // When not allowed, the condition is UNSPECIFIED, as on-demand mode is; for example, an
        // allowed ON_FAILURE mode makes the arbiter publish only if failed() is true.
        arbiter.setCondition(allowed ? PUBLISH_CONDITIONS.get(buildScanConfiguration.resolvePublishMode()) : PublishSettings.PublishCondition.UNSPECIFIED);
        if (publishRequest != null) {
            // A request of true gives YES and false gives NO; without a request, the condition
            // alone decides.
            arbiter.setInvocationTimeRequest(publishRequest.shouldPublish() ? PublishArbiter.PublishDecision.YES : PublishArbiter.PublishDecision.NO);
        }
        if (buildScanConfiguration.shouldPublishIfAuthenticated()) {
            arbiter.requireAuthentication();
        }
        // When this returns false the scan is stored, so a later build can publish it.
        if (!arbiter.shouldPublish(failed())) {
            return false;
        }
        ResolvedServer resolved = server.toResolvedServer();
        List<String> warnings = resolved.getWarnings();
        // Any warning from resolving the server blocks the upload; the warnings are logged and the
        // scan is stored.
        if (!warnings.isEmpty()) {
            warnings.forEach(logger::warn);
            return false;
        }
        ConnectionSpec resolvedConnection = resolved.toConfig();
        // Copies the resolved connection and adds the access key for its hostname, or null when
        // there is no key.
        ConnectionSpec connection = new ConnectionSpec(resolvedConnection.mode, resolvedConnection.proxies, resolvedConnection.allowUntrustedServer,
            resolvedConnection.keepAlive, keys.findKey(resolvedConnection.serverAddress.hostname).orElse(null));
        // The upload's result decides whether close stores the scan.
        return publishController.upload(connection, invocationIdProvider.get().asString(), SpoolResult.success(events));
    }

    /**
     * The header the server reads (magic, format, header length, then tool type, tool version and
     * agent version), then the events.
     */
    private synchronized byte[] payload() throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(header);
        // Each writeUTF writes a 2-byte length and then the bytes, so a 5-character ASCII name
        // takes 7 bytes; header.size() counts them all.
        fields.writeUTF(toolVersion.toolType.name());
        fields.writeUTF(toolVersion.toolVersion.asString());
        fields.writeUTF(toolVersion.agentVersion.asString());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(PAYLOAD_MAGIC);
        out.writeShort(PAYLOAD_FORMAT);
        out.writeShort(header.size());
        header.writeTo(out);
        // The magic, format, length and header are placed in the buffer uncompressed before the
        // gzip stream starts appending to the same buffer.
        out.flush();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        ObjectSerializer serializer = new ObjectSerializer();
        // The newline separator puts each event on its own line; closing the generator also closes
        // the gzip stream by Jackson's default, which finishes the compressed data before the
        // bytes are read.
        try (JsonGenerator json = new JsonFactory().setRootValueSeparator("\n").createGenerator(gzip, JsonEncoding.UTF8)) {
            int ordinal = 0;
            for (CapturedEvent event : events) {
                json.writeStartObject();
                // The type is the event class's simple name, for example "MvnBuildStarted_1_0".
                json.writeStringField("type", event.data.getClass().getSimpleName());
                json.writeNumberField("timestamp", event.timestamp.normalized);
                // Counts from 0 in list order, so events with equal timestamps keep the order in
                // which they were sent.
                json.writeNumberField("ordinal", ordinal++);
                json.writeFieldName("data");
                serializer.write(event.data, json);
                json.writeEndObject();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Keeps the events for the payload in the order they are sent; a deferred event takes its
     * place when it is committed.
     */
    private final class PayloadSink implements EventSink {

        @Override
        public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
            // The event is only added when the commit runs, so its place in the list follows
            // commit time, not its timestamp.
            return () -> send(timestamp, event);
        }

        @Override
        public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
            return event -> send(timestamp, event);
        }

        @Override
        public void send(Timestamp timestamp, EventData event) {
            // Handlers on the worker and dispatch on the build threads both send events, and they
            // share this lock.
            synchronized (DefaultBuildScanDelegate.this) {
                events.add(new CapturedEvent(timestamp, event));
            }
        }
    }

    /**
     * Pairs an event with the timestamp it was sent with, which may be earlier than the time it
     * was added, as with the start-stamped agent event.
     */
    private static final class CapturedEvent {
        final Timestamp timestamp;
        final EventData data;

        CapturedEvent(Timestamp timestamp, EventData data) {
            this.timestamp = timestamp;
            this.data = data;
        }
    }
}
