/*
 * Runs the end-of-build sequence for a scan build. It notifies user callbacks, moves the phase on
 * and closes the operation listener handle. It then queues persistence and the build-finished
 * event on the worker, and hands the spooled event stream to EventStreamFinisher for dumping or
 * publishing. The steps run in this order: the stream is prepared only after both worker jobs are
 * submitted, and completion tracking closes last.
 */
package com.torronix.scan.plugin.internal.lifecycle;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.internal.capture.BuildFinishedCapturer;
import com.torronix.scan.plugin.internal.completion.BuildCompletion;
import com.torronix.scan.plugin.internal.events.spool.EventStreamFinisher;
import com.torronix.scan.plugin.internal.events.spool.PreparedEventStream;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.OperationListenerHandle;
import com.torronix.scan.plugin.internal.publishing.decision.PublishConditions;

import java.time.Instant;

public final class BuildFinisher {

	private final ScanBuild build;
	private final OperationListenerHandle operationListener;

	BuildFinisher(ScanBuild build, OperationListenerHandle operationListenerRef) {
		this.build = build;
		this.operationListener = operationListenerRef;
	}

	public void finish(BuildOutcome result) {
		// Completion tracking starts from the wall-clock Instant.now rather than the build clock.
		// It is completed only at the final line, after EventStreamFinisher returns.
		BuildCompletion.Pending eventStreamCompletion = BuildCompletion.start(build.persistent.completionTracker, Instant.now());

		// Callbacks get a BuildResult whose failure comes from result::getFailure. The callback
		// registry is closed right after they run.
		build.userConfig.buildFinishedCallbacks().invoke((BuildResult) result::getFailure);

		build.userConfig.callbackRegistry().close();

		build.persistent.phaseTracker.setPhase(BuildPhaseTracker.BuildPhase.AFTER_BUILD_FINISHED);

		operationListener.close();

		// The publish-request check runs when the worker executes this job, not when it is
		// submitted.
		build.worker.submit(() -> {
			build.services.persistentStore.persist(build.feedbackReporter);
			if (!build.publishArbiter.isPublishRequested()) {
				build.userConfig.notPublishedAction().run();
			}
		});

		// One timestamp is used for both the build settings and the build-finished event, so the
		// two agree.
		Timestamp finishTime = build.clock.now();
		build.buildSettings.setFinishTime(finishTime);

		build.worker.submit(() -> {
			BuildFinishedCapturer.capture(
					build.eventSink,
					finishTime,
					build.systemInfo,
					build.publicHostnameHolder.resolve(build.feedbackReporter::warn),
					build.userConfig.customData(),
					result::getFailure,
					build.services.memorySnapshots,
					build.services.fileStore,
					build.services.timestamps,
					build.services.workQueue,
					build.services.accumulator,
					build.services.fileSnapshots,
					build.userConfig.captureOptions().enabled
			);
		});

		PreparedEventStream listenerRef = EventStreamFinisher.prepare(build.worker, build.eventStreamSpooler);

		EventStreamFinisher.finish(
				build.dumpMode,
				build.feedbackReporter,
				build.clock,
				listenerRef,
				build.store,
				build.dumpController,
				build.publishController,
				build.gradleProvided.getBuildInvocationId(),
				build.publishArbiter,
				build.loggingController,
				build.persistent.publishState,
				build.userConfig.serverSettings(),
				build.userConfig.publishOptions(),
				new PublishConditions(
						build.userConfig.publishAlways(),
						build.userConfig.publishOnFailure(),
						build.userConfig.publishOnDemand(),
						build.userConfig.publishAlwaysIf(),
						build.userConfig.publishOnFailureIf()
				),
				build.userConfig.uploadSettings(),
				result.getFailure() != null);

		eventStreamCompletion.complete(build.loggingController);
	}

	public interface BuildOutcome {
		@Nullable
		Throwable getFailure();
	}

}
