/*
 * Authenticates a child node's key and secret by forwarding them to the controller through the
 * AUTHENTICATE_NODE2NODE endpoint. The response code is then translated into a NodeAuthResult. If
 * the controller client is not connected, no request is sent and UNAVAILABLE is returned as an
 * already-completed promise. Each rejection code is logged as a warning before it is returned.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

/**
 * Provides node auth functionality to child EdgeNodes
 */
public final class NodeAuthenticator2 implements NodeAuthenticator {

    private static final Logger log = LoggerFactory.getLogger(NodeAuthenticator2.class);

    private final ControllerClient client;

    @Inject
    NodeAuthenticator2(ControllerClient client) {
        this.client = client;
    }

    @Override
    public Promise<NodeAuthResult> authenticate(SessionKey nodeKey, String nodeSecret) {
        // Checked on every call, so a request is sent only while the client reports a connection
        // to the controller.
        if (!client.isConnected()) {
            log.warn("Node cannot authenticate child until signed in with controller");
            return Promise.value(NodeAuthResult.UNAVAILABLE);
        }

        AuthenticateNode2NodeEndpoint.Request2 req = new AuthenticateNode2NodeEndpoint.Request2(nodeKey.value(), nodeSecret);

        return client.requestReliably(Endpoints.AUTHENTICATE_NODE2NODE, req)
            .map(this::toAuthResult);
    }

    /**
     * Maps the four known response codes one to one onto NodeAuthResult values.
     */
    private NodeAuthResult toAuthResult(AuthenticateNode2NodeEndpoint.Response2 resp) {
        if (resp.result == AuthenticateNode2NodeEndpoint.Response2.ResultCode.OK) {
            return NodeAuthResult.OK;
        }
        else if (resp.result == AuthenticateNode2NodeEndpoint.Response2.ResultCode.INCORRECT_SECRET) {
            log.warn("Secret rejected for node to node sign-in");
            return NodeAuthResult.INCORRECT_SECRET;
        }
        else if (resp.result == AuthenticateNode2NodeEndpoint.Response2.ResultCode.NOT_ENABLED) {
            log.warn("Disabled node authentication rejected");
            return NodeAuthResult.NOT_ENABLED;
        }
        else if (resp.result == AuthenticateNode2NodeEndpoint.Response2.ResultCode.UNKNOWN_NODE) {
            log.warn("Authentication failed for unknown node");
            return NodeAuthResult.UNKNOWN_NODE;
        }
        else {
            // Any other result, including null, throws inside the promise's map step, so the
            // returned promise fails with IllegalStateException.
            throw new IllegalStateException();
        }
    }
}
