/*
 * Builds an authorize-action request for the controller, sends it as a unary gRPC call, and
 * converts the reply into an AssetCacheState. The reply's expiry becomes the state's validity
 * bound, and its cache authorization is mapped by CacheAuthorizationMapper. AUTHORIZED yields a
 * validated state and UNAUTHORIZED a stale one.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.StringValue;
import com.google.protobuf.Timestamp;
import com.torronix.edge.edge2controller.v1.Action;
import com.torronix.edge.edge2controller.v1.AuthServiceGrpc;
import com.torronix.edge.edge2controller.v1.AuthorizeActionRequest;

import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Controller client that authorizes actions via Edge to Controller gRPC service.
 */
@Singleton
public class GrpcActionAuthorizer implements ActionAuthorizer {

    private final AuthServiceGrpc.AuthServiceFutureStub grpcStub;

    @Inject
    public GrpcActionAuthorizer(GrpcClient grpcClient) {
        this.grpcStub = grpcClient.createStub(AuthServiceGrpc.AuthServiceFutureStub.class);
    }

    @Override
    public Promise<AssetCacheState> authorize(@Nullable String credentials, Action context, @Nullable String projectId) {
        // Protobuf setters reject null, so a missing credential or project id is sent as an empty
        // StringValue wrapper.
        var request = AuthorizeActionRequest.newBuilder()
            .setCredentials(credentials == null ? StringValue.getDefaultInstance() : StringValue.of(credentials))
            .setAction(context)
            .setProjectId(projectId == null ? StringValue.getDefaultInstance() : StringValue.of(projectId))
            .build();

        return GrpcCalls.unaryCall(grpcStub, AuthServiceGrpc.AuthServiceFutureStub::authorizeAction, request)
            .map(results -> {
                var validUntil = expiresAtOf(results.getExpiresAt());
                var authorizationResult = CacheAuthorizationMapper.toAuthorizationResult(results, context);

                return switch (results.getResult()) {
                    case AUTHORIZED -> new AssetCacheState.ValidatedState(validUntil, authorizationResult);
                    case UNAUTHORIZED -> new AssetCacheState.StaleState(validUntil, authorizationResult);
                    // Throwing inside map fails the returned promise instead of producing a state.
                    case UNRECOGNIZED -> throw new IllegalArgumentException("Received unknown authentication result.");
                };
            });
    }

    /**
     * A timestamp equal to the default instance, with zero seconds and zero nanos, is read as
     * absent. Otherwise, for example, seconds 120 with nanos 500 become the instant 120.0000005 s
     * after the epoch.
     */
    private static Optional<Instant> expiresAtOf(Timestamp timestamp) {
        return Timestamp.getDefaultInstance().equals(timestamp) ? Optional.empty() : Optional.of(Instant.ofEpochSecond(timestamp.getSeconds(), timestamp.getNanos()));
    }

}
