package com.torronix.enterprise.edgenode;

import io.grpc.Status;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Authorizes requests based on a permission and a project that is associated with the request.
 */
public interface ProjectAuthorizer {

    String ANONYMOUS_ACCESS_MESSAGE = "No credentials found and operation not authorized for anonymous access";
    String UNAUTHORIZED_MESSAGE = "User is not authorized for this operation";
    String INVALID_PROJECT_ID_MESSAGE = "Project ID is missing or invalid";

    /**
     * Convenience method that fails if permission is denied to the current complete operation.
     * Can only be used after {@link GrpcAuthentication} has been initialized.
     *
     * @see #authorizeOrFail(ProjectPermission, String, GrpcAuthentication)
     */
    default Operation authorize(ProjectPermission permission, String projectId) {
        return authorizeOrFail(permission, projectId, GrpcAuthentication.current());
    }

    /**
     * Convenience method that fails if permission is denied to the current complete operation.
     */
    default Operation authorizeOrFail(
        ProjectPermission permission,
        String projectId,
        GrpcAuthentication streamPrincipal
    ) {
        // The project id is resolved before any permission check. A missing or invalid id fails
        // with UNAUTHENTICATED even for a caller with credentials.
        return findProjectId(projectId, streamPrincipal).flatOp(projectIdOpt -> {
            if (projectIdOpt.isEmpty()) {
                throw Status.UNAUTHENTICATED.withDescription(INVALID_PROJECT_ID_MESSAGE).asRuntimeException();
            }
            // The permission check receives the resolved id, not the raw projectId argument.
            return checkPermission(permission, projectIdOpt.get(), streamPrincipal)
                .<Boolean>map(allowed -> {
                    if (!allowed) {
                        // A denied anonymous caller gets UNAUTHENTICATED, because no credentials
                        // were presented. A denied identified caller gets PERMISSION_DENIED.
                        if (streamPrincipal.isAnonymous()) {
                            throw Status.UNAUTHENTICATED.withDescription(ANONYMOUS_ACCESS_MESSAGE).asRuntimeException();
                        } else {
                            throw Status.PERMISSION_DENIED.withDescription(UNAUTHORIZED_MESSAGE).asRuntimeException();
                        }
                    }
                    // The value only carries success; operation() discards it.
                    return true;
                })
                .operation();
        });
    }

    /**
     * Can only be used after {@link GrpcAuthentication} has been initialized.
     *
     * @see #checkPermission(ProjectPermission, String, GrpcAuthentication)
     */
    default Promise<Boolean> hasPermission(
        ProjectPermission permission,
        String projectId
    ) {
        return checkPermission(permission, projectId, GrpcAuthentication.current());
    }

    /**
     * Reports denial as false rather than failing. authorizeOrFail turns false into a gRPC error.
     */
    Promise<Boolean> checkPermission(
        ProjectPermission permission,
        String projectId,
        GrpcAuthentication streamPrincipal
    );

    /**
     * Can only be used after {@link GrpcAuthentication} has been initialized.
     *
     * @see #findProjectId(String, GrpcAuthentication)
     */
    default Promise<Optional<String>> findProjectId(String projectId) {
        return findProjectId(projectId, GrpcAuthentication.current());
    }

    /**
     * Empty means the id is missing or invalid; authorizeOrFail reports that with
     * INVALID_PROJECT_ID_MESSAGE.
     */
    Promise<Optional<String>> findProjectId(String projectId, GrpcAuthentication streamPrincipal);
}
