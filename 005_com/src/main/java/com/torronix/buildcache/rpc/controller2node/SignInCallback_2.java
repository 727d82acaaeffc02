/*
 * Declares the sign-in-callback/v2 RPC. The request carries only a non-empty instance id, and the
 * response is a single accepted flag.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.NotEmpty;

@c
public final class SignInCallback_2 extends a<SignInCallback_2.Request, SignInCallback_2.Response> {

    SignInCallback_2() {
        super("sign-in-callback/v2");
    }

    @c
    public static final class Request {

        @NotEmpty
        public final String instanceId;

        @JsonCreator
        public Request(String instanceId) {
            this.instanceId = instanceId;
        }
    }

    @c
    public static final class Response {

        public final boolean accepted;

        /**
         * PROPERTIES mode makes Jackson bind the single argument to the named property accepted
         * instead of treating the whole JSON value as that argument.
         */
        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public Response(boolean accepted) {
            this.accepted = accepted;
        }

        public static Response rejected() { return new Response(false); }

        public static Response accepted() {
            return new Response(true);
        }

        /**
         * Prints the flag, for example SignInCallback_2.Response(true).
         */
        @Override
        public String toString() {
            return "SignInCallback_2.Response(" + accepted + ")";
        }

    }

}
