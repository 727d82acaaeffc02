/*
 * Decides, once spooling has ended, whether the spooled build data is discarded, dumped and
 * stored, uploaded, or kept in the local store. `awaitSpooling` runs the spooler's `finish` on the
 * worker, then stops the worker and folds the outcome into a `SpoolingResult`; `publishBuildScan`
 * must be called after it, with that result. A result with failures, or an arbiter that says
 * discard, closes the stream and reports the failures. Otherwise the arbiter's decision selects
 * dump plus store, upload, or store, and an upload that cannot start or does not succeed falls
 * back to storing the data.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.scan.agent.upload.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.EventStreamUtils;
import com.torronix.scan.plugin.internal.config.publish.PublishArbiter;
import com.torronix.scan.plugin.internal.config.server.BuildScanServer;
import com.torronix.scan.plugin.internal.config.terms.PromptingAgreementBase;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.BuildEventStream;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.store.BuildStore;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.CaptureFailureReporter;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.upload.ConnectionSpecFactory;
import com.torronix.scan.plugin.internal.upload.PublishController;
import com.torronix.scan.plugin.internal.worker.BuildWorker;
import com.torronix.scan.tool.version.BuildAgentToolVersion;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public final class BuildScanPublisher {

    public static void publishBuildScan(
        boolean shouldDump,
        FeedbackReporter feedbackReporter,
        EventClock eventClock,
        SpoolingResult spooling,
        BuildStore store,
        DumpController dumpController,
        PublishController publishController,
        String buildInvocationId,
        PublishArbiter publishArbiter,
        BuildLogger logger,
        BuildAgentToolVersion buildToolVersion,
        BuildScanServer buildScanServer,
        PromptingAgreementBase termsOfServiceValidator,
        boolean hasFailures
    ) {
        // Read once, before any work, so the dump and the store in this call use the same finish
        // time.
        long buildFinishedTimestamp = eventClock.now().timestamp;
        String publishArbiterMessage = publishArbiter.getMessage();
        if (publishArbiterMessage != null){
            feedbackReporter.report("\n" + publishArbiterMessage);
        }

        // Failed results carry no events, so `closeQuietly` gets null here and does nothing; on a
        // plain discard the stream is closed unread.
        if (spooling.hasFailures() || publishArbiter.shouldDiscard()) {
            closeQuietly(spooling.getEvents());
            if (spooling.hasFailures()) {
                reportSpoolFailures(logger, buildToolVersion, spooling);
            }
        } else {
            // Only a message: whether an upload happens is still decided by `shouldPublish` below.
            if (publishArbiter.isOffline()) {
                feedbackReporter.report("A build scan will not be published due to this build running offline.");
            }
            // In this branch the same stream is passed to dump and then to store, and is never
            // uploaded.
            if (shouldDump) {
                dumpController.dump(buildFinishedTimestamp, spooling.getEvents());
                storeBuildScan(buildFinishedTimestamp, spooling.getEvents(), store, logger);
            } else if (publishArbiter.shouldPublish(hasFailures)) {
                // `create` may return null; then no upload is tried and the data falls through to
                // the store below.
                ConnectionSpec connectionSpec = ConnectionSpecFactory.create(logger, buildScanServer.getAddress(), termsOfServiceValidator);
                // Short-circuits so `publish` is never called with a null spec.
                boolean published = connectionSpec != null &&
                    publishController.publish(connectionSpec, buildInvocationId, spooling);
                if (connectionSpec != null) {
                    logger.log("");
                }
                // After a successful upload the stream is closed and not stored; any other outcome
                // keeps the data locally.
                if (published) {
                    closeQuietly(spooling.getEvents());
                } else {
                    storeBuildScan(buildFinishedTimestamp, spooling.getEvents(), store, logger);
                }
            } else {
                // The arbiter declined publishing for this build, so the data is only kept
                // locally.
                storeBuildScan(buildFinishedTimestamp, spooling.getEvents(), store, logger);
            }
        }
    }

    /**
     * The single spooling failure takes precedence over capture failures; the `SpoolingResult`
     * factories set at most one of the two, so at most one report is written.
     */
    public static void reportSpoolFailures(BuildLogger logger, BuildAgentToolVersion buildToolVersion, SpoolingResult spooling) {
        Throwable spoolFailure = spooling.getFailure();
        if (spoolFailure != null) {
            reportSpoolError(logger, buildToolVersion, spoolFailure);
        } else {
            List<? extends Throwable> captureFailures = spooling.getCaptureFailures();
            if (captureFailures != null) {
                reportCaptureFailures(logger, buildToolVersion, captureFailures);
            }
        }
    }

    public static SpoolingResult awaitSpooling(BuildWorker worker, EventSpooler spooler) {
        BuildEventStream events = null;
        Throwable spoolerError = null;
        try {
            // The cast fixes the method reference's target type as `Supplier`.
            events = worker.execute((Supplier<BuildEventStream>) spooler::finish);
        } catch (InterruptedException e) {
            IllegalStateException failure = new IllegalStateException("Error waiting for build scan event spooler to finish.", e);
            try {
                worker.stop();
            } catch (Exception stopError) {
                failure.addSuppressed(stopError);
            }
            Thread.currentThread().interrupt();
            throw failure;
        } catch (Throwable t) {
            spoolerError = t;
        }

        List<Throwable> errors;
        try {
            // `stop` returns the errors the worker gathered; an exception from `stop` itself
            // aborts this method.
            errors = worker.stop();
        } catch (Exception e) {
            throw new IllegalStateException("Error waiting for build scan worker to stop.", e);
        }

        // Precedence: spooler error, then worker errors, then success. In the worker-error case a
        // stream that was already produced is closed, because that result carries no events.
        if (spoolerError != null) {
            return SpoolingResult.failure(spoolerError);
        } else if (!errors.isEmpty()) {
            if (events != null) {
                EventStreamUtils.close(events);
            }
            return SpoolingResult.captureFailures(errors);
        } else {
            return SpoolingResult.success(events);
        }
    }

    /**
     * Null is accepted, and any close exception is swallowed.
     */
    public static void closeQuietly(BuildEventStream eventStream) {
        if (eventStream != null) {
            try {
                eventStream.close();
            } catch (Exception e1) {
                // ignored
            }
        }
    }

    /**
     * A null stream is skipped. A store error is logged at Failure level and not rethrown, so it
     * never reaches the caller.
     */
    public static void storeBuildScan(long timestamp, BuildEventStream eventStream, BuildStore store, BuildLogger logger) {
        if (eventStream != null) {
            try {
                store.store(timestamp, eventStream);
            } catch (Exception e) {
                logger.log(BuildLogger.Level.Failure, "Unable to store build scan data: " + e.getMessage());
            }
        }
    }

    /**
     * Writes nothing unless the logger is enabled, and frames the report with blank lines.
     */
    private static void reportSpoolError(BuildLogger logger, BuildAgentToolVersion buildToolVersion, Throwable spoolFailure) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.log(BuildLogger.Level.Failure, "A build scan cannot be produced as an error occurred spooling the build data.");
            CaptureFailureReporter.report(
                logger,
                buildToolVersion,
                Collections.singleton(spoolFailure),
                "https://vendor.example/help/plugin"
            );
            logger.log("");
        }
    }

    /**
     * Same layout as `reportSpoolError`, but reports the whole list of capture failures.
     */
    private static void reportCaptureFailures(BuildLogger logger, BuildAgentToolVersion buildToolVersion, List<? extends Throwable> captureFailures) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.log(BuildLogger.Level.Failure, "A build scan cannot be produced as an error occurred gathering build data.");
            CaptureFailureReporter.report(
                logger,
                buildToolVersion,
                captureFailures,
                "https://vendor.example/help/plugin"
            );
            logger.log("");
        }
    }

}
