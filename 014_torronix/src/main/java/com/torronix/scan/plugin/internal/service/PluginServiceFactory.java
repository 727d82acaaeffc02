/*
 * Builds, for each build, the graph of scan-capture services behind the plugin and hands it back
 * as a PluginServices bundle. The factory is Serializable: its PluginSettings, flags and headers
 * resolver are kept with it, while the assembled services are transient and made again by each
 * call to create. create sets the lifecycle phase, makes logging, a worker and an event spooler,
 * then assembles a Build through createBuild. It then attaches build-operation listeners and runs
 * finishSetup, which starts capture only in the TASK_EXECUTION phase. If any step fails,
 * everything opened so far is closed and the spooler is shut down before the failure propagates.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.develocity.DevelocityException;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.gradle.internal.LazyConfigurations;
import com.torronix.develocity.agent.gradle.scan.PublishedBuildScan;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.java.exception.ThrowableCollector;
import com.torronix.enterprise.java.exception.UnhandledValues;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.idea.comm.handshake.BuildInfo;
import com.torronix.idea.events.BuildScanPublishedEvent_1_0;
import com.torronix.idea.events.EventSink;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.EventTypeResolver;
import com.torronix.scan.agent.serialization.scan.event.ScanEventType;
import com.torronix.scan.agent.transport.headers.HeadersResolver;
import com.torronix.scan.plugin.internal.AccessKeysLocator;
import com.torronix.scan.plugin.internal.BuildScanPublisher;
import com.torronix.scan.plugin.internal.BuildScanPublisherFactory;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.PluginInitialization;
import com.torronix.scan.plugin.internal.buildenv.HostnameLookup;
import com.torronix.scan.plugin.internal.buildenv.SystemInfo2;
import com.torronix.scan.plugin.internal.dualpublish.DefaultDualPublishing;
import com.torronix.scan.plugin.internal.dualpublish.DualPublishing;
import com.torronix.scan.plugin.internal.executor2.BackgroundExecController;
import com.torronix.scan.plugin.internal.deprecation.DeprecationReporter;
import com.torronix.scan.plugin.internal.dump.DefaultDumpController;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.env.capture.EnvironmentCapture;
import com.torronix.scan.plugin.internal.events.CompositeEventSink;
import com.torronix.scan.plugin.internal.events.IdeEventForwarder;
import com.torronix.scan.plugin.internal.events.ScanEventSink;
import com.torronix.scan.plugin.internal.events.SpoolingEventSink;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpoolers;
import com.torronix.scan.plugin.internal.events.store.BuildScanStore;
import com.torronix.scan.plugin.internal.events.store.DefaultBuildScanStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ideplugin.CheckIn;
import com.torronix.scan.plugin.internal.ideplugin.CheckInResult;
import com.torronix.scan.plugin.internal.ideplugin.EnvConfiguration;
import com.torronix.scan.plugin.internal.ideplugin.IdeaPluginConnector;
import com.torronix.scan.plugin.internal.logging.ConsoleLoggingController;
import com.torronix.scan.plugin.internal.logging.ErrorLogger;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.LoggingLevel;
import com.torronix.scan.plugin.internal.logging.NoOpLoggingController;
import com.torronix.scan.plugin.internal.operations.BuildOperationListenerHandle;
import com.torronix.scan.plugin.internal.operations.CompositeBuildOperationNotificationListener;
import com.torronix.scan.plugin.internal.operations.ScanBuildOperationListener;
import com.torronix.scan.plugin.internal.publish.CompositeFailureReporter;
import com.torronix.scan.plugin.internal.publish.FailureReporter;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishControllers;
import com.torronix.scan.plugin.internal.publish.PublishFailureReporter;
import com.torronix.scan.plugin.internal.publish.PublishedScan;
import com.torronix.scan.plugin.internal.publish.UploadFailureReporter;
import com.torronix.scan.plugin.internal.service.config.PublishingHeaders;
import com.torronix.scan.plugin.internal.service.config.UserConfig;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;
import com.torronix.scan.plugin.internal.worker.DefaultWorker;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.gradle.StartParameter;
import org.gradle.api.Plugin;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.internal.logging.text.StyledTextOutputFactory;

/**
 * Holds the state that must survive serialization and turns it into live services; callers should
 * call create before relying on getPluginServices.
 */
public final class PluginServiceFactory implements Serializable {

    /**
     * Serialized with the factory; carries the lifecycle, configuration, directories and tool
     * versions that every create call reads and mutates.
     */
    private final PluginSettings persistentState;
    /**
     * Passed unchanged into each Build.
     */
    private final boolean multiApplication;

    /**
     * When false, createBuild skips the IDE check-in and records "Multi-application setup" as the
     * reason, so the IDE sink becomes EventSink.NO_OP.
     */
    private final boolean connectToIde;
    /**
     * Shared across create calls: each createBuild adds a PublishingHeaders to it, and the
     * listener handle routes operation failures to its onFailure.
     */
    private final HeadersResolver headersResolver;

    /**
     * Transient, so it is null after construction or deserialization until create succeeds;
     * getPluginServices returns whatever the last create stored.
     */
    private transient PluginServices pluginServices;

    public PluginServiceFactory(
        BuildAgentToolVersion gradleEnterpriseVersion,
        PluginFacade pluginFacade,
        File gradleHome,
        File gradleUserHome,
        File userHomeDir,
        File gradleProjectRootDir,
        boolean multiApplication,
        boolean connectToIde,
        LazyConfigurations lazyConfigurations,
        HeadersResolver headersResolver
    ) {
        this.multiApplication = multiApplication;
        this.connectToIde = connectToIde;
        this.headersResolver = headersResolver;
        this.persistentState = new PluginSettings(gradleEnterpriseVersion, pluginFacade, gradleHome, gradleUserHome,
            userHomeDir, gradleProjectRootDir, lazyConfigurations);
    }

    public PluginServices getPluginServices() {
        return pluginServices;
    }

    /**
     * Returns the freshly wired services and also stores them in pluginServices; any Exception or
     * Error is reported, cleanup runs, and the failure is rethrown.
     */
    public PluginServices create(GradleProvidedConfig gradleConfig,
                                 GradleProvidedServices gradleServices,
                                 GradleProvidedBuildState buildState, DeprecationHandler deprecationCollector) {

        // Any phase other than INITIAL is forced to TASK_EXECUTION, so finishSetup's capture
        // branch runs; a factory still in INITIAL keeps that phase and skips it.
        if (this.persistentState.lifecycle.getPhase() != PluginLifecycle.Phase.INITIAL) {
            persistentState.lifecycle.setPhase(PluginLifecycle.Phase.TASK_EXECUTION);
        }

        final StartParameter startParams = buildState.getStartParameter();

        // Logger, logging controller, worker and spooler are made before the try block, so the
        // catch can shut down this worker and spooler even when later steps fail.
        final Logger pluginLogger = Logging.getLogger(persistentState.pluginFacade.pluginClass);
        final LoggingController loggingController = createLoggingController(pluginLogger, persistentState.pluginFacade.pluginClass, startParams, gradleServices.getStyledTextOutputFactory());
        final Worker worker = createWorker();

        final EventStreamSpooler eventStreamSpooler = EventStreamSpooler.create(persistentState.agentToolVersion, persistentState.globalDataDir, loggingController);

        // Tracks resources to release on failure; the Build is added as soon as it exists so a
        // later failure closes it.
        List<AutoCloseable> closeables = new ArrayList<>();
        try {
            PluginInitialization.ensureInitialized();
            final AccessKeysLocator accessKeysLocator = new AccessKeysLocator(persistentState.gradleUserHomeDir, persistentState.configuration.serverConfiguration, buildState::currentTime);
            // The reads done here (access keys, system info, environment settings) run inside
            // withConfigurationInputTrackingDisabled rather than as ordinary configuration work.
            final NonConfigurationInputs nonConfigurationInputs = gradleServices.getConfigurationInputs()
                    .withConfigurationInputTrackingDisabled(() -> new NonConfigurationInputs(accessKeysLocator, persistentState.gradleVersion, startParams, loggingController));

            final Build build = createBuild(persistentState, gradleConfig, gradleServices, buildState, nonConfigurationInputs, pluginLogger, loggingController, eventStreamSpooler, worker, deprecationCollector);
            closeables.add(build);
            // The Gradle-provided server URL, when present, is set only after createBuild, on the
            // same serverConfiguration object the Build was built from.
            gradleConfig.getServerUrl().ifPresent(persistentState.configuration.serverConfiguration.serverUrls::setGradleProvidedServerUrl);

            final ScanBuildOperationListener operationListener = BuildOperationListenerFactory.create(build);
            // Combines the scan listener with the publish controller's listeners into one
            // notification listener; listener failures go to the headers resolver.
            final BuildOperationListenerHandle listenerHandle = BuildOperationListenerHandle.create(
                    CompositeBuildOperationNotificationListener.of(operationListener.listener(), build.publishController.listeners.get()),
                    build.headersResolver::onFailure);
            // Stored in the field before finishSetup runs; the spooler start below reads the Build
            // back through it.
            pluginServices = new PluginServices(build, listenerHandle, new BuildFinishedHandler(build, operationListener));
            finishSetup(build, nonConfigurationInputs.envUserConfig, gradleConfig);

            // Outside forced or real task execution the spooler starts here; in the TASK_EXECUTION
            // phase finishSetup starts it only when capture is enabled.
            if (!isTaskExecutionForced(gradleConfig)) {
                pluginServices.getBuild().eventStreamSpooler.start();
            }

            return pluginServices;
        } catch (Exception | Error e) {
            DevelocityException.report("PluginServiceFactory create", e);
            ThrowableCollector.create()
                    .add(e)
                    .runEach(closeables, AutoCloseable::close)
                    .run(() -> EventStreamSpoolers.shutdown(worker, eventStreamSpooler))
                    .throwIfAny();
            throw e;
        }
    }

    /**
     * Setting the system property develocity.scan.simulate-capture-failure to true makes the
     * worker start with a recorded failure, so the capture-failure path can be exercised.
     */
    private static Worker createWorker() {
        Worker worker;
        worker = new DefaultWorker();
        if (Boolean.getBoolean("develocity.scan.simulate-capture-failure")) {
            worker.recordFailure(new RuntimeException("Simulated capture failure"));
        }
        return worker;
    }

    /**
     * The system property develocity.scan.force-task-executing wins when present: "true" in any
     * case gives true, while any other value, such as "yes" or "1", gives false. Without it,
     * Gradle's own isTaskExecuting decides.
     */
    private static boolean isTaskExecutionForced(GradleProvidedConfig gradleConfig) {
        String forceNowProperty = System.getProperty("develocity.scan.force-task-executing");
        if (forceNowProperty == null) {
            return gradleConfig.isTaskExecuting();
        } else {
            return Boolean.parseBoolean(forceNowProperty);
        }
    }

    /**
     * One timestamp is shared by user-config initialization and environment config, so both see
     * the same time. Deprecations are reported to the IDE sink first. Only in TASK_EXECUTION does
     * it start the spooler (if capture is enabled), apply environment config, enable lifecycle
     * hooks, start capture and install execution hooks, in that order.
     */
    private static void finishSetup(Build build, EnvUserConfig envUserConfig, GradleProvidedConfig gradleConfig) {
        final Timestamp timestamp = build.clock.now();
        DeprecationReporter.report(build.deprecationHandler, build.ideaEventSink);
        build.userConfig.initialize(timestamp, envUserConfig);
        if (build.persistentState.lifecycle.getPhase() == PluginLifecycle.Phase.TASK_EXECUTION) {
            if (build.persistentState.captureEnabled) {
                build.eventStreamSpooler.start();
            }
            build.envUserConfig.apply(timestamp);
            build.userConfig.getLifecycleHooks().enable();
            build.startCapture();
            build.getExecutionHooks().install();
        }
    }

    /**
     * Assembles every collaborator of a Build from the persistent settings, Gradle services and
     * the non-configuration inputs; it also adds a PublishingHeaders to the shared headersResolver
     * as a side effect.
     */
    private Build createBuild(PluginSettings persistent, GradleProvidedConfig gradleConfig,
                              GradleProvidedServices gradleServices,
                              GradleProvidedBuildState buildState,
                              NonConfigurationInputs nonConfigurationInputs,
                              Logger pluginLogger, LoggingController loggingController,
                              EventStreamSpooler eventStreamSpooler, Worker worker, DeprecationHandler deprecationCollector) {
        final StartParameter startParams = buildState.getStartParameter();

        // The flag is false only for Gradle's default INTERNAL_EXCEPTIONS stacktrace mode; running
        // with --stacktrace (ALWAYS) or --full-stacktrace makes it true.
        final ErrorLogger errorLogger = new ErrorLogger(pluginLogger, !startParams.getShowStacktrace().name().equals("INTERNAL_EXCEPTIONS"));

        final EventTypeResolver eventTypeResolver = ScanEventType::lookup;

        final SpoolingEventSink spoolingEventSink = new SpoolingEventSink(eventStreamSpooler, eventTypeResolver);

        // The IDE check-in is attempted only when connectToIde is set; otherwise a skipped result
        // is produced without contacting anything.
        final CheckInResult result = connectToIde
            ? CheckIn.perform(nonConfigurationInputs.envConfiguration, loggingController)
            : CheckInResult.skipped("Multi-application setup");

        // Left is the sink scan events are written to, right is the IDE event sink. On a
        // successful connection the left sink fans out to both the spool and the IDE; otherwise it
        // is the spool alone, paired with EventSink.NO_OP.
        final Either<ScanEventSink, EventSink> receiver = result.connected
            ? createSpoolingEventSink(result, persistent, loggingController, spoolingEventSink, eventTypeResolver)
            : wrapEventSink(spoolingEventSink);
        final ScanEventSink scanEventSink = receiver.left();
        final EventSink ideaEventSink = receiver.right();

        headersResolver.add(new PublishingHeaders(gradleServices.getConfigurationInputs(), persistent.configuration));

        final BackgroundExecController exec = gradleServices.getBackgroundExecController();

        final UserConfig userConfig = new UserConfig(persistent.configuration,
            persistent.lifecycle, errorLogger, loggingController, gradleServices.getServices(), scanEventSink, worker, exec, headersResolver, result);

        final SystemInfo2 systemInfo = nonConfigurationInputs.systemInfo;
        final AccessKeyRegistry accessKeys = nonConfigurationInputs.accessKeys;

        final HostnameLookup hostnameLookup = HostnameLookup.create(BuildAgentVersion2.GRADLE);
        final DefaultDumpController dumpController = new DefaultDumpController(persistent.rootDir, loggingController, persistent.agentToolVersion);
        // The data directory is passed as a supplier, so the store reads persistent.dataDir when
        // it needs it rather than at construction.
        final DefaultBuildScanStore store = new DefaultBuildScanStore(() -> persistent.dataDir, BuildAgentVersion2.GRADLE, persistent.agentToolVersion.toolVersion, buildState.getBuildIdentity(), loggingController);

        final StacktraceSanitizer stacktraceSanitizer = new StacktraceSanitizer();
        // Upload failures and publish failures are each routed to the handler currently registered
        // in userConfig.
        final CompositeFailureReporter failureReporter = new CompositeFailureReporter(new UploadFailureReporter(userConfig.getUploadFailureHandler()::handle), new PublishFailureReporter(userConfig.getPublishFailureHandler()::handle));
        // The callback forwards each primary-server publication to the IDE as a
        // BuildScanPublishedEvent stamped with the build's current time; with no IDE connection it
        // goes to the NO_OP sink.
        final PublishController publishController = createUploadController(persistent.agentToolVersion, persistent.dataDir, accessKeys, loggingController, userConfig,
                new File(persistent.globalDataDir, "upload-failure.log"), stacktraceSanitizer, failureReporter,
                publishedScan -> {
                    final BuildScanPublishedEvent_1_0 event = new BuildScanPublishedEvent_1_0(publishedScan.getId(), publishedScan.getUri());
                    ideaEventSink.publish(EventSink.TimestampedEvent.of(buildState.currentTime(), event));
                });
        final DualPublishing dualPublishing = createCaptureRequest(gradleConfig, accessKeys, loggingController, startParams.isOffline());
        final EnvironmentCapture environmentCapture = new EnvironmentCapture(errorLogger, userConfig.getServerSettings(), persistent.agentToolVersion, nonConfigurationInputs.accessKeysFile, systemInfo, hostnameLookup);

        // Only the presence of the scan.dump system property counts, so -Dscan.dump with an empty
        // value or even "false" still enables dump mode.
        final boolean isDump = System.getProperties().containsKey("scan.dump");
        final BuildScanPublisher publisher = createBuildScanPublisher(loggingController, userConfig, dumpController, store, publishController, startParams.isOffline(), isDump);

        return new Build(
            persistent, buildState, userConfig, worker,
            systemInfo, publisher, environmentCapture, dualPublishing, publishController, stacktraceSanitizer, failureReporter, hostnameLookup, store, dumpController,
            loggingController, eventStreamSpooler, scanEventSink, isDump, errorLogger, startParams, multiApplication,
            accessKeys, isAutoApplied(gradleConfig), deprecationCollector, gradleServices.getConfigurationInputs(),
            nonConfigurationInputs.envUserConfig, ideaEventSink, gradleServices.getBackgroundExecController());
    }

    /**
     * Connects to the IDE plugin using the check-in result. BuildInfo needs both agent and tool
     * versions, and Objects.requireNonNull throws NullPointerException if either is missing.
     */
    private static Either<ScanEventSink, EventSink> createSpoolingEventSink(CheckInResult result, PluginSettings persistent, LoggingController loggingController, SpoolingEventSink spoolingEventSink, EventTypeResolver eventTypeResolver) {
        final EventSink ideaEventSink = IdeaPluginConnector.connect(result,
                new BuildInfo(BuildAgentVersion2.GRADLE, persistent.pluginFacade.pluginClass.getName(), Objects.requireNonNull(persistent.agentToolVersion.agentVersion), Objects.requireNonNull(persistent.agentToolVersion.toolVersion)), loggingController);
        return Either.of(new CompositeEventSink(spoolingEventSink, new IdeEventForwarder(eventTypeResolver, ideaEventSink, loggingController)), ideaEventSink);
    }

    /**
     * Used when no IDE is connected: scan events go only to the given sink and IDE events are
     * dropped by EventSink.NO_OP.
     */
    private static Either<ScanEventSink, EventSink> wrapEventSink(ScanEventSink eventSink) {
        return Either.of(eventSink, EventSink.NO_OP);
    }

    /**
     * The message supplier is only invoked if publishing fails, and points users at rerunning
     * buildScanPublishPrevious.
     */
    private static BuildScanPublisher createBuildScanPublisher(LoggingController loggingController, UserConfig userConfig, DumpController dumpController, BuildScanStore store, PublishController publishController, boolean offline, boolean isDump) {
        return BuildScanPublisherFactory.create(loggingController, userConfig.getServerSettings(), dumpController, store, publishController, userConfig.getPublishingPolicy(),
                () -> "Publishing failed. Please consult the task output. You can retry by running 'buildScanPublishPrevious' again.",
                offline, isDump);
    }

    /**
     * Maps the start parameters to a controller: NONE gives a no-op controller, and the other two
     * levels give console loggers that differ only in whether errors are printed. An unknown level
     * throws IllegalStateException.
     */
    private static LoggingController createLoggingController(Logger logger, Class<? extends Plugin<?>> pluginClass, StartParameter startParams, StyledTextOutputFactory textOutputFactory) {
        final LoggingLevel loggingLevel = LoggingLevel.from(startParams);
        switch (loggingLevel) {
            case NONE:
                return new NoOpLoggingController();
            case ALL_EXCEPT_ERRORS:
                return createConsoleLogger(logger, textOutputFactory, pluginClass, false);
            case ALL:
                return createConsoleLogger(logger, textOutputFactory, pluginClass, true);
            default:
                throw new IllegalStateException("unhandled logging level: " + loggingLevel);
        }
    }

    private static ConsoleLoggingController createConsoleLogger(Logger logger, StyledTextOutputFactory textOutputFactory, Class<? extends Plugin<?>> pluginClass, boolean errorEnabled) {
        return new ConsoleLoggingController(logger, pluginClass, textOutputFactory, errorEnabled);
    }

    /**
     * The upload-enabled check is a lambda, so userConfig.getUploadSettings() is read at upload
     * time, after build scripts may have changed it.
     */
    private static PublishController createUploadController(BuildAgentToolVersion buildAgentToolVersion, File dataDir, AccessKeyRegistry accessKeys, LoggingController logger, UserConfig userConfig, File globalUploadFailureLog, StacktraceSanitizer stacktraceSanitizer, FailureReporter failureReporter, Consumer<PublishedScan> ideBuildScanConsumer) {
        return PublishControllers.create(dataDir, globalUploadFailureLog, accessKeys, logger, buildAgentToolVersion, stacktraceSanitizer,
                () -> userConfig.getUploadSettings().enabled, failureReporter, publishedScan -> publishBuildScan(userConfig, publishedScan, ideBuildScanConsumer));
    }

    /**
     * Wraps the published scan as a PublishedBuildScan exposing its id and URI. For
     * PRIMARY_SERVER, the user's published actions run first and the IDE is told second. For
     * DUAL_SERVER, only the dual actions run and the IDE is not notified. Any other target throws.
     */
    private static void publishBuildScan(UserConfig userConfig, PublishedScan publishedScan, Consumer<PublishedScan> ideBuildScanConsumer) {
        final PublishedBuildScan buildScan = new PublishedBuildScan() {

            @Override
            public String getBuildScanId() {
                return publishedScan.getId();
            }

            @Override
            public URI getBuildScanUri() {
                return publishedScan.getUri();
            }

        };
        final PublishedScan.Target target = publishedScan.getTarget();
        switch (target) {
            case PRIMARY_SERVER:
                userConfig.getBuildScanPublishedActions().execute(buildScan);
                ideBuildScanConsumer.accept(publishedScan);
                break;

            case DUAL_SERVER:
                userConfig.getDualBuildScanPublishedActions().execute(buildScan);
                break;
            default:
                throw UnhandledValues.exceptionFor(target);
        }
    }

    /**
     * Maps the Gradle scan request onto dual publishing: NONE gives UNSPECIFIED, REQUESTED gives
     * YES and SUPPRESSED gives NO. A value outside these three leaves the request as the
     * constructor set it. Offline builds are marked offline, and dual publishing is suspended
     * unless task execution is real or forced.
     */
    private static DualPublishing createCaptureRequest(GradleProvidedConfig gradleConfig, AccessKeyRegistry accessKeys, LoggingController loggingController, boolean isOffline) {
        final DualPublishing dualPublishing = new DefaultDualPublishing(accessKeys, loggingController, BuildAgentVersion2.GRADLE);

        switch (gradleConfig.getScanRequest()) {
            case NONE:
                dualPublishing.setInvocationTimeRequest(DualPublishing.InvocationTimeRequest.UNSPECIFIED);
                break;
            case REQUESTED:
                dualPublishing.setInvocationTimeRequest(DualPublishing.InvocationTimeRequest.YES);
                break;
            case SUPPRESSED:
                dualPublishing.setInvocationTimeRequest(DualPublishing.InvocationTimeRequest.NO);
                break;
        }

        if (isOffline) {
            dualPublishing.markOffline();
        }

        if (!isTaskExecutionForced(gradleConfig)) {
            dualPublishing.suspend();
        }
        return dualPublishing;
    }

    /**
     * True for automatic application, or when the develocity.scan.simulate-auto-application system
     * property is true.
     */
    private static boolean isAutoApplied(GradleProvidedConfig gradleConfig) {
        return gradleConfig.getApplicationMode() == GradleProvidedConfig.ApplicationMode.AUTOMATIC || Boolean.getBoolean("develocity.scan.simulate-auto-application");
    }

    /**
     * Serialization calls this by reflection. After the default field restore, the server
     * configuration is reset, and pluginServices stays null until create runs again.
     */
    @Keep
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        persistentState.configuration.serverConfiguration.reset();
    }

    /**
     * Groups the inputs that create builds in a single call with configuration-input tracking
     * disabled; createBuild and finishSetup then read its fields.
     */
    private static class NonConfigurationInputs {

        /**
         * Field initializers run before the constructor body, so systemInfo is already set when
         * envConfiguration is derived from it.
         */
        final SystemInfo2 systemInfo = SystemInfo2.current();
        final AccessKeyRegistry accessKeys;
        final File accessKeysFile;
        final EnvUserConfig envUserConfig;
        final EnvConfiguration envConfiguration;

        NonConfigurationInputs(AccessKeysLocator accessKeysLocator, BuildAgentVersion3 gradleVersion, StartParameter startParameter, LoggingController loggingController) {
            // Loads the access keys through the locator and keeps the file they came from, which
            // EnvironmentCapture later receives.
            this.accessKeys = accessKeysLocator.loadAccessKeys();
            this.accessKeysFile = accessKeysLocator.keysFile;
            this.envUserConfig = new EnvUserConfig(gradleVersion, startParameter, loggingController);
            this.envConfiguration = EnvConfiguration.from(systemInfo);
        }

    }

}
