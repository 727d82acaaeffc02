/*
 * Carries a node's sign-in request: its public address, key, secret and version. @NotEmpty rejects
 * null and empty strings but, unlike @NotBlank, accepts whitespace-only text, while version only
 * has to be present.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@c
public final class Node2ControllerSignInRequest_1 {

    @NotEmpty
    public final String publicAddress;
    @NotEmpty
    public final String key;
    @NotEmpty
    public final String secret;
    @NotNull
    public final Version version;

    @JsonCreator
    public Node2ControllerSignInRequest_1(String publicAddress, String key, String secret, Version version) {
        this.publicAddress = publicAddress;
        this.key = key;
        this.secret = secret;
        this.version = version;
    }

}
