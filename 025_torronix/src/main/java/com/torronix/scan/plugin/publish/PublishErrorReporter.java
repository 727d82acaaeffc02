/*
 * Turns upload and publish failures into readable advice on a BuildLogger. Each public report
 * method does nothing unless the logger is enabled. Otherwise it prints a blank line and a
 * failure-styled headline, then advice chosen by the error type, by whether the server is public
 * and by the response, and finally diagnostics through DiagnosticsPrinter. Public servers point
 * the user to SupportContact.of(connectionSpec), other servers to an administrator.
 */
package com.torronix.scan.plugin.publish;

import com.torronix.enterprise.agent.output.LineOutput;
import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.common.http.client.ConnectionSpec;
import com.torronix.scan.common.http.client.response.RequestContext;
import com.torronix.scan.http.response.ResponseMetadata;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.DiagnosticsPrinter;

import java.net.UnknownHostException;
import java.util.Collections;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

public final class PublishErrorReporter {

    private final BuildLogger logger;
    private final LineOutput notifier;
    private final BuildAgentToolVersion buildAgentToolVersion;

    public PublishErrorReporter(BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.logger = logger;
        // Wraps the logger so that each line is written in the Failure style.
        this.notifier = new LineOutput(line -> logger.logStyled(BuildLogger.Style.Failure, line));
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    /**
     * Handles errors that are neither network failures nor unexpected responses. The single
     * exception is wrapped in a one-element set to fit the Iterable parameter of logErrors.
     */
    public void reportPublishError(Exception e, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.logStyled(BuildLogger.Style.Failure, "An error occurred attempting to publish the build information.");
            logErrors(Collections.singleton(e), connectionSpec);
        }
    }

    public void reportNetworkError(RequestContext resultContext, Exception networkErrorException, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.logStyled(BuildLogger.Style.Failure, "A network error occurred.");

            // An SSLException counts as a certificate problem unless it matches isSslReadTimeout.
            // That case, like any unrecognised exception, gets no specific advice, only the
            // support text and diagnostics. The help page differs between BuildAgentTool.GRADLE
            // and every other tool.
            if (networkErrorException instanceof SSLException && !isSslReadTimeout(networkErrorException)) {
                String sslHelp = this.buildAgentToolVersion.tool == BuildAgentTool.GRADLE ? "https://vendor.example/help/plugin-ssl" : "https://vendor.example/help/maven-extension-ssl";

                logger.log("");
                logger.log("A valid SSL connection could not be established.");
                logger.log("This is likely due to the server presenting an invalid or untrusted certificate.");
                logger.log("Please consult the following URL for more information: " + sslHelp);
            } else if (networkErrorException instanceof UnknownHostException) {
                logger.log("");
                // The host name comes from resultContext.url, and the follow-up hint depends only
                // on connectionSpec.publicServer.
                logger.log("The hostname '" + resultContext.url.getHost() + "' could not be resolved.");
                if (connectionSpec.publicServer) {
                    logger.log("You may be disconnected from the Internet.");
                } else {
                    logger.log("Please check that you have specified the correct server address.");
                    logger.log("You may also receive this error if you are offline from the network.");
                }
            }

            logger.log("");

            if (connectionSpec.publicServer) {
                logger.log("If you require assistance with this problem, please report it via " + SupportContact.of(connectionSpec) + " and include the following information via copy/paste.");
            } else {
                logger.log("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following information via copy/paste.");
            }

            logger.log("");

            // Unlike reportUnexpectedResponse, this passes no response metadata. The exception's
            // toString, its class name plus message, is appended as a final text argument.
            DiagnosticsPrinter.printDiagnostics(logger, buildAgentToolVersion, null, resultContext.operation, resultContext.url, null, "Exception: " + networkErrorException);
        }
    }

    /**
     * Matches only an SSLProtocolException whose message is exactly "Read timed out". Other
     * subclasses or other wording return false and so receive the certificate advice.
     */
    private static boolean isSslReadTimeout(Exception e) {
        return e instanceof SSLProtocolException && "Read timed out".equals(e.getMessage());
    }

    public void reportUnexpectedResponse(RequestContext resultContext, ResponseMetadata unexpectedResponse, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.logStyled(BuildLogger.Style.Failure, "Publishing failed.");

            logger.log("");

            // For a public server the Server header decides the message. If the header passes the
            // isVarnish check, status 401 or 403 means the transmission was blocked, and any other
            // status, such as 503, means the server is unavailable. Any other header, or none,
            // means a foreign response, even for a 403. The first two checks exclude each other,
            // so their order does not matter.
            if (connectionSpec.publicServer) {
                if (unexpectedResponse.isVarnishNotRejected()) {
                    logger.log("The build scan server appears to be unavailable.");
                    logger.log("Please check https://status.vendor.example for the latest service status.");
                    logger.log("");
                    logger.log("If the service is reported as available, please report this problem via " + SupportContact.of(connectionSpec) + " and include the following via copy/paste:");
                } else if (unexpectedResponse.isRejected()) {
                    logger.log("Your transmission was blocked by the build scan server.");
                    logger.log("If you believe this to be in error, please report this problem via " + SupportContact.of(connectionSpec) + " and include the following via copy/paste:");
                } else {
                    logger.log("The response from " + resultContext.url + " was not from the build scan server.");
                    logger.log("Your network environment may be interfering, or the service may be unavailable.");
                    logger.log("");
                    logger.log("If you believe this to be in error, please report this problem via " + SupportContact.of(connectionSpec) + " and include the following via copy/paste:");
                }
            } else {
                logger.log("The response from " + resultContext.url + " was not from Gradle Enterprise.");
                logger.log("The specified server address may be incorrect, or your network environment may be interfering.");
                logger.log("");
                logger.log("Please report this problem to your Gradle Enterprise administrator via " + SupportContact.of(connectionSpec) + " and include the following via copy/paste:");
            }

            logger.log("");

            DiagnosticsPrinter.printDiagnostics(logger, buildAgentToolVersion, null, resultContext.operation, resultContext.url, unexpectedResponse);
        }
    }

    private void logErrors(Iterable<? extends Throwable> errors, ConnectionSpec connectionSpec) {
        DiagnosticsPrinter.printErrors(logger, buildAgentToolVersion, errors, SupportContact.of(connectionSpec));
    }

}
