/*
 * Turns publish failures into user-facing log output for four kinds of failure: thrown exceptions,
 * server rejections, network errors and unexpected responses. reportPublishException,
 * reportRejection, reportNetworkError and reportUnexpectedResponse each return silently when error
 * logging is disabled; otherwise they print a blank separator line before their message. Most
 * paths end by printing the request id and URL through ProblemReporter so the user can paste them
 * into a support request. Access-key messages are worded by AccessKeyMessages, whose lines are
 * sent to the logger in Failure style. The guidance differs between the public service and other
 * servers, according to connectionSpec.publicService.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.agent.accesskey.AccessKeyMessages;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.response.RequestContext;
import com.torronix.scan.agent.common.http.response.ResponseInfo;
import com.torronix.scan.agent.common.scan.api.Rejection;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.ProblemReporter;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

import static com.torronix.scan.agent.common.scan.api.Rejection.Reason.AUTHENTICATION_REQUIRED;
import static com.torronix.scan.agent.common.scan.api.Rejection.Reason.KEY_REJECTED;
import static com.torronix.scan.agent.common.scan.api.Rejection.Reason.PERMISSION_DENIED;
import static com.torronix.scan.plugin.internal.logging.ScanLogger.LogStyle.Failure;

public final class PublishFailureReporter {

    private final ScanLogger logger;
    /**
     * Prints the authentication and access-key messages; every line it produces goes through
     * logger.styled with the Failure style.
     */
    private final AccessKeyMessages errorLinePrinter;
    private final BuildAgentToolVersion buildAgentToolVersion;

    public PublishFailureReporter(ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.logger = logger;
        // The lambda reads this.logger each time a line is printed, and logger is assigned on the
        // line above.
        this.errorLinePrinter = new AccessKeyMessages(line -> this.logger.styled(Failure, line));
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    /**
     * Wraps the single exception in a collection and delegates to the Iterable overload of
     * reportProblem, which adds the support URL.
     */
    public void reportPublishException(Exception e, ConnectionSpec connectionSpec) {
        if (!logger.isErrorEnabled()) {
            return;
        }

        logger.info("");
        logger.styled(Failure, "An error occurred attempting to publish the build information.");
        reportProblem(Collections.singleton(e), connectionSpec);
    }

    /**
     * Checks run in a fixed order: all fields null gives the empty-rejection text, then
     * unknownReason, then a known reason code, and finally a message on its own; for example,
     * KEY_REJECTED with a message goes to reportKeyRejected, which passes that message on.
     */
    public void reportRejection(RequestContext requestContext, Rejection rejection, Set<String> knownHosts, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        if (!logger.isErrorEnabled()) {
            return;
        }

        logger.info("");
        // A rejection carrying no information at all is treated as a problem to report, with the
        // request details attached.
        if (rejection.reason == null && rejection.message == null && rejection.unknownReason == null) {
            reportEmptyRejection(requestContext, connectionSpec);
        } else if (rejection.unknownReason != null) {
            // unknownReason takes precedence, even when reason or message is also set.
            reportProblem(requestContext, "The build was rejected with an unexpected reason: " + rejection.unknownReason, connectionSpec);
        } else if (rejection.reason != null) {
            if (rejection.reason == AUTHENTICATION_REQUIRED) {
                reportAuthenticationRequired(requestContext, knownHosts);
            } else if (rejection.reason == KEY_REJECTED) {
                reportKeyRejected(requestContext, rejection, connectionSpec, accessKey);
            } else if (rejection.reason == PERMISSION_DENIED) {
                reportPermissionDenied(requestContext, connectionSpec, accessKey);
            } else {
                // Any reason value not handled above throws instead of printing nothing.
                throw new IllegalStateException("Unhandled rejection reason: " + rejection.reason);
            }
        } else {
            // no reason code, only a human-readable message
            logger.styled(Failure, rejection.message);
        }
    }

    /**
     * Unlike the other public entry points it neither checks isErrorEnabled nor prints a
     * separator; reportRejection does both before calling it.
     */
    public void reportEmptyRejection(RequestContext requestContext, ConnectionSpec connectionSpec) {
        reportProblem(requestContext, "The build scan was rejected but no reason was provided.", connectionSpec);
    }

    private void reportAuthenticationRequired(RequestContext requestContext, Set<String> knownHosts) {
        // Passes the host of the request URL and the known hosts, so the message can relate the
        // failing host to the configured ones.
        errorLinePrinter.reportAuthenticationRequired(buildAgentToolVersion.toolType, requestContext.url.getHost(), knownHosts, buildAgentToolVersion.agentVersion);
    }

    private void reportPermissionDenied(RequestContext requestContext, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        // Without a key this is a contradiction, so the generic problem report with request
        // details is printed instead of access-key advice.
        if (accessKey.isPresent()) {
            errorLinePrinter.reportAccessDenied(accessKey.get(), requestContext.url.getHost(), SupportUrls.supportUrl(connectionSpec), "publish the build scan", "publish");
        } else {
            reportProblem(requestContext, "The Gradle Enterprise server responded that the access key was denied, but no access key was sent.", connectionSpec);
        }
    }

    private void reportKeyRejected(RequestContext requestContext, Rejection rejection, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        if (accessKey.isPresent()) {
            errorLinePrinter.reportAccessKeyRejected(requestContext.url.getHost(), accessKey.get(), rejection.message);
        } else {
            reportProblem(requestContext, "The Gradle Enterprise server responded that the access key was rejected, but no access key was sent.", connectionSpec);
        }
    }

    /**
     * Prints the given headline and the support line as one Failure-styled block, then the request
     * id and URL; the null arguments are details this path does not have.
     */
    private void reportProblem(RequestContext requestContext, String s, ConnectionSpec connectionSpec) {
        logger.styled(Failure, CollectionUtils.joinLines(
            s,
            "Please report this problem via " + SupportUrls.supportUrl(connectionSpec) + " and include the following via copy/paste:"
        ));
        ProblemReporter.reportProblemDetails(logger, buildAgentToolVersion, null, requestContext.requestId, requestContext.url, null);
    }

    /**
     * The generic headline, contact advice and details, including the exception's text, are always
     * printed; certificate or hostname hints are added only for those two exception types.
     */
    public void reportNetworkError(RequestContext requestContext, Exception networkErrorException, ConnectionSpec connectionSpec) {
        if (!logger.isErrorEnabled()) {
            return;
        }

        logger.info("");
        logger.styled(Failure, "A network error occurred.");

        // Read timeouts raised as SSLProtocolException are excluded, so they get no certificate
        // advice and fall through to the generic output; the help link depends on whether the tool
        // is Gradle.
        if (networkErrorException instanceof SSLException && !isReadTimeout(networkErrorException)) {
            String sslHelp = buildAgentToolVersion.toolType == BuildTool.GRADLE ? "https://torronix.com/help/plugin-ssl" : "https://torronix.com/help/maven-extension-ssl";
            logger.info("");
            logger.info("A valid SSL connection could not be established.");
            logger.info("This is likely due to the server presenting an invalid or untrusted certificate.");
            logger.info("Please consult the following URL for more information: " + sslHelp);
        } else if (networkErrorException instanceof UnknownHostException) {
            logger.info("");
            logger.info("The hostname '" + requestContext.url.getHost() + "' could not be resolved.");
            // For the public service an unresolved host most likely means no connectivity; for
            // other servers the address itself may be wrong.
            if (connectionSpec.publicService) {
                logger.info("You may be disconnected from the Internet.");
            } else {
                logger.info("Please check that you have specified the correct server address.");
                logger.info("You may also receive this error if you are offline from the network.");
            }
        }

        logger.info("");
        if (connectionSpec.publicService) {
            logger.info("If you require assistance with this problem, please report it via " + SupportUrls.supportUrl(connectionSpec) + " and include the following information via copy/paste.");
        } else {
            logger.info("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following information via copy/paste.");
        }
        logger.info("");
        // The exception's toString is added as an extra detail line after the request id and URL.
        ProblemReporter.reportProblemDetails(logger, buildAgentToolVersion, null, requestContext.requestId, requestContext.url, null, "Exception: " + networkErrorException.toString());
    }

    /**
     * Matches only an SSLProtocolException whose message is exactly "Read timed out"; any other
     * SSL exception counts as a real SSL failure.
     */
    private static boolean isReadTimeout(Exception e) {
        return e instanceof SSLProtocolException && "Read timed out".equals(e.getMessage());
    }

    /**
     * Used when a response arrived but was not recognised as coming from the server; for the
     * public service the text depends on how ResponseInfo classifies the response.
     */
    public void reportUnexpectedResponse(RequestContext requestContext, ResponseInfo unexpectedResponse, ConnectionSpec connectionSpec) {
        if (!logger.isErrorEnabled()) {
            return;
        }

        logger.info("");
        logger.styled(Failure, "Publishing failed.");
        logger.info("");

        if (connectionSpec.publicService) {
            // A transient response is reported as the service being unavailable, with a pointer to
            // the status page before the support advice.
            if (unexpectedResponse.isVarnishTransient()) {
                logger.info("The build scan server appears to be unavailable.");
                logger.info("Please check https://status.torronix.com for the latest service status.");
                logger.info("");
                logger.info("If the service is reported as available, please report this problem via " + SupportUrls.supportUrl(connectionSpec) + " and include the following via copy/paste:");
            } else if (unexpectedResponse.isVarnishAuthFailure()) {
                logger.info("Your transmission was blocked by the build scan server.");
                logger.info("If you believe this to be in error, please report this problem via " + SupportUrls.supportUrl(connectionSpec) + " and include the following via copy/paste:");
            } else {
                logger.info("The response from " + requestContext.url + " was not from the build scan server.");
                logger.info("Your network environment may be interfering, or the service may be unavailable.");
                logger.info("");
                logger.info("If you believe this to be in error, please report this problem via " + SupportUrls.supportUrl(connectionSpec) + " and include the following via copy/paste:");
            }
        } else {
            logger.info("The response from " + requestContext.url + " was not from Gradle Enterprise.");
            logger.info("The specified server address may be incorrect, or your network environment may be interfering.");
            logger.info("");
            logger.info("Please report this problem to your Gradle Enterprise administrator via " + SupportUrls.supportUrl(connectionSpec) + " and include the following via copy/paste:");
        }
        logger.info("");

        // Unlike the other detail calls, this one passes the response itself so its details are
        // printed too.
        ProblemReporter.reportProblemDetails(
            logger,
            buildAgentToolVersion,
            null,
            requestContext.requestId,
            requestContext.url,
            unexpectedResponse
        );
    }

    /**
     * Overload for thrown errors; ProblemReporter formats them together with the support URL.
     */
    private void reportProblem(Iterable<? extends Throwable> errors, ConnectionSpec connectionSpec) {
        ProblemReporter.reportProblem(logger, buildAgentToolVersion, errors, SupportUrls.supportUrl(connectionSpec));
    }

}
