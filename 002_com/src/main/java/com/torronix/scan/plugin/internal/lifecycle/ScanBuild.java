/*
 * Holds the per-build collaborators the scan plugin uses from capture setup to finish, so
 * bootstrap and finishing code reach them through one object. The constructor stores the passed-in
 * pieces and derives the rest. It builds a file reference factory from the persistent directories,
 * a clock backed by Gradle's current time, the build start timestamp, the BuildServices bundle and
 * the build settings. BuildServices groups capture helpers that share one file store, listener
 * registry, work queue and serializer. It is built once per ScanBuild. All fields are final, so
 * nothing is replaced after construction.
 */
package com.torronix.scan.plugin.internal.lifecycle;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.PreviousBuildHandler;
import com.torronix.scan.plugin.internal.auth.provisioning.AccessKeyProvisioner;
import com.torronix.scan.plugin.internal.capture.environment.PublicHostnameHolder;
import com.torronix.scan.plugin.internal.capture.environment.SystemInfo;
import com.torronix.scan.plugin.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.plugin.internal.capture.files.FileStore;
import com.torronix.scan.plugin.internal.capture.memory.SnapshotCollector;
import com.torronix.scan.plugin.internal.capture.model.ModelDataSerializer;
import com.torronix.scan.plugin.internal.capture.model.ModelWorkQueue;
import com.torronix.scan.plugin.internal.capture.queue.DefaultEventQueue;
import com.torronix.scan.plugin.internal.capture.queue.DefaultReportQueue;
import com.torronix.scan.plugin.internal.capture.queue.DefaultUploader;
import com.torronix.scan.plugin.internal.capture.queue.EventQueue;
import com.torronix.scan.plugin.internal.capture.queue.ReportQueue;
import com.torronix.scan.plugin.internal.capture.queue.Uploader;
import com.torronix.scan.plugin.internal.capture.resources.ResourceUsageAccumulator;
import com.torronix.scan.plugin.internal.capture.snapshots.store.FileSnapshots;
import com.torronix.scan.plugin.internal.capture.tasks.TaskListener;
import com.torronix.scan.plugin.internal.capture.timestamps.FileTimestamps;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.BuildEventSink;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.events.time.SupplierClock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.lifecycle.config.BuildSettings;
import com.torronix.scan.plugin.internal.lifecycle.config.UserConfiguration;
import com.torronix.scan.plugin.internal.output.FeedbackReporter;
import com.torronix.scan.plugin.internal.output.LoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publishing.decision.PublishArbiter;
import com.torronix.scan.plugin.internal.registry.ListenerRegistries;
import com.torronix.scan.plugin.internal.registry.ListenerRegistry;
import com.torronix.scan.plugin.internal.worker.Worker;

import org.gradle.StartParameter;

public final class ScanBuild {

	public final PersistentBuildState persistent;
	/**
	 * Gradle's build state view. Its current-time getter backs the clock and its start time sets
	 * buildTimer.
	 */
	final GradleBuildState gradleProvided;
	public final UserConfiguration userConfig;
	public final Worker worker;
	public final EventSink eventSink;
	final EventStreamSpooler eventStreamSpooler;
	public final Clock clock;
	public final AccessKeyRegistry accessKeys;
	public final BuildServices services;
	final SystemInfo systemInfo;
	/**
	 * The clock's timestamp for Gradle's reported build start. The one-off captures in
	 * BuildBootstrap stamp their data against it.
	 */
	final Timestamp buildTimer;
	public final FileRefFactory fileRefFactory;
	public final PreviousBuildHandler previousBuildHandler;
	public final AccessKeyProvisioner accessKeyProvisioner;
	public final PublishArbiter publishArbiter;
	final PublishController publishController;
	/**
	 * Passed to EventStreamFinisher.finish when the build finishes.
	 */
	final boolean dumpMode;
	final PublicHostnameHolder publicHostnameHolder;
	public final EventStore store;
	final DumpController dumpController;
	public final FeedbackReporter feedbackReporter;
	final LoggingController loggingController;
	public final BuildSettings buildSettings;

	final StartParameter startParameter;
	final boolean isMultiApplication;

	ScanBuild(
			PersistentBuildState persistent,
			GradleBuildState gradleProvided,
			UserConfiguration userConfig,
			Worker worker,
			SystemInfo systemInfo,
			PreviousBuildHandler previousBuildHandler,
			AccessKeyProvisioner accessKeyProvisioner,
			PublishArbiter publishArbiter,
			PublishController publishController,
			PublicHostnameHolder publicHostnameHolder,
			EventStore store,
			DumpController dumpController,
			LoggingController loggingController,
			EventStreamSpooler eventStreamSpooler,
			BuildEventSink eventSink,
			boolean dumpMode,
			FeedbackReporter feedbackReporter,
			StartParameter startParameter,
			boolean isMultiApplication,
			AccessKeyRegistry accessKeys
	) {
		this.persistent = persistent;
		this.gradleProvided = gradleProvided;
		this.userConfig = userConfig;
		// This must be set before services is built, because BuildServices takes it as an
		// argument. Moving it below the services line would pass null.
		this.fileRefFactory = FileRefFactory.create(persistent.rootDir, persistent.gradleUserHomeDir, persistent.workingDir);
		this.worker = worker;
		// The clock reads Gradle's current-time getter rather than the JVM clock. It has to exist
		// before services and buildTimer, since both use it.
		this.clock = new SupplierClock(gradleProvided::getCurrentTime);
		this.accessKeys = accessKeys;
		// Uses the eventSink parameter directly, so it does not depend on the later assignment of
		// this.eventSink.
		this.services = new BuildServices(persistent, eventSink, fileRefFactory, clock, worker);
		this.eventStreamSpooler = eventStreamSpooler;
		this.eventSink = eventSink;
		this.systemInfo = systemInfo;
		this.publicHostnameHolder = publicHostnameHolder;
		this.store = store;
		this.dumpController = dumpController;
		this.loggingController = loggingController;
		// Converts Gradle's build start time through the same clock, so later clock readings and
		// this start stamp are on one scale.
		this.buildTimer = clock.at(gradleProvided.getBuildStartedTime());
		this.previousBuildHandler = previousBuildHandler;
		this.accessKeyProvisioner = accessKeyProvisioner;
		this.publishArbiter = publishArbiter;
		this.publishController = publishController;
		this.dumpMode = dumpMode;
		this.feedbackReporter = feedbackReporter;
		this.startParameter = startParameter;
		this.isMultiApplication = isMultiApplication;
		// Built from the user settings source and the worker. BuildFinisher later writes the
		// finish time into it.
		this.buildSettings = new BuildSettings(userConfig.settingsSource(), worker);
	}

	/**
	 * The services shared across capturers for one build. Several are built from others, so the
	 * constructor order matters.
	 */
	public static final class BuildServices {

		final PersistentStore persistentStore;
		final SnapshotCollector<MemoryPoolSnapshot_1_0> memorySnapshots;
		/**
		 * accumulator and workQueue are field initializers, which Java runs before the constructor
		 * body. So workQueue is already set when dataSerializer is built from it.
		 */
		final ResourceUsageAccumulator accumulator = new ResourceUsageAccumulator();
		final ModelWorkQueue workQueue = new ModelWorkQueue();
		final FileSnapshots fileSnapshots;
		final ListenerRegistry<TaskListener> listenerRegistry;
		final FileStore fileStore;
		final FileTimestamps timestamps;
		final ModelDataSerializer dataSerializer;
		public final EventQueue eventQueue;
		public final ReportQueue reportQueue;
		public final Uploader uploader;

		BuildServices(PersistentBuildState persistent, EventSink eventSink, FileRefFactory fileRefFactory, Clock clock, Worker worker) {
			// Stores data under the persistent state's store directory. BuildFinisher later
			// persists through it and BuildBootstrap passes it to ModelGraphCapturer.
			this.persistentStore = new PersistentStore(persistent.storeDir);
			this.memorySnapshots = SnapshotCollector.create(MemoryPoolSnapshot_1_0::new);
			this.listenerRegistry = ListenerRegistries.create();
			// fileStore comes before fileSnapshots and eventQueue, which both take it.
			this.fileStore = new FileStore(fileRefFactory, persistent.captureContext);
			this.fileSnapshots = new FileSnapshots(fileStore, persistent.captureContext);
			this.timestamps = new FileTimestamps(fileRefFactory);
			this.dataSerializer = new ModelDataSerializer(workQueue);
			// Shares listenerRegistry with the task-event and work-unit capturers that
			// BuildBootstrap registers.
			this.eventQueue = new DefaultEventQueue(eventSink, listenerRegistry, fileStore);
			// Rooted at the project root taken from the file reference factory.
			this.reportQueue = new DefaultReportQueue(fileRefFactory.projectRoot());
			// Built last because it needs eventQueue, clock and worker.
			this.uploader = new DefaultUploader(eventQueue, clock, worker);
		}

	}

}
