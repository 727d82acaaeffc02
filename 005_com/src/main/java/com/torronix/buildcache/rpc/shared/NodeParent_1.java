/*
 * Holds a parent node's key, secret and address, all of which validation requires.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import java.net.URI;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@c
public class NodeParent_1 {

    @NotBlank
    public final String key;
    @NotBlank
    public final String secret;
    @NotNull
    public final URI address;

    @JsonCreator
    public NodeParent_1(String key, String secret, URI address) {
        this.key = key;
        this.secret = secret;
        this.address = address;
    }

    @Override
    public String toString() {
        return "NodeParent_1{key:" + key + ", address:" + address + ", secret:" + maskedSecret() + "}";
    }

    /**
     * Shows at most the first six characters followed by an ellipsis, so a three-character secret
     * appears whole, and a null secret prints as empty text.
     */
    private String maskedSecret() {
        if (secret == null) {
            return "";
        } else {
            return secret.substring(0, Math.min(secret.length(), 6)) + "...";
        }
    }

}
