/*
 * Authorizes gRPC callers per project. Implementations supply `findProjectId` and `isAuthorized`,
 * and the default `authorize` chains them into an Operation that fails with a gRPC Status
 * exception. The overloads without a principal use `GrpcAuthentication.current()`.
 */
package com.torronix.enterprise.edgenode;

import io.grpc.Status;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Checks the permissions of a gRPC caller for a project.
 */
public interface PermissionChecker {
    String ANONYMOUS_NOT_AUTHORIZED = "No credentials found and operation not authorized for anonymous access";
    String USER_NOT_AUTHORIZED = "User is not authorized for this operation";
    String INVALID_PROJECT_ID = "Project ID is missing or invalid";

    default Operation authorize(Permission permission, String projectId) {
        return authorize(permission, projectId, GrpcAuthentication.current());
    }

    default Operation authorize(Permission permission, String projectId, GrpcAuthentication principal) {
        return findProjectId(projectId, principal).flatOp(branch -> {
            // An unresolvable project id is reported as UNAUTHENTICATED with the invalid-project
            // message, before any permission lookup runs.
            if (branch.isEmpty()) {
                throw Status.UNAUTHENTICATED.withDescription(INVALID_PROJECT_ID).asRuntimeException();
            }

            // The id resolved by `findProjectId`, not the caller's raw string, is what
            // `isAuthorized` checks.
            return isAuthorized(permission, branch.get(), principal).<Boolean>map(granted -> {
                if (!granted) {
                    // A denial becomes UNAUTHENTICATED for anonymous callers and PERMISSION_DENIED
                    // for authenticated ones.
                    if (principal.isAnonymous()) {
                        throw Status.UNAUTHENTICATED.withDescription(ANONYMOUS_NOT_AUTHORIZED).asRuntimeException();
                    } else {
                        throw Status.PERMISSION_DENIED.withDescription(USER_NOT_AUTHORIZED).asRuntimeException();
                    }
                } else {
                    // The Boolean is discarded by `operation()`; only the thrown exceptions affect
                    // the outcome.
                    return true;
                }
            }).operation();
        });
    }

    default Promise<Boolean> isAuthorized(Permission permission, String projectId) {
        return isAuthorized(permission, projectId, GrpcAuthentication.current());
    }

    Promise<Boolean> isAuthorized(Permission permission, String projectId, GrpcAuthentication principal);

    Promise<Optional<String>> findProjectId(String projectId, GrpcAuthentication principal);

    default Promise<Optional<String>> findProjectId(String projectId) {
        return findProjectId(projectId, GrpcAuthentication.current());
    }
}
