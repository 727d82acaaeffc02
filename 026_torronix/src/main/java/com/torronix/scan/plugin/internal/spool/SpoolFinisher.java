/*
 * Ends event spooling on a worker and decides what happens to the spooled stream. spoolEvents runs
 * the spooler's finish on the worker, then waits for the worker's capture errors and folds the
 * outcome into a SpoolResult. publish takes that result and does one of three things: it discards
 * it; it writes a dump and stores it locally; or it finalizes the connection settings and
 * publishes to the primary server and optionally to a second, dual server, storing locally when
 * the primary publish does not happen. Each path that gets a stream closes it at the end and
 * ignores close errors.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.store.ScanStore;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.ErrorReporter;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.publish.ConnectionAuthorizer;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishOutcome;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.publishing2.DualPublishingSettings;
import com.torronix.scan.plugin.internal.publishing2.PublishArbiter;
import com.torronix.scan.plugin.internal.publishing2.PublishSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public final class SpoolFinisher {

  /**
   * Builds the hint shown when publishing is deferred; the argument names the task or goal that
   * publishes the stored scan later.
   */
  private static final Function<String, String> offlineMessage = (taskName) ->
    "The build is running offline. A build scan will not be published at this time, but it can be published " +
      "if you run the " + taskName + " in the next build.";

  /**
   * Only spools and closes the resulting stream; despite the name, nothing is reported, stored or
   * published here.
   */
  public static void finishAndPublish(Worker worker, EventSpooler spooler) {
    SpoolResult spoolResult = spoolEvents(worker, spooler);
    closeQuietly(spoolResult.getEvents());
  }

  public static void publish(boolean shouldDump,
                             FeedbackReporter feedbackReporter,
                             TimestampSource eventClock,
                             SpoolResult spooling,
                             ScanStore store,
                             DumpController dumpController,
                             PublishController publishController,
                             String buildInvocationId,
                             PublishArbiter publishArbiter,
                             BuildLogger logger,
                             BuildAgentToolVersion buildAgentToolVersion,
                             ConnectionSettings mutableConnectionSettings,
                             PublishSettings publishSettings,
                             DualPublishingSettings dualPublishingSettings,
                             TermsOfServiceCheck termsOfServiceValidator,
                             boolean hasFailures) {
    // Read once up front so the dump, the local store and the primary fallback all use the same
    // timestamp.
    long startedAtMillis = eventClock.now().value;

    // Spooling failures or disabled publishing discard the data: the stream is only closed and
    // spooling errors reported; nothing is sent or stored.
    boolean discard = spooling.hasFailures() || publishArbiter.isDisabled();

    EventStream eventStream = spooling.getEvents();

    if (discard) {
      closeQuietly(eventStream);
      if (spooling.hasFailures()) {
        reportSpoolResult(logger, buildAgentToolVersion, spooling);
      }
    } else {
      // No stream means there is nothing to hint about, dump or send.
      if (eventStream != null) {
        if (publishArbiter.shouldReportPublishHint()) {
          reportPublishHint(feedbackReporter, buildAgentToolVersion.toolType);
        }

        if (shouldDump) {
          // In dump mode the stream is written twice, once as a dump and once to the local store,
          // and no network publish is tried.
          dumpController.writeDump(startedAtMillis, eventStream);
          storeLocally(startedAtMillis, eventStream, store, logger);
        } else {
          // Finalizing here fixes the primary connection; the resulting spec also lets
          // publishToDual skip a dual server that equals the primary.
          ConnectionSpec primaryConnectionSpec = mutableConnectionSettings.finalizeSettings(ConnectionSettings.FinalizationPoint.BUILD_SCAN_PUBLISHING);
          boolean publishedToPrimary = publishToPrimary(store, publishController, buildInvocationId, publishArbiter, logger, buildAgentToolVersion, mutableConnectionSettings, publishSettings, termsOfServiceValidator, hasFailures, startedAtMillis, eventStream, primaryConnectionSpec);
          boolean publishedToDual = publishToDual(publishController, buildInvocationId, publishArbiter, buildAgentToolVersion, publishSettings, dualPublishingSettings, hasFailures, eventStream, primaryConnectionSpec);
          // The blank line is logged only when a publish was chosen or reported, so a build that
          // skipped publishing prints nothing extra.
          if (publishedToPrimary || publishedToDual) {
            logger.lifecycle("");
          }
        }

        // Closed only after the dump, the store and both publishes have used it.
        try {
          eventStream.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
  }

  private static boolean publishToPrimary(ScanStore store,
                                          PublishController publishController,
                                          String buildInvocationId,
                                          PublishArbiter publishArbiter,
                                          BuildLogger logger,
                                          BuildAgentToolVersion buildAgentToolVersion,
                                          ConnectionSettings mutableConnectionSettings,
                                          PublishSettings publishSettings,
                                          TermsOfServiceCheck termsOfServiceValidator,
                                          boolean hasFailures,
                                          long buildFinishedTimestamp,
                                          EventStream events,
                                          ConnectionSpec connectionSpec) {
    // Returns whether publishing was chosen, not whether it succeeded; the caller uses it only to
    // decide on the trailing blank line.
    boolean willPublish = publishArbiter.shouldPublish(hasFailures, connectionSpec, publishSettings);
    boolean published = false;
    if (willPublish) {
      if (ConnectionAuthorizer.authorize(logger, mutableConnectionSettings, connectionSpec, termsOfServiceValidator)) {
        published = publishController.publish(connectionSpec, buildAgentToolVersion, buildInvocationId, events, PublishOutcome.ALL, false);
      }
    }

    // Covers three cases: publishing not chosen, authorization refused, or a failed publish; each
    // of them keeps the data in the local store instead.
    if (!published) {
      storeLocally(buildFinishedTimestamp, events, store, logger);
    }

    return willPublish;
  }

  private static boolean publishToDual(PublishController publishController,
                                       String buildInvocationId,
                                       PublishArbiter publishArbiter,
                                       BuildAgentToolVersion buildAgentToolVersion,
                                       PublishSettings publishSettings,
                                       DualPublishingSettings dualPublishingSettings,
                                       boolean hasFailures,
                                       EventStream events,
                                       ConnectionSpec connectionSpec) {
    // A dual server is used only when one is configured and has not been marked as rejected.
    boolean definedAndNotRejected = dualPublishingSettings.connectionSettings.getServer() != null && dualPublishingSettings.connectionSettings.getRejectedServerUrl() == null;
    if (definedAndNotRejected) {
      ConnectionSpec dualConnectionSpec = dualPublishingSettings.connectionSettings.finalizeSettings(ConnectionSettings.FinalizationPoint.BUILD_SCAN_PUBLISHING);

      // Publishing to the same server as the primary would send the scan there twice, so that case
      // is skipped.
      boolean notSameAsPrimary = !dualConnectionSpec.server.equals(connectionSpec.server);
      if (notSameAsPrimary) {
        // The dual target either reuses the primary publish settings or has its own, as the dual
        // settings choose.
        PublishSettings publishSettingsToUse = dualPublishingSettings.usePrimarySettings ? publishSettings : dualPublishingSettings.publishSettings;
        if (publishArbiter.shouldPublish(hasFailures, dualConnectionSpec, publishSettingsToUse)) {
          PublishOutcome dualPublishOutcome = dualPublishingSettings.outcome;
          boolean published = publishController.publish(dualConnectionSpec, buildAgentToolVersion, buildInvocationId, events, dualPublishOutcome, true);
          // True when the outcome flags a non-error result, or when the publish failed and the
          // outcome asks for errors to be shown. For example, nonError false, error true and a
          // failed publish give true, while the same outcome with a successful publish gives
          // false.
          return dualPublishOutcome.nonError || (!published && dualPublishOutcome.error);
        }
      }
    }
    return false;
  }

  private static void reportPublishHint(FeedbackReporter feedbackReporter, ToolType buildToolType) {
    // Only Gradle and Maven have a hint; any other tool type fails with IllegalArgumentException.
    switch (buildToolType) {
      case GRADLE:
        feedbackReporter.report(offlineMessage.apply("'buildScanPublishPrevious' task"));
        break;
      case MAVEN:
        feedbackReporter.report(offlineMessage.apply("'com.torronix:gradle-enterprise-maven-extension:build-scan-publish-previous' goal"));
        break;
      default:
        throw new IllegalArgumentException(String.format("Invalid build tool type %s provided.", buildToolType));
    }
  }

  public static void reportSpoolResult(BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion, SpoolResult spooling) {
    // A spool failure takes precedence; capture failures are reported only when spooling itself
    // succeeded.
    Throwable spoolFailure = spooling.getFailure();
    if (spoolFailure != null) {
      reportSpoolFailure(logger, buildAgentToolVersion, spoolFailure);
    } else {
      List<? extends Throwable> captureFailures = spooling.getCaptureFailures();
      // Null for results built from events or from a spool failure.
      if (captureFailures != null) {
        reportCaptureFailures(logger, buildAgentToolVersion, captureFailures);
      }
    }
  }

  public static SpoolResult spoolEvents(Worker worker, EventSpooler spooler) {
    Throwable spoolFailure = null;
    EventStream eventStream = null;
    try {
      // The spooler is finished through the worker rather than on this thread; any throwable other
      // than interruption is kept as the spool failure.
      eventStream = worker.call((Supplier<EventStream>) spooler::finish);
    } catch (InterruptedException e) {
      IllegalStateException failure = new IllegalStateException("Error waiting for build scan event spooler to finish.", e);
      try {
        // Waiting for the worker before rethrowing lets its errors travel as suppressed exceptions
        // on the failure.
        worker.awaitErrors();
      } catch (Exception stopError) {
        failure.addSuppressed(stopError);
      }
      // Restores the interrupt flag that catching InterruptedException cleared, so callers still
      // see the interruption.
      Thread.currentThread().interrupt();
      throw failure;
    } catch (Throwable t) {
      spoolFailure = t;
    }

    List<? extends Throwable> captureFailures;
    try {
      // The worker is waited on even after a spool failure, so it has stopped before any result is
      // returned.
      captureFailures = worker.awaitErrors();
    } catch (Exception e) {
      throw new IllegalStateException("Error waiting for build scan worker to stop.", e);
    }

    // A spool failure wins over capture failures, and that result carries no stream.
    if (spoolFailure != null) {
      return SpoolResult.forFailure(spoolFailure);
    }

    if (!captureFailures.isEmpty()) {
      // The result for capture failures carries no stream, so an opened one is closed here to
      // release it.
      if (eventStream != null) {
        CollectionUtils.closeQuietly(eventStream);
      }
      return SpoolResult.forCaptureFailures(captureFailures);
    }

    // Reached when finish returned null without throwing, for example when the spooler was already
    // closed.
    if (eventStream == null) {
      throw new IllegalStateException("Spooler did not return events");
    }

    return SpoolResult.forEvents(eventStream);
  }

  public static void closeQuietly(EventStream eventStream) {
    if (eventStream != null) {
      try {
        eventStream.close();
      } catch (Exception e) {
        // ignore
      }
    }
  }

  /**
   * Store errors are logged as failures and not rethrown, so a failed local save does not stop the
   * rest of the publish flow.
   */
  public static void storeLocally(long timestamp, EventStream eventStream, ScanStore store, BuildLogger logger) {
    if (eventStream != null) {
      try {
        store.save(timestamp, eventStream);
      } catch (Exception e) {
        logger.log(BuildLogger.Level.Failure, "Unable to store build scan data: " + e.getMessage());
      }
    }
  }

  private static void reportSpoolFailure(BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion, Throwable spoolFailure) {
    // Nothing is printed when the logger is disabled; the failure is then dropped without output.
    if (!logger.isEnabled()) {
      return;
    }
    logger.lifecycle("");
    logger.log(BuildLogger.Level.Failure, "A build scan cannot be produced as an error occurred spooling the build data.");
    ErrorReporter.report(logger, buildAgentToolVersion, Collections.singleton(spoolFailure), "https://help.example/plugin");
    logger.lifecycle("");
  }

  private static void reportCaptureFailures(BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion, List<? extends Throwable> captureFailures) {
    if (!logger.isEnabled()) {
      return;
    }
    logger.lifecycle("");
    logger.log(BuildLogger.Level.Failure, "A build scan cannot be produced as an error occurred gathering build data.");
    ErrorReporter.report(logger, buildAgentToolVersion, captureFailures, "https://help.example/plugin");
    logger.lifecycle("");
  }

}
