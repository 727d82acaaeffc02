/*
 * Starts build-data capture for one scan build. setUp first queues one-off captures of daemon,
 * environment, file-root and invocation data on the build's worker. It then attaches a listener
 * set, lets every capturer register itself on it, and returns the handle for that set.
 * BuildFinisher.finish closes the handle it is given. Both steps read their collaborators from the
 * shared ScanBuild, so all capturers share one event sink, capture context, file store and model
 * serializer. Any Throwable that either step throws on the calling thread is reported through the
 * worker and swapped for a no-op handle, so the build goes on without operation capture.
 */
package com.torronix.scan.plugin.internal.lifecycle;

import com.torronix.scan.plugin.internal.capture.build.BuildCapturer;
import com.torronix.scan.plugin.internal.capture.caching.BuildCacheCapturer;
import com.torronix.scan.plugin.internal.capture.configuration.ConfigurationCapturer;
import com.torronix.scan.plugin.internal.capture.daemon.DaemonCapturer;
import com.torronix.scan.plugin.internal.capture.daemon.DaemonInfo;
import com.torronix.scan.plugin.internal.capture.dependencies.DependencyCapturer;
import com.torronix.scan.plugin.internal.capture.environment.EnvironmentCapturer;
import com.torronix.scan.plugin.internal.capture.execution.WorkExecutionCapturer;
import com.torronix.scan.plugin.internal.capture.execution.WorkUnitCapturer;
import com.torronix.scan.plugin.internal.capture.extensions.ExtensionCapturer;
import com.torronix.scan.plugin.internal.capture.fileref.FileRootsCapturer;
import com.torronix.scan.plugin.internal.capture.invocation.InvocationCapturer;
import com.torronix.scan.plugin.internal.capture.lifecycle.LifecycleCapturer;
import com.torronix.scan.plugin.internal.capture.model.ModelCapturer;
import com.torronix.scan.plugin.internal.capture.model.ModelSerializationHook;
import com.torronix.scan.plugin.internal.capture.model.files.ModelFileEventsCapturer;
import com.torronix.scan.plugin.internal.capture.model.files.ModelFilesCapturer;
import com.torronix.scan.plugin.internal.capture.model.graph.ModelGraphCapturer;
import com.torronix.scan.plugin.internal.capture.plugins.PluginCapturer;
import com.torronix.scan.plugin.internal.capture.plugins.PluginFilesCapturer;
import com.torronix.scan.plugin.internal.capture.reports.ReportCapturer;
import com.torronix.scan.plugin.internal.capture.resources.ResourceSummaryCapturer;
import com.torronix.scan.plugin.internal.capture.resources.ResourceUsageCapturer;
import com.torronix.scan.plugin.internal.capture.settings.SettingsCapturer;
import com.torronix.scan.plugin.internal.capture.snapshots.SnapshotCapturer;
import com.torronix.scan.plugin.internal.capture.taskoutput.TaskOutputCapturer;
import com.torronix.scan.plugin.internal.tasks.BuildOperationEventsSetup;
import com.torronix.scan.plugin.internal.tasks.TaskEventsFacade;
import com.torronix.scan.plugin.internal.capture.tasks.TaskSettingsCapturer;
import com.torronix.scan.plugin.internal.capture.tasks.inputs.TaskInputsCapturer;
import com.torronix.scan.plugin.internal.capture.timestamps.TimestampCapturer;
import com.torronix.scan.plugin.internal.operations.OperationListenerHandle;
import com.torronix.scan.plugin.internal.operations.OperationListeners;

public class BuildBootstrap {

	/**
	 * Binding runs before attaching, so if binding throws, no capturer is registered. For example,
	 * if DaemonInfo.of fails, the caller still gets OperationListeners.noop(). Catching Throwable
	 * also covers Errors such as the one attachCapturers can raise.
	 */
	static OperationListenerHandle setUp(ScanBuild build) {
		try {
			bindBuildCapturers(build);
			return attachCapturers(build);
		} catch (Throwable failure) {
			build.worker.reportFailure(failure);
			return OperationListeners.noop();
		}
	}

	private static void bindBuildCapturers(ScanBuild build) {
		// The daemon info is derived on the calling thread before the job is handed to the worker,
		// and the same instance feeds both daemon and environment capture.
		DaemonInfo buildInfo = DaemonInfo.of(build.gradleProvided.getDaemonScanInfo());
		// All four captures run inside a single worker job in the listed order. Each stamps its
		// data against buildTimer, the timestamp ScanBuild derives from Gradle's reported build
		// start.
		build.worker.execute(() -> {
			DaemonCapturer.capture(build.worker, build.eventSink, build.clock, build.buildTimer, buildInfo);
			EnvironmentCapturer.capture(build.eventSink, build.buildTimer, build.systemInfo, build.gradleProvided.getStartParameter(), buildInfo);
			FileRootsCapturer.capture(build.eventSink, build.buildTimer, build.fileRefFactory.roots());
			InvocationCapturer.capture(build.eventSink, build.buildTimer, build.gradleProvided);
		});
	}

	private static OperationListenerHandle attachCapturers(ScanBuild build) {
		// When this JVM system property is "true", an Error is thrown before anything is attached.
		// setUp then reports it and returns the no-op handle, which drives the fallback path on
		// demand.
		if (Boolean.getBoolean("scan.trigger-attach-capturers-error")) {
			throw new Error("Synthetic attach capturers error.");
		}
		// attach is given the worker, clock and capture context, and passes its listener set to
		// the lambda. Each register call below adds its listeners to that set.
		return OperationListeners.attach(build.worker, build.clock, build.persistent.captureContext, listeners -> {
			BuildCapturer.register(build.eventSink, listeners, build.persistent.captureContext);

			SettingsCapturer.register(build.eventSink, listeners, build.fileRefFactory);

			LifecycleCapturer.register(build.eventSink, listeners);

			DependencyCapturer.register(build.eventSink, listeners);

			// The same services.fileStore is also handed to the work-execution, build-cache,
			// report, plugin-file and work-unit capturers.
			TaskOutputCapturer.register(build.eventSink, listeners, build.services.fileStore);

			// Both task-event setups share services.listenerRegistry. WorkUnitCapturer also
			// receives it, and ScanBuild gives it to the event queue.
			TaskEventsFacade.registerTaskEvents(build.eventSink, listeners, build.services.listenerRegistry, build.persistent.captureContext);
			BuildOperationEventsSetup.registerListeners(build.eventSink, listeners, build.services.listenerRegistry, build.persistent.captureContext);

			ResourceUsageCapturer.register(build.eventSink, listeners, build.services.accumulator, build.persistent.captureContext);

			// TaskSettingsCapturer takes no listener set; it works only from the event sink and
			// the build settings.
			TaskSettingsCapturer.register(build.eventSink, build.buildSettings);

			TaskInputsCapturer.register(build.eventSink, listeners, build.fileRefFactory, build.persistent.captureContext, build.buildSettings);

			WorkExecutionCapturer.register(build.eventSink, listeners, build.services.fileStore, build.buildSettings, build.services.eventQueue);

			BuildCacheCapturer.register(build.eventSink, listeners, build.services.fileStore, build.buildSettings, build.persistent.captureContext);

			ConfigurationCapturer.register(build.eventSink, listeners);

			// ModelGraphCapturer is the only capturer given the build identity, Gradle user home,
			// persistent store and the multi-application flag.
			ModelGraphCapturer.register(build.eventSink, listeners, build.persistent.captureContext, build.persistent.buildIdentity, build.persistent.gradleUserHomeDir, build.services.persistentStore, build.services.dataSerializer, build.isMultiApplication);

			// ModelFilesCapturer, ModelCapturer, ModelGraphCapturer and ModelSerializationHook all
			// share one dataSerializer, which ScanBuild builds over its model work queue.
			ModelFilesCapturer.register(build.eventSink, listeners, build.services.dataSerializer, build.fileRefFactory);

			ModelCapturer.register(build.eventSink, listeners, build.services.dataSerializer);

			// This is the only registration here that gets no event sink.
			ModelSerializationHook.register(listeners, build.services.dataSerializer, build.persistent.captureContext);

			ReportCapturer.register(build.eventSink, listeners, build.services.fileStore);

			SnapshotCapturer.register(build.eventSink, listeners, build.services.fileSnapshots, build.fileRefFactory);

			PluginCapturer.register(build.eventSink, listeners);

			PluginFilesCapturer.register(build.eventSink, listeners, build.services.fileStore);

			TimestampCapturer.register(build.eventSink, listeners, build.services.timestamps, build.persistent.captureContext);

			ModelFileEventsCapturer.register(build.eventSink, listeners);

			WorkUnitCapturer.register(build.eventSink, listeners, build.services.fileStore, build.services.listenerRegistry, build.persistent.captureContext);

			ExtensionCapturer.register(build.eventSink, listeners, build.persistent.captureContext);

			ResourceSummaryCapturer.register(build.eventSink, listeners, build.persistent.captureContext);
		});
	}

}
