/*
 * Validates and starts sessions between edge nodes through a gRPC session service. Validation
 * results go into a promise cache keyed by node and session key. Entries expire one peer key
 * rotation interval after they are written, so a repeated check within that interval is answered
 * from the cache, not by a remote call. Starting a session always goes to the remote service and
 * yields the new session key.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Edge2EdgeSessionServiceGrpc;
import com.torronix.edge.edge2controller.v1.StartSessionRequest;
import com.torronix.edge.edge2controller.v1.StartSessionResponse;
import com.torronix.edge.edge2controller.v1.ValidateSessionRequest;
import com.torronix.edge.edge2controller.v1.ValidateSessionResponse;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.buildcachenode.CacheNodeType;

import ratpack.exec.Promise;

@Singleton
public class EdgePeerSessionService {

    private final Edge2EdgeSessionServiceGrpc.Edge2EdgeSessionServiceFutureStub edgeSessionStub;
    private final PromiseCache<NodeSessionKey, Boolean> sessionCache;

    @Inject
    public EdgePeerSessionService(
            GrpcClient grpcClient,
            CacheFactory cacheFactory,
            EdgeNodeConfig edgeConfig
    ) {
        edgeSessionStub = grpcClient.createStub(Edge2EdgeSessionServiceGrpc.Edge2EdgeSessionServiceFutureStub.class);
        // validateRemotely loads cache misses, and the write expiry ties the lifetime of cached
        // results to key rotation.
        this.sessionCache = PromiseCache.createFromMapper(
                cacheFactory,
                spec -> spec.setName("edgePeeringSessionKeys").setLocation(EdgePeerSessionService.class)
                        .expireAfterWrite(edgeConfig.getPeeringConfig().getPeerKeyRotationInterval()),
                this::validateRemotely);
    }

    /**
     * Both parts form the key, so the same session key presented by a different node is looked up
     * and validated on its own.
     */
    public Promise<Boolean> validateSession(CacheNodeType nodeKey, String sessionKey) {
        return sessionCache.get(new NodeSessionKey(nodeKey, sessionKey));
    }

    /**
     * Sends the node id taken from nodeKey.value() with the session key, and reduces the response
     * to its valid flag.
     */
    private Promise<Boolean> validateRemotely(NodeSessionKey nodeSessionKey) {
        return GrpcCalls.unaryCall(edgeSessionStub,
                        Edge2EdgeSessionServiceGrpc.Edge2EdgeSessionServiceFutureStub::validate,
                        ValidateSessionRequest.newBuilder()
                                .setEdgeNodeId(nodeSessionKey.nodeKey.value())
                                .setSessionKey(nodeSessionKey.sessionKey())
                                .build())
                .map(ValidateSessionResponse::getValid);
    }

    /**
     * Not cached, so each call sends a new start request for the given node id.
     */
    public Promise<String> startSession(String nodeKey) {
        return GrpcCalls.unaryCall(edgeSessionStub,
                        Edge2EdgeSessionServiceGrpc.Edge2EdgeSessionServiceFutureStub::start,
                        StartSessionRequest.newBuilder()
                                .setEdgeNodeId(nodeKey)
                                .build())
                .map(StartSessionResponse::getSessionKey);
    }

    /**
     * Record equality over both fields lets this serve as the cache key.
     */
    record NodeSessionKey(CacheNodeType nodeKey, String sessionKey) {}

}
