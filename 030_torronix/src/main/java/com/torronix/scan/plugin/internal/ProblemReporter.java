/*
 * Writes a diagnostic block, delimited by dashed lines, to a LoggingController: tool and agent
 * versions, optional request and response details, caller-supplied extra lines and each given
 * throwable. The short logProblem overload first asks for a report through the given help link,
 * then delegates to the full overload with no request data. Each method checks isEnabled before
 * writing, so nothing is logged when logging is off.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.scan.agent.transport.http.response.UnexpectedResponse;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URL;

public final class ProblemReporter {

    public static void logProblem(LoggingController loggingController, BuildAgentToolVersion buildAgentToolVersion, Iterable<? extends Throwable> errors, String helpLink) {
        if (loggingController.isEnabled()) {
            loggingController.log("Please report this problem via " + helpLink + " and include the following via copy/paste:");
            loggingController.log("");
            // Passing null for the request ID, URL and response skips all request and response
            // lines; additionalLines is empty here.
            logProblem(loggingController, buildAgentToolVersion, errors, null, null, null);
        }
    }

    public static void logProblem(LoggingController loggingController, BuildAgentToolVersion buildAgentToolVersion, @Nullable Iterable<? extends Throwable> errors, @Nullable String requestId, @Nullable URL requestUrl, @Nullable UnexpectedResponse unexpectedResponse, String... additionalLines) {
        if (loggingController.isEnabled()) {
            loggingController.log("----------");
            loggingController.log(buildAgentToolVersion.toolType.displayName() + " version: " + buildAgentToolVersion.toolVersion.asString());
            // The agent-version label comes from toolTypeName, e.g. a MAVEN build logs "Extension
            // version: " followed by the agent version.
            loggingController.log(toolTypeName(buildAgentToolVersion) + " version: " + buildAgentToolVersion.agentVersion.asString());
            if (requestUrl != null) {
                loggingController.log("Request URL: " + requestUrl);
            }
            if (requestId != null) {
                loggingController.log("Request ID: " + requestId);
            }
            if (unexpectedResponse != null) {
                loggingController.log("Response status code: " + unexpectedResponse.statusCode());
                if (unexpectedResponse.contentType() != null) {
                    loggingController.log("Response content type: " + unexpectedResponse.contentType());
                }
                if (unexpectedResponse.serverType() != null) {
                    loggingController.log("Response server type: " + unexpectedResponse.serverType());
                }
            }

            // Extra lines go after the response details and before the errors, in the order given.
            for (String additionalLine : additionalLines) {
                loggingController.log(additionalLine);
            }

            // errors may be null in this overload, in which case no throwables are logged.
            if (errors != null) {
                for (Throwable error : errors) {
                    logError(loggingController, error);
                }
            }

            loggingController.log("----------");
        }
    }

    @SuppressFBWarnings
    private static void logError(LoggingController loggingController, Throwable error) {
        if (loggingController.isEnabled()) {
            // The throwable is logged with an empty message, so each error appears after the fixed
            // lines within the dashed block.
            loggingController.log("", error);
        }
    }

    private static String toolTypeName(BuildAgentToolVersion buildAgentToolVersion) {
        BuildToolType toolType = buildAgentToolVersion.toolType;
        // Any tool type other than GRADLE, SBT or MAVEN throws IllegalStateException, which stops
        // the report after the first version line has been logged.
        switch (toolType) {
            case GRADLE:
            case SBT:
                return "Plugin";
            case MAVEN:
                return "Extension";
            default:
                throw new IllegalStateException(String.format("Unknown build tool type '%s'.", toolType));
        }
    }

}
