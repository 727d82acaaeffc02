/*
 * Authorizes edge-node actions through the controller's gRPC auth service. Both public methods
 * build an AuthorizeActionRequest, send it through one future stub created at construction, and
 * map the response into a result type. authenticate yields Granted or Denied, each carrying the
 * optional expiry and a cache decision. authorizeTestDistribution yields an AuthorizationResult3
 * whose denial is present only for unauthorized responses. A response result this code does not
 * recognise fails the returned promise instead of being read as either outcome.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.StringValue;
import com.google.protobuf.Timestamp;
import com.torronix.edge.edge2controller.v1.Action;
import com.torronix.edge.edge2controller.v1.AuthServiceGrpc;
import com.torronix.edge.edge2controller.v1.AuthorizeActionRequest;
import com.torronix.edge.edge2controller.v1.AuthorizeActionResponse;
import com.torronix.edge.edge2controller.v1.TestDistributionDenial;

import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
public class AuthServiceClient implements Authorizer2 {

    private final AuthServiceGrpc.AuthServiceFutureStub stub;

    @Inject
    public AuthServiceClient(GrpcClient grpcClient) {
        // The stub is built once and reused for every call made by this singleton.
        this.stub = grpcClient.createStub(AuthServiceGrpc.AuthServiceFutureStub.class);
    }

    @Override
    public Promise<AuthorizationResult2> authenticate(@Nullable String credentials, Action action, @Nullable String projectId) {
        // A null credential or project id is sent as the default StringValue instance, so both
        // fields are always set on the request.
        AuthorizeActionRequest.Builder authorizeActionRequest = AuthorizeActionRequest.newBuilder()
            .setCredentials(credentials == null ? StringValue.getDefaultInstance() : StringValue.of(credentials))
            .setAction(action)
            .setProjectId(projectId == null ? StringValue.getDefaultInstance() : StringValue.of(projectId));
        return GrpcCalls.call(stub, AuthServiceGrpc.AuthServiceFutureStub::authorizeAction, authorizeActionRequest.build())
            .map(authorizeActionResponse -> {
                Optional<Instant> expiresAt = toInstant(authorizeActionResponse.getExpiresAt());
                // The decision is derived from the response and the requested action, and is
                // attached to both Granted and Denied results.
                var decision = CacheDecisionMapper.toDecision(authorizeActionResponse, action);

                return switch (authorizeActionResponse.getResult()) {
                    // Throwing inside map fails the promise, so an unknown result never becomes a
                    // grant or a denial.
                    case UNRECOGNIZED -> throw new IllegalArgumentException("Received unknown authentication result.");
                    case AUTHORIZED -> new AuthorizationResult2.Granted(expiresAt, decision);
                    case UNAUTHORIZED -> new AuthorizationResult2.Denied(expiresAt, decision);
                };
            });
    }

    /// Asks the Edge controller to authorize the use of test distribution. When provided,
    /// `clientAddress` is sent along with the request.
    @Override
    public Promise<AuthorizationResult3> authorizeTestDistribution(@Nullable String credentials, @Nullable String projectId, @Nullable String clientAddress) {
        AuthorizeActionRequest.Builder request = AuthorizeActionRequest.newBuilder()
            .setCredentials(credentials == null ? StringValue.getDefaultInstance() : StringValue.of(credentials))
            .setAction(Action.USE_TEST_DISTRIBUTION)
            .setProjectId(projectId == null ? StringValue.getDefaultInstance() : StringValue.of(projectId));
        // Protobuf string setters reject null, so the address is set only when one is given.
        if (clientAddress != null) {
            request.setClientAddress(clientAddress);
        }
        return GrpcCalls.call(stub, AuthServiceGrpc.AuthServiceFutureStub::authorizeAction, request.build())
            .map(r -> new AuthorizationResult3(
                toInstant(r.getExpiresAt()),
                r.hasProjectId() ? Optional.of(r.getProjectId()) : Optional.empty(),
                r.hasPrincipalDisplayName() ? Optional.of(r.getPrincipalDisplayName()) : Optional.empty(),
                denialOf(r)
            ));
    }

    /**
     * An authorized response maps to no denial. An unauthorized one always maps to a present
     * denial, and a missing or unrecognised reason collapses to
     * TEST_DISTRIBUTION_DENIAL_UNSPECIFIED, so the denial still makes isAuthorized false.
     */
    private static Optional<TestDistributionDenial> denialOf(AuthorizeActionResponse response) {
        return switch (response.getResult()) {
            case UNRECOGNIZED -> throw new IllegalArgumentException("Received unknown authentication result.");
            case AUTHORIZED -> Optional.empty();
            case UNAUTHORIZED -> Optional.of(
                response.hasTestDistributionDenial() && response.getTestDistributionDenial() != TestDistributionDenial.UNRECOGNIZED
                    ? response.getTestDistributionDenial()
                    : TestDistributionDenial.TEST_DISTRIBUTION_DENIAL_UNSPECIFIED);
        };
    }

    /**
     * A Timestamp equal to the default instance (zero seconds, zero nanos) means no expiry was
     * sent. Any other value becomes an Instant, for example seconds=60 and nanos=5 become
     * 60.000000005 seconds after the epoch.
     */
    private static Optional<Instant> toInstant(Timestamp timestamp) {
        return Timestamp.getDefaultInstance().equals(timestamp)
            ? Optional.empty()
            : Optional.of(Instant.ofEpochSecond(timestamp.getSeconds(), timestamp.getNanos()));
    }
}
