/*
 * Turns a Test Distribution credential check into a broker authorization response by delegating to
 * the injected Authorizer2 and mapping its result. authorizeProject unwraps the optional project
 * identifier and origin address into nullable values, calls authorizeTestDistribution and maps the
 * promised AuthorizationResult3 through toResponse. toResponse chooses an authorized, not-entitled
 * or not-authenticated response from the result's denial. toFailureReason supplies the failure
 * reason for not-authenticated responses. The class keeps no state besides the delegate.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.TestDistributionDenial;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.testdistribution.rpc.broker2controller.BrokerAuthorizeProject_1;

import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Authorizes the project of a credential given by a Test Distribution client.
 */
@Singleton
final class AuthorizerAdapter implements ProjectAuthorizer2 {

    private final Authorizer2 authorizer;

    @Inject
    AuthorizerAdapter(Authorizer2 authService) {
        this.authorizer = authService;
    }

    /**
     * Authorizes the project of the given credential.
     *
     * @param credential the credential to be authorized
     * @param projectId the project identifier of the build to be authorized
     * @param requestOriginAddress the address where a test distribution build originates from
     * @return the authorization response promise
     */
    @Override
    public Promise<BrokerAuthorizeProject_1.Response> authorizeProject(
        String credential,
        ProjectIdentifier projectId,
        Optional<String> requestOriginAddress
    ) {
        // Empty optionals become null before the call, so the authorizer receives null for an
        // absent project or origin address. The mapping runs on the promise, so a failure of the
        // authorization call itself propagates as a failed promise rather than becoming a denial
        // response.
        return authorizer
            .authorizeTestDistribution(credential, projectId.toOptional().orElse(null), requestOriginAddress.orElse(null))
            .map(AuthorizerAdapter::toResponse);
    }

    private static BrokerAuthorizeProject_1.Response toResponse(AuthorizationResult3 authorization) {
        // A result without an expiry gets Instant.EPOCH, so every response carries a non-null
        // timestamp, which for such results lies in the past.
        Instant expiresAt = authorization.expiresAt().orElse(Instant.EPOCH);
        // An empty denial means success, and the authorized response takes the project id and
        // principal display name, each null when absent. A present denial goes through a switch
        // expression with no default, so every TestDistributionDenial constant must be listed
        // here.
        return authorization.denial()
            .map(denial -> switch (denial) {
                // Only a missing entitlement gets its own response. Every other denial, including
                // unspecified and unrecognized ones, is reported as a failed authentication with a
                // reason from toFailureReason.
                case TEST_DISTRIBUTION_NOT_ENTITLED -> BrokerAuthorizeProject_1.Response.notEntitled(expiresAt);

                case TEST_DISTRIBUTION_DEACTIVATED_CREDENTIAL,
                     TEST_DISTRIBUTION_DENIAL_UNSPECIFIED,
                     TEST_DISTRIBUTION_EXPIRED_CREDENTIAL,
                     TEST_DISTRIBUTION_INVALID_CREDENTIAL,
                     TEST_DISTRIBUTION_PERMISSION_DENIED,
                     TEST_DISTRIBUTION_REVOKED_CREDENTIAL,
                     TEST_DISTRIBUTION_UNKNOWN_CREDENTIAL_FORMAT,
                     UNRECOGNIZED ->
                    BrokerAuthorizeProject_1.Response.notAuthenticated(expiresAt, toFailureReason(denial));
            })
            .orElseGet(
                () -> BrokerAuthorizeProject_1.Response.authorized(
                    authorization.projectId().orElse(null),
                    authorization.principalDisplayName().orElse(null),
                    expiresAt
                )
            );
    }

    /**
     * Maps each denial to a failure reason. NOT_ENTITLED never arrives here from toResponse, but
     * the switch still lists it to stay exhaustive.
     */
    private static BrokerAuthorizeProject_1.Response.FailureReason toFailureReason(TestDistributionDenial denial) {
        return switch (denial) {
            case TEST_DISTRIBUTION_DEACTIVATED_CREDENTIAL -> BrokerAuthorizeProject_1.Response.FailureReason.DEACTIVATED_CREDENTIAL;
            case TEST_DISTRIBUTION_EXPIRED_CREDENTIAL -> BrokerAuthorizeProject_1.Response.FailureReason.EXPIRED_CREDENTIAL;
            case TEST_DISTRIBUTION_INVALID_CREDENTIAL -> BrokerAuthorizeProject_1.Response.FailureReason.INVALID_CREDENTIAL;
            case TEST_DISTRIBUTION_NOT_ENTITLED -> BrokerAuthorizeProject_1.Response.FailureReason.NOT_ENTITLED;
            case TEST_DISTRIBUTION_PERMISSION_DENIED -> BrokerAuthorizeProject_1.Response.FailureReason.UNAUTHORIZED;
            case TEST_DISTRIBUTION_REVOKED_CREDENTIAL -> BrokerAuthorizeProject_1.Response.FailureReason.REVOKED_CREDENTIAL;
            case TEST_DISTRIBUTION_UNKNOWN_CREDENTIAL_FORMAT -> BrokerAuthorizeProject_1.Response.FailureReason.UNKNOWN_CREDENTIAL_FORMAT;

            // Denials without a specific reason fall back to UNAUTHORIZED, the same reason as an
            // explicit permission denial.
            case TEST_DISTRIBUTION_DENIAL_UNSPECIFIED, UNRECOGNIZED -> BrokerAuthorizeProject_1.Response.FailureReason.UNAUTHORIZED;
        };
    }

}
