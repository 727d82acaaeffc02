/*
 * Guards the peer download service by checking who the caller says it is before the request
 * reaches the wrapped service. It first requires a node key. A node key equal to this node's own
 * id is rejected as self-peering and reported as an event with the caller's address. Next it
 * requires a peer session token and asks the session service whether that token is valid for the
 * node key. The check is asynchronous: a Ratpack promise is bridged to a CompletableFuture, and
 * Armeria sends whichever response that future settles on.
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
import com.torronix.enterprise.buildcachenode.CacheNodeType;

import java.net.InetAddress;

import org.apache.commons.lang3.StringUtils;

import ratpack.exec.Promise;

@Singleton
public class PeerAuthDecorator implements DecoratingHttpServiceFunction {

    /**
     * Checks a node key and session token pair and yields a Boolean promise.
     */
    private final EdgePeerSessionService peerAuthClient;
    private final EdgeNodeIdentityLoader identityProvider;
    private final EventDispatcher appEventDispatcher;

    @Inject
    public PeerAuthDecorator(
        EdgePeerSessionService edgePeerAuthClient,
        EdgeNodeIdentityLoader edgeNodeIdentityProvider,
        EventDispatcher appEventDispatcher
    ) {
        this.peerAuthClient = edgePeerAuthClient;
        this.identityProvider = edgeNodeIdentityProvider;
        this.appEventDispatcher = appEventDispatcher;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) {
        String edgeNodeKey = req.headers().get("X-Edge-Node-Key");
        if (StringUtils.isBlank(edgeNodeKey)) {
            return HttpResponse.of(HttpStatus.UNAUTHORIZED, MediaType.PLAIN_TEXT_UTF_8, "Missing Edge node key");
        }

        // The self-peer check runs before the session token check, so a node calling itself gets
        // 400 and an event even when it sends no token.
        if (isSelfPeer(edgeNodeKey)) {
            reportSelfPeering(ctx.clientAddress());
            return HttpResponse.of(HttpStatus.BAD_REQUEST, MediaType.PLAIN_TEXT_UTF_8, "Node attempted to peer with itself");
        }

        String peerSessionKey = req.headers().get("X-Edge-Peer-Session-Key");
        if (StringUtils.isBlank(peerSessionKey)) {
            return HttpResponse.of(HttpStatus.UNAUTHORIZED, MediaType.PLAIN_TEXT_UTF_8, "Missing Edge peer node session token");
        }

        // The caller's own node key, wrapped as CacheNodeType, is checked together with the token;
        // a token that belongs to some other node does not pass for this one.
        CacheNodeType sessionKey = CacheNodeType.of(edgeNodeKey);
        Promise<HttpResponse> promise = peerAuthClient
            .validateSession(sessionKey, peerSessionKey)
            .map(valid -> {
                if (valid) {
                    // Only a valid pair reaches the wrapped service; any other outcome gets 401,
                    // which PeerEntryLoader on the calling side counts as a miss and a replication
                    // failure.
                    return delegate.serve(ctx, req);
                }
                return HttpResponse.of(HttpStatus.UNAUTHORIZED, MediaType.PLAIN_TEXT_UTF_8, "Unknown Edge peer node session token");
            });

        // The response is returned at once and resolves when the validation future completes.
        return HttpResponse.of(promise.toCompletableFuture());
    }

    private boolean isSelfPeer(String nodeKey) {
        // Plain case-sensitive string equality against this node's id.
        return nodeKey.equals(identityProvider.getId());
    }

    private void reportSelfPeering(InetAddress clientAddress) {
        // The dispatch operation goes to a named fork rather than being returned, so serve never
        // chains on its outcome.
        Forks
            .fork(PeerAuthDecorator.class, "self-peering-detected-event-dispatcher")
            .start(appEventDispatcher.dispatch(new SelfPeeringAttemptEvent(clientAddress)));
    }
}
