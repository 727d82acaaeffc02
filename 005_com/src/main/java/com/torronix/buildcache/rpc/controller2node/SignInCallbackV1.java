/*
 * Defines the request and response bodies of the "sign-in-callback/v1" call, which Jackson maps to
 * and from JSON. The request carries a node key and a secret, and bean validation rejects either
 * one when it is null or empty. The response either reports verified with no failure, or not
 * verified with a reason from a two-value enum. The ok and error factories are the only public way
 * to build a response, so the two fields always agree.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;

import ratpack.api.Nullable;

@KeepProperties
public final class SignInCallbackV1 extends RpcEndpoint<SignInCallbackV1.SignInCallbackV1Request, SignInCallbackV1.SignInCallbackV1Response> {

    /**
     * Package-private, so only code in this package can create the endpoint; the string passed up
     * names this endpoint and its version.
     */
    SignInCallbackV1() {
        super("sign-in-callback/v1");
    }


    @KeepProperties
    public static final class SignInCallbackV1Request {

        @NotEmpty
        public final String nodeKey;

        @NotEmpty
        public final String secret;

        @JsonCreator
        public SignInCallbackV1Request(String nodeKey, String secret) {
            this.nodeKey = nodeKey;
            this.secret = secret;
        }
    }

    @KeepProperties
    public static final class SignInCallbackV1Response {

        public final boolean verified;

        @Nullable
        public final SignInCallbackV1Failure failure;

        /**
         * Private, so callers must go through ok or error, which pair verified=true with a null
         * failure and verified=false with a reason.
         */
        @JsonCreator
        private SignInCallbackV1Response(boolean verified, SignInCallbackV1Failure failure) {
            this.verified = verified;
            this.failure = failure;
        }

        @JsonCreator
        public static SignInCallbackV1Response error(SignInCallbackV1Failure failure) {
            return new SignInCallbackV1Response(false, failure);
        }

        @JsonCreator
        public static SignInCallbackV1Response ok() {
            return new SignInCallbackV1Response(true, null);
        }

        @KeepProperties
        public enum SignInCallbackV1Failure {
            SECRET_REJECTED_BY_NODE,
            KEY_REJECTED_BY_NODE
        }

        @Override
        public String toString() {
            // Prints the failure reason only when not verified, e.g. ok() gives
            // "SignInCallback_1.Response(OK)" and error(KEY_REJECTED_BY_NODE) gives
            // "SignInCallback_1.Response(KEY_REJECTED_BY_NODE)".
            return "SignInCallback_1.Response(" + (verified ? "OK" : failure) + ")";
        }

    }
}
