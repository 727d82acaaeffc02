/*
 * Defines the node API call at authenticate-node2node/v1, where a node sends a key and a secret
 * and gets back a single result code. Both strings are @NotEmpty, so validation rejects null or
 * empty values, and the result must not be null.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class AuthenticateNode2Node extends NodeApiEndpoint<AuthenticateNode2Node.NodeCredentials, AuthenticateNode2Node.AuthenticateNodeResponse> {

    AuthenticateNode2Node() {
        super("authenticate-node2node/v1");
    }

    @KeepProperties
    public static final class NodeCredentials {
        @NotEmpty
        public final String nodeKey;

        @NotEmpty
        public final String nodeSecret;

        public NodeCredentials(String nodeKey, String nodeSecret) {
            this.nodeKey = nodeKey;
            this.nodeSecret = nodeSecret;
        }
    }

    @KeepProperties
    public static final class AuthenticateNodeResponse {
        @NotNull
        public final NodeAuthResult result;

        @JsonCreator
        public AuthenticateNodeResponse(NodeAuthResult result) {
            this.result = result;
        }

        /**
         * OK is the only success value; the other three each name a different reason for refusal.
         */
        public enum NodeAuthResult {
            OK,
            UNKNOWN_NODE,
            NOT_ENABLED,
            INCORRECT_SECRET
        }
    }

}
