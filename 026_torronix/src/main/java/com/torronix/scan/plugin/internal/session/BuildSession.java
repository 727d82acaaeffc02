/*
 * Gathers every per-build collaborator into one object whose fields BuildBootstrap and
 * BuildFinishedHandler read directly. The constructor derives the file reference cache from the
 * paths and a clock backed by Gradle's current time. It then builds the shared Services bundle, a
 * start timestamp from that clock, and a settings notifier from the user config. Services ties
 * together the stores and trackers that the capture registrars write to during the build and that
 * the end-of-build publishing reads.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.accesskey.provision.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.usercode.CollectionCallbackTracker;
import com.torronix.scan.plugin.internal.dependencies.resolution.ResolutionEventMapper;
import com.torronix.scan.plugin.internal.capture.deprecation.DeprecatedUsageTraceDataStore;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.annotation.AnnotationProcessorStore;
import com.torronix.scan.plugin.internal.c.memory.MemoryMonitor;
import com.torronix.scan.plugin.internal.environment.HostnameResolver;
import com.torronix.scan.plugin.internal.environment.SystemInfo;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;
import com.torronix.scan.plugin.internal.testselection.TaskInputsStore;
import com.torronix.scan.plugin.internal.testselection.TaskInputsTracker;
import com.torronix.scan.plugin.internal.testselection.TestSelectionEventEmitter;
import com.torronix.scan.plugin.internal.testselection.TestSelectionReporter;
import com.torronix.scan.plugin.internal.testselection.TestSelectionEvents;
import com.torronix.scan.plugin.internal.testselection.TestSelectionReporting;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.dump.DumpSink;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.SpoolingEventSink;
import com.torronix.scan.plugin.internal.events.spool.EventSpooler;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier;
import com.torronix.scan.plugin.internal.session.config.UserConfig;
import com.torronix.scan.plugin.internal.worker.Worker;

import org.gradle.StartParameter;

public final class BuildSession {
    public final BuildPaths paths;
    public final UserConfig userConfig;
    final BuildStateInfo buildInfo;
    public final Worker worker;
    public final EventSink eventSink;
    /**
     * Run by SpoolingDispatcher.runSpooler at the end of the build; its result is then dispatched.
     */
    final EventSpooler eventStreamSpooler;

    final SystemInfo systemInfo;
    /**
     * The build start time as a Timestamp, used for the events BuildBootstrap publishes when
     * capture starts.
     */
    final Timestamp timeSource;
    public final Clock clock;

    public final AccessKeyProvisioning keyProvisioner;
    final DumpSink dumpController;
    public final ScanStore store;
    public final AccessKeyRegistry accessKeys;

    final ScanLogger loggingController;
    public final PublishArbiter publishArbiter;
    final PublishController publishController;
    public final Initializer previousBuildHandler;
    final HostnameResolver publicHostname;
    public final BuildLogger feedbackReporter;
    public final SettingsFinalizationNotifier scanConfig;

    /**
     * Passed to SpoolingDispatcher.dispatch.
     */
    public final boolean dumpMode;
    public final boolean autoApplied;

    public final FileRefCache fileRefFactory;
    public final Services services;

    /**
     * Passed through to PluginApplicationReporter.
     */
    final boolean multiApplication;

    public BuildSession(BuildPaths persistent,
                 BuildStateInfo gradleProvided,
                 UserConfig userConfig,
                 Worker worker,
                 SystemInfo systemInfo,
                 Initializer previousBuildHandler,
                 AccessKeyProvisioning accessKeyProvisioner,
                 PublishArbiter publishArbiter,
                 PublishController publishController,
                 HostnameResolver publicHostnameHolder,
                 ScanStore store,
                 DumpSink dumpController,
                 ScanLogger loggingController,
                 EventSpooler eventStreamSpooler,
                 SpoolingEventSink eventSink,
                 boolean dumpMode,
                 BuildLogger feedbackReporter,
                 StartParameter startParameter,
                 boolean multiApplication,
                 AccessKeyRegistry accessKeys,
                 boolean autoApplied) {

        this.paths = persistent;
        this.buildInfo = gradleProvided;

        this.userConfig = userConfig;
        // userHomeDir is nullable in BuildPaths and is passed through as is.
        this.fileRefFactory = FileRefCache.create(paths.rootDir, paths.gradleUserHomeDir, paths.userHomeDir);

        this.worker = worker;
        // The clock reads buildInfo::getCurrentTime, which PluginServiceFactory delegates straight
        // to Gradle's build state.
        this.clock = new TimestampGenerator(buildInfo::getCurrentTime);
        this.accessKeys = accessKeys;
        this.autoApplied = autoApplied;
        // Built after fileRefFactory and clock are set, because Services takes both; the eventSink
        // parameter is used directly since the field is not yet assigned.
        this.services = new Services(persistent, eventSink, fileRefFactory, clock, worker);

        this.eventStreamSpooler = eventStreamSpooler;
        // The constructor takes a SpoolingEventSink but stores it as a plain EventSink.
        this.eventSink = eventSink;

        this.systemInfo = systemInfo;
        this.publicHostname = publicHostnameHolder;
        this.store = store;
        this.dumpController = dumpController;
        this.loggingController = loggingController;

        // Depends on clock, so it must follow the clock assignment.
        this.timeSource = clock.at(buildInfo.getBuildStartedTime());

        this.previousBuildHandler = previousBuildHandler;
        this.keyProvisioner = accessKeyProvisioner;
        this.publishArbiter = publishArbiter;
        this.publishController = publishController;

        this.dumpMode = dumpMode;

        this.feedbackReporter = feedbackReporter;

        this.startParameter = startParameter;
        this.multiApplication = multiApplication;

        // Wraps the user settings with the worker; BuildFinishedHandler calls finalizeSettings on
        // it before publishing.
        scanConfig = new SettingsFinalizationNotifier(userConfig.getSettings(), worker);
    }

    /**
     * Stored separately from buildInfo.getStartParameter().
     */
    public final StartParameter startParameter;

    /**
     * One instance per session, holding the stores and trackers that capture registrars and
     * end-of-build publishing share. Several field names do not match their types, so check the
     * declared type before reuse.
     */
    public final static class Services {
        public final ExceptionDataStore fileRefCapturer;
        final PluginApplicationTracker eventCapture;
        final CollectionCallbackTracker attributeCollector;
        final MemoryMonitor<MemoryPoolSnapshot_1_0> memorySnapshots;
        /**
         * Field initializers run before the constructor body, so this store exists before any
         * other field here is assigned.
         */
        final AnnotationProcessorStore memoryCollector = new AnnotationProcessorStore();
        public final IdStore<TaskKey> eventQueue;
        final DeprecatedUsageTraceDataStore fileRefHashes;
        public final ResolutionEventMapper eventEmitter;
        public final UserCodeTracker buildOperationsCapturer;
        public final TestSelectionEvents operationTracker;
        public final TaskInputsTracker rootPaths;
        public final TestSelectionReporting reporter;

        Services(
                BuildPaths persistent,
                EventSink eventSink,
                FileRefCache fileRefFactory,
                Clock clock,
                Worker worker) {


            // The tracker keeps the plugin facade so it can match plugin applications against this
            // plugin's class name.
            this.eventCapture = new PluginApplicationTracker(persistent.pluginFacade);

            this.attributeCollector = new CollectionCallbackTracker();
            this.memorySnapshots = MemoryMonitor.capture(MemoryPoolSnapshot_1_0::new);
            this.eventQueue = HashBasedIdStore.createDefault();
            // Must be assigned before eventEmitter and operationTracker, which both receive it;
            // reading the blank final earlier would not compile.
            this.fileRefCapturer = new ExceptionDataStore(fileRefFactory, persistent.toolVersion);
            this.eventEmitter = new ResolutionEventMapper(fileRefCapturer, persistent.toolVersion);
            this.fileRefHashes = new DeprecatedUsageTraceDataStore(fileRefFactory);
            // The tracker wraps attributeCollector, so user code tracking and
            // BuildScanEvents.publish share one CollectionCallbackTracker.
            this.buildOperationsCapturer = new UserCodeTracker(attributeCollector);

            // Writes test selection events to the sink, identifying tasks through the same
            // eventQueue id store the task registrars use.
            this.operationTracker = new TestSelectionEventEmitter(eventSink, eventQueue, fileRefCapturer);
            this.rootPaths = new TaskInputsStore(fileRefFactory.getRootPathStrings());
            // Wraps operationTracker, so that field has to be assigned first.
            this.reporter = new TestSelectionReporter(operationTracker, clock, worker);
        }
    }
}
