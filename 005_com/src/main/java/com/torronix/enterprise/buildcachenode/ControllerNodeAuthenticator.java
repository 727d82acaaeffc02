/*
 * Checks a child node's key and secret with the controller and turns the controller's answer into
 * a NodeAuthResult. If the controller client is not signed in, authenticate sends no request and
 * gives UNAVAILABLE. Otherwise it sends the credentials to the authenticate-node endpoint, and
 * toResult converts the response.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.enterprise.buildcachenode.AuthenticateNode2Node.AuthenticateNodeResponse;
import com.torronix.enterprise.buildcachenode.AuthenticateNode2Node.NodeCredentials;

public final class ControllerNodeAuthenticator implements NodeAuthenticator {

    private static final Logger LOG = LoggerFactory.getLogger(ControllerNodeAuthenticator.class);
    private final ControllerClient client;

    @Inject
    ControllerNodeAuthenticator(ControllerClient client) {
        this.client = client;
    }

    @Override
    public Promise<NodeAuthResult> authenticate(CacheNodeType nodeKey, String nodeSecret) {
        // A ready-made promise keeps the return type the same as in the remote case, so callers
        // handle UNAVAILABLE like any other result.
        if (!client.isSignedIn()) {
            LOG.warn("Node cannot authenticate child until signed in with controller");
            return Promise.value(NodeAuthResult.UNAVAILABLE);
        }

        return client.sendRequest(NodeApiEndpoints.AUTHENTICATE_NODE, new NodeCredentials(nodeKey.value(), nodeSecret))
            .map(this::toResult);
    }

    /**
     * Each of the four known response values maps to the NodeAuthResult of the same name, and all
     * except OK log a warning; UNAVAILABLE never comes from this method.
     */
    private NodeAuthResult toResult(AuthenticateNodeResponse resp) {
        if (resp.result == AuthenticateNodeResponse.NodeAuthResult.OK) {
            return NodeAuthResult.OK;
        } else if (resp.result == AuthenticateNodeResponse.NodeAuthResult.INCORRECT_SECRET) {
            LOG.warn("Secret rejected for node to node sign-in");
            return NodeAuthResult.INCORRECT_SECRET;
        } else if (resp.result == AuthenticateNodeResponse.NodeAuthResult.NOT_ENABLED) {
            LOG.warn("Disabled node authentication rejected");
            return NodeAuthResult.NOT_ENABLED;
        } else if (resp.result == AuthenticateNodeResponse.NodeAuthResult.UNKNOWN_NODE) {
            LOG.warn("Authentication failed for unknown node");
            return NodeAuthResult.UNKNOWN_NODE;
        } else {
            // Any other value, a null result included, ends here, and the exception thrown inside
            // map fails the returned promise.
            throw new IllegalStateException();
        }
    }
}
