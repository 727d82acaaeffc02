/*
 * Decides what happens to the spooled scan events when the build ends. runSpooler finishes the
 * spooler through the worker, waits for the worker's errors, and combines both into a SpoolResult.
 * dispatch then either closes the events and reports failures, or dumps them, uploads them, or
 * stores them locally. closeSpooledEvents only finishes the spooler and closes whatever events it
 * produced, without reporting anything.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.dump.DumpSink;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.ProblemReporter;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishPreconditions;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public final class SpoolingDispatcher {

    public static final String OFFLINE_MESSAGE = "A build scan will not be published due to this build running offline.";

    private SpoolingDispatcher() {
    }

    public static void closeSpooledEvents(Worker worker, EventSpooler spooler) {
        // Failures in the result are not reported on this path; the result is used only to close
        // any events it holds.
        SpoolResult spooling = runSpooler(worker, spooler);
        closeQuietly(spooling.getEvents());
    }

    public static void dispatch(
        boolean shouldDump,
        BuildLogger feedbackReporter,
        Clock eventClock,
        SpoolResult spooling,
        ScanStore store,
        DumpSink dumpController,
        PublishController publishController,
        String buildInvocationId,
        PublishArbiter publishArbiter,
        ScanLogger logger,
        BuildAgentToolVersion buildAgentToolVersion,
        BuildScanServer buildScanServer,
        TermsOfServiceCheck termsOfServiceValidator,
        boolean hasFailures
    ) {
        // Taken before dumping, uploading or storing, so the stored scan's name carries the build
        // finish time rather than the time storing ran.
        long buildFinishedTimestamp = eventClock.now().normalized;
        String publishArbiterMessage = publishArbiter.getReason();
        if (publishArbiterMessage != null) {
            feedbackReporter.warn("\n" + publishArbiterMessage);
        }

        // Failures and a disabled arbiter both discard the events. Failures are reported only when
        // spooling or capture failed, not when publishing is just disabled.
        boolean discard = spooling.hasFailures() || publishArbiter.isDisabled();
        if (discard) {
            closeQuietly(spooling.getEvents());
            if (spooling.hasFailures()) {
                reportFailures(logger, buildAgentToolVersion, spooling);
            }
        } else {
            // A skipped publish only adds the offline warning; the code then goes on to dump,
            // upload or store as usual.
            if (publishArbiter.isSkipped()) {
                feedbackReporter.warn(OFFLINE_MESSAGE);
            }

            // Dumping takes priority over publishing; the dumped events are also kept in the local
            // store.
            if (shouldDump) {
                dumpController.writeDump(buildFinishedTimestamp, spooling.getEvents());
                storeScan(buildFinishedTimestamp, spooling.getEvents(), store, logger);
            } else if (publishArbiter.shouldPublish(hasFailures)) {
                boolean published = false;
                ConnectionSpec connectionSpec = PublishPreconditions.resolveConnectionSpec(logger, buildScanServer.toResolvedServer(), termsOfServiceValidator);
                // A null connection spec means the publish preconditions were not met, so nothing
                // is uploaded and the scan is stored locally instead.
                if (connectionSpec != null) {
                    published = publishController.upload(connectionSpec, buildInvocationId, spooling);
                }
                if (connectionSpec != null) {
                    logger.info("");
                }

                // Only a successful upload closes the events; otherwise they go to the local store
                // so the scan is kept.
                if (published) {
                    closeQuietly(spooling.getEvents());
                } else {
                    storeScan(buildFinishedTimestamp, spooling.getEvents(), store, logger);
                }
            } else {
                storeScan(buildFinishedTimestamp, spooling.getEvents(), store, logger);
            }
        }
    }

    /**
     * finish runs on the worker, and the worker is stopped afterwards in every case, interruption
     * included. A spooler error takes precedence over worker errors, and events returned
     * alongside worker errors are closed.
     */
    public static SpoolResult runSpooler(Worker worker, EventSpooler spooler) {
        Throwable spoolerError = null;
        EventStream events = null;
        try {
            // finish can return null if the spooler has already closed or failed; that case is
            // handled after the worker has stopped.
            events = worker.call((Supplier<EventStream>) spooler::finish);
        } catch (InterruptedException e) {
            IllegalStateException failure = new IllegalStateException("Error waiting for build scan event spooler to finish.", e);
            try {
                worker.awaitErrors();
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
            // Reached on every path that was not interrupted, so the worker has stopped before any
            // result is built.
            errors = worker.awaitErrors();
        } catch (Exception e) {
            throw new IllegalStateException("Error waiting for build scan worker to stop.", e);
        }

        // Order of precedence: a spooler error comes before worker errors. With worker errors the
        // events are closed here, because the capture-failure result carries none.
        if (spoolerError != null) {
            return SpoolResult.failure(spoolerError);
        } else if (!errors.isEmpty()) {
            if (events != null) {
                CollectionUtils.closeQuietly(events);
            }
            return SpoolResult.captureFailure(errors);
        } else if (events == null) {
            // No error and no events means finish returned null, which it does for a spooler that
            // was already closed or failed.
            throw new IllegalStateException("Spooler did not return events");
        } else {
            return SpoolResult.success(events);
        }
    }

    /**
     * Accepts null and swallows close failures, because it runs on cleanup paths where an error
     * would hide the real outcome.
     */
    public static void closeQuietly(EventStream eventStream) {
        if (eventStream != null) {
            try {
                eventStream.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * A null stream is skipped. Store failures are logged instead of thrown, so local storage
     * cannot abort the dispatch.
     */
    public static void storeScan(long timestamp, EventStream eventStream, ScanStore store, ScanLogger logger) {
        if (eventStream != null) {
            try {
                store.store(timestamp, eventStream);
            } catch (Exception e) {
                logger.styled(ScanLogger.LogStyle.Failure, "Unable to store build scan data: " + e.getMessage());
            }
        }
    }

    /**
     * The single spool failure is reported first. Capture failures are reported only when no spool
     * failure is set, which matches the shapes SpoolResult builds.
     */
    public static void reportFailures(ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion, SpoolResult spooling) {
        Throwable spoolFailure = spooling.getFailure();
        if (spoolFailure != null) {
            reportSpoolFailure(logger, buildAgentToolVersion, spoolFailure);
        } else {
            List<? extends Throwable> captureFailures = spooling.getCaptureFailures();
            if (captureFailures != null) {
                reportCaptureFailures(logger, buildAgentToolVersion, captureFailures);
            }
        }
    }

    private static void reportSpoolFailure(ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion, Throwable spoolFailure) {
        // When error logging is off, nothing is printed at all, including the blank separator
        // lines.
        if (logger.isErrorEnabled()) {
            logger.info("");
            logger.styled(ScanLogger.LogStyle.Failure, "A build scan cannot be produced as an error occurred spooling the build data.");
            ProblemReporter.reportProblem(logger, buildAgentToolVersion, Collections.singleton(spoolFailure), "https://torronix.com/help/plugin");
            logger.info("");
        }
    }

    private static void reportCaptureFailures(ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion, List<? extends Throwable> captureFailures) {
        if (logger.isErrorEnabled()) {
            logger.info("");
            logger.styled(ScanLogger.LogStyle.Failure, "A build scan cannot be produced as an error occurred gathering build data.");
            ProblemReporter.reportProblem(logger, buildAgentToolVersion, captureFailures, "https://torronix.com/help/plugin");
            logger.info("");
        }
    }

}
