/*
 * Builds the HTML status line shown for the node's connection to the controller server. It first
 * checks whether registration settings exist, then reads the client's current connection status
 * and maps each known status type to a message. Text that comes from the server is HTML-escaped
 * before being wrapped with EncodedHtml.unsafeOf; fixed literals are wrapped directly. The boolean
 * in each ConnectionStatusResult is true for error states and false for missing settings,
 * connecting and signed-in states.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.html.HtmlEscapers;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

@Singleton
final class ControllerStatusMessages {

    private static final Logger logger = LoggerFactory.getLogger(ControllerStatusMessages.class);

    private final RegistrationConfigService configService;
    private final ControllerClient client;

    @Inject
    ControllerStatusMessages(RegistrationConfigService registrationConfigService, ControllerClient client) {
        this.configService = registrationConfigService;
        this.client = client;
    }

    /**
     * Status is read only after the registration promise resolves, and only when a registration is
     * present.
     */
    Promise<ConnectionStatusResult> statusMessage() {
        return configService.getRegistrationPromise().map(reg -> {
            // Missing settings are reported without the error flag.
            if (reg.isEmpty()) {
                return new ConnectionStatusResult(false, EncodedHtml.unsafeOf("No connection settings have been set."));
            }
            ControllerConnectionStatus status = client.connectionStatus();

            // Idle, connecting and signed-out states all show the same "Connecting…" message.
            if (status instanceof ControllerConnectionStatus.Idle || status instanceof ControllerConnectionStatus.Connecting || status instanceof ControllerConnectionStatus.SignedOut) {
                return new ConnectionStatusResult(false, EncodedHtml.unsafeOf("<span class='connecting'>Connecting…</span>"));
            } else if (status instanceof ControllerConnectionStatus.SignedIn) {
                // The node page address is escaped once and used for both the href and the link
                // text, so neither can inject markup.
                String rawAddress = ((ControllerConnectionStatus.SignedIn) status).session.nodePageAddress.toASCIIString();
                String conn = "Connected to Develocity " + escapeHtml(((ControllerConnectionStatus.SignedIn) status).session.gradleEnterpriseVersion) + "<br>";
                String escapedAddress = escapeHtml(rawAddress);
                String anchor = "<a class=\"node-page\" href=\"" + escapedAddress + "\">" + escapedAddress + "</a>";
                return new ConnectionStatusResult(false, EncodedHtml.unsafeOf(conn + anchor));
            } else if (status instanceof ControllerConnectionStatus.ControllerError) {
                // The server-supplied message is escaped before it is embedded.
                return errorResult(EncodedHtml.unsafeOf("Develocity returned an error.<br>"
                        + "Message: " + escapeHtml(((ControllerConnectionStatus.ControllerError) status).message)));
            } else if (status instanceof ControllerConnectionStatus.SignInFailure) {
                // The failure reason is turned into a fixed sentence by failureMessage, so nothing
                // from the server is embedded here.
                return errorResult(EncodedHtml.unsafeOf("Connecting failed.</br>" + failureMessage(((ControllerConnectionStatus.SignInFailure) status).reason)));
            } else if (status instanceof ControllerConnectionStatus.UnknownError) {
                return errorResult(EncodedHtml.unsafeOf("An unknown error occurred trying to connect."));
            } else if (status instanceof ControllerConnectionStatus.ConnectionFailed) {
                return errorResult(EncodedHtml.unsafeOf("A connection could not be made to the specified server.<br/>Please check the settings."));
            } else if (status instanceof ControllerConnectionStatus.NotController) {
                return errorResult(EncodedHtml.unsafeOf("Connecting failed.</br>The provided address is not the address of a Develocity server."));
            }
            // A status type not handled above is logged by its simple class name only and flagged
            // as an error with a generic message.
            logger.error("Unhandled controller connection status: {}", status.getClass().getSimpleName());
            return new ConnectionStatusResult(true, EncodedHtml.unsafeOf("An unexpected error occurred."));
        });
    }

    private ConnectionStatusResult errorResult(EncodedHtml message) {
        return new ConnectionStatusResult(true, message);
    }

    /**
     * Used for every server-supplied string, not only addresses, despite the parameter name.
     */
    private String escapeHtml(String nodePageAddress) {
        return HtmlEscapers.htmlEscaper().escape(nodePageAddress);
    }

    /**
     * Any reason without its own case, including values added later to the enum, falls to the
     * default sentence.
     */
    private String failureMessage(NodeFailureReason failure) {
        String message;
        switch (failure) {
            case UNKNOWN_NODE:
                message = "The server has no record of a node with the supplied key.";
                break;
            case NODE_DISABLED:
                message = "This build cache node has been disabled by Develocity.";
                break;
            case INCORRECT_SECRET:
                message = "The provided secret is incorrect.";
                break;
            case CALLBACK_ERRORED:
                message = "Develocity could not contact this node via the provided address.";
                break;
            case UNSUPPORTED_VERSION:
                message = "The Develocity version does not support this version of the build cache node software.";
                break;
            case CALLBACK_REJECTED:
                message = "A different build cache node responded at the provided address.";
                break;
            default:
                message = "An unknown error occurred.";
                break;
        }
        return message;
    }
}
