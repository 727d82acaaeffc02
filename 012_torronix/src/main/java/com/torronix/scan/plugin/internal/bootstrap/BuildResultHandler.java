/*
 * Runs the end-of-build sequence once Gradle reports the outcome. It first fires the user's
 * build-finished callbacks, closes background execution and closes the operation listener. It then
 * queues session reporting and the final build-result capture on the worker, and finally closes
 * the event stream and hands it to publishing. The steps run in a fixed order inside handleResult,
 * and the timing measurement started first is reported to the logging controller only after all of
 * them.
 */
package com.torronix.scan.plugin.internal.bootstrap;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.internal.capture.BuildResultCapture;
import com.torronix.scan.plugin.internal.dispatch.BuildOperationListener;
import com.torronix.scan.plugin.internal.events.stream.EventStreamCloser;
import com.torronix.scan.plugin.internal.events.stream.EventStreamHandle;
import com.torronix.scan.plugin.internal.events.time.ClockSnapshot;
import com.torronix.scan.plugin.internal.timing.Timing;
import com.torronix.scan.plugin.internal.upload.policy.PublishContext;

import java.io.Serializable;
import java.time.Instant;
import java.util.function.Consumer;

public final class BuildResultHandler {

  /**
   * handleResult treats a null failure as a build without failure and passes failure != null as
   * the last argument of the publishing step.
   */
  public interface BuildOutcome {
    @Nullable
    Throwable getFailure();
  }

  private final BuildContext build;
  private final BuildOperationListener operationListenerRef;

  BuildResultHandler(BuildContext build, BuildOperationListener operationListenerRef) {
    this.build = build;
    this.operationListenerRef = operationListenerRef;
  }

  public void handleResult(BuildOutcome result) {
    Timing.Measurement timing = Timing.start(
      build.persistent.timingLog,
      Instant.now()
    );

    // The outcome is adapted to BuildResult through a method reference, so each listener reads the
    // failure from the same outcome object.
    build.userConfig.getBuildFinishedEvents().fire((BuildResult & Serializable) result::getFailure);

    build.userConfig.getBackgroundExecController().close();

    build.persistent.lifecycle.enter(BuildLifecycle.Phase.AFTER_BUILD_FINISHED);

    // Closed before the end-of-build snapshot is taken and before the event stream is closed
    // below.
    operationListenerRef.close();

    build.worker.submit((Runnable & Serializable) () -> {
      build.buildServices.sessionData.report(build.feedbackReporter);
      // The user configuration's event buffer is cleared only when the publish arbiter is not
      // asynchronous; otherwise it is left intact.
      if (!build.publishArbiter.isAsync()) {
        build.userConfig.getEventBuffer().clear();
      }
    });

    // One snapshot serves both settings finalization and the build-result capture, so both are
    // stamped with the same end time.
    ClockSnapshot snapshot = build.clock.now();

    build.settings.finalizeSettings(snapshot);

    build.worker.submit((Runnable & Serializable) () -> BuildResultCapture.capture(
      build.eventSink,
      snapshot,
      build.systemInfo,
      build.publicHostnameHolder.resolve((Consumer<String> & Serializable) build.feedbackReporter::warn),
      build.userConfig.getObfuscationSettings(),
      (BuildResult & Serializable) result::getFailure,
      build.buildServices.memorySnapshots,
      build.buildServices.exceptionData,
      build.buildServices.hashCache,
      build.buildServices.eventBuffer,
      build.buildServices.metrics,
      build.buildServices.resolutionRecorder,
      build.userConfig.getBackgroundBuildScanUploadSetting().enabled
    ));

    // Closing goes through the worker, and the returned handle is what the processing step below
    // receives.
    EventStreamHandle sent = EventStreamCloser.close(
      build.worker,
      build.eventStreamSpooler
    );

    EventStreamCloser.process(
      build.dumpMode,
      build.feedbackReporter,
      build.clock,
      sent,
      build.store,
      build.dumpController,
      build.publishController,
      build.gradleProvided.getBuildInvocationId(),
      build.publishArbiter,
      build.loggingController,
      build.persistent.publishState,
      build.userConfig.getEnterpriseConfig(),
      build.userConfig.getBuildLogicSettings(),
      new PublishContext(
        build.userConfig.getEnterpriseConfigDefaults(),
        build.userConfig.getTestBuildLogicSettings(),
        build.userConfig.isDualPublishQuietOnIssue(),
        build.userConfig.isDualPublishQuiet(),
        build.userConfig.isDualPublishQuietOnError()
      ),
      build.userConfig.getAgreementHandler(),
      result.getFailure() != null
    );

    timing.report(build.loggingController);
  }

}
