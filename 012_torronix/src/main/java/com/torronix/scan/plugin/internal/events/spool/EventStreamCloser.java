/*
 * Ends a build's event capture and decides what happens to the spooled data. collectSpoolResult
 * runs the spooler's finish on the worker, stops the worker, and folds the outcome into an
 * EventStreamHandle holding a spool failure, capture failures or the stream, in that order of
 * precedence. publishBuildScan takes that handle and closes the stream after reporting failures,
 * dumping and storing it locally, or publishing it to the primary and optional dual server.
 * Whenever primary publishing is not permitted or fails, the stream is kept in the local
 * BuildStore.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.agent.server.ConnectionSpec;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.store.BuildStore;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishGate;
import com.torronix.scan.plugin.internal.publish.PublishScope;
import com.torronix.scan.plugin.internal.reporting.FailureReporter;
import com.torronix.scan.plugin.internal.reporting.FeedbackReporter;
import com.torronix.scan.plugin.internal.reporting.LoggingController;
import com.torronix.scan.plugin.internal.settings.ConnectionSettings;
import com.torronix.scan.plugin.internal.settings.publishing.AccessControlPolicy;
import com.torronix.scan.plugin.internal.settings.publishing.PublishContext;
import com.torronix.scan.plugin.internal.settings.publishing.PublishSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceValidator;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public final class EventStreamCloser {
    /**
     * The goal text differs per build tool and is filled in by printOfflineHint.
     */
    private static final Function<String, String> OFFLINE_MESSAGE = (Function<String, String> & Serializable) goal -> "The build is running offline. A build scan will not be published at this time, but it can be published if you run the " + goal + " in the next build.";

    /**
     * Finishes the spool only to release it: the stream is closed and any failures in the handle
     * are ignored.
     */
    public static void closeSpooledStream(Worker worker, EventStreamSpool spooler) {
        EventStreamHandle spooling = collectSpoolResult(worker, spooler);
        closeQuietly(spooling.eventStream());
    }

    public static void publishBuildScan(boolean shouldDump, FeedbackReporter feedbackReporter, EventClock eventClock, EventStreamHandle spooling, BuildStore store, DumpController dumpController,
                                        PublishController publishController, String buildInvocationId,
                                        AccessControlPolicy publishArbiter, LoggingController logger, BuildAgentToolVersion buildAgentToolVersion, ConnectionSettings mutableConnectionSettings,
                                        PublishSettings publishSettings,
                                        PublishContext dualPublishingSettings,
                                        TermsOfServiceValidator termsOfServiceValidator, boolean hasFailures) {

        // One finish time is shared by the dump and by every local store below.
        long finishedAt = eventClock.snapshot().wallTime;

        // Either spool or capture failures, or publishing switched off, skips dumping, storing and
        // publishing.
        final boolean abortPublishing = spooling.hasFailures() || publishArbiter.isPublishingDisabled();

        EventStream events = spooling.eventStream();
        if (abortPublishing) {
            closeQuietly(events);
            // With publishing disabled and no failures the stream is closed silently.
            if (spooling.hasFailures()) {
                reportSpoolResult(logger, buildAgentToolVersion, spooling);
            }
        } else {
            // When the handle has no stream, nothing is dumped, stored, published or closed.
            if (events != null) {
                if (publishArbiter.isOffline()) {
                    printOfflineHint(feedbackReporter, buildAgentToolVersion.toolType);
                }
                // Dump mode writes the dump and a local copy, and never publishes.
                if (shouldDump) {
                    dumpController.dump(finishedAt, events);
                    storeEvents(finishedAt, events, store, logger);
                } else {
                    ConnectionSpec publishSpec = mutableConnectionSettings.connectionSpecFor(ConnectionSettings.FinalizationPoint.BUILD_SCAN_PUBLISHING);
                    boolean primaryPublished = publishPrimary(store, publishController, buildInvocationId, publishArbiter, logger, buildAgentToolVersion, mutableConnectionSettings, publishSettings, termsOfServiceValidator, hasFailures, finishedAt, events, publishSpec);
                    // Dual publishing runs on the same stream whatever the primary outcome was.
                    boolean dualPublished = publishDual(publishController, buildInvocationId, publishArbiter, buildAgentToolVersion, publishSettings, dualPublishingSettings, hasFailures, events, publishSpec);
                    // The closing blank line is printed when primary publishing was permitted or
                    // the dual scope reports output.
                    if (primaryPublished || dualPublished) {
                        logger.lifecycle("");
                    }
                }
                // The stream is closed last because dumping, storing and publishing all read from
                // it; close errors are ignored.
                try {
                    events.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    private static boolean publishPrimary(BuildStore store, PublishController publishController, String buildInvocationId, AccessControlPolicy publishArbiter, LoggingController logger, BuildAgentToolVersion buildAgentToolVersion, ConnectionSettings mutableConnectionSettings, PublishSettings publishSettings, TermsOfServiceValidator termsOfServiceValidator, boolean hasFailures, long buildFinishedTimestamp, EventStream events, ConnectionSpec connectionSpec) {
        // The arbiter judges the build outcome, the publishing connection and the settings
        // together.
        boolean permitted = publishArbiter.permits(hasFailures, connectionSpec, publishSettings);
        boolean published = false;
        if (permitted) {
            // Publishing is attempted only after the terms check passes; a rejection leaves
            // published false.
            published = PublishGate.isTermsAccepted(logger, mutableConnectionSettings, connectionSpec, termsOfServiceValidator)
                && publishController.publish(connectionSpec, buildAgentToolVersion, buildInvocationId, events, PublishScope.ALL, false);
        }
        // Local storage covers three cases: not permitted, terms not accepted, or publish
        // returning false.
        if (!published) {
            storeEvents(buildFinishedTimestamp, events, store, logger);
        }
        // This returns whether publishing was permitted, not whether it succeeded.
        return permitted;
    }

    private static boolean publishDual(PublishController publishController, String buildInvocationId, AccessControlPolicy publishArbiter, BuildAgentToolVersion buildAgentToolVersion, PublishSettings publishSettings, PublishContext dualPublishingSettings, boolean hasFailures, EventStream events, ConnectionSpec connectionSpec) {
        // Dual publishing needs a primary URL and no secondary URL in the dual connection
        // settings.
        if (dualPublishingSettings.connectionSettings.primaryUrl() != null && dualPublishingSettings.connectionSettings.secondaryUrl() == null) {
            ConnectionSpec dualConnectionSpec = dualPublishingSettings.connectionSettings.connectionSpecFor(ConnectionSettings.FinalizationPoint.BUILD_SCAN_PUBLISHING);
            // It is skipped when the dual URL equals the primary one, and the arbiter checks it
            // against either the main or the fallback settings depending on usePublishSettings.
            if (!dualConnectionSpec.url.equals(connectionSpec.url) && publishArbiter.permits(hasFailures, dualConnectionSpec, dualPublishingSettings.usePublishSettings ? publishSettings : dualPublishingSettings.fallbackSettings)) {
                PublishScope dualScope = dualPublishingSettings.scope;
                boolean dualPublished = publishController.publish(dualConnectionSpec, buildAgentToolVersion, buildInvocationId, events, dualScope, true);
                // A nonError scope yields true whatever happened; an error-only scope yields true
                // only when the dual publish failed.
                return dualScope.nonError || (!dualPublished && dualScope.error);
            }
        }
        return false;
    }

    private static void printOfflineHint(FeedbackReporter feedbackReporter, BuildAgentType buildToolType) {
        // Only Gradle and Maven have a goal name; any other tool type throws, aborting
        // publishBuildScan before it dumps or publishes.
        switch (buildToolType) {
            case GRADLE:
                feedbackReporter.report(OFFLINE_MESSAGE.apply("'buildScanPublishPrevious' task"));
                break;
            case MAVEN:
                feedbackReporter.report(OFFLINE_MESSAGE.apply("'com.torronix:gradle-enterprise-maven-extension:build-scan-publish-previous' goal"));
                break;
            default:
                throw new IllegalArgumentException(String.format("Invalid build tool type %s provided.", buildToolType));
        }
    }

    /**
     * A spool failure takes precedence, so capture failures are reported only without one, and a
     * null list reports nothing.
     */
    public static void reportSpoolResult(LoggingController logger, BuildAgentToolVersion buildAgentToolVersion, EventStreamHandle spooling) {
        Throwable failure = spooling.failure();
        if (failure != null) {
            reportSpoolFailure(logger, buildAgentToolVersion, failure);
        } else {
            List<Throwable> failures = spooling.captureFailures();
            if (failures != null) {
                reportCaptureFailures(logger, buildAgentToolVersion, failures);
            }
        }
    }

    /**
     * Never returns null: a spool exception wins over capture failures, which win over the stream,
     * and having none of them is an error.
     */
    public static EventStreamHandle collectSpoolResult(Worker worker, EventStreamSpool spooler) {
        Throwable spoolException = null;
        EventStream eventStream = null;
        try {
            // The worker blocks until the spooler's finish has run on it.
            eventStream = worker.submit((Supplier<EventStream> & Serializable) spooler::finish);
        } catch (InterruptedException e) {
            // Interruption is rethrown as an IllegalStateException once the worker is stopped.
            IllegalStateException failure = new IllegalStateException("Error waiting for build scan event spooler to finish.", e);
            try {
                // The worker is stopped before rethrowing so it does not outlive the interrupted
                // wait; its own failure is attached as suppressed.
                worker.stop();
            } catch (Exception stopError) {
                failure.addSuppressed(stopError);
            }
            // Catching InterruptedException clears the interrupt flag, so it is set again for
            // callers.
            Thread.currentThread().interrupt();
            throw failure;
        } catch (Throwable t) {
            // Any other throwable is kept so the worker is still stopped below.
            spoolException = t;
        }

        List<Throwable> captureFailures;
        try {
            // Stopping always happens after finish, and its list of capture failures feeds the
            // checks below.
            captureFailures = worker.stop();
        } catch (Exception e) {
            throw new IllegalStateException("Error waiting for build scan worker to stop.", e);
        }

        if (spoolException != null) {
            return EventStreamHandle.ofFailure(spoolException);
        }

        // The stream is closed here because the returned handle carries only the failures.
        if (!captureFailures.isEmpty()) {
            if (eventStream != null) {
                MessageFormatter.closeQuietly(eventStream);
            }
            return EventStreamHandle.ofCaptureFailures(captureFailures);
        }

        if (eventStream == null) {
            throw new IllegalStateException("Spooler did not return events");
        } else {
            return EventStreamHandle.ofStream(eventStream);
        }
    }

    /**
     * Null is accepted and every close exception is swallowed.
     */
    public static void closeQuietly(EventStream eventStream) {
        if (eventStream != null) {
            try {
                eventStream.close();
            } catch (Exception ignore) {
                // do nothing
            }
        }
    }

    /**
     * A null stream is skipped; storage errors are logged as failures and never thrown.
     */
    public static void storeEvents(long timestamp, EventStream eventStream, BuildStore store, LoggingController logger) {
        if (eventStream != null) {
            try {
                store.storeScan(timestamp, eventStream);
            } catch (Exception e) {
                logger.log(LoggingController.Level.Failure, "Unable to store build scan data: " + e.getMessage());
            }
        }
    }

    private static void reportSpoolFailure(LoggingController logger, BuildAgentToolVersion buildAgentToolVersion, Throwable spoolFailure) {
        // Nothing is written when logging is disabled; otherwise the report sits between blank
        // lifecycle lines.
        if (logger.isEnabled()) {
            logger.lifecycle("");
            logger.log(LoggingController.Level.Failure, "A build scan cannot be produced as an error occurred spooling the build data.");
            FailureReporter.report(logger, buildAgentToolVersion, Collections.singleton(spoolFailure), "https://help.example/plugin");
            logger.lifecycle("");
        }
    }

    private static void reportCaptureFailures(LoggingController logger, BuildAgentToolVersion buildAgentToolVersion, List<? extends Throwable> captureFailures) {
        // Same framing as reportSpoolFailure, but the report covers the gathered capture failures.
        if (logger.isEnabled()) {
            logger.lifecycle("");
            logger.log(LoggingController.Level.Failure, "A build scan cannot be produced as an error occurred gathering build data.");
            FailureReporter.report(logger, buildAgentToolVersion, captureFailures, "https://help.example/plugin");
            logger.lifecycle("");
        }
    }
}
