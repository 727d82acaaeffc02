/*
 * Guards peer-to-peer HTTP routes so that a request reaches the wrapped service only when it
 * carries a node key and a session token in headers and the token is then verified asynchronously.
 * The checks run in a fixed order before any remote verification: a missing key gives 401, a key
 * equal to this node's own id gives 400 and dispatches a self-peering event with the caller's
 * address, and a missing token gives 401. If verification returns false the response is 401; if it
 * returns true the original context and request are passed to the delegate unchanged.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.net.InetAddress;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class EdgePeerAuthDecorator implements DecoratingHttpServiceFunction {

    private final EdgePeerAuthClient edgePeerAuthClient;
    private final EdgeNodeIdentityLoader edgeNodeIdentityProvider;
    private final EventDispatcher appEventDispatcher;

    @Inject
    public EdgePeerAuthDecorator(EdgePeerAuthClient edgePeerAuthClient, EdgeNodeIdentityLoader edgeNodeIdentityProvider, EventDispatcher appEventDispatcher) {
        this.edgePeerAuthClient = edgePeerAuthClient;
        this.edgeNodeIdentityProvider = edgeNodeIdentityProvider;
        this.appEventDispatcher = appEventDispatcher;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) {
        // A missing header gives null, which isBlank treats as blank, so an absent key and a
        // whitespace-only key both get 401.
        final String edgeNodeKey = req.headers().get("X-Edge-Node-Key");
        if (StringUtils.isBlank(edgeNodeKey)) {
            return HttpResponse.of(HttpStatus.UNAUTHORIZED, MediaType.PLAIN_TEXT_UTF_8, "Missing Edge node key");
        }
        // This check comes before the token check, so a node calling itself is reported even
        // without a session token; the comparison is exact, with no trimming or case folding.
        if (isSelfPeer(edgeNodeKey)) {
            reportSelfPeering(ctx.clientAddress());
            return HttpResponse.of(HttpStatus.BAD_REQUEST, MediaType.PLAIN_TEXT_UTF_8, "Node attempted to peer with itself");
        }

        final String edgeSessionToken = req.headers().get("X-Edge-Peer-Session-Key");
        if (StringUtils.isBlank(edgeSessionToken)) {
            return HttpResponse.of(HttpStatus.UNAUTHORIZED, MediaType.PLAIN_TEXT_UTF_8, "Missing Edge peer node session token");
        }

        // The response is built from a future, so the handler returns without waiting for
        // verification; a failed verification promise is not turned into 401 here, and its failure
        // passes through to the returned response.
        final var edgeNode = EdgeNode.of(edgeNodeKey);
        return HttpResponse.of(edgePeerAuthClient.verifySession(edgeNode, edgeSessionToken).map(
                authorized -> {
                    if (authorized) {
                        return delegate.serve(ctx, req);
                    }
                    return HttpResponse.of(HttpStatus.UNAUTHORIZED, MediaType.PLAIN_TEXT_UTF_8, "Unknown Edge peer node session token");
                }
        ).toCompletableFuture());

    }

    private boolean isSelfPeer(String nodeKey) {
        return nodeKey.equals(edgeNodeIdentityProvider.getId());
    }

    /**
     * The caller does not wait on this dispatch; it is handed to OperationStarter under a name
     * tied to this class, and the 400 response is returned straight away.
     */
    private void reportSelfPeering(InetAddress clientAddress) {
        OperationStarter
            .create(EdgePeerAuthDecorator.class, "self-peering-detected-event-dispatcher")
            .start(appEventDispatcher.dispatch(new SelfPeeringDetectedEvent(clientAddress)));
    }

}
