/*
 * Registration endpoint at "register/v3", whose request extends version 2 with an optional name
 * and reuses its pool assignment and response.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

public final class RegisterV3Endpoint extends RegistrationEndpoint<RegisterV3Endpoint.RegisterV3Request, RegisterV2Endpoint.RegisterV2Response> {

    RegisterV3Endpoint() {
        super("register/v3");
    }

    @KeepProperties
    public static final class RegisterV3Request {

        public final char[] key;

        @Nullable
        public final RegisterV2Endpoint.RegisterV2Request.PoolAssignment pool;

        /**
         * Null when the agent sends no name.
         */
        @Nullable
        public final String name;

        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public RegisterV3Request(char[] key, @Nullable RegisterV2Endpoint.RegisterV2Request.PoolAssignment pool, @Nullable String name) {
            this.key = key;
            this.pool = pool;
            this.name = name;
        }

    }

}
