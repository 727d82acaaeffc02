/*
 * Turns failures of a build scan publication into console output through the LoggingController.
 * Each public entry point handles one outcome: an exception while publishing, a server rejection,
 * a network error or an unexpected response. Most of them print a headline, guidance suited to the
 * case and a diagnostics block from BuildScanDiagnostics. Access-key and authentication messages
 * are handed to an ErrorLineReporter whose lines are logged at Failure level. The wording and the
 * support channel depend on the connection spec's hostedByGradle flag and on the build agent type.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.agent.errors.ErrorLineReporter;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.agent.transport.connection.result.ResultContext;
import com.torronix.scan.agent.transport.connection.result.UnexpectedResponse;
import com.torronix.scan.agent.transport.protocol.rejection.Rejection;
import com.torronix.scan.agent.transport.protocol.rejection.Rejection.RejectionReason;
import com.torronix.scan.plugin.internal.Utils;
import com.torronix.scan.plugin.internal.logging.BuildScanDiagnostics;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.LoggingController.LogLevel;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

public final class PublishFailureReporter {
    private final LoggingController logger;
    private final ErrorLineReporter errorReporter;
    private final BuildAgentToolVersion buildAgentToolVersion;

    public PublishFailureReporter(LoggingController logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.logger = logger;
        // Every line the ErrorLineReporter produces is logged at Failure level through this same
        // logger.
        errorReporter = new ErrorLineReporter(line -> logger.log(LogLevel.Failure, line));
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    public void reportPublishException(Exception e, ConnectionSpec connectionSpec) {
        // When logging is disabled nothing is reported, and the exception is not rethrown.
        if (logger.isEnabled()) {
            logger.log("");
            logger.log(LogLevel.Failure, "An error occurred attempting to publish the build information.");
            // The single exception goes through reportErrors, which adds this connection's support
            // channel to the diagnostics.
            reportErrors(Collections.singleton(e), connectionSpec);
        }
    }

    /**
     * With only a message set, that message is logged as it is at Failure level. A known reason
     * picks a dedicated report, and a reason other than AUTHENTICATION_REQUIRED, KEY_REJECTED or
     * PERMISSION_DENIED throws IllegalStateException.
     */
    public void reportRejection(ResultContext resultContext, Rejection rejection, Set<String> knownHosts, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        if (logger.isEnabled()) {
            logger.log("");
            // Order matters: an entirely empty rejection counts as "no reason"
            // first, and an unknown reason is checked before the known reason so it is never
            // misread as a known one.
            if (rejection.reason == null && rejection.message == null && rejection.unknownReason == null) {
                reportRejectedWithoutReason(resultContext, connectionSpec);
            } else if (rejection.unknownReason != null) {
                // Any message that is also present is not shown in this branch; only unknownReason
                // is printed, followed by the diagnostics.
                reportFailure(resultContext, "The build was rejected with an unexpected reason: " + rejection.unknownReason, connectionSpec);
            } else if (rejection.reason != null) {
                if (rejection.reason == RejectionReason.AUTHENTICATION_REQUIRED) {
                    reportAuthenticationRequired(resultContext, knownHosts);
                } else if (rejection.reason == RejectionReason.KEY_REJECTED) {
                    // rejection.message is passed along and can be null here, because this branch
                    // is chosen by reason alone.
                    reportAccessKeyRejected(resultContext, rejection, connectionSpec, accessKey);
                } else if (rejection.reason == RejectionReason.PERMISSION_DENIED) {
                    reportAccessKeyDenied(resultContext, connectionSpec, accessKey);
                } else {
                    throw new IllegalStateException("Unhandled rejection reason: " + rejection.reason);
                }
            } else {
                // Reached only when message is set and both reason fields are null.
                logger.log(LogLevel.Failure, rejection.message);
            }
        }
    }

    /**
     * Unlike the other public report methods, this one does not check logger.isEnabled() itself.
     */
    public void reportRejectedWithoutReason(ResultContext resultContext, ConnectionSpec connectionSpec) {
        reportFailure(resultContext, "The build scan was rejected but no reason was provided.", connectionSpec);
    }

    private void reportAuthenticationRequired(ResultContext resultContext, Set<String> knownHosts) {
        // resultContext.url must be non-null; its host and the knownHosts set are handed to the
        // error reporter.
        errorReporter.reportAuthenticationRequired(buildAgentToolVersion.type, resultContext.url.getHost(), knownHosts, buildAgentToolVersion.agentVersion);
    }

    private void reportAccessKeyDenied(ResultContext resultContext, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        // When no key was sent, the generic failure with diagnostics is printed instead of the
        // access-key guidance.
        if (accessKey.isPresent()) {
            // The last two arguments describe the attempted action for the text of the message.
            errorReporter.reportAccessKeyDenied(accessKey.get(), resultContext.url.getHost(), SupportChannels.reportingChannel(connectionSpec), "publish the build scan", "publish");
        } else {
            reportFailure(resultContext, "The Gradle Enterprise server responded that the access key was denied, but no access key was sent.", connectionSpec);
        }
    }

    private void reportAccessKeyRejected(ResultContext resultContext, Rejection rejection, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        if (accessKey.isPresent()) {
            errorReporter.reportAccessKeyRejected(resultContext.url.getHost(), accessKey.get(), rejection.message);
        } else {
            reportFailure(resultContext, "The Gradle Enterprise server responded that the access key was rejected, but no access key was sent.", connectionSpec);
        }
    }

    private void reportFailure(ResultContext resultContext, String message, ConnectionSpec connectionSpec) {
        // The message and the support prompt are joined into one multi-line Failure entry,
        // followed by diagnostics with the request id and URL; errors and response are passed as
        // null.
        logger.log(LogLevel.Failure, Utils.joinLines(new String[]{message, "Please report this problem via " + SupportChannels.reportingChannel(connectionSpec) + " and include the following via copy/paste:"}));
        BuildScanDiagnostics.report(logger, buildAgentToolVersion, null, resultContext.requestId, resultContext.url, null);
    }

    public void reportNetworkError(ResultContext resultContext, Exception networkErrorException, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.log(LogLevel.Failure, "A network error occurred.");
            // SSL guidance is printed for SSL errors except a read timeout. For example, an
            // SSLProtocolException with the message "Read timed out" gets only the general text
            // below, while other SSL failures get the certificate advice. Any exception that is
            // neither SSL nor UnknownHostException also gets only the general text.
            if (networkErrorException instanceof SSLException && !isReadTimeout(networkErrorException)) {
                // The help link depends on the build agent type: one for GRADLE and another for
                // every other type.
                String sslHelp = buildAgentToolVersion.type == BuildAgentType.GRADLE ? "https://support.example/help/plugin-ssl" : "https://support.example/help/maven-extension-ssl";
                logger.log("");
                logger.log("A valid SSL connection could not be established.");
                logger.log("This is likely due to the server presenting an invalid or untrusted certificate.");
                logger.log("Please consult the following URL for more information: " + sslHelp);
            } else if (networkErrorException instanceof UnknownHostException) {
                logger.log("");
                logger.log("The hostname '" + resultContext.url.getHost() + "' could not be resolved.");
                // With hostedByGradle set, lost connectivity is given as the likely cause;
                // otherwise a wrong server address is suggested first.
                if (connectionSpec.hostedByGradle) {
                    logger.log("You may be disconnected from the Internet.");
                } else {
                    logger.log("Please check that you have specified the correct server address.");
                    logger.log("You may also receive this error if you are offline from the network.");
                }
            }

            logger.log("");
            // Where to get help also follows hostedByGradle: this connection's support channel, or
            // the server's administrator.
            if (connectionSpec.hostedByGradle) {
                logger.log("If you require assistance with this problem, please report it via " + SupportChannels.reportingChannel(connectionSpec) + " and include the following information via copy/paste.");
            } else {
                logger.log("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following information via copy/paste.");
            }

            logger.log("");
            // The exception's toString, its class name plus its message, is appended to the
            // diagnostics so it can be copied.
            BuildScanDiagnostics.report(logger, buildAgentToolVersion, null, resultContext.requestId, resultContext.url, null, "Exception: " + networkErrorException.toString());
        }
    }

    private static boolean isReadTimeout(Exception e) {
        if (e instanceof SSLProtocolException) {
            // Matches only this exact message; any other SSLProtocolException, and any other
            // SSLException subtype, is not treated as a read timeout.
            return "Read timed out".equals(e.getMessage());
        } else {
            return false;
        }
    }

    public void reportUnexpectedResponse(ResultContext resultContext, UnexpectedResponse unexpectedResponse, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.log("");
            logger.log(LogLevel.Failure, "Publishing failed.");
            logger.log("");
            // For servers flagged hostedByGradle the response is classed as unavailable, blocked
            // or foreign. isServiceUnavailable is checked before isBlocked, so a response that
            // matches both is reported as unavailable.
            if (connectionSpec.hostedByGradle) {
                if (unexpectedResponse.isServiceUnavailable()) {
                    logger.log("The build scan server appears to be unavailable.");
                    logger.log("Please check https://status.support.example for the latest service status.");
                    logger.log("");
                    logger.log("If the service is reported as available, please report this problem via " + SupportChannels.reportingChannel(connectionSpec) + " and include the following via copy/paste:");
                } else if (unexpectedResponse.isBlocked()) {
                    logger.log("Your transmission was blocked by the build scan server.");
                    logger.log("If you believe this to be in error, please report this problem via " + SupportChannels.reportingChannel(connectionSpec) + " and include the following via copy/paste:");
                } else {
                    logger.log("The response from " + resultContext.url + " was not from the build scan server.");
                    logger.log("Your network environment may be interfering, or the service may be unavailable.");
                    logger.log("");
                    logger.log("If you believe this to be in error, please report this problem via " + SupportChannels.reportingChannel(connectionSpec) + " and include the following via copy/paste:");
                }
            } else {
                // For other servers no classing is done; the response is reported as not coming
                // from the server, with the address or the network given as likely causes.
                logger.log("The response from " + resultContext.url + " was not from Gradle Enterprise.");
                logger.log("The specified server address may be incorrect, or your network environment may be interfering.");
                logger.log("");
                logger.log("Please report this problem to your Gradle Enterprise administrator via " + SupportChannels.reportingChannel(connectionSpec) + " and include the following via copy/paste:");
            }

            logger.log("");
            // The unexpected response is passed in so its details appear in the diagnostics block.
            BuildScanDiagnostics.report(logger, buildAgentToolVersion, null, resultContext.requestId, resultContext.url, unexpectedResponse);
        }
    }

    private void reportErrors(Iterable<? extends Throwable> errors, ConnectionSpec connectionSpec) {
        // Uses the diagnostics overload that takes the errors and the support channel instead of a
        // request id and URL.
        BuildScanDiagnostics.report(logger, buildAgentToolVersion, errors, SupportChannels.reportingChannel(connectionSpec));
    }
}
