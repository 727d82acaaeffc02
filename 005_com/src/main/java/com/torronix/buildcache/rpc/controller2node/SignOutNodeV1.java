/*
 * Defines the bodies of the "sign-out-node/v1" call. The request names the node by a key, which
 * must contain a character other than whitespace.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

@KeepProperties
public final class SignOutNodeV1 extends RpcEndpoint<SignOutNodeV1.SignOutNodeV1Request, SignOutNodeV1.SignOutNodeV1Response> {

    SignOutNodeV1() {
        super("sign-out-node/v1");
    }

    @KeepProperties
    public static class SignOutNodeV1Request {

        @NotBlank
        public final String key;

        @JsonCreator
        public SignOutNodeV1Request(String key) {
            this.key = key;
        }
    }

    /**
     * No fields, so this reply carries no data.
     */
    @KeepProperties
    public static class SignOutNodeV1Response {
    }
}
