/*
 * Declares the sign-out-node/v1 RPC. The request carries one key that must contain non-whitespace
 * text, and the response has no fields.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.NotBlank;

@c
public final class SignOutNode_1 extends a<SignOutNode_1.Request, SignOutNode_1.Response> {

    SignOutNode_1() {
        super("sign-out-node/v1");
    }

    @c
    public static class Request {

        @NotBlank
        public final String key;

        @JsonCreator
        public Request(String key) {
            this.key = key;
        }
    }

    @c
    public static class Response { }

}
