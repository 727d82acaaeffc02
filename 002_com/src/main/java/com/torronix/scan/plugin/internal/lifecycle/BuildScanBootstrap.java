/*
 * Builds and wires a build scan each time startBuildScan is called. That method picks a logging
 * controller from the start parameters and opens an event spooler. It then assembles a ScanBuild
 * from system info, access keys, user config, a publish controller, an upload policy and an event
 * sink, creates a notification listener from the operation handlers, and finalizes the build.
 * PersistentState is made once in the constructor and reused by every call, so its phase tracker
 * carries across calls. The force-task-executing check both skips the immediate publish flush and
 * marks the upload policy suppressed.
 */
package com.torronix.scan.plugin.internal.lifecycle;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.accesskeys.KeyResolver;
import com.torronix.enterprise.version.buildagent.BuildAgent;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.serialization.scan.event.EventProvider;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.BuildEventSink;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.agent.capture.ScanCapturer;
import com.torronix.scan.plugin.internal.buildevents.EventSpooler;
import com.torronix.scan.plugin.internal.buildevents.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.buildevents.spool.SpoolerShutdown;
import com.torronix.scan.plugin.internal.buildevents.store.DefaultEventStore;
import com.torronix.scan.plugin.internal.buildevents.store.EventStore;
import com.torronix.scan.plugin.internal.buildevents.time.Timestamp;
import com.torronix.scan.plugin.internal.collectors.environment.BuildToolInfo;
import com.torronix.scan.plugin.internal.collectors.environment.SystemInfo;
import com.torronix.scan.plugin.internal.connection.ConnectionFactory;
import com.torronix.scan.plugin.internal.control.policy.DefaultUploadPolicy;
import com.torronix.scan.plugin.internal.control.policy.UploadPolicy;
import com.torronix.scan.plugin.internal.dump.DefaultDumpController;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.DumpingEventSink;
import com.torronix.scan.plugin.internal.feedback.StartParameterChecks;
import com.torronix.scan.plugin.internal.lifecycle.state.UserConfig;
import com.torronix.scan.plugin.internal.logging.GradleLoggingFacade;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.LoggingLevel;
import com.torronix.scan.plugin.internal.logging.NoOpLoggingController;
import com.torronix.scan.plugin.internal.logging.StyledLoggingController;
import com.torronix.scan.plugin.internal.operations.OperationSet;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishControllerFactory;
import com.torronix.scan.plugin.internal.publish.PublishingEventSink;
import com.torronix.scan.plugin.internal.work.ActivityTracker;
import com.torronix.scan.plugin.internal.work.Worker;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

import org.gradle.StartParameter;
import org.gradle.api.Plugin;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.internal.logging.text.StyledTextOutputFactory;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public final class BuildScanBootstrap implements Serializable {
  /**
   * Static, so every instance shares one resolver; it resolves keys from the process environment
   * plus the Gradle user home.
   */
  private static final KeyResolver accessKeyResolver = new KeyResolver();

  /**
   * Its phaseTracker is read and changed by startBuildScan and finalizeBuild, so phase survives
   * between calls on the same instance.
   */
  private final PersistentState persistentState;
  /**
   * Passed unchanged into each ScanBuild made by createBuild.
   */
  private final boolean multiApplication;

  /**
   * Transient, so it is skipped by Java serialization and is null in a deserialized copy until
   * startBuildScan assigns it.
   */
  @Nullable
  private transient ActiveScan activeScan;

  public BuildScanBootstrap(BuildAgentToolVersion buildAgentToolVersion, PluginFacade pluginFacade, @Nullable File gradleHomeDir, File gradleUserHomeDir, @Nullable File userHomeDir, File rootDir, boolean isMultiApplication) {
    this.multiApplication = isMultiApplication;
    this.persistentState = new PersistentState(buildAgentToolVersion, pluginFacade, gradleHomeDir, gradleUserHomeDir, userHomeDir, rootDir);
  }

  /**
   * Null before the first startBuildScan call and after a call that threw.
   */
  @Nullable
  public ActiveScan getActiveScan() {
    return activeScan;
  }

  /**
   * Builds and wires a scan, then finalizes it. activeScan is assigned before finalizeBuild runs
   * and cleared again if a later step throws. On any unchecked failure the spooler is shut down
   * and the same throwable is rethrown.
   */
  public ActiveScan startBuildScan(BuildConfig gradleProvidedConfig, GradleServices gradleProvidedServices, GradleBuildState gradleProvidedBuildState) {
    // unless still in the initial phase, continue in the task execution phase
    if (persistentState.phaseTracker.getPhase() != BuildPhaseTracker.BuildPhase.INITIAL) {
      // Only TASK_EXECUTION makes finalizeBuild finish the build settings, so a call made while
      // the phase is still INITIAL skips that step.
      persistentState.phaseTracker.setPhase(BuildPhaseTracker.BuildPhase.TASK_EXECUTION);
    }
    StartParameter startParameters = gradleProvidedBuildState.getStartParameter();
    // The logger is named after the plugin class; createBuild wraps the same logger in the Gradle
    // logging facade.
    Logger log = Logging.getLogger(persistentState.buildPlugin.pluginClass);
    final LoggingController loggingController = createLoggingController(log, persistentState.buildPlugin.pluginClass, startParameters, gradleProvidedServices.getStyledTextOutputFactory());
    ActivityTracker worker = new ActivityTracker();
    // Created before the try block so the catch can shut it down, together with the worker.
    EventStreamSpooler eventStreamSpooler = EventStreamSpooler.create(persistentState.buildAgentToolVersion, persistentState.storageDir, loggingController);
    try {
      ScanBuild build = createBuild(persistentState, gradleProvidedConfig, gradleProvidedServices, gradleProvidedBuildState, log, loggingController, eventStreamSpooler, worker);
      OperationSet operationSet = BuildBootstrap.setUp(build);
      BuildOperationNotificationListener listener = build.services.listenerFactory.createListener(persistentState.buildAgentToolVersion.toolVersion, operationSet.getHandlers());
      // Assigned before finalizeBuild so a failure there still reaches the catch, which then
      // clears it.
      activeScan = new ActiveScan(build, listener, new BuildFinisher(build, operationSet));
      finalizeBuild(build);
      // Checks the same setting that configureUploadPolicy used to mark uploads suppressed, so the
      // flush here happens only when that mark was not applied.
      if (!isForceTaskExecuting(gradleProvidedConfig)) {
        activeScan.getBuild().publishController.flush();
      }
      return activeScan;
    } catch (RuntimeException | Error e) {
      // Reset so getActiveScan never hands out a scan whose setup failed partway.
      activeScan = null;
      SpoolerShutdown.shutDown(worker, eventStreamSpooler);
      throw e;
    }
  }

  // the system property, when set, takes precedence over the Gradle-provided setting
  private static boolean isForceTaskExecuting(BuildConfig gradleProvidedConfig) {
    // Boolean.parseBoolean accepts only "true", ignoring case, so "TRUE" gives true while "yes" or
    // "1" give false and still override the Gradle setting.
    String prop = System.getProperty("com.torronix.scan.force-task-executing");
    if (prop == null) {
      return gradleProvidedConfig.isTaskExecuting();
    } else {
      return Boolean.parseBoolean(prop);
    }
  }

  /**
   * Takes one timestamp and uses it for both userConfig.close and buildSettings.finish, so the two
   * record the same instant.
   */
  private static void finalizeBuild(ScanBuild build) {
    Timestamp now = build.clock.now();

    StartParameterChecks.check(build.feedbackReporter, build.startParameter);

    build.userConfig.close(now);

    if (build.persistent.phaseTracker.getPhase() == BuildPhaseTracker.BuildPhase.TASK_EXECUTION) {
      // In dump mode the publish controller is flushed before the build settings are finished.
      if (build.persistent.dumpMode) {
        build.publishController.flush();
      }

      build.buildSettings.finish(now);
    }
  }

  private ScanBuild createBuild(PersistentState persistent, BuildConfig gradleProvidedConfig, GradleServices gradleProvidedServices, GradleBuildState gradleProvidedBuildState, Logger logger, LoggingController loggingController, EventStreamSpooler eventStreamSpooler, Worker worker) {
    StartParameter startParameter = gradleProvidedBuildState.getStartParameter();

    // The flag is false only when the show-stacktrace enum name is INTERNAL_EXCEPTIONS; for
    // example, ALWAYS gives true.
    GradleLoggingFacade gradleLoggingFacade = new GradleLoggingFacade(logger, !startParameter.getShowStacktrace().name().equals("INTERNAL_EXCEPTIONS"));

    // Each EventProvider is written through its own serialize method into the shared stream
    // spooler.
    EventSpooler<EventProvider> eventProviderSpooler = new EventSpooler<EventProvider>(eventStreamSpooler, EventProvider::serialize);

    UserConfig userConfig = new UserConfig(persistent.initialConfig, persistent.phaseTracker, gradleLoggingFacade, loggingController, gradleProvidedServices.getProviderFactory(), eventProviderSpooler, worker, gradleProvidedServices.getObjectFactory());

    SystemInfo systemInfo = SystemInfo.collect();

    AccessKeyRegistry accessKeys = resolveAccessKeys(persistent);

    BuildToolInfo toolLookup = BuildToolInfo.forAgent(BuildAgent.GRADLE);

    DefaultDumpController dumpController = new DefaultDumpController(persistent.rootDir, loggingController, persistent.buildAgentToolVersion);

    // The data directory is supplied through a lambda, so the store reads persistent.dataDir when
    // it asks for it rather than now.
    DefaultEventStore eventStore = new DefaultEventStore(() -> persistent.dataDir, persistent.buildAgentToolVersion.toolVersion, gradleProvidedBuildState.getBuildId(), loggingController);

    // The failure log sits in the storage directory, while the publish controller gets the data
    // directory.
    File globalUploadFailureLog = new File(persistent.storageDir, "upload-failure.log");
    PublishController publishController = createPublishController(persistent.buildAgentToolVersion, persistent.dataDir, accessKeys, loggingController, userConfig, globalUploadFailureLog);

    UploadPolicy policy = configureUploadPolicy(gradleProvidedConfig, accessKeys, loggingController, startParameter.isOffline());

    ScanCapturer capturer = new ScanCapturer(gradleLoggingFacade, userConfig.getSignals(), persistent.buildAgentToolVersion, persistent.gradleUserHomeDir, systemInfo, toolLookup);

    // Only the presence of the key counts, so -Dscan.dump=false still turns dump mode on.
    boolean dumpMode = System.getProperties().containsKey("scan.dump");
    BuildEventSink eventSink = createBuildEventSink(loggingController, userConfig, dumpController, eventStore, publishController, startParameter.isOffline(), dumpMode);

    return new ScanBuild(persistent, gradleProvidedBuildState, userConfig, worker, systemInfo, eventSink, capturer, policy, publishController, toolLookup, eventStore, dumpController, loggingController, eventStreamSpooler, eventProviderSpooler, dumpMode, gradleLoggingFacade, startParameter, multiApplication, accessKeys);
  }

  /**
   * In dump mode the publish controller, user config and offline flag are not used; events go to
   * the dump controller instead.
   */
  private static BuildEventSink createBuildEventSink(LoggingController loggingController, UserConfig userConfig, DumpController dumpController, EventStore store, PublishController publishController, boolean offline, boolean dumpMode) {
    if (dumpMode) {
      return new DumpingEventSink(store, dumpController);
    } else {
      return new PublishingEventSink(store, userConfig.getSignals(), publishController, loggingController, userConfig.getPublishOptions(), offline);
    }
  }

  private static LoggingController createLoggingController(Logger log, Class<? extends Plugin<?>> pluginClass, StartParameter startParameter, StyledTextOutputFactory styledTextOutputFactory) {
    LoggingLevel loggingLevel = LoggingLevel.fromStartParameter(startParameter);
    // A level with no case here reaches the default branch and throws IllegalStateException, which
    // stops the scan from starting.
    switch (loggingLevel) {
      case NONE:
        return new NoOpLoggingController();
      case ALL_EXCEPT_ERRORS:
        // ALL_EXCEPT_ERRORS and ALL differ only in the logErrors argument, false or true.
        return createStyledLoggingController(log, styledTextOutputFactory, pluginClass, false);
      case ALL:
        return createStyledLoggingController(log, styledTextOutputFactory, pluginClass, true);
      default:
        throw new IllegalStateException("unhandled logging level: " + loggingLevel);
    }
  }

  private static StyledLoggingController createStyledLoggingController(Logger log, StyledTextOutputFactory styledTextOutputFactory, Class<? extends Plugin<?>> pluginClass, boolean logErrors) {
    return new StyledLoggingController(log, pluginClass, styledTextOutputFactory, logErrors);
  }

  private static PublishController createPublishController(BuildAgentToolVersion buildAgentToolVersion, File dataDir, final AccessKeyRegistry accessKeys, LoggingController logger, UserConfig userConfig, File globalUploadFailureLog) {
    // The upload-enabled check is a lambda, so it reads userConfig's current upload settings each
    // time it is called. Each published scan is wrapped in an anonymous PublishedBuildScan that
    // forwards its id and URI before it reaches the user's listener.
    return PublishControllerFactory.create(dataDir, globalUploadFailureLog, accessKeys, logger, buildAgentToolVersion, new ConnectionFactory(), () -> userConfig.getUploadSettings().enabled, userConfig.getPublishListener()::handle, publishedScan -> userConfig.getPublishedScanListener().onPublished(new PublishedBuildScan() {
      @Override
      public String getBuildScanId() {
        return publishedScan.getId();
      }

      @Override
      public URI getBuildScanUri() {
        return publishedScan.getUri();
      }
    }));
  }

  private static UploadPolicy configureUploadPolicy(BuildConfig gradleProvidedConfig, AccessKeyRegistry accessKeys, LoggingController loggingController, boolean offline) {
    // The scan request sets the mode first; the offline and suppressed marks are then applied
    // separately and do not replace it.
    UploadPolicy uploadPolicy = new DefaultUploadPolicy(accessKeys, loggingController, BuildAgent.GRADLE);

    // The switch has no default branch, so a request value not listed here leaves setMode
    // uncalled.
    switch (gradleProvidedConfig.scanRequest()) {
      case NONE:
        uploadPolicy.setMode(UploadPolicy.Mode.UNSPECIFIED);
        break;
      case REQUESTED:
        uploadPolicy.setMode(UploadPolicy.Mode.YES);
        break;
      case SUPPRESSED:
        uploadPolicy.setMode(UploadPolicy.Mode.NO);
        break;
    }
    if (offline) {
      uploadPolicy.markOffline();
    }
    // For example, a REQUESTED scan that is not force-task-executing ends with mode YES and is
    // also marked suppressed.
    if (!isForceTaskExecuting(gradleProvidedConfig)) {
      uploadPolicy.markSuppressed();
    }
    return uploadPolicy;
  }

  private static AccessKeyRegistry resolveAccessKeys(PersistentState persistent) {
    // Passes the whole environment map; the Gradle user home is the second place the resolver
    // reads from.
    return accessKeyResolver.resolve(System.getenv(), persistent.gradleUserHomeDir);
  }

}
