package com.torronix.buildcache.rpc.node2controller;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * This RPC is used to authenticate a node-to-node connection -- meaning a connection coming from another node.
 */
@c
public final class AuthenticateNode2Node_1 extends b<AuthenticateNode2Node_1.Request, AuthenticateNode2Node_1.Response> {

    AuthenticateNode2Node_1() {
        // The string names this RPC and its version. A changed request or response shape needs a
        // new name, not an edit here.
        super("authenticate-node2node/v1");
    }

    /**
     * Request for authenticate-node2node/v1, it will include a node key and a node secret.
     */
    @c
    public static final class Request {

        /**
         * An empty key or secret fails validation, so it can never reach the lookup that yields
         * UNKNOWN_NODE or INCORRECT_SECRET.
         */
        @NotEmpty
        public final String nodeKey;

        @NotEmpty
        public final String nodeSecret;

        public Request(String nodeKey, String nodeSecret) {
            this.nodeKey = nodeKey;
            this.nodeSecret = nodeSecret;
        }

    }

    /**
     * Response for authenticate-node2node/v1
     */
    @c
    public static final class Response {

        @NotNull
        public final Result result;

        @JsonCreator
        public Response(Result result) {
            this.result = result;
        }

        /**
         * OK is the only success value. The other three name why authentication was refused.
         */
        public enum Result {
            OK,
            UNKNOWN_NODE,
            NOT_ENABLED,
            INCORRECT_SECRET
        }
    }


}
