/*
 * Holds the immutable settings a node uses to register: two URIs plus a key and secret. Jackson
 * builds it through the annotated constructor.
 */
package com.torronix.buildcache.node.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import java.net.URI;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@c
public final class NodeRegistrationSettings {

    @NotNull
    public final URI controllerAddress;

    @NotNull
    public final URI address;

    @NotEmpty
    public final String key;

    @NotEmpty
    public final String secret;

    /**
     * Values are stored exactly as passed. A null URI or an empty key or secret is caught only
     * when a validator checks the object.
     */
    @JsonCreator
    public NodeRegistrationSettings(URI controllerAddress, URI address, String key, String secret) {
        this.controllerAddress = controllerAddress;
        this.address = address;
        this.key = key;
        this.secret = secret;
    }
}
