/*
 * Decides what becomes of spooled build scan events once the build ends: report a failure, dump
 * them, publish them to a primary and optionally a second server, or store them locally.
 * collectSpooled waits on the worker for the spooler's stream and turns the outcome into a
 * SpoolResult, the input publishBuildScan consumes. When publishing, the primary server is tried
 * and then the dual server. Events are stored only if the primary publish did not succeed. The
 * stream is closed on the blocked path and after dumping or publishing.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.scan.agent.connection.spec.ConnectionSpec;
import com.torronix.scan.plugin.internal.CommonUtils;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.FailureReporter;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.publisher.PublishController;
import com.torronix.scan.plugin.internal.publisher.PublishGate;
import com.torronix.scan.plugin.internal.publisher.PublishLevel;
import com.torronix.scan.plugin.internal.publishing.connection.MutableConnectionSettings;
import com.torronix.scan.plugin.internal.publishing.settings.DualPublishingSettings;
import com.torronix.scan.plugin.internal.publishing.settings.PublishArbiter;
import com.torronix.scan.plugin.internal.publishing.settings.PublishSettings;
import com.torronix.scan.plugin.internal.publishing.terms.TermsOfServiceValidator;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public final class PublishFlow {
    /**
     * The command text is spliced into a fixed notice. reportPublishPrevious supplies the task or
     * goal wording for each build tool.
     */
    private static final Function<String, String> offlineMessage = command -> "The build is running offline. A build scan will not be published at this time, but it can be published if you run the " + command + " in the next build.";

    public static void publishBuildScan(boolean shouldDump,
                                        FeedbackReporter feedbackReporter,
                                        EventClock eventClock,
                                        SpoolResult spooling,
                                        EventStore store,
                                        DumpController dumpController,
                                        PublishController publishController,
                                        String buildInvocationId,
                                        PublishArbiter publishArbiter,
                                        BuildLogger logger,
                                        BuildAgentToolVersion buildAgentToolVersion,
                                        MutableConnectionSettings mutableConnectionSettings,
                                        PublishSettings publishSettings,
                                        DualPublishingSettings dualPublishingSettings,
                                        TermsOfServiceValidator termsOfServiceValidator,
                                        boolean hasFailures) {
        // The finish time is read once, so the dump and the local store record the same timestamp.
        long buildFinishedTimestamp = eventClock.now().millis;
        // This check runs before the null check. A failed or blocked spool then still gets its
        // stream closed and its failure reported; closeStream accepts a null stream.
        boolean cannotPublish = spooling.hasFailure() || publishArbiter.isBlocked();
        EventStream spooledEvents = spooling.getEvents();

        // after a spooling failure, or when the arbiter blocks publishing, report and don't publish
        if (cannotPublish) {
            closeStream(spooledEvents);
            if (spooling.hasFailure()) {
                reportSpooling(logger, buildAgentToolVersion, spooling);
            }
            return;
        }

        // A result without failure but with no stream ends here, with nothing to close.
        if (spooledEvents == null) {
            return;
        }

        // The offline notice does not return. The dump or publish branch below still runs, and the
        // arbiter's shouldPublish calls decide whether anything is sent.
        if (publishArbiter.isOffline()) {
            reportPublishPrevious(feedbackReporter, buildAgentToolVersion.toolType);
        }

        // Dump mode both dumps and stores the events, and makes no publish call.
        if (shouldDump) {
            dumpController.dump(buildFinishedTimestamp, spooledEvents);
            storeEvents(buildFinishedTimestamp, spooledEvents, store, logger);
        } else {
            // One spec serves the primary publish and is also the comparison in publishDual, which
            // skips a dual server equal to this one.
            ConnectionSpec connectionSpec = mutableConnectionSettings.getConnectionSpec(MutableConnectionSettings.ConnectionPurpose.BUILD_SCAN_PUBLISHING);

            // try to publish
            PublishResult publishedPrimary = publishPrimary(publishController, buildInvocationId, publishArbiter,
                logger, buildAgentToolVersion, mutableConnectionSettings, publishSettings, termsOfServiceValidator,
                hasFailures, buildFinishedTimestamp, spooledEvents, connectionSpec);
            // The dual attempt runs whatever the primary's outcome was, reading the same stream.
            boolean dualPublished = publishDual(publishController, buildInvocationId, publishArbiter, buildAgentToolVersion, publishSettings, dualPublishingSettings, hasFailures, spooledEvents, connectionSpec);

            // A single blank line separates the publish output, and only when either attempt
            // logged something.
            if (publishedPrimary.loggedAnything || dualPublished) {
                logger.log("");
            }

            // Only the primary's success counts. A successful dual publish alone still leads to
            // the events being stored.
            if (!publishedPrimary.published) {
                storeEvents(buildFinishedTimestamp, spooledEvents, store, logger);
            }
        }

        // The stream is closed after the dump or publish. A close error is ignored.
        try {
            spooledEvents.close();
        } catch (IOException ignore) {
        }
    }

    /**
     * Built by publishPrimary. loggedAnything holds whether the arbiter allowed publishing.
     * published holds whether the gate passed and the publish call returned true.
     */
    public static final class PublishResult {
        public final boolean loggedAnything;
        public final boolean published;

        public PublishResult(boolean loggedAnything, boolean published) {
            this.loggedAnything = loggedAnything;
            this.published = published;
        }
    }

    private static PublishResult publishPrimary(PublishController publishController,
                                                String buildInvocationId,
                                                PublishArbiter publishArbiter,
                                                BuildLogger logger,
                                                BuildAgentToolVersion buildAgentToolVersion,
                                                MutableConnectionSettings mutableConnectionSettings,
                                                PublishSettings publishSettings,
                                                TermsOfServiceValidator termsOfServiceValidator,
                                                boolean hasFailures,
                                                long buildFinishedTimestamp,
                                                EventStream events,
                                                ConnectionSpec connectionSpec) {
        boolean allowedToPublish = publishArbiter.shouldPublish(hasFailures, connectionSpec, publishSettings);
        boolean attemptedPublish = false;

        if (allowedToPublish) {
            // The && short-circuits, so publish is called only after the gate passes. Example:
            // allowed true and gate false give PublishResult(true, false), so the caller logs a
            // blank line and stores the events.
            attemptedPublish = PublishGate.canPublish(logger, mutableConnectionSettings, connectionSpec, termsOfServiceValidator) &&
                publishController.publish(connectionSpec, buildAgentToolVersion, buildInvocationId,
                    events, PublishLevel.ALL, false);
        }

        return new PublishResult(allowedToPublish, attemptedPublish);
    }

    private static boolean publishDual(PublishController publishController, String buildInvocationId, PublishArbiter publishArbiter, BuildAgentToolVersion buildAgentToolVersion, PublishSettings publishSettings, DualPublishingSettings dualPublishingSettings, boolean hasFailures, EventStream events, ConnectionSpec connectionSpec) {
        // A dual target needs a configured server and no configuration error; otherwise the method
        // returns false.
        if (dualPublishingSettings.connectionSettings.getServer() != null && dualPublishingSettings.connectionSettings.getConfigurationError() == null) {
            ConnectionSpec dualSpec = dualPublishingSettings.connectionSettings.getConnectionSpec(MutableConnectionSettings.ConnectionPurpose.BUILD_SCAN_PUBLISHING);
            // A dual server equal to the primary's is skipped. The publish settings come from the
            // primary when usePrimaryPublishSettings is set, and from the dual settings otherwise.
            if (!dualSpec.server.equals(connectionSpec.server) && publishArbiter.shouldPublish(hasFailures, dualSpec, dualPublishingSettings.usePrimaryPublishSettings ? publishSettings : dualPublishingSettings.publishSettings)) {
                PublishLevel dualPublishLevel = dualPublishingSettings.publishLevel;
                boolean published = publishController.publish(dualSpec, buildAgentToolVersion, buildInvocationId, events, dualPublishLevel, true);
                // whether the dual publication logged anything at its publish level
                boolean loggedAnything = dualPublishLevel.nonError || (!published && dualPublishLevel.error);
                // Example: for a level with nonError false and error true, a failed publish gives
                // true and a successful one gives false.
                return loggedAnything;
            }

        }
        return false;
    }

    private static void reportPublishPrevious(FeedbackReporter feedbackReporter, BuildToolType buildToolType) {
        switch (buildToolType) {
            case GRADLE:
                feedbackReporter.report(offlineMessage.apply("'buildScanPublishPrevious' task"));
                break;
            case MAVEN:
                feedbackReporter
                    .report(offlineMessage.apply("'com.torronix:gradle-enterprise-maven-extension:build-scan-publish-previous' goal"));
                break;
            default:
                // Any tool type besides the two handled cases is rejected with an exception
                // instead of being reported.
                throw new IllegalArgumentException(String.format("Invalid build tool type %s provided.", buildToolType));
        }
    }

    public static void reportSpooling(BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion, SpoolResult spooling) {
        // A spool failure takes precedence, so capture failures are reported only when there was
        // none.
        Throwable throwable = spooling.getSpoolFailure();
        if (throwable != null) {
            reportSpoolFailure(logger, buildAgentToolVersion, throwable);
        } else {
            //noinspection unchecked,rawtypes
            List<Throwable> failures = (List) spooling.getCaptureFailures();
            // The raw cast above lets the captured failures go to reportCaptureFailures as a list
            // of throwables. With no spool failure and a null list, nothing is reported.
            if (failures != null) {
                reportCaptureFailures(logger, buildAgentToolVersion, failures);
            }
        }
    }

    public static SpoolResult collectSpooled(BuildWorker worker, BuildScanSpool spooler) {
        EventStream stream = null;
        Throwable throwable = null;
        List<Throwable> workError;

        try {
            // This blocks until the worker hands back the stream from the spooler's getStream.
            stream = worker.awaitResult((Supplier<EventStream>) spooler::getStream);
        } catch (InterruptedException e) {
            // The interrupted case is rethrown with its cause once the worker is stopped, unlike
            // other throwables.
            IllegalStateException failure = new IllegalStateException("Error waiting for build scan event spooler to finish.", e);
            // The worker is stopped before rethrowing. An error from stop is attached to the
            // failure as suppressed instead of replacing it.
            try {
                worker.stop();
            } catch (Exception stopError) {
                failure.addSuppressed(stopError);
            }
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // before the throw.
            Thread.currentThread().interrupt();
            throw failure;
        } catch (Throwable t) {
            // Any other throwable is held, so the worker is still stopped below before the result
            // is chosen.
            throwable = t;
        }

        try {
            // stop returns the worker's errors. A failure while stopping is thrown rather than
            // turned into a SpoolResult.
            workError = worker.stop();
        } catch (Exception e) {
            throw new IllegalStateException("Error waiting for build scan worker to stop.", e);
        }

        // Precedence: the spool throwable first, then worker errors (the unused stream is closed
        // quietly), then the stream itself. With none of these, an IllegalStateException is
        // thrown.
        if (throwable != null) {
            return SpoolResult.ofSpoolFailure(throwable);
        } else if (!workError.isEmpty()) {
            if (stream != null) {
                CommonUtils.closeQuietly(stream);
            }
            return SpoolResult.ofCaptureFailures(workError);
        } else if (stream != null) {
            return SpoolResult.ofEvents(stream);
        } else {
            throw new IllegalStateException("Spooler did not return events");
        }
    }

    /**
     * Accepts null and swallows any exception from close.
     */
    public static void closeStream(EventStream eventStream) {
        if (eventStream != null) {
            try {
                eventStream.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * A null stream is skipped. A store failure is logged at Failure level with its message and is
     * not thrown.
     */
    public static void storeEvents(long timestamp, EventStream eventStream, EventStore store, BuildLogger logger) {
        if (eventStream != null) {
            try {
                store.store(timestamp, eventStream);
            } catch (Exception t) {
                logger.log(BuildLogger.LogLevel.Failure, "Unable to store build scan data: " + t.getMessage());
            }
        }
    }

    private static void reportSpoolFailure(final BuildLogger logger, final BuildAgentToolVersion buildAgentToolVersion, final Throwable spoolFailure) {
        // When logging is disabled, nothing at all is written, including the failure details.
        if (!logger.isEnabled()) {
            return;
        }

        logger.log("");
        logger.log(BuildLogger.LogLevel.Failure, "A build scan cannot be produced as an error occurred spooling the build data.");
        // The single failure is wrapped in a singleton collection to fit FailureReporter's
        // collection parameter.
        FailureReporter.report(logger, buildAgentToolVersion, Collections.singleton(spoolFailure), "https://support.example/help/plugin");
        logger.log("");
    }

    private static void reportCaptureFailures(final BuildLogger logger, final BuildAgentToolVersion buildAgentToolVersion, final List<? extends Throwable> captureFailures) {
        // As with spool failures, a disabled logger suppresses the whole report.
        if (!logger.isEnabled()) {
            return;
        }

        logger.log("");
        logger.log(BuildLogger.LogLevel.Failure, "A build scan cannot be produced as an error occurred gathering build data.");
        FailureReporter.report(logger, buildAgentToolVersion, captureFailures, "https://support.example/help/plugin");
        logger.log("");
    }
}
