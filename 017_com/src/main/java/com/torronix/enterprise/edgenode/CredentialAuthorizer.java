/*
 * Turns a credential check by ProjectAuthorizer2 into a ProjectAuthorization. A successful
 * response becomes Authorized with its project and display name. A failed one has its failure
 * reason converted by FailureReasons and mapped to a fixed Rejection, except a deactivated
 * credential, whose message names the access-keys page under the public address.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.RequestProject;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.testdistribution.rpc.broker2controller.BrokerAuthorizeProject_1;

import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.http.HttpUrlBuilder;

@Singleton
public final class CredentialAuthorizer {

    private final ProjectAuthorizer2 projectAuthorizer;

    private final AddressProvider publicAddress;

    @Inject
    CredentialAuthorizer(
        ProjectAuthorizer2 authClient,
        AddressProvider publicAddress
    ) {
        this.projectAuthorizer = authClient;
        this.publicAddress = publicAddress;
    }

    /**
     * Failures of the underlying promise are not caught here, so they reach the caller as a failed
     * promise.
     */
    Promise<ProjectAuthorization> authorize(String credential, RequestProject projectId, Optional<String> requestOriginAddress) {
        return projectAuthorizer.authorizeProject(credential, projectId.projectIdentifier(), requestOriginAddress)
            .map(response -> {
                if (response.success()) {
                    // A null project ID in the response means ProjectIdentifier.ANONYMOUS, and a
                    // null display name becomes empty.
                    return ProjectAuthorization.Authorized.of(
                        toProjectIdentifier(response.projectId()),
                        Optional.ofNullable(response.displayName())
                    );
                } else {
                    var outcome = FailureReasons.of(response.failureReason());
                    return toRejection(outcome);
                }
            });
    }

    /**
     * The switch expression has no default, so every FailureReason constant needs a case;
     * UNKNOWN_CREDENTIAL_FORMAT and INVALID_CREDENTIAL both map to CREDENTIAL_INVALID.
     */
    private ProjectAuthorization.Rejection toRejection(BrokerAuthorizeProject_1.Response.FailureReason outcome) {
        return switch (outcome) {
            case NOT_ENTITLED -> ProjectAuthorization.Rejection.ENTITLEMENT_MISSING;
            case REVOKED_CREDENTIAL -> ProjectAuthorization.Rejection.CREDENTIAL_REVOKED;
            // Built fresh for each response because its message embeds the URL.
            case DEACTIVATED_CREDENTIAL -> ProjectAuthorization.Rejection.createDeactivatedRejection(accessKeysUrl());
            case EXPIRED_CREDENTIAL -> ProjectAuthorization.Rejection.CREDENTIAL_EXPIRED;
            case UNKNOWN_CREDENTIAL_FORMAT, INVALID_CREDENTIAL -> ProjectAuthorization.Rejection.CREDENTIAL_INVALID;
            case UNAUTHORIZED -> ProjectAuthorization.Rejection.PERMISSION_DENIED;
        };
    }


    /**
     * Appends the path settings/access-keys to the address from AddressProvider, read again on
     * every call.
     */
    private String accessKeysUrl() {
        return HttpUrlBuilder.base(publicAddress.address())
            .path("settings/access-keys")
            .build()
            .toString();
    }

    private static ProjectIdentifier toProjectIdentifier(@Nullable String nullable) {
        return Optional.ofNullable(nullable)
            .map(ProjectIdentifier::of)
            .orElse(ProjectIdentifier.ANONYMOUS);
    }

}
