/*
 * Decides at build end what happens to the spooled scan events: discard them, dump them, publish
 * them, or store them locally. awaitSpooler runs the spooler's finish on the background worker and
 * stops that worker. It folds the outcome into a SpoolingResult carrying either events, one spool
 * failure or a list of capture failures. finalizeBuild then consumes that result. In each branch
 * the event stream is either closed or handed to the event store. Failures are reported through
 * the plugin logger only when it is enabled.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.IoUtils;
import com.torronix.scan.plugin.internal.config.arbiter.PublishArbiter;
import com.torronix.scan.plugin.internal.config.server.BuildScanServer;
import com.torronix.scan.plugin.internal.config.tos.TermsOfServiceValidator;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.event.EventStream;
import com.torronix.scan.plugin.internal.event.clock.EventClock;
import com.torronix.scan.plugin.internal.event.store.EventStore;
import com.torronix.scan.plugin.internal.logging.ExceptionReporter;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.PluginLogger;
import com.torronix.scan.plugin.internal.publish.ConnectionResolver;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.worker.BackgroundWorker;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public final class BuildScanFinalizer {

    public static void finalizeBuild(
        boolean shouldDump,
        FeedbackReporter feedbackReporter,
        EventClock eventClock,
        SpoolingResult spooling,
        EventStore store,
        DumpController dumpController,
        PublishController publishController,
        String buildInvocationId,
        PublishArbiter publishArbiter,
        PluginLogger logger,
        BuildAgentToolVersion buildAgentToolVersion,
        BuildScanServer buildScanServer,
        TermsOfServiceValidator termsOfServiceValidator,
        boolean hasFailures
    ) {
        // The timestamp is taken once, before any dumping or publishing, so the dump and the store
        // receive the same finish time.
        long buildFinishedTimestamp = eventClock.now().timestamp;

        String publishArbiterMessage = publishArbiter.getMessage();
        if (publishArbiterMessage != null) {
            feedbackReporter.warn("\n" + publishArbiterMessage);
        }

        // Events are discarded when spooling failed or when the arbiter says so; failure reports
        // are produced only in the first case.
        boolean discard = spooling.hasFailed() || publishArbiter.shouldDiscard();
        if (discard) {
            closeQuietly(spooling.getEvents());
            if (spooling.hasFailed()) {
                reportSpoolFailures(logger, buildAgentToolVersion, spooling);
            }
        } else {
            // The offline warning does not by itself skip publishing; whether to publish rests on
            // shouldPublish below.
            if (publishArbiter.isOffline()) {
                feedbackReporter.warn("A build scan will not be published due to this build running offline.");
            }

            if (shouldDump) {
                dumpController.dump(buildFinishedTimestamp, spooling.getEvents());
                // In dump mode the events are also kept in the local store after dumping.
                storeEvents(buildFinishedTimestamp, spooling.getEvents(), store, logger);
            } else {
                if (publishArbiter.shouldPublish(hasFailures)) {
                    ConnectionSpec connectionSpec = ConnectionResolver.resolve(logger, buildScanServer.getAddress(), termsOfServiceValidator);
                    // When resolve returns null, the short-circuit means publish is never
                    // attempted. The blank log line is written only when a connection was
                    // resolved.
                    boolean published = connectionSpec != null && publishController.publish(connectionSpec, buildInvocationId, spooling);
                    if (connectionSpec != null) {
                        logger.log("");
                    }
                    if (published) {
                        closeQuietly(spooling.getEvents());
                    } else {
                        // If there was no connection or the publish failed, the events go to the
                        // local store instead of being closed.
                        storeEvents(buildFinishedTimestamp, spooling.getEvents(), store, logger);
                    }
                } else {
                    storeEvents(buildFinishedTimestamp, spooling.getEvents(), store, logger);
                }
            }
        }
    }


    public static void reportSpoolFailures(PluginLogger logger, BuildAgentToolVersion buildAgentToolVersion, SpoolingResult spooling) {
        // A spool failure takes priority, so capture failures are reported only when there was
        // none.
        Throwable spoolFailure = spooling.getSpoolFailure();
        if (spoolFailure != null) {
            reportSpoolFailure(logger, buildAgentToolVersion, spoolFailure);
        } else {
            List<? extends Throwable> captureFailures = spooling.getCaptureFailures();
            if (captureFailures != null) {
                reportCaptureFailures(logger, buildAgentToolVersion, captureFailures);
            }
        }
    }

    public static SpoolingResult awaitSpooler(
        BackgroundWorker worker,
        final EventSpooler spooler
    ) {
        Throwable spoolerFailure = null;
        EventStream events = null;

        try {
            // An interrupt stops the worker, restores the thread's interrupt flag and throws,
            // attaching any stop error as suppressed. Any other throwable from the run is recorded
            // and handled after the worker stops.
            events = worker.run((Supplier<EventStream>) spooler::finish);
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
            spoolerFailure = t;
        }

        List<Throwable> spoolingErrors;
        try {
            // The worker is stopped on every non-interrupt path before the outcome is chosen, and
            // its collected errors feed the checks below.
            spoolingErrors = worker.stop();
        } catch (Exception e) {
            throw new IllegalStateException("Error waiting for build scan worker to stop.", e);
        }

        // A spooler failure outranks errors raised inside the worker. In that case the events are
        // null, because run did not complete.
        if (spoolerFailure != null) {
            return SpoolingResult.ofSpoolFailure(spoolerFailure);
        }

        // errors raised inside the spooling worker
        if (!spoolingErrors.isEmpty()) {
            // The stream is closed here because capture failures make its contents unusable.
            if (events != null) {
                IoUtils.closeSafely(events);
            }
            return SpoolingResult.ofCaptureFailures(spoolingErrors);
        }

        // With no failures at all, a null stream means finish found the spooler already finished
        // or failed, and this is treated as an error.
        if (events == null) {
            throw new IllegalStateException("Spooler did not return events");
        }

        return SpoolingResult.ofEvents(events);
    }

    public static void closeQuietly(EventStream eventStream) {
        if (eventStream != null) {
            try {
                eventStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void storeEvents(long timestamp, EventStream eventStream, EventStore store, PluginLogger logger) {
        if (eventStream != null) {
            try {
                // Store failures are logged rather than thrown, so finishing the build continues.
                store.store(timestamp, eventStream);
            } catch (Exception e) {
                logger.logMessage(PluginLogger.MessageType.Failure, "Unable to store build scan data: " + e.getMessage());
            }
        }
    }

    private static void reportSpoolFailure(PluginLogger logger, BuildAgentToolVersion buildAgentToolVersion, Throwable spoolFailure) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.logMessage(PluginLogger.MessageType.Failure, "A build scan cannot be produced as an error occurred spooling the build data.");
            ExceptionReporter.reportFailures(logger, buildAgentToolVersion, Collections.singleton(spoolFailure), "https://vendor.example/help/plugin");
            logger.log("");
        }
    }

    private static void reportCaptureFailures(PluginLogger logger, BuildAgentToolVersion buildAgentToolVersion, List<? extends Throwable> captureFailures) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.logMessage(PluginLogger.MessageType.Failure, "A build scan cannot be produced as an error occurred gathering build data.");
            ExceptionReporter.reportFailures(logger, buildAgentToolVersion, captureFailures, "https://vendor.example/help/plugin");
            logger.log("");
        }
    }

}
