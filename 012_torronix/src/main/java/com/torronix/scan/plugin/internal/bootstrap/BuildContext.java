/*
 * Holds the per-build collaborators the plugin needs and derives a few of them from the others, so
 * later stages take one object instead of many arguments. The constructor stores its inputs in
 * fields. It also builds the file reference factory from the persistent directories, a clock that
 * reads Gradle's current time, the clock snapshot at the build start time, the nested Services
 * bundle and the settings listener registry. Services holds the capture-side stores that several
 * capturers share within one build, such as task ids, exception data and the event queue. All
 * fields are final and assigned once in the constructors.
 */
package com.torronix.scan.plugin.internal.bootstrap;

import com.torronix.enterprise.agent.accesskeys.AccessKeys;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.BuildHistory;
import com.torronix.scan.plugin.internal.accesskey.provisioning.AccessKeyProvisioner;
import com.torronix.scan.plugin.internal.bootstrap.settings.ScanSettingsManager;
import com.torronix.scan.plugin.internal.bootstrap.settings.SettingsListenerRegistry;
import com.torronix.scan.plugin.internal.capture.buildops.EventBuffer;
import com.torronix.scan.plugin.internal.capture.buildops.EventQueue;
import com.torronix.scan.plugin.internal.capture.environment.BuildRequestFactory;
import com.torronix.scan.plugin.internal.capture.environment.BuildTypeProvider;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.files.FileRefFactory;
import com.torronix.scan.plugin.internal.capture.hashing.HashCache;
import com.torronix.scan.plugin.internal.capture.memory.SnapshotCollector;
import com.torronix.scan.plugin.internal.capture.metrics.MetricsCollector;
import com.torronix.scan.plugin.internal.resolution.events.ConfigurationResolutionRecorder;
import com.torronix.scan.plugin.internal.capture.sink.CaptureHub;
import com.torronix.scan.plugin.internal.capture.sink.CaptureSink;
import com.torronix.scan.plugin.internal.capture.sink.CaptureStats;
import com.torronix.scan.plugin.internal.capture.sink.EventCapture;
import com.torronix.scan.plugin.internal.capture.sink.FileCapture;
import com.torronix.scan.plugin.internal.capture.sink.TimeCapture;
import com.torronix.scan.plugin.internal.capture.tasks.TaskKey;
import com.torronix.scan.plugin.internal.dump.DumpController2;
import com.torronix.scan.plugin.internal.events.EventSerializer;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.store.BuildStore;
import com.torronix.scan.plugin.internal.events.stream.EventStreamSpool;
import com.torronix.scan.plugin.internal.events.time.Clock2;
import com.torronix.scan.plugin.internal.events.time.ClockFunction;
import com.torronix.scan.plugin.internal.events.time.ClockImpl;
import com.torronix.scan.plugin.internal.events.time.ClockSnapshot;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.feedback.LoggingController;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.upload.policy.AccessControlPolicy;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.Serializable;

import org.gradle.StartParameter;

public final class BuildContext {

  public final PersistentState persistent;
  final GradleProvidedBuildState gradleProvided;

  public final ScanSettingsManager userConfig;
  public final SettingsListenerRegistry settings;

  final EventStreamSpool eventStreamSpooler;
  public final BuildStore store;

  public final Worker worker;

  public final Clock2 clock;
  /**
   * Snapshot of the clock taken at Gradle's build start time rather than at construction time;
   * CaptureBootstrap passes it to the daemon, environment, file root and invocation capturers.
   */
  final ClockSnapshot operationIds;
  final BuildRequestFactory systemInfo;

  public final FileRefFactory fileRefs;
  public final EventSink eventSink;
  public final AccessKeys accessKeys;

  public final Services buildServices;

  public final AccessKeyProvisioner accessKeyProvisioner;
  public final AccessControlPolicy publishArbiter;
  final PublishController publishController;
  public final BuildHistory previousBuildHandler;
  final BuildTypeProvider publicHostnameHolder;
  final DumpController2 dumpController;
  public final FeedbackReporter feedbackReporter;
  final LoggingController loggingController;

  final boolean dumpMode;
  final boolean isMultiApplication;
  final StartParameter startParameter;
  public final boolean autoApplied;

  /**
   * The eventSink parameter is an EventSerializer, stored under its EventSink type and handed on
   * to Services. Assignment order matters here because several fields are derived from fields set
   * earlier in this constructor.
   */
  BuildContext(PersistentState persistent, GradleProvidedBuildState gradleProvided, ScanSettingsManager userConfig, Worker worker, BuildRequestFactory systemInfo, BuildHistory previousBuildHandler, AccessKeyProvisioner accessKeyProvisioner, AccessControlPolicy publishArbiter, PublishController publishController, BuildTypeProvider publicHostnameHolder, BuildStore store, DumpController2 dumpController, LoggingController loggingController, EventStreamSpool eventStreamSpooler, EventSerializer eventSink, boolean dumpMode, FeedbackReporter feedbackReporter, StartParameter startParameter, boolean isMultiApplication, AccessKeys accessKeys, boolean autoApplied) {
    this.persistent = persistent;
    this.gradleProvided = gradleProvided;
    this.userConfig = userConfig;
    // The factory is built from the Gradle user home, root dir and Gradle home held in persistent
    // state, and the Services constructor below reads this field.
    this.fileRefs = FileRefFactory.create(persistent.gradleUserHome, persistent.rootDir, persistent.gradleHome);
    this.worker = worker;
    // Every read of this clock calls gradleProvided.getCurrentTime. The intersection cast makes
    // the method reference serializable, and the other lambdas cast with Serializable in these
    // files get the same treatment.
    this.clock = new ClockImpl((ClockFunction & Serializable) gradleProvided::getCurrentTime);
    this.accessKeys = accessKeys;
    this.autoApplied = autoApplied;
    // Services receives the fileRefs and clock fields that are already set; moving this line above
    // either assignment would hand it null.
    this.buildServices = new Services(persistent, eventSink, fileRefs, clock, worker);
    this.eventStreamSpooler = eventStreamSpooler;
    this.eventSink = eventSink;
    this.systemInfo = systemInfo;
    this.publicHostnameHolder = publicHostnameHolder;
    this.store = store;
    this.dumpController = dumpController;
    this.loggingController = loggingController;
    // Depends on clock having been assigned above, since the snapshot is taken from it.
    this.operationIds = clock.at(gradleProvided.getBuildStartedTime());
    this.previousBuildHandler = previousBuildHandler;
    this.accessKeyProvisioner = accessKeyProvisioner;
    this.publishArbiter = publishArbiter;
    this.publishController = publishController;
    this.dumpMode = dumpMode;
    this.feedbackReporter = feedbackReporter;
    this.startParameter = startParameter;
    this.isMultiApplication = isMultiApplication;
    // Assigned last because it needs both userConfig and worker; the registry starts from the
    // listeners collected in the user configuration.
    this.settings = new SettingsListenerRegistry(userConfig.getSettingsListeners(), worker);
  }

  /**
   * Stores shared between capture and the end of the build. CaptureBootstrap hands taskIds,
   * exceptionData, metrics, eventQueue, hashCache and resolutionRecorder to the operation
   * capturers. BuildResultHandler passes memorySnapshots, exceptionData, hashCache, eventBuffer,
   * metrics and resolutionRecorder to the final build-result capture.
   */
  public static final class Services {

    final SessionData sessionData;
    final SnapshotCollector<MemoryPoolSnapshot_1_0> memorySnapshots;
    final MetricsCollector metrics = new MetricsCollector();
    /**
     * Created at field initialization so that it already exists when the constructor body wraps it
     * in eventQueue.
     */
    final EventBuffer eventBuffer = new EventBuffer();
    final ConfigurationResolutionRecorder resolutionRecorder;

    final IdStore<TaskKey> taskIds;
    final ExceptionDataStore exceptionData;
    final HashCache hashCache;
    final EventQueue eventQueue;

    public final CaptureSink captureSink;
    public final CaptureHub captureHub;
    public final CaptureStats captureStats;

    /**
     * Order of construction matters. exceptionData must exist before resolutionRecorder and
     * captureSink, which take it. captureSink must exist before captureStats, which wraps it
     * together with the clock and worker.
     */
    Services(PersistentState persistent, EventSink eventSink, FileRefFactory fileRefFactory, Clock2 clock, Worker worker) {
      this.sessionData = new SessionData(persistent.sessionDataStore);
      this.memorySnapshots = SnapshotCollector.create((SnapshotCollector.Factory<MemoryPoolSnapshot_1_0> & Serializable) MemoryPoolSnapshot_1_0::new);
      // This one id table is given to EventCapture here and later to the task execution, task
      // graph and test execution capturers, so they all use the same task ids.
      this.taskIds = IdTable.createDefault();
      this.exceptionData = new ExceptionDataStore(fileRefFactory, persistent.gradleVersion);
      this.resolutionRecorder = new ConfigurationResolutionRecorder(exceptionData, persistent.gradleVersion);
      this.hashCache = new HashCache(fileRefFactory);
      this.eventQueue = new EventQueue(eventBuffer);
      this.captureSink = new EventCapture(eventSink, taskIds, exceptionData);
      this.captureHub = new FileCapture(fileRefFactory.getRoots());
      this.captureStats = new TimeCapture(captureSink, clock, worker);
    }
  }

}
