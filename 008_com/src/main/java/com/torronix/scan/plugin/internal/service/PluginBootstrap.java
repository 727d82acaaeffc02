/*
 * Builds the per-build plugin services for one Gradle invocation and keeps the most recent result.
 * The constructor captures the tool version and directories in a BuildPaths that is reused across
 * builds. build() creates a logger, a worker and an event spooler, wires the session's
 * collaborators in createBuild, attaches capturers and runs finishBuild. Only then does it store
 * the result for current(). Configuration, publishing, access keys and dump output all meet in one
 * BuildSession, which shares that one logger, worker and spooler. If setup fails, the spooler and
 * worker are closed and current() keeps its previous value.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.develocity.agent.gradle.DevelocityPlugin;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.accesskey.CachedAccessKeyLoader;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.maven.scan.extension.internal.FeedbackReporter;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType2;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.ProxyConfigs;
import com.torronix.scan.plugin.internal.accesskey.provision.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.client.env.ClientDescriptor;
import com.torronix.scan.plugin.internal.environment.HostnameResolver;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;
import com.torronix.scan.plugin.internal.environment.SystemInfo;
import com.torronix.scan.plugin.internal.dump.DumpAction;
import com.torronix.scan.plugin.internal.dump.DumpSink;
import com.torronix.scan.plugin.internal.dump.DumpWriter;
import com.torronix.scan.plugin.internal.events.SpoolingEventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.events.store.FileScanStore;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.events.spool.EventSpooler;
import com.torronix.scan.plugin.internal.events.spool.SpoolingDispatcher;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.GradleBuildLogger;
import com.torronix.scan.plugin.internal.logging.LogQuietMode;
import com.torronix.scan.plugin.internal.logging.NoOpScanLogger;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.logging.StyledScanLogger;
import com.torronix.scan.plugin.internal.deprecation.DeprecatedPropertyChecker;
import com.torronix.scan.plugin.internal.service.config.BuildScanConfig;
import com.torronix.scan.plugin.internal.session.BuildBootstrap;
import com.torronix.scan.plugin.internal.session.BuildFinishedHandler;
import com.torronix.scan.plugin.internal.session.BuildLifecycle;
import com.torronix.scan.plugin.internal.session.BuildPaths;
import com.torronix.scan.plugin.internal.session.BuildStateInfo;
import com.torronix.scan.plugin.internal.session.PluginConfig;
import com.torronix.scan.plugin.internal.session.PluginServices;
import com.torronix.scan.plugin.internal.session.RequiredServices;
import com.torronix.scan.plugin.internal.session.config.UserConfig;
import com.torronix.scan.plugin.internal.operations.ListenerHandle;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;
import com.torronix.scan.plugin.internal.publishing.PublishDecider;
import com.torronix.scan.plugin.internal.publish.PreviousBuildPublisher;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishControllerFactory;
import com.torronix.scan.plugin.internal.session.BuildSession;
import com.torronix.scan.plugin.internal.stacktrace.DefaultStackTraceSanitizer;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

import org.gradle.StartParameter;
import org.gradle.api.Plugin;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.internal.logging.text.StyledTextOutputFactory;

public final class PluginBootstrap implements Serializable {

    /**
     * Static, so one loader serves every PluginBootstrap loaded by the same class loader;
     * resolveAccessKeys is its only user in this class.
     */
    private static final CachedAccessKeyLoader accessKeyResolver = new CachedAccessKeyLoader();

    /**
     * Built once in the constructor and reused by every call to build(), so its lifecycle stage
     * carries over from one build to the next.
     */
    private final BuildPaths persistentState;
    /**
     * Not used here beyond being passed unchanged into each BuildSession.
     */
    private final boolean multiApplication;

    /**
     * The services of the build being run, once built; check-in hands them out before Gradle's own
     * reference does.
     */
    @Nullable
    private transient PluginServices current;

    public PluginBootstrap(
        BuildAgentToolVersion buildAgentToolVersion,
        PluginFacade pluginFacade,
        File gradleHomeDir,
        File gradleUserHomeDir,
        File rootDir,
        boolean isMultiApplication
    ) {
        this.multiApplication = isMultiApplication;
        // The user's home directory comes from the user.home system property, read once at
        // construction rather than per build.
        this.persistentState = new BuildPaths(buildAgentToolVersion, pluginFacade, gradleHomeDir, gradleUserHomeDir, new File(System.getProperty("user.home")), rootDir);
    }

    /**
     * Null until build() has succeeded on this instance, and again after deserialization because
     * the field is transient.
     */
    @Nullable
    public PluginServices current() {
        return current;
    }

    public PluginServices build(PluginConfig gradleProvidedConfig, RequiredServices gradleProvidedServices, BuildStateInfo gradleProvidedBuildState) {

        // A lifecycle still at INITIAL is left untouched, and any other stage is reset to
        // TASK_EXECUTION. A BuildPaths reused for a later build therefore enters it at task
        // execution. finishBuild reads this stage to decide whether to finalize settings.
        BuildLifecycle.Stage state = persistentState.lifecycle.getState();
        if (state != BuildLifecycle.Stage.INITIAL) {
            persistentState.lifecycle.setState(BuildLifecycle.Stage.TASK_EXECUTION);
        }

        StartParameter startParameter = gradleProvidedBuildState.getStartParameter();
        Logger logger = Logging.getLogger(persistentState.pluginFacade.pluginClass);
        ScanLogger loggingController = createLoggingController(logger, persistentState.pluginFacade.pluginClass, startParameter, gradleProvidedServices.getStyledTextOutputFactory());

        // Created before the try block so the catch clause can dispose of both if anything after
        // this point fails.
        AsyncWorker worker = new AsyncWorker();
        EventSpooler spooler = EventSpooler.create(persistentState.toolVersionInfo, persistentState.gradleUserHomeDir, loggingController);

        try {
            BuildSession build = createBuild(
                persistentState,
                gradleProvidedConfig,
                gradleProvidedServices,
                gradleProvidedBuildState,
                logger,
                loggingController,
                spooler,
                worker
            );
            // Capturers are attached before finishBuild records settings. The returned handle goes
            // to the BuildFinishedHandler, and its listener goes into PluginServices.
            ListenerHandle operationListenerRef = BuildBootstrap.attachCapturers(build);
            finishBuild(build);

            // current is assigned only after every setup step succeeded, so a failed build leaves
            // the previous services in place.
            current = new PluginServices(build, operationListenerRef.listener(), new BuildFinishedHandler(build, operationListenerRef));
            return current;
        } catch (RuntimeException | Error e) {

            // Dispose spooler & worker if setting up the new build session fails.
            SpoolingDispatcher.closeSpooledEvents(worker, spooler);
            // Unchecked exceptions and errors are both rethrown unchanged once the spooled events
            // are closed.
            throw e;
        }
    }

    /**
     * Warns about removed start parameters before the environment's settings are recorded.
     */
    private static void finishBuild(BuildSession build) {
        // One timestamp serves both the environment settings and the settings finalization, so the
        // two always agree.
        Timestamp timestamp = build.clock.now();

        DeprecatedPropertyChecker.checkDeprecatedScanProperty(new FeedbackReporter(() -> build.feedbackReporter), build.startParameter);
        build.userConfig.recordEnvironmentSettings(timestamp);

        // Settings are finalized only when build() moved the lifecycle to TASK_EXECUTION. On a
        // lifecycle still at INITIAL, the environment settings are recorded, but finalization and
        // the dump-mode override are skipped.
        if (build.paths.lifecycle.getState() == BuildLifecycle.Stage.TASK_EXECUTION) {
            // Dump mode forces the invocation-time publish decision to YES. This replaces the
            // decision createPublishArbiter derived from the request, including NO for a
            // suppressed scan.
            if (build.dumpMode) {
                build.publishArbiter.setInvocationTimeRequest(PublishArbiter.PublishDecision.YES);
            }

            build.scanConfig.finalizeSettings(timestamp);
        }
    }

    /**
     * Creates every collaborator of one build session from the persistent paths and the
     * Gradle-provided inputs. The order matters because later objects are built with earlier ones.
     * For example, the proxies are added to userConfig's server settings provider before the
     * publisher, arbiter and provisioning are constructed with that provider.
     */
    private BuildSession createBuild(
        BuildPaths persistent,
        PluginConfig gradleProvidedConfig,
        RequiredServices gradleProvidedServices,
        BuildStateInfo gradleProvidedBuildState,
        Logger logger,
        ScanLogger loggingController,
        EventSpooler eventStreamSpooler,
        Worker worker) {
        StartParameter startParameter = gradleProvidedBuildState.getStartParameter();
        // The flag is true whenever Gradle's stack trace option is anything other than
        // INTERNAL_EXCEPTIONS, the value it has when neither --stacktrace nor --full-stacktrace is
        // given.
        BuildLogger feedbackReporter = new GradleBuildLogger(logger, !startParameter.getShowStacktrace().name().equals("INTERNAL_EXCEPTIONS"));
        // Events go to the spooler, each paired with the versioned type that VersionedEventType2
        // maps from the event's class.
        SpoolingEventSink eventSink = new SpoolingEventSink(eventStreamSpooler, VersionedEventType2::forEventClass);

        // The Develocity plugin checks its own terms (the Terms of Use)
        UserConfig userConfig = new BuildScanConfig(persistent.cacheSettings, persistent.lifecycle, feedbackReporter, loggingController, gradleProvidedServices.getUserInputHandler(), eventSink, worker,
            persistent.pluginFacade.pluginClass == DevelocityPlugin.class);

        SystemInfo systemInfo = SystemInfo.current();
        // Each proxy found for the current system is added to the server settings provider, which
        // later objects in this method share.
        ProxyConfigs.getProxies(systemInfo).forEach(userConfig.getServerSettingsProvider()::addProxy);

        AccessKeyRegistry accessKeys = resolveAccessKeys(persistent);

        HostnameResolver publicHostnameHolder = HostnameResolver.getInstance(ToolType.GRADLE);
        DumpSink dumpController = new DumpWriter(persistent.rootDir, loggingController, persistent.toolVersionInfo);
        // The store gets the version data directory, the tool version and this build's invocation
        // ID, so it is specific to this invocation.
        ScanStore store = new FileScanStore(persistent.versionDataDir, persistent.toolVersion, gradleProvidedBuildState.getBuildInvocationId(), loggingController);

        // The file sits directly in the Gradle user home, so every build using that home gets the
        // same path.
        File failureLog = new File(persistent.gradleUserHomeDir, "upload-failure.log");
        PublishController publishController = createPublishController(persistent.toolVersionInfo, persistent.dataDir, accessKeys, loggingController, userConfig, failureLog);
        // The offline flag decides whether the arbiter is told to skip publishing; see
        // createPublishArbiter.
        PublishArbiter publishArbiter = createPublishArbiter(gradleProvidedConfig, userConfig, accessKeys, feedbackReporter, startParameter.isOffline());
        AccessKeyProvisioning accessKeyProvisioner = new AccessKeyProvisioning(new FeedbackReporter(() -> feedbackReporter), userConfig.getServerSettingsProvider(), persistent.toolVersionInfo, persistent.keysFile, HostEnvironment.forCurrentSystem(), ClientDescriptor.forTool(BuildTool.GRADLE));

        // containsKey means any value turns dump mode on: -Dscan.dump=false and an empty
        // -Dscan.dump= both enable it.
        boolean dumpMode = System.getProperties().containsKey("scan.dump");
        // Dump mode swaps publishing for a DumpAction, so no PreviousBuildPublisher is created for this
        // session.
        Initializer previousBuildHandler = createBuildHandler(loggingController, userConfig, dumpController, store, publishController, startParameter.isOffline(), dumpMode);
        // The last argument is true only when Gradle reports the AUTOMATIC application mode.
        return new BuildSession(
            persistent, gradleProvidedBuildState, userConfig, worker, systemInfo, previousBuildHandler,
            accessKeyProvisioner, publishArbiter, publishController, publicHostnameHolder, store, dumpController, loggingController, eventStreamSpooler,
            eventSink, dumpMode, feedbackReporter, startParameter, multiApplication,
            accessKeys, gradleProvidedConfig.getApplicationMode() == PluginConfig.PluginApplicationMode.AUTOMATIC
        );
    }

    /**
     * Only one of the two handlers is built; loggingController, userConfig, publishController and
     * offline are used only by the publishing branch.
     */
    private static Initializer createBuildHandler(
        ScanLogger loggingController,
        UserConfig userConfig,
        DumpSink dumpController,
        ScanStore store,
        PublishController publishController,
        boolean offline,
        boolean dumpMode) {
        if (dumpMode) {
            return new DumpAction(store, dumpController);
        } else {
            return new PreviousBuildPublisher(store, userConfig.getServerSettingsProvider(), publishController, loggingController, userConfig.getTermsManager(), offline);
        }
    }

    /**
     * Maps the quiet mode derived from the start parameter to a logger. NONE gives a logger that
     * does nothing, ALL_EXCEPT_ERRORS gives a non-verbose console logger, and ALL gives a verbose
     * one.
     */
    private static ScanLogger createLoggingController(Logger logger, Class<? extends Plugin<?>> pluginClass, StartParameter startParameter, StyledTextOutputFactory styledTextOutputFactory) {
        final LogQuietMode level = LogQuietMode.fromStartParameter(startParameter);
        switch (level) {
            case NONE:
                return new NoOpScanLogger();
            case ALL_EXCEPT_ERRORS:
                return createConsoleLogger(logger, styledTextOutputFactory, pluginClass, false);
            case ALL:
                return createConsoleLogger(logger, styledTextOutputFactory, pluginClass, true);
            // Reached only for a LogQuietMode constant that has no case above.
            default:
                throw new IllegalStateException("unhandled logging level: " + level);
        }
    }

    private static StyledScanLogger createConsoleLogger(Logger logger, StyledTextOutputFactory styledTextOutputFactory, Class<? extends Plugin<?>> pluginClass, boolean verbose) {
        return new StyledScanLogger(logger, pluginClass, styledTextOutputFactory, verbose);
    }

    /**
     * The background-upload supplier and the published-scan callback read userConfig each time
     * they run, so later setting changes are seen. The error callback's method reference fetches
     * its callbacks object once, when this method runs.
     */
    private static PublishController createPublishController(
        BuildAgentToolVersion buildAgentToolVersion,
        File dataDir,
        AccessKeyRegistry accessKeys,
        ScanLogger logger,
        UserConfig userConfig,
        File globalUploadFailureLog
    ) {
        return PublishControllerFactory.create(
            dataDir,
            globalUploadFailureLog,
            accessKeys,
            logger,
            buildAgentToolVersion,
            new DefaultStackTraceSanitizer(),
            () -> userConfig.getBackgroundBuildScanUploadSetting().enabled,
            userConfig.getBuildScanErrorCallbacks()::invoke,
            publishedBuildScan -> userConfig.getBuildScanPublishedCallbacks().invoke(new PublishedBuildScan() {
                // The published scan is rewrapped as a PublishedBuildScan that forwards only its
                // ID and URI, so user callbacks see just those two values.
                @Override
                public String getBuildScanId() {
                    return publishedBuildScan.getBuildScanId();
                }

                @Override
                public URI getBuildScanUri() {
                    return publishedBuildScan.getBuildScanUri();
                }
            })
        );
    }

    /**
     * Starts from a PublishDecider and translates Gradle's build scan request: NONE becomes
     * UNSPECIFIED, REQUESTED becomes YES and SUPPRESSED becomes NO.
     */
    private static PublishArbiter createPublishArbiter(
        PluginConfig gradleProvidedConfig,
        UserConfig userConfig,
        AccessKeyRegistry accessKeys,
        BuildLogger loggingController,
        boolean offline) {
        PublishArbiter publishArbiter = new PublishDecider(accessKeys, userConfig.getServerSettingsProvider(), userConfig.getBuildLogicSettings(), loggingController);
        // There is no default branch, so a request value other than these three sets no
        // invocation-time decision.
        switch (gradleProvidedConfig.getBuildScanRequest()) {
            case NONE:
                publishArbiter.setInvocationTimeRequest(PublishArbiter.PublishDecision.UNSPECIFIED);
                break;
            case REQUESTED:
                publishArbiter.setInvocationTimeRequest(PublishArbiter.PublishDecision.YES);
                break;
            case SUPPRESSED:
                publishArbiter.setInvocationTimeRequest(PublishArbiter.PublishDecision.NO);
                break;
        }

        // skip() is called after the request is applied, so an offline build with a requested scan
        // has both YES set and skip() called.
        if (offline) {
            publishArbiter.skip();
        }

        return publishArbiter;
    }

    private static AccessKeyRegistry resolveAccessKeys(BuildPaths persistent) {
        // Keys are looked up from the process environment and the keys file the provisioning writes.
        return accessKeyResolver.load(System.getenv(), persistent.keysFile);
    }
}
