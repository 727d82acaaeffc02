package com.torronix.enterprise.testdistribution.rpc.broker2controller;

import com.torronix.enterprise.edgenode.Nullable;

import java.time.Instant;

/**
 * The broker's call asking the server whether a credential may use a project, written from its
 * callers (the edge's project authorizers and AuthorizationEndpoints): the request and the
 * answer, authorized or failed with a reason, valid until {@code expiresAt}.
 */
public final class BrokerAuthorizeProject_1 {

    public record Request(String credential, @Nullable String projectId, @Nullable String requestOriginAddress) {
    }

    /**
     * The failure reason travels as the name of a {@link FailureReason}.
     */
    public record Response(
        boolean success,
        @Nullable String projectId,
        @Nullable String displayName,
        @Nullable String failureReason,
        Instant expiresAt
    ) {

        public enum FailureReason {
            NOT_ENTITLED,
            REVOKED_CREDENTIAL,
            DEACTIVATED_CREDENTIAL,
            EXPIRED_CREDENTIAL,
            UNKNOWN_CREDENTIAL_FORMAT,
            INVALID_CREDENTIAL,
            UNAUTHORIZED
        }

        public static Response authorized(@Nullable String projectId, @Nullable String displayName, Instant expiresAt) {
            return new Response(true, projectId, displayName, null, expiresAt);
        }

        public static Response notEntitled(Instant expiresAt) {
            return notAuthenticated(expiresAt, FailureReason.NOT_ENTITLED);
        }

        public static Response notAuthenticated(Instant expiresAt, FailureReason reason) {
            return new Response(false, null, null, reason.name(), expiresAt);
        }
    }
}
