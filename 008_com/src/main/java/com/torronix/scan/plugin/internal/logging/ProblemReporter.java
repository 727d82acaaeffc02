/*
 * Prints a problem report through a ScanLogger at info level. It first asks the user to report the
 * problem at a given link, then prints a block between dashed lines with the tool and agent
 * versions, optional request and response details, extra lines and each throwable's stack trace.
 * Nothing is printed when the logger says errors are disabled. All members are static and the
 * constructor is private.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.http.response.ResponseInfo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URL;

public final class ProblemReporter {
    private ProblemReporter() {
    }

    /**
     * Prints the link header, then the details block with no request data.
     */
    public static void reportProblem(ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion, Iterable<? extends Throwable> errors, String helpLink) {
        if (logger.isErrorEnabled()) {
            logger.info("Please report this problem via " + helpLink + " and include the following via copy/paste:");
            logger.info("");
            reportProblemDetails(logger, buildAgentToolVersion, errors, null, null, null);
        }
    }

    public static void reportProblemDetails(ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion, @Nullable Iterable<? extends Throwable> errors, @Nullable String requestId, @Nullable URL requestUrl, @Nullable ResponseInfo unexpectedResponse, String... extra) {
        if (logger.isErrorEnabled()) {
            logger.info("----------");
            logger.info(buildAgentToolVersion.toolType.getDisplayName() + " version: " + buildAgentToolVersion.toolVersion.asString());
            // buildToolLabel throws for a tool other than Gradle or Maven, after the opening
            // dashes and the tool line are already printed.
            logger.info(buildToolLabel(buildAgentToolVersion) + " version: " + buildAgentToolVersion.agentVersion.asString());
            // Each optional line is printed only when its value is non-null.
            if (requestUrl != null) {
                logger.info("Request URL: " + requestUrl);
            }
            if (requestId != null) {
                logger.info("Request ID: " + requestId);
            }
            if (unexpectedResponse != null) {
                logger.info("Response status code: " + unexpectedResponse.getStatus());
                // Content type and server header are each optional even when a response is given.
                if (unexpectedResponse.getContentType() != null) {
                    logger.info("Response content type: " + unexpectedResponse.getContentType());
                }
                if (unexpectedResponse.getServerHeader() != null) {
                    logger.info("Response server type: " + unexpectedResponse.getServerHeader());
                }
            }
            // Extra lines come after the request data and before the stack traces.
            for (String line : extra) {
                logger.info(line);
            }
            if (errors != null) {
                for (Throwable throwable : errors) {
                    logThrowable(logger, throwable);
                }
            }
            logger.info("----------");
        }
    }

    @SuppressFBWarnings
    private static void logThrowable(ScanLogger logger, Throwable throwable) {
        if (logger.isErrorEnabled()) {
            // The message is empty, so only the stack trace shows.
            logger.infoWithCause("", throwable);
        }
    }

    private static String buildToolLabel(BuildAgentToolVersion buildAgentToolVersion) {

        BuildTool buildToolType = buildAgentToolVersion.toolType;
        switch (buildToolType) {
            // Gradle agents are labelled 'Plugin version:' and Maven agents 'Extension version:'.
            case GRADLE: {
                return "Plugin";
            }
            case MAVEN: {
                return "Extension";
            }
            default: {
                throw new IllegalStateException(String.format("Unknown build tool type '%s'.", buildToolType));
            }
        }
    }

}
