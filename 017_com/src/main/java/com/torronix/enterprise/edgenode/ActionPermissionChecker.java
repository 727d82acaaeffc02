/*
 * Maps edge node permissions onto controller actions and asks the authorizer whether an access key
 * holds that action for a project. Only AccessKeyPrincipal principals can be granted anything; any
 * other principal type gets a promise of false without calling the authorizer. Project lookup
 * returns the fingerprint itself as the project id.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Action;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
final class ActionPermissionChecker implements PermissionChecker {

    private final Authorizer2 authenticator;

    @Inject
    ActionPermissionChecker(Authorizer2 authService) {
        this.authenticator = authService;
    }

    @Override
    public Promise<Boolean> isAuthorized(Permission permission, String projectId, GrpcAuthentication principal) {
        if (principal instanceof AccessKeyPrincipal keyPrincipal) {
            // The switch expression has no default, so adding a Permission constant breaks
            // compilation until it is mapped here.
            Action action = switch (permission) {
                case PUBLISH_SCAN -> Action.PUBLISH_SCAN;
                case READ_BUILD_CACHE_DATA -> Action.CACHE_READ;
                case READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA -> Action.READ_CACHE_WRITE_CAS;
                case READ_AND_WRITE_BUILD_CACHE_DATA -> Action.CACHE_WRITE;
            };
            // A blank project id is authorized without a project.
            String authProjectId = projectId.isBlank() ? null : projectId;
            return authenticator.authenticate(keyPrincipal.getAccessKey(), action, authProjectId)
                .map(result -> result instanceof AuthorizationResult2.Granted);
        }
        return Promise.value(false);
    }

    @Override
    public Promise<Optional<String>> findProjectId(String projectFingerprint, GrpcAuthentication principal) {
        return Promise.value(Optional.of(projectFingerprint));
    }

}
