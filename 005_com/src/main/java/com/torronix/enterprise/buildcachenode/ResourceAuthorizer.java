package com.torronix.enterprise.buildcachenode;

import io.grpc.Status;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Checks a permission for a project ID against a gRPC principal and maps failures to gRPC
 * statuses.
 */
public interface ResourceAuthorizer {

    String NO_CREDENTIALS_MESSAGE = "No credentials found and operation not authorized for anonymous access";
    String UNAUTHORIZED_MESSAGE = "User is not authorized for this operation";
    String INVALID_PROJECT_MESSAGE = "Project ID is missing or invalid";

    /**
     * Authorizes the current user against the given permission and project ID and
     * fails if authorization is denied or the project ID is missing or invalid.
     *
     * @param permission the required permission to access a particular resource
     * @param projectId  the project ID associated with the requested resource
     * @return an operation performing the check when run
     */
    default Operation authorize(Permission2 permission, String projectId) {
        return authorizeAs(permission, projectId, GrpcPrincipal.current());
    }

    /**
     * The project ID is resolved first; permission is only checked against the resolved ID, never
     * the raw argument.
     */
    default Operation authorizeAs(Permission2 permission, String projectId, GrpcPrincipal principal) {
        return lookupProjectId(projectId, principal)
            .flatOp(maybeProjectId -> {
                // A missing or invalid project reports UNAUTHENTICATED, not PERMISSION_DENIED.
                if (maybeProjectId.isEmpty()) {
                    throw Status.UNAUTHENTICATED
                        .withDescription(INVALID_PROJECT_MESSAGE)
                        .asRuntimeException();
                }
                return checkPermission(permission, maybeProjectId.get(), principal)
                    .map(has -> {
                        if (has) {
                            return true;
                        } else {
                            // Anonymous callers get UNAUTHENTICATED so a client knows to send
                            // credentials; others get PERMISSION_DENIED.
                            if (principal.isAnonymous()) {
                                throw Status.UNAUTHENTICATED
                                    .withDescription(NO_CREDENTIALS_MESSAGE)
                                    .asRuntimeException();
                            }
                            throw Status.PERMISSION_DENIED
                                .withDescription(UNAUTHORIZED_MESSAGE)
                                .asRuntimeException();
                        }
                    })
                    .operation();
            });
    }

    /**
     * Uses the principal bound to the current execution.
     */
    default Promise<Boolean> checkPermission(Permission2 permission, String projectId) {
        return checkPermission(permission, projectId, GrpcPrincipal.current());
    }

    Promise<Boolean> checkPermission(Permission2 permission, String projectId, GrpcPrincipal principal);

    /**
     * Lookup the project ID for the given principal.
     *
     * @param projectId the project ID associated with the requested resource
     * @param principal the principal requesting access
     * @return the resolved project ID, or empty if it is missing or invalid
     */
    Promise<Optional<String>> lookupProjectId(String projectId, GrpcPrincipal principal);

    /**
     * Uses the principal bound to the current execution.
     */
    default Promise<Optional<String>> lookupProjectId(String projectId) {
        return lookupProjectId(projectId, GrpcPrincipal.current());
    }
}
