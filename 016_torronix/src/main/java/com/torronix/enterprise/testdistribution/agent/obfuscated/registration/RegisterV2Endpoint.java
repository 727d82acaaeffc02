/*
 * Registration endpoint at "register/v2": the request carries a key and an optional pool
 * assignment, and the response either grants access or carries a rejection message. Versions 1 and
 * 3 reuse this response type, and version 3 reuses PoolAssignment.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

import java.net.URI;
import java.time.Duration;
import java.util.Set;

public final class RegisterV2Endpoint extends RegistrationEndpoint<RegisterV2Endpoint.RegisterV2Request, RegisterV2Endpoint.RegisterV2Response> {

    RegisterV2Endpoint() {
        super("register/v2");
    }

    @KeepProperties
    public static final class RegisterV2Request {

        public final char[] key;

        /**
         * May be null when the request names no pool.
         */
        @Nullable
        public final PoolAssignment pool;

        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public RegisterV2Request(char[] key, @Nullable PoolAssignment pool) {
            this.key = key;
            this.pool = pool;
        }

        @KeepProperties
        public static final class PoolAssignment {

            public final PoolId poolId;
            public final Set<AgentCapability> capabilities;

            @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
            public PoolAssignment(PoolId poolId, Set<AgentCapability> capabilities) {
                this.poolId = poolId;
                this.capabilities = capabilities;
            }

        }

    }

    @KeepProperties
    public static final class RegisterV2Response {

        @Nullable
        public final String rejectionMessage;

        @Nullable
        public final URI distributionBrokerUri;

        @Nullable
        public final String token;

        @Nullable
        public final Duration refreshInterval;

        /**
         * Nothing here checks for null arguments, so a success response can still hold null
         * fields.
         */
        public static RegisterV2Response success(URI distributionBrokerUri, String token, Duration refreshInterval) {
            return new RegisterV2Response(null, distributionBrokerUri, token, refreshInterval);
        }

        public static RegisterV2Response rejected(String rejectionMessage) {
            return new RegisterV2Response(rejectionMessage, null, null, null);
        }

        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        private RegisterV2Response(
            @Nullable String rejectionMessage,
            @Nullable URI distributionBrokerUri,
            @Nullable String token,
            @Nullable Duration refreshInterval
        ) {
            this.rejectionMessage = rejectionMessage;
            this.distributionBrokerUri = distributionBrokerUri;
            this.token = token;
            this.refreshInterval = refreshInterval;
        }

        @JsonIgnore
        public boolean isSuccess() {
            return rejectionMessage == null;
        }

    }

}
