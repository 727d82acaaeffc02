/*
 * Defines the bodies of the "sign-in-callback/v2" call. The request narrows to one non-empty
 * instance id with no secret, and the response shrinks to a single accepted flag with no failure
 * reason.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;

@KeepProperties
public final class SignInCallbackV2 extends RpcEndpoint<SignInCallbackV2.SignInCallbackV2Request, SignInCallbackV2.SignInCallbackV2Response> {

    SignInCallbackV2() {
        super("sign-in-callback/v2");
    }

    @KeepProperties
    public static final class SignInCallbackV2Request {

        @NotEmpty
        public final String instanceId;

        @JsonCreator
        public SignInCallbackV2Request(String instanceId) {
            this.instanceId = instanceId;
        }
    }

    @KeepProperties
    public static final class SignInCallbackV2Response {

        public final boolean accepted;

        /**
         * PROPERTIES mode makes Jackson fill the constructor argument from the named JSON property
         * rather than passing it the whole JSON value.
         */
        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public SignInCallbackV2Response(boolean accepted) {
            this.accepted = accepted;
        }

        /**
         * Shorthands for the two possible replies; toString then shows the flag, e.g. accept()
         * prints "SignInCallback_2.Response(true)".
         */
        public static SignInCallbackV2Response reject() {
            return new SignInCallbackV2Response(false);
        }

        public static SignInCallbackV2Response accept() {
            return new SignInCallbackV2Response(true);
        }

        @Override
        public String toString() {
            return "SignInCallback_2.Response(" + accepted + ")";
        }

    }
}
