/*
 * Defines the node's client to the controller: sign-in, session lookup and RPC sending. A session
 * token is available only after signIn has produced one, and isSignedIn is true exactly then.
 * sendRequest always retries transient errors, while sendRequestWithRetry lets the caller choose.
 * trySendRequest returns an empty Optional when no request could be made. getStatus reports the
 * current connection state.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface ControllerClient {

    Optional<SessionToken> getSessionToken();

    Optional<ControllerSession> getSessionInfo();

    /**
     * Derived only from the token, so a session whose check-in has not yet finished already counts
     * as signed in.
     */
    default boolean isSignedIn() {
        return getSessionToken().isPresent();
    }

    /**
     * If sign in previously failed, this will restart it.
     */
    Operation signIn(NodeConfig settings);

    <REQ, RES> Promise<RES> sendRequestWithRetry(RpcDescriptor<REQ, RES> endpoint, REQ request, boolean retry);

    /**
     * Equivalent to sendRequestWithRetry with retry set to true.
     */
    default <REQ, RES> Promise<RES> sendRequest(RpcDescriptor<REQ, RES> endpoint, REQ request) {
        return sendRequestWithRetry(endpoint, request, true);
    }

    <REQ, RES> Promise<Optional<RES>> trySendRequest(RpcDescriptor<REQ, RES> endpoint, REQ request);

    ControllerConnectionStatus getStatus();
}
