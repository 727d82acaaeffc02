/*
 * Declares the health-check/v1 RPC. Its empty request acts as a ping, and its response reports a
 * timestamp plus a list of checks. Each check is serialized polymorphically: Jackson writes a type
 * name next to the fields and uses that name to pick the concrete class when reading.
 * ReplicationCheck_1 is the only subtype registered, and it reports the replication parent,
 * session and sync state, and the most recent error details.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.buildcachenode.SignInEndpoint;
import com.torronix.obfuscation.KeepProperties;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@KeepProperties
public final class HealthCheck_1 extends RpcEndpoint<HealthCheck_1.Request, HealthCheck_1.Response> {

    HealthCheck_1() {
        super("health-check/v1");
    }

    @KeepProperties
    public final static class Request {
        // just a Ping
    }

    @KeepProperties
    public final static class Response {

        public final Instant timestamp;

        @NotEmpty
        public final List<? extends @NotNull Check> checks;

        @JsonCreator
        public Response(Instant timestamp, List<? extends Check> checks) {
            this.timestamp = timestamp;
            this.checks = checks;
        }

        /**
         * JsonTypeInfo with Id.NAME writes the registered name, ReplicationCheck_1 here, into each
         * serialized check. A new check class must be listed in JsonSubTypes, or it cannot be read
         * back.
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
        @JsonSubTypes({@JsonSubTypes.Type(value = ReplicationCheck_1.class, name = "ReplicationCheck_1")})
        public interface Check {
            // marker interface for supported checks
        }

        @KeepProperties
        public final static class ReplicationCheck_1 implements Check {

            @Nullable
            public final String parentKey;

            @Nullable
            public final Instant parentSetAt;

            public final boolean hasSession;

            public final boolean preemptiveUnsupported;

            @Nullable
            public final Instant inSyncAt;

            @Nullable
            public final Instant errorSince;

            /**
             * Reuses the sign-in failure type from the SignInEndpoint response, so changing that
             * type also changes what this check carries on the wire.
             */
            @Nullable
            public final SignInEndpoint.SignInResponse.SignInFailure signInFailure;

            @Nullable
            public final ErrorType lastErrorType;

            @KeepProperties
            public enum ErrorType {
                NETWORK, RPC, OTHER
            }

            @JsonCreator
            public ReplicationCheck_1(String parentKey, Instant parentSetAt, boolean hasSession, boolean preemptiveUnsupported, Instant inSyncAt, Instant errorSince, SignInEndpoint.SignInResponse.SignInFailure signInFailure, ErrorType lastErrorType) {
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
