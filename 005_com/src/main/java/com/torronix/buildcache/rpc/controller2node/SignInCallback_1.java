/*
 * Declares the sign-in-callback/v1 RPC. The request carries a node key and a secret. The response
 * says whether they were verified and, if they were not, whether the key or the secret was
 * rejected.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import ratpack.api.Nullable;

/**
 * Controller sends this RPC to a node.
 * <p>
 * The node answers whether it accepts the given key and secret.
 */
@c
public final class SignInCallback_1 extends a<SignInCallback_1.Request, SignInCallback_1.Response> {

    SignInCallback_1() {
        super("sign-in-callback/v1");
    }

    @c
    public final static class Request {

        @NotEmpty
        public final String nodeKey;

        @NotEmpty
        public final String secret;

        @JsonCreator
        public Request(String nodeKey, String secret) {
            this.nodeKey = nodeKey;
            this.secret = secret;
        }
    }

    @c
    public final static class Response {

        @NotNull
        public final boolean verified;

        @Nullable
        public final Failure failure;

        /**
         * The constructor is private, so code builds responses only through ok or failed. ok gives
         * verified true with no failure, and failed gives verified false with the given failure.
         */
        @JsonCreator
        private Response(boolean verified, Failure failure) {
            this.verified = verified;
            this.failure = failure;
        }

        @JsonCreator
        public static Response failed(Failure failure) { return new Response(false, failure); }

        @JsonCreator
        public static Response ok() { return new Response(true, null); }

        @c
        public enum Failure {
            SECRET_REJECTED_BY_NODE, // secret was rejected by the node
            KEY_REJECTED_BY_NODE // key was rejected by the node
        }

        /**
         * Prints OK when verified and the failure name otherwise, for example
         * SignInCallback_1.Response(KEY_REJECTED_BY_NODE). A failed response built with a null
         * failure prints null.
         */
        @Override
        public String toString() {
            return "SignInCallback_1.Response(" + (verified ? "OK" : failure) + ")";
        }
    }
}
