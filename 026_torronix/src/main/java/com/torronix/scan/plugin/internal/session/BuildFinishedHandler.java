/*
 * Runs the end-of-build sequence for a session. It cleans the version data directory, runs user
 * callbacks, advances the lifecycle and closes the listener. It then warns about duplicate plugin
 * versions, finalizes settings and publishes the closing events. Last, it spools and dispatches
 * the event stream and reports the cleanup result. Each worker task uses runSynchronously, so
 * every step here completes before the next starts.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.internal.publishing.BuildScanEvents;
import com.torronix.scan.plugin.internal.cleanup.DataDirCleaner;
import com.torronix.scan.plugin.internal.events.spool.SpoolResult;
import com.torronix.scan.plugin.internal.events.spool.SpoolingDispatcher;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.ListenerHandle;

import java.time.Instant;

/**
 * Performs the duties required at the end of the build.
 */
public final class BuildFinishedHandler {
    private final BuildSession build;
    private final ListenerHandle operationListenerRef;

    public BuildFinishedHandler(BuildSession build, ListenerHandle operationListenerRef) {
        this.build = build;
        this.operationListenerRef = operationListenerRef;
    }

    public void finish(BuildFailureSource result) {
        // Uses wall-clock Instant.now() rather than the build clock; the result is held and only
        // reported at the very end, after dispatch.
        DataDirCleaner.CleanupResult cleanupResult = DataDirCleaner.clean(build.paths.versionDataDir, Instant.now());

        // User callbacks run and the background executor is closed before the lifecycle moves to
        // AFTER_BUILD_FINISHED and the listener is closed.
        build.userConfig.getBuildFinishedCallbacks().invoke((BuildResult) result::getFailure);
        build.userConfig.getBackgroundExecutor().close();

        build.paths.lifecycle.setState(BuildLifecycle.Stage.AFTER_BUILD_FINISHED);
        // Closes the handle from BuildBootstrap.attachCapturers, which is a no-op listener if
        // attaching failed.
        operationListenerRef.close();

        build.worker.runSynchronously(() -> {
            build.services.eventCapture.warnOnMultipleVersions(build.feedbackReporter);
            // The user data left out is reported only when publishing is not disabled.
            if (!build.publishArbiter.isDisabled()) {
                build.userConfig.getEventRecorder().reportExclusions();
            }
        });

        // One timestamp from the build clock is shared by settings finalization and the published
        // events, so both carry the same time.
        Timestamp timestamp = build.clock.now();
        build.scanConfig.finalizeSettings(timestamp);

        // Hostname lookup warnings go to the feedback reporter; the failure is passed as a method
        // reference, so it is read from result when needed.
        build.worker.runSynchronously(() -> BuildScanEvents.publish(
            build.eventSink,
            timestamp,
            build.systemInfo,
            build.publicHostname.getHostName(build.feedbackReporter::warn),
            build.userConfig.getFunctionSettings(),
            result::getFailure,
            build.services.memorySnapshots,
            build.services.fileRefCapturer,
            build.services.fileRefHashes,
            build.services.attributeCollector,
            build.services.memoryCollector,
            build.services.eventEmitter,
            build.userConfig.getBackgroundBuildScanUploadSetting().enabled));

        SpoolResult spoolResult = SpoolingDispatcher.runSpooler(
            build.worker,
            build.eventStreamSpooler);

        // The final argument is true exactly when the build result carries a failure.
        SpoolingDispatcher.dispatch(
            build.dumpMode,
            build.feedbackReporter,
            build.clock,
            spoolResult,
            build.store,
            build.dumpController,
            build.publishController,
            build.buildInfo.getBuildInvocationId(),
            build.publishArbiter,
            build.loggingController,
            build.paths.toolVersionInfo,
            build.userConfig.getServerSettingsProvider(),
            build.userConfig.getTermsManager(),
            result.getFailure() != null);

        cleanupResult.reportTo(build.loggingController);
    }

    /**
     * A null failure means the build succeeded; PluginServiceImpl adapts Gradle's build result to
     * this interface.
     */
    public interface BuildFailureSource {
        @Nullable
        Throwable getFailure();
    }
}
