/*
 * Writes diagnostic blocks about failures through a LoggingController and writes nothing when the
 * logger is disabled. reportProblem asks the reader to report the problem at the given link, adds
 * a blank line and then calls printDiagnostics with no request details. printDiagnostics frames
 * its block with dashed lines. Inside it writes the tool version, the agent version labelled by
 * tool type, the optional request URL, request ID and response details, each extra message, and
 * each error through logThrowable.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.agent.http.client2.UnexpectedResponse;
import com.torronix.scan.plugin.internal.reporting.LoggingController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URL;

public final class ProblemReporter {

    public static void reportProblem(
        LoggingController logger,
        BuildAgentToolVersion buildAgentToolVersion,
        Iterable<? extends Throwable> errors,
        String helpLink
    ) {
        if (logger.isEnabled()) {
            logger.log("Please report this problem via " + helpLink + " and include the following via copy/paste:");
            logger.log("");
            // Null request ID, URL and response skip those lines, and the empty varargs array adds
            // no extra messages.
            printDiagnostics(logger, buildAgentToolVersion, errors, null, null, null);
        }
    }

    public static void printDiagnostics(
        LoggingController logger,
        BuildAgentToolVersion buildAgentToolVersion,
        Iterable<? extends Throwable> errors,
        String requestId,
        URL requestUrl,
        UnexpectedResponse unexpectedResponse,
        String... extra
    ) {
        if (logger.isEnabled()) {
            logger.log("----------");
            logger.log(buildAgentToolVersion.toolType.displayName() + " version: " + buildAgentToolVersion.toolVersion.asString());
            // The label follows the tool type; for a MAVEN tool this line reads "Extension
            // version: " followed by the agent version string.
            logger.log(toolTypeLabel(buildAgentToolVersion) + " version: " + buildAgentToolVersion.agentVersion.asString());
            if (requestUrl != null) {
                logger.log("Request URL: " + requestUrl);
            }

            if (requestId != null) {
                logger.log("Request ID: " + requestId);
            }

            // Once a response is given, its status code is always printed, while content type and
            // server header are printed only when non-null.
            if (unexpectedResponse != null) {
                logger.log("Response status code: " + unexpectedResponse.getStatus());
                if (unexpectedResponse.getContentType() != null) {
                    logger.log("Response content type: " + unexpectedResponse.getContentType());
                }

                if (unexpectedResponse.getServerHeader() != null) {
                    logger.log("Response server type: " + unexpectedResponse.getServerHeader());
                }
            }

            for (String extraMessage : extra) {
                logger.log(extraMessage);
            }

            // A null errors argument logs no exceptions, whereas extra is iterated without a null
            // check.
            if (errors != null) {
                for (Throwable t : errors) {
                    logThrowable(logger, t);
                }
            }

            logger.log("----------");
        }
    }

    @SuppressFBWarnings
    private static void logThrowable(LoggingController logger, Throwable throwable) {
        if (logger.isEnabled()) {
            // Each throwable is passed with an empty message, one log call per error.
            logger.log("", throwable);
        }
    }

    private static String toolTypeLabel(BuildAgentToolVersion buildAgentToolVersion) {
        BuildAgentVersion2 toolType = buildAgentToolVersion.toolType;
        // Gradle and sbt share the "Plugin" label. Any other unlisted type throws
        // IllegalStateException after the opening dashes and tool version line were already
        // logged, so the block stops partway.
        switch (toolType) {
            case GRADLE:
            case SBT:
                return "Plugin";
            case MAVEN:
                return "Extension";
            case NPM:
                return "Agent";
            default:
                throw new IllegalStateException(String.format("Unknown build tool type '%s'.", toolType));
        }
    }
}
