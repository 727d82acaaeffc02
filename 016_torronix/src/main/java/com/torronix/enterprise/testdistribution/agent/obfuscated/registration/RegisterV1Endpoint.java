/*
 * Registration endpoint at "register/v1" under the agent base path, whose request carries only a
 * key and whose response is the one shared with version 2.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

public final class RegisterV1Endpoint extends RegistrationEndpoint<RegisterV1Endpoint.RegisterV1Request, RegisterV2Endpoint.RegisterV2Response> {

    RegisterV1Endpoint() {
        super("register/v1");
    }

    @KeepProperties
    public static final class RegisterV1Request {

        /**
         * Kept as a char array as received; no copy is made.
         */
        public final char[] key;

        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public RegisterV1Request(char[] key) {
            this.key = key;
        }
    }

}
