/*
 * Builds the connection status shown in the node's UI from two inputs: whether registration
 * settings are stored, and the controller client's current state. buildStatus waits on the
 * stored-settings promise, reads the client status once, and runs it through a chain of type
 * checks that each yield an HTML message and a failure flag. Text taken from the status object is
 * HTML-escaped before it is joined into markup. Failure codes become fixed sentences through
 * failureMessage.
 */
package com.torronix.buildcache.node.ui;

import com.google.common.html.HtmlEscapers;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.enterprise.edgenode.EncodedHtml;
import com.torronix.enterprise.buildcachenode.NodeConfigurationAccess;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

/**
 * A single shared instance is injected, and it holds no per-call state beyond its two
 * collaborators.
 */
@Singleton
final class ConnectionStatusPresenter {

    /**
     * Used only when the status is a subclass that none of the checks below handle.
     */
    private static final Logger log = LoggerFactory.getLogger(ConnectionStatusPresenter.class);

    private final NodeConfigurationAccess registrationConfigService;
    private final ControllerClient controllerClient;

    @Inject
    ConnectionStatusPresenter(NodeConfigurationAccess registrationConfigService, ControllerClient client) {
        this.registrationConfigService = registrationConfigService;
        this.controllerClient = client;
    }

    /**
     * Reads the stored registration settings and maps them, with the controller client's current
     * status, to an ImmutableHealthCheck for the UI. The boolean is true only for failure states.
     */
    Promise<ImmutableHealthCheck> buildStatus() {
        // Only whether the Optional holds a value matters; this class never reads its contents.
        Promise<? extends Optional<?>> config = registrationConfigService.getRegistration();

        return config.map(cfg -> {
            // Without stored settings the client status is never consulted, and the result is not
            // flagged as a failure.
            if (cfg.isEmpty()) {
                return new ImmutableHealthCheck(false, EncodedHtml.unsafeOf("No connection settings have been set."));
            }

            // The status is read once per call, inside the mapping, so it reflects the moment the
            // settings promise resolves.
            ControllerConnectionStatus status = controllerClient.getStatus();

            // These three states share one "Connecting…" message and are not treated as failures.
            if (
                status instanceof ControllerConnectionStatus.Idle ||
                status instanceof ControllerConnectionStatus.Connecting ||
                status instanceof ControllerConnectionStatus.SignedOut
            ) {
                return new ImmutableHealthCheck(false, EncodedHtml.unsafeOf("<span class='connecting'>Connecting…</span>"));
            }

            if (status instanceof ControllerConnectionStatus.SignedIn) {
                // The URI is turned into an ASCII string and escaped once, and that escaped text
                // serves as both href and link text, so an "&" in it appears as "&amp;" in both
                // places.
                String nodePageAddress = ((ControllerConnectionStatus.SignedIn) status).session.nodePageAddress.toASCIIString();
                String message = "Connected to Develocity " + escapeHtml(((ControllerConnectionStatus.SignedIn) status).session.gradleEnterpriseVersion) + "<br>";
                String address = escapeHtml(nodePageAddress);
                String link = "<a class=\"node-page\" href=\"" + address + "\">" + address + "</a>";
                return new ImmutableHealthCheck(false, EncodedHtml.unsafeOf(message + link));
            }

            if (status instanceof ControllerConnectionStatus.ControllerError) {
                // The controller's message is escaped, so a message such as a<b is written as
                // a&lt;b and shown as text.
                return errorStatus(EncodedHtml.unsafeOf("Develocity returned an error.<br>" + "Message: " + escapeHtml(((ControllerConnectionStatus.ControllerError) status).message)));
            }

            if (status instanceof ControllerConnectionStatus.SignInFailure) {
                // The raw reason is not shown; failureMessage turns its code into a fixed
                // sentence.
                return errorStatus(EncodedHtml.unsafeOf("Connecting failed.</br>" + failureMessage(((ControllerConnectionStatus.SignInFailure) status).reason)));
            }

            if (status instanceof ControllerConnectionStatus.UnknownError) {
                return errorStatus(EncodedHtml.unsafeOf("An unknown error occurred trying to connect."));
            }

            if (status instanceof ControllerConnectionStatus.ConnectionFailed) {
                return errorStatus(EncodedHtml.unsafeOf("A connection could not be made to the specified server.<br/>Please check the settings."));
            }

            if (status instanceof ControllerConnectionStatus.NotController) {
                return errorStatus(EncodedHtml.unsafeOf("Connecting failed.</br>The provided address is not the address of a Develocity server."));
            }

            // Any other status subclass lands here: its simple class name is logged and the result
            // is flagged as a failure.
            log.error("Unhandled controller connection status: {}", status.getClass().getSimpleName());
            return new ImmutableHealthCheck(true, EncodedHtml.unsafeOf("An unexpected error occurred."));
        });
    }

    /**
     * Every failure branch goes through here, so the true flag is set in one place.
     */
    private ImmutableHealthCheck errorStatus(EncodedHtml message) {
        return new ImmutableHealthCheck(true, message);
    }

    /**
     * Guava's HTML escaper replaces &, <, >, double quotes and single quotes with entities;
     * despite the parameter name, it is used for every piece of status text.
     */
    private String escapeHtml(String nodePageAddress) {
        return HtmlEscapers.htmlEscaper().escape(nodePageAddress);
    }

    /**
     * Maps each listed callback error code to a sentence, and any other constant falls to the
     * default text; a null code makes the switch throw NullPointerException.
     */
    private String failureMessage(CallbackErrorCode failure) {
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
        }
        return message;
    }

}
