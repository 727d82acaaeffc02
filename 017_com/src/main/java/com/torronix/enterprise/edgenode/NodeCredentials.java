/*
 * Carries a node's key, secret and address, which Jackson sets through the constructor; toString
 * prints the key and address but only a shortened form of the secret.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.net.URI;

@KeepProperties
public class NodeCredentials {
    @NotBlank
    public final String key;
    @NotBlank
    public final String secret;
    @NotNull
    public final URI address;

    @JsonCreator
    public NodeCredentials(String key, String secret, URI address) {
        this.key = key;
        this.secret = secret;
        this.address = address;
    }

    @Override
    public String toString() {
        return "NodeParent_1{" +
            "key:" + key +
            ", address:" + address +
            ", secret:" + maskedSecret() +
            "}";
    }

    /**
     * Keeps at most the first six characters and appends "...": "abcdefgh" becomes "abcdef..." and
     * "abc" becomes "abc...". A null secret gives an empty string.
     */
    private String maskedSecret() {
        if (secret == null) {
            return "";
        }
        return secret.substring(0, Math.min(secret.length(), 6)) + "...";
    }
}
