/*
 * Defines the authenticate-node2node/v1 node API endpoint. Its request carries a node key and a
 * node secret, and bean validation requires both to be non-empty; its response carries a single
 * result code.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class AuthenticateNode2NodeEndpoint extends AbstractNodeApiEndpoint<AuthenticateNode2NodeEndpoint.Request, AuthenticateNode2NodeEndpoint.Response> {

    AuthenticateNode2NodeEndpoint() {
        super("authenticate-node2node/v1");
    }

    @KeepProperties
    public static final class Request {

        @NotEmpty
        public final String nodeKey;

        @NotEmpty
        public final String nodeSecret;

        public Request(String nodeKey, String nodeSecret) {
            this.nodeKey = nodeKey;
            this.nodeSecret = nodeSecret;
        }
    }

    @KeepProperties
    public static final class Response {

        @NotNull
        public final ResultCode result;

        @JsonCreator
        public Response(ResultCode result) {
            this.result = result;
        }

        public enum ResultCode {
            OK,
            UNKNOWN_NODE,
            NOT_ENABLED,
            INCORRECT_SECRET
        }
    }
}
