package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.buildcache.rpc.node2node.Node2NodeSignIn_1;
import com.torronix.e.c;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * Health check RPC under "health-check/v1". The request carries nothing and the response lists the
 * individual checks.
 */
@c
public final class HealthCheck_1 extends a<HealthCheck_1.Request, HealthCheck_1.Response> {

    HealthCheck_1() {
        super("health-check/v1");
    }

    @c
    public final static class Request {
        // just a Ping
    }

    @c
    public final static class Response {

        public final Instant timestamp;

        /**
         * At least one check is required, and no element may be null.
         */
        @NotEmpty
        public final List<? extends @NotNull Check> checks;

        @JsonCreator
        public Response(Instant timestamp, List<? extends Check> checks) {
            this.timestamp = timestamp;
            this.checks = checks;
        }

        /**
         * Subtypes are serialized with a type name. The name "ReplicationCheck_1" is on the wire,
         * so renaming it or dropping the registration breaks deserialization.
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
        @JsonSubTypes({@JsonSubTypes.Type(value = ReplicationCheck_1.class, name = "ReplicationCheck_1")})
        public interface Check {
            // marker interface for supported checks
        }

        /**
         * Replication state of a node. The nullable fields are absent when there is no parent, no
         * sync yet or no error.
         */
        @c
        public final static class ReplicationCheck_1 implements Check {

            @Nullable
            public final String parentKey;

            @Nullable
            public final Instant parentSetAt;

            /**
             * Primitive booleans are never null; a missing JSON value deserializes as false.
             */
            public final boolean hasSession;

            public final boolean preemptiveUnsupported;

            @Nullable
            public final Instant inSyncAt;

            @Nullable
            public final Instant errorSince;

            @Nullable
            public final Node2NodeSignIn_1.Response.Failure signInFailure;

            @Nullable
            public final ErrorType lastErrorType;

            @c
            public enum ErrorType {
                NETWORK, RPC, OTHER
            }

            @JsonCreator
            public ReplicationCheck_1(String parentKey, Instant parentSetAt, boolean hasSession, boolean preemptiveUnsupported, Instant inSyncAt, Instant errorSince, Node2NodeSignIn_1.Response.Failure signInFailure, ErrorType lastErrorType) {
                this.parentKey = parentKey;
                this.parentSetAt = parentSetAt;
                this.hasSession = hasSession;
                this.preemptiveUnsupported = preemptiveUnsupported;
                this.inSyncAt = inSyncAt;
                this.errorSince = errorSince;
                this.signInFailure = signInFailure;
                this.lastErrorType = lastErrorType;
            }
        }
    }
}
