/*
 * Accepts the states that peer Edge nodes publish over gRPC and hands them to ClusterView. A
 * publish gets an error while the broker is not active, when the X-Edge-Node-Key header differs
 * from the node id in the state, or when applying the state fails. Otherwise an empty response
 * completes the call.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2edge.v1.NodeState;
import com.torronix.edge.edge2edge.v1.PublishNodeStateResponse;
import com.torronix.edge.edge2edge.v1.TestDistributionClusterServiceGrpc;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes in the states that other Edge nodes publish about themselves.
 */
@Singleton
public class NodeStateService extends TestDistributionClusterServiceGrpc.TestDistributionClusterServiceImplBase {

    private static final Logger LOG = LoggerFactory.getLogger(NodeStateService.class);
    private final ActivationGate activation;
    private final ClusterView view;

    @Inject
    public NodeStateService(ActivationGate activation, ClusterView view) {
        this.activation = activation;
        this.view = view;
    }

    @Override
    public void publishNodeState(NodeState request, StreamObserver<PublishNodeStateResponse> responseObserver) {
        // Until activation every publish is refused with the error that PeerRoutes supplies.
        if (!activation.isActive()) {
            responseObserver.onError(PeerRoutes.unavailableError());
            return;
        }
        // Only a node may publish its own state.
        String peerNodeKey = ServiceRequestContext.current().request().headers().get("X-Edge-Node-Key");
        // A missing header gives null, which never equals the node id, so such a request is
        // refused too.
        if (!request.getNodeId().equals(peerNodeKey)) {
            LOG.warn("Ignoring a state of node {} published by node {}", request.getNodeId(), peerNodeKey);
            responseObserver.onError(Status.PERMISSION_DENIED
                    .withDescription("A node may only publish its own state")
                    .asRuntimeException());
            return;
        }
        try {
            // A WrappedException counts as unreadable input and is answered with INVALID_ARGUMENT;
            // any other runtime failure while applying is answered with INTERNAL.
            view.apply(request);
        } catch (WrappedException e) {
            LOG.warn("Ignoring a state of node {} that cannot be read", request.getNodeId(), e.getCause());
            responseObserver.onError(Status.INVALID_ARGUMENT
                    .withDescription("Not a valid node state")
                    .asRuntimeException());
            return;
        } catch (RuntimeException e) {
            LOG.warn("Could not take in the state of node {}", request.getNodeId(), e);
            responseObserver.onError(Status.INTERNAL
                    .withDescription("Could not take in the node state")
                    .asRuntimeException());
            return;
        }
        // Every error path above returns right after onError, so the observer ends exactly once:
        // either here or with the error.
        responseObserver.onNext(PublishNodeStateResponse.getDefaultInstance());
        responseObserver.onCompleted();
    }
}
