/*
 * Carries a successful sign-in session: a token, a node page address and a config of any type C.
 * @NotNull requires config to be present, and @Valid on it cascades validation into C's own
 * constraints.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.e.c;

import java.net.URI;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@c
public class Node2ControllerSignInResponseSession_1<C> {

    @NotEmpty
    public final String token;
    @NotNull
    public final URI nodePageAddress;
    @NotNull
    @Valid
    public final C config;

    public Node2ControllerSignInResponseSession_1(String token, URI nodePageAddress, C config) {
        this.token = token;
        this.nodePageAddress = nodePageAddress;
        this.config = config;
    }

}
