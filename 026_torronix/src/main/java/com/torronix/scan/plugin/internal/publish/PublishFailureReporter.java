/*
 * Turns publish failures into console messages on a build logger: general exceptions, server
 * rejections, network errors and unexpected responses. Each public entry point does nothing when
 * the logger is disabled and otherwise starts its output with a blank line. Access-key and
 * authentication problems go to an authentication reporter whose messages are routed back to the
 * same logger in failure style, while several other paths end with an ErrorReporter block carrying
 * the tool version and request details for the user to copy.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.agent.auth.AuthenticationErrorReporter;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.client.connection.ConnectionSpec;
import com.torronix.scan.agent.client.connection.response.ErrorResponse;
import com.torronix.scan.agent.client.connection.response.RequestContext;
import com.torronix.scan.agent.client.protocol.publish.UploadRejection;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.ErrorReporter;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

public final class PublishFailureReporter {

    private final BuildLogger logger;
    private final AuthenticationErrorReporter apiClient;
    private final BuildAgentToolVersion toolVersion;

    public PublishFailureReporter(BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.logger = logger;
        // The callback prints each authentication message in failure style on this reporter's
        // logger.
        this.apiClient = new AuthenticationErrorReporter(message -> logger.println(BuildLogger.Style.Failure, message));
        this.toolVersion = buildAgentToolVersion;
    }

    /**
     * Wraps the single exception in a one-element set so the iterable-based reporting path can be
     * reused, with the support link chosen from the connection.
     */
    public void reportPublishError(Exception e, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.println("");
            logger.println(BuildLogger.Style.Failure, "An error occurred attempting to publish the build information.");
            reportErrors(Collections.singleton(e), connectionSpec);
        }
    }

    public void reportRejection(RequestContext resultContext,
                                @Nullable UploadRejection rejection,
                                Set<String> knownHosts,
                                ConnectionSpec connectionSpec,
                                Optional<String> accessKey,
                                boolean provisionRequiresExplicitServerAddress) {
        // A null rejection prints nothing, not even the blank line.
        if (!logger.isEnabled() || rejection == null) {
            return;
        }
        logger.println("");

        // The order of branches matters. An entirely empty rejection gives the generic text.
        // unknownReason is tested before reason. A known reason is handled by type. Any other
        // reason value throws, so a new reason needs its own branch.
        if (rejection.reason == null && rejection.message == null && rejection.unknownReason == null) {
            reportRejectedWithoutReason(resultContext, connectionSpec);
        } else if (rejection.unknownReason != null) {
            reportFailure(resultContext, "The build scan upload was rejected with an unexpected reason: " + rejection.unknownReason, connectionSpec);
        } else if (rejection.reason != null) {
            if (rejection.reason == UploadRejection.Reason.AUTHENTICATION_REQUIRED) {
                // Passes the server URL, known hosts and agent version so the authentication
                // reporter can phrase its guidance; nothing else is logged here.
                handleAuthenticationRequired(resultContext, knownHosts, provisionRequiresExplicitServerAddress);
            } else if (rejection.reason == UploadRejection.Reason.KEY_REJECTED) {
                handleRejectedAccessKey(resultContext, rejection, connectionSpec, accessKey);
            } else if (rejection.reason == UploadRejection.Reason.PERMISSION_DENIED) {
                handleDeniedAccessKey(resultContext, connectionSpec, accessKey);
            } else {
                throw new IllegalStateException("Unhandled rejection reason: " + rejection.reason);
            }
        } else {
            // Reached only with a message and neither a reason nor an unknown reason; the server's
            // text is printed alone, without support details.
            logger.println(BuildLogger.Style.Failure, rejection.message);
        }
    }

    /**
     * Package-private and, unlike the public methods, does not check whether the logger is
     * enabled.
     */
    void reportRejectedWithoutReason(RequestContext resultContext, ConnectionSpec connectionSpec) {
        reportFailure(resultContext, "The build scan was rejected but no reason was provided.", connectionSpec);
    }

    private void handleAuthenticationRequired(RequestContext resultContext, Set<String> knownHosts, boolean provisionRequiresExplicitServerAddress) {
        apiClient.reportAuthenticationRequired(toolVersion.toolType, resultContext.server.serverUrl(), knownHosts, toolVersion.agentVersion, provisionRequiresExplicitServerAddress);
    }

    /**
     * With a key present, the authentication reporter gets the key, host and support link; without
     * one, the denial is treated as an unexpected server reply and reported with request details.
     */
    private void handleDeniedAccessKey(RequestContext resultContext, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        if (accessKey.isPresent()) {
            apiClient.reportKeyDenied(accessKey.get(), resultContext.server.address.host(), SupportLinks.supportUrl(connectionSpec), "publish the build scan", "publish");
        } else {
            reportFailure(resultContext, "The Gradle Enterprise server responded that the access key was denied, but no access key was sent.", connectionSpec);
        }
    }

    private void handleRejectedAccessKey(RequestContext resultContext, UploadRejection rejection, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        if (accessKey.isPresent()) {
            // The server's rejection message is passed through as is, so it can be null when the
            // server sent none.
            apiClient.reportKeyRejected(resultContext.server.address.host(), accessKey.get(), rejection.message);
        } else {
            reportFailure(resultContext, "The Gradle Enterprise server responded that the access key was rejected, but no access key was sent.", connectionSpec);
        }
    }

    /**
     * Prints the given text joined with a support request line, then the ErrorReporter block with
     * the request id and URL but no errors or response.
     */
    private void reportFailure(RequestContext resultContext, String s, ConnectionSpec connectionSpec) {
        logger.println(BuildLogger.Style.Failure, CollectionUtils.join(new String[]{
                s,
                "Please report this problem via " + SupportLinks.supportUrl(connectionSpec) + " and include the following via copy/paste:"
        }));
        ErrorReporter.report(logger, toolVersion, null, resultContext.requestId, resultContext.requestUrl(), null);
    }

    public void reportNetworkError(RequestContext resultContext, Exception networkErrorException, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.println("");
            logger.println(BuildLogger.Style.Failure, "A network error occurred.");
            // SSL failures other than a read timeout get certificate guidance, with the help page
            // chosen by tool type; a read timeout skips this block and gets only the general
            // support text below.
            if (networkErrorException instanceof SSLException && !isSslReadTimeout(networkErrorException)) {
                String helpUrl = toolVersion.toolType == ToolType.GRADLE ? "https://torronix.com/help/plugin-ssl" : "https://torronix.com/help/maven-extension-ssl";
                logger.println("");
                logger.println("A valid SSL connection could not be established.");
                logger.println("This is likely due to the server presenting an invalid or untrusted certificate.");
                logger.println("Please consult the following URL for more information: " + helpUrl);
            } else if (networkErrorException instanceof UnknownHostException) {
                logger.println("");
                logger.println("The hostname '" + resultContext.server.address.host() + "' could not be resolved.");
                if (connectionSpec.publicServer) {
                    logger.println("You may be disconnected from the Internet.");
                } else {
                    logger.println("Please check that you have specified the correct server address.");
                    logger.println("You may also receive this error if you are offline from the network.");
                }
            }
            logger.println("");
            // Public servers point to the support link and others to their administrator; either
            // way the exception's toString is added to the copy/paste block.
            if (connectionSpec.publicServer) {
                logger.println("If you require assistance with this problem, please report it via " + SupportLinks.supportUrl(connectionSpec) + " and include the following information via copy/paste.");
            } else {
                logger.println("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following information via copy/paste.");
            }
            logger.println("");
            ErrorReporter.report(logger, toolVersion, null, resultContext.requestId, resultContext.requestUrl(), null, "Exception: " + networkErrorException);
        }
    }

    /**
     * Matches only an SSLProtocolException whose message is exactly "Read timed out"; a plain
     * SSLException with that message, or the same type with any other message, returns false.
     */
    private static boolean isSslReadTimeout(Exception e) {
        return e instanceof SSLProtocolException && "Read timed out".equals(e.getMessage());
    }

    public void reportUnexpectedResponse(RequestContext resultContext, ErrorResponse unexpectedResponse, ConnectionSpec connectionSpec) {
        if (logger.isEnabled()) {
            logger.println("");
            logger.println(BuildLogger.Style.Failure, "Publishing failed.");
            logger.println("");
            // For a public server the wording depends on whether the response is a
            // service-unavailable reply or a blocked one, checked in that order; other servers get
            // a single message about the address or network.
            if (connectionSpec.publicServer) {
                if (unexpectedResponse.isServiceUnavailable()) {
                    logger.println("The build scan server appears to be unavailable.");
                    logger.println("Please check https://status.torronix.com for the latest service status.");
                    logger.println("");
                    logger.println("If the service is reported as available, please report this problem via " + SupportLinks.supportUrl(connectionSpec) + " and include the following via copy/paste:");
                } else if (unexpectedResponse.isBlocked()) {
                    logger.println("Your transmission was blocked by the build scan server.");
                    logger.println("If you believe this to be in error, please report this problem via " + SupportLinks.supportUrl(connectionSpec) + " and include the following via copy/paste:");
                } else {
                    logger.println("The response from " + resultContext.server.endpointUrl() + " was not from the build scan server.");
                    logger.println("Your network environment may be interfering, or the service may be unavailable.");
                    logger.println("");
                    logger.println("If you believe this to be in error, please report this problem via " + SupportLinks.supportUrl(connectionSpec) + " and include the following via copy/paste:");
                }
            } else {
                logger.println("The response from " + resultContext.server.endpointUrl() + " was not from Gradle Enterprise.");
                logger.println("The specified server address may be incorrect, or your network environment may be interfering.");
                logger.println("");
                logger.println("Please report this problem to your Gradle Enterprise administrator via " + SupportLinks.supportUrl(connectionSpec) + " and include the following via copy/paste:");
            }
            logger.println("");
            // The response itself is passed so its details appear in the copy/paste block.
            ErrorReporter.report(logger, toolVersion, null, resultContext.requestId, resultContext.requestUrl(), unexpectedResponse);
        }
    }

    private void reportErrors(Iterable<? extends Throwable> errors, ConnectionSpec connectionSpec) {
        ErrorReporter.report(logger, toolVersion, errors, SupportLinks.supportUrl(connectionSpec));
    }

}
