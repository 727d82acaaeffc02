package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * An abstraction for sending commands and making requests to the control plane.
 */
public interface ControllerClient {

    /**
     * Get the details of the controller we are registered to and have an active session with.
     */
    Optional<SessionToken> controller();

    /**
     * Details of the active session, if any.
     */
    Optional<SessionInfo> session();

    /**
     * Returns {@code true} when there is an active connection to the controller, {@code false} otherwise.
     */
    default boolean isConnected() {
        return controller().isPresent();
    }

    /**
     * Runs a command against the control plane.
     */
    Operation runCommand(ControllerCommand command);

    /**
     * Make a request to the control plane, signing in first if needed and allowed.
     */
    <REQ, RES> Promise<RES> request(EndpointDescriptor<REQ, RES> endpoint, REQ request, boolean signInIfNeeded);

    /**
     * Same as request, but always allowed to sign in first.
     */
    default <REQ, RES> Promise<RES> requestReliably(EndpointDescriptor<REQ, RES> endpoint,
        REQ request) {
        return request(endpoint, request, true);
    }

    <REQ, RES> Promise<java.util.Optional<RES>> tryRequest(EndpointDescriptor<REQ, RES> endpoint,
        REQ request);

    ControllerConnectionStatus connectionStatus();
}
