/*
 * Sets up the per-build scan plugin session from the configuration, services and build state
 * Gradle provides. startSession creates a logging controller, a background worker and an event
 * spool, and wires them with settings, access keys, upload and publishing components into a
 * BuildContext through createBuildContext. It then registers a capture listener with Gradle's
 * build-operation notifier and stores the resulting BuildSession. sessionState travels with this
 * object when it is serialized, while the session itself is transient. If setup throws, the worker
 * and spool are closed and the session is cleared before the error propagates.
 */
package com.torronix.scan.plugin.internal.bootstrap;

import com.torronix.enterprise.agent.accesskey.AccessKeyResolver;
import com.torronix.enterprise.agent.accesskey.AccessKeys;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.BuildHistory;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.accesskeys.provisioning.AccessKeyProvisioner;
import com.torronix.scan.plugin.internal.bootstrap.settings.ScanSettingsManager;
import com.torronix.scan.plugin.internal.capture.build.BuildRequestFactory;
import com.torronix.scan.plugin.internal.capture.build.BuildTypeProvider;
import com.torronix.scan.plugin.internal.dispatch.BuildOperationListener;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.DumpController2;
import com.torronix.scan.plugin.internal.dump.DumpingPublisher;
import com.torronix.scan.plugin.internal.events.EventSerializer;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.events.store.BuildStore;
import com.torronix.scan.plugin.internal.events.store.SettingsStore;
import com.torronix.scan.plugin.internal.events.spool.EventStreamCloser;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpool;
import com.torronix.scan.plugin.internal.feedback.FeedbackConfigurer;
import com.torronix.scan.plugin.internal.sanitize.ScanUploadHttpClient;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.LoggingLevel;
import com.torronix.scan.plugin.internal.logging.NoOpLoggingController;
import com.torronix.scan.plugin.internal.logging.PluginLogger;
import com.torronix.scan.plugin.internal.publish.BuildScanPublisher;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishedScanEvent;
import com.torronix.scan.plugin.internal.publish.UploadControllerFactory;
import com.torronix.scan.plugin.internal.server.access.AccessControlPolicy;
import com.torronix.scan.plugin.internal.server.access.DefaultAccessControlPolicy;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;
import com.torronix.scan.plugin.internal.worker.Worker;
import com.torronix.scan.agent.serialization.scan.eventversion.EventType2;
import com.torronix.scan.agent.serialization.scan.eventversion.EventTypeLookup;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.gradle.StartParameter;
import org.gradle.api.Plugin;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.logging.text.StyledTextOutputFactory;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public final class PluginBootstrap implements Serializable {

    /**
     * Static, so one resolver is shared by every bootstrap and is not part of the serialized form.
     */
    private static final AccessKeyResolver accessKeyResolver = new AccessKeyResolver();

    /**
     * Holds the tool version, plugin info, directories and the build phase that outlive a single
     * session.
     */
    private final PersistentState sessionState;
    private final boolean multiApplication;

    /**
     * Null until startSession succeeds, and reset to null when it throws; being transient, it is
     * also null after deserialization.
     */
    @Nullable
    private transient BuildSession session = null;

    public PluginBootstrap(
        BuildAgentToolVersion buildAgentToolVersion,
        PluginFacade pluginFacade,
        @Nullable File gradleHomeDir,
        File gradleUserHomeDir,
        @Nullable File userHomeDir,
        File rootDir,
        boolean multiApplication
    ) {
        this.multiApplication = multiApplication;
        this.sessionState = new PersistentState(buildAgentToolVersion, pluginFacade, gradleHomeDir, gradleUserHomeDir, userHomeDir, rootDir);
    }

    @Nullable
    public BuildSession getSession() {
        return session;
    }

    public BuildSession startSession(
        GradleProvidedConfig gradleProvidedConfig,
        GradleProvidedServices gradleProvidedServices,
        GradleProvidedBuildState gradleProvidedBuildState
    ) {
        // Any phase other than INITIAL is moved to TASK_EXECUTION, while INITIAL is left alone;
        // completeSession reads this phase to decide whether to finalize settings.
        if (sessionState.buildPhase.getPhase() != SessionState.Phase.INITIAL) {
            sessionState.buildPhase.setPhase(SessionState.Phase.TASK_EXECUTION);
        }

        StartParameter startParameter = gradleProvidedBuildState.getStartParameter();
        Logger pluginClassLogger = Logging.getLogger(sessionState.pluginInfo.pluginClass);
        LoggingController loggingController = createLoggingController(pluginClassLogger, sessionState.pluginInfo.pluginClass, startParameter, gradleProvidedServices.getStyledTextOutputFactory());

        // Both are created outside the try so the catch block can close them if wiring fails.
        AsyncWorker backgroundWorker = new AsyncWorker();
        EventStreamSpool eventStreamSpooler = EventStreamSpool.create(sessionState.buildAgentToolVersion, sessionState.dataDir, loggingController);
        try {
            BuildContext buildContext = createBuildContext(
                sessionState, gradleProvidedConfig, gradleProvidedServices, gradleProvidedBuildState, pluginClassLogger, loggingController, eventStreamSpooler, backgroundWorker
            );

            BuildOperationListener captureListener = CaptureBootstrap.createCaptureListener(buildContext);
            // The capture listener's id is passed so the notifier-created Gradle listener is tied
            // to that capture listener.
            BuildOperationNotificationListener buildOperationListener = buildContext.buildServices.buildOperationNotifier.createListener(sessionState.buildAgentToolVersion.toolVersion, captureListener.getId());

            // Assigned before completeSession and publish so the session is reachable while they
            // run; the catch undoes this on failure.
            this.session = new BuildSession(buildContext, buildOperationListener, new BuildResultHandler(buildContext, captureListener));

            completeSession(buildContext);

            // Unless task execution is forced, publishing is triggered right away through the
            // context's publish arbiter.
            boolean forceTaskExecution = shouldForceTaskExecution(gradleProvidedConfig);
            if (!forceTaskExecution) {
                session.getContext().publishArbiter.publish();
            }

            return session;
        } catch (RuntimeException | Error e) {
            this.session = null;
            EventStreamCloser.close(backgroundWorker, eventStreamSpooler);
            throw e;
        }
    }

    /**
     * The system property, when present, overrides the Gradle-provided flag; Boolean.parseBoolean
     * makes "TRUE" true but "yes" or "1" false.
     */
    private static boolean shouldForceTaskExecution(GradleProvidedConfig gradleProvidedConfig) {
        String forceTaskExecution = Instrumented.systemProperty("com.torronix.scan.force-task-executing", "com.torronix.scan.plugin.internal.p.m");
        if (forceTaskExecution == null) {
            return gradleProvidedConfig.isForceTaskExecution();
        }
        return Boolean.parseBoolean(forceTaskExecution);
    }

    private static void completeSession(BuildContext buildContext) {
        // One snapshot is taken first so system-property loading and settings finalization share
        // the same timestamp.
        ClockSnapshot timestamp = buildContext.clock.snapshot();

        FeedbackConfigurer.configure(buildContext.feedbackReporter, buildContext.startParameter);

        buildContext.userConfig.loadSystemProperties(timestamp);

        if (buildContext.persistent.buildPhase.getPhase() == SessionState.Phase.TASK_EXECUTION) {
            // In dump mode, publishing is triggered before settings are finalized.
            if (buildContext.persistent.dumpMode) {
                buildContext.publishArbiter.publish();
            }
            buildContext.settings.finalizeSettings(timestamp);
        }
    }

    private BuildContext createBuildContext(
        PersistentState persistent,
        GradleProvidedConfig gradleProvidedConfig,
        GradleProvidedServices gradleProvidedServices,
        GradleProvidedBuildState gradleProvidedBuildState,
        Logger pluginClassLogger,
        LoggingController loggingController,
        EventStreamSpool eventStreamSpooler,
        Worker backgroundWorker
    ) {
        StartParameter startParameter = gradleProvidedBuildState.getStartParameter();
        // The flag is false only for Gradle's default INTERNAL_EXCEPTIONS setting, so it is true
        // when --stacktrace or --full-stacktrace was given.
        BuildLogger buildLogger = new BuildLogger(pluginClassLogger, !startParameter.getShowStacktrace().name().equals("INTERNAL_EXCEPTIONS"));

        // The intersection cast makes the method reference serializable; the lookup maps an event
        // class to its event type.
        EventSerializer eventSerializer = new EventSerializer(eventStreamSpooler, (EventTypeLookup & Serializable) EventType2::fromEventClass);

        ScanSettingsManager userConfig = new ScanSettingsManager(persistent.settingsDir, persistent.buildPhase, buildLogger, loggingController, gradleProvidedServices.getEnvironmentProvider(), eventSerializer, backgroundWorker, gradleProvidedServices.getServiceRegistry());

        BuildRequestFactory buildRequestFactory = BuildRequestFactory.create();

        AccessKeys accessKeys = resolveAccessKeys(persistent);
        BuildTypeProvider buildTypeProvider = BuildTypeProvider.forBuildAgent(BuildAgentType.GRADLE);
        DumpController dumpController = new DumpController(persistent.userHomeDir, loggingController, persistent.buildAgentToolVersion);
        // The supplier reads gradleUserHomeDir from the persistent state each time it is called,
        // and the cast keeps it serializable.
        SettingsStore settingsStore = new SettingsStore((Supplier<File> & Serializable) () -> persistent.gradleUserHomeDir,
            BuildAgentType.GRADLE,
            persistent.buildAgentToolVersion.toolVersion,
            gradleProvidedBuildState.getBuildDirectory(),
            loggingController
        );

        // Failed uploads are recorded in upload-failure.log inside the data directory.
        PublishController publishController = createUploadController(
            persistent.buildAgentToolVersion,
            persistent.dataDir,
            accessKeys,
            loggingController,
            userConfig,
            new File(persistent.dataDir, "upload-failure.log")
        );

        AccessControlPolicy accessControlPolicy = createAccessControlPolicy(
            gradleProvidedConfig,
            accessKeys,
            loggingController,
            startParameter.isOffline()
        );

        AccessKeyProvisioner accessKeyProvisioner = new AccessKeyProvisioner(buildLogger, userConfig.getEnterpriseConfig(), persistent.buildAgentToolVersion, persistent.rootDir, buildRequestFactory, buildTypeProvider);

        // Only the presence of the scan.dump key counts, so an empty or "false" value still turns
        // dump mode on.
        boolean dumpMode = Instrumented.systemProperties("com.torronix.scan.plugin.internal.p.m").containsKey("scan.dump");
        // The same dump mode flag is stored in the context below, so the publisher choice and
        // completeSession's dump check agree.
        BuildHistory scanPublisher = createScanPublisher(loggingController, userConfig, dumpController, settingsStore, publishController, startParameter.isOffline(), dumpMode);

        return new BuildContext(
            persistent,
            gradleProvidedBuildState,
            userConfig,
            backgroundWorker,
            buildRequestFactory,
            scanPublisher,
            accessKeyProvisioner,
            accessControlPolicy,
            publishController,
            buildTypeProvider,
            settingsStore,
            dumpController,
            loggingController,
            eventStreamSpooler,
            eventSerializer,
            dumpMode,
            buildLogger,
            startParameter,
            multiApplication,
            accessKeys,
            isAutoApplied(gradleProvidedConfig)
        );
    }

    private static BuildHistory createScanPublisher(
        LoggingController loggingController,
        ScanSettingsManager userConfig,
        DumpController2 dumpController,
        BuildStore store,
        PublishController publishController,
        boolean offline,
        boolean dumpMode
    ) {
        // Dump mode swaps network publishing for a publisher that hands the build store to the
        // dump controller.
        if (dumpMode) {
            return new DumpingPublisher(store, dumpController);
        } else {
            return new BuildScanPublisher(
                store,
                userConfig.getEnterpriseConfig(),
                publishController,
                loggingController,
                userConfig.getAgreementHandler(),
                offline,
                (Supplier<String> & Serializable) () -> "Publishing failed. Please consult the task output. You can retry by running 'buildScanPublishPrevious' again."
            );
        }
    }

    /**
     * NONE silences plugin logging; the two other levels differ only in whether errors are shown
     * too, and any unhandled level throws.
     */
    private static LoggingController createLoggingController(Logger logger, Class<? extends Plugin<?>> pluginClass, StartParameter startParameter, StyledTextOutputFactory styledTextOutputFactory) {
        LoggingLevel loggingLevel = LoggingLevel.fromParameter(startParameter);
        switch (loggingLevel) {
            case NONE: return new NoOpLoggingController();
            case ALL_EXCEPT_ERRORS: return createPluginLogger(logger, styledTextOutputFactory, pluginClass, false);
            case ALL: return createPluginLogger(logger, styledTextOutputFactory, pluginClass, true);
            default: throw new IllegalStateException("unhandled logging level: " + loggingLevel);
        }
    }

    private static PluginLogger createPluginLogger(Logger logger, StyledTextOutputFactory styledTextOutputFactory, Class<? extends Plugin<?>> pluginClass, boolean showAll) {
        return new PluginLogger(
            logger,
            pluginClass,
            styledTextOutputFactory,
            showAll);
    }

    private static PublishController createUploadController(
        BuildAgentToolVersion buildAgentToolVersion,
        File dataDir,
        AccessKeys accessKeys,
        LoggingController loggingController,
        ScanSettingsManager userConfig,
        File globalUploadFailureLog
    ) {
        // The background-upload supplier re-reads the setting on each call, but the plugin-log
        // method reference evaluates getPluginLog() once, when this line runs.
        return UploadControllerFactory.create(
            dataDir,
            globalUploadFailureLog,
            accessKeys,
            loggingController,
            buildAgentToolVersion,
            new ScanUploadHttpClient(),
            (Supplier<Boolean> & Serializable) () -> userConfig.getBackgroundBuildScanUploadSetting().enabled,
            (Consumer<String> & Serializable) userConfig.getPluginLog()::write,
            (Consumer<PublishedScanEvent> & Serializable) event -> userConfig.getBuildScanPublishedEvents()
                .add(new PublishedBuildScan() {
                    @Override
                    public String getBuildScanId() {
                        return event.getBuildScanId();
                    }

                    @Override
                    public URI getBuildScanUri() {
                        return event.getBuildScanUri();
                    }
                })
        );
    }

    private static AccessControlPolicy createAccessControlPolicy(
        GradleProvidedConfig gradleProvidedConfig,
        AccessKeys accessKeys,
        LoggingController loggingController,
        boolean offline
    ) {
        AccessControlPolicy accessControlPolicy = new DefaultAccessControlPolicy(
            accessKeys,
            loggingController,
            BuildAgentType.GRADLE
        );

        // With no default branch, any other access-request value leaves the policy as the
        // constructor set it.
        switch (gradleProvidedConfig.getAccessRequest()) {
            case REQUESTED:
                accessControlPolicy.setPolicy(AccessControlPolicy.Setting.YES);
                break;
            case SUPPRESSED:
                accessControlPolicy.setPolicy(AccessControlPolicy.Setting.NO);
                break;
            case NONE:
                accessControlPolicy.setPolicy(AccessControlPolicy.Setting.UNSPECIFIED);
        }

        if (offline) {
            accessControlPolicy.enableOffline();
        }

        // Access keys are required unless task execution is forced, using the same
        // property-over-config rule as startSession.
        boolean forceTaskExecution = shouldForceTaskExecution(gradleProvidedConfig);
        if (!forceTaskExecution) {
            accessControlPolicy.requireAccessKeys();
        }
        return accessControlPolicy;
    }

    private static AccessKeys resolveAccessKeys(PersistentState persistentState) {
        // Keys are resolved from an environment value together with the project root directory.
        return accessKeyResolver.resolve(Instrumented.getenv("com.torronix.scan.plugin.internal.p.m"), persistentState.rootDir);
    }

    /**
     * Counts as auto-applied when Gradle reports AUTOMATIC mode or the simulate-auto-application
     * property reads as true.
     */
    private static boolean isAutoApplied(GradleProvidedConfig gradleProvidedConfig) {
        return gradleProvidedConfig.getApplicationMode() == GradleProvidedConfig.ApplicationMode.AUTOMATIC
            || Instrumented.getBoolean("com.torronix.scan.simulate-auto-application", "com.torronix.scan.plugin.internal.p.m");
    }
}
