/*
 * Holds a node's key, secret and address, which Jackson binds through the annotated constructor.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.net.URI;

@KeepProperties
public class NodeCredentials {
    @NotBlank public final String key;
    @NotBlank public final String secret;
    @NotNull public final URI address;

    @JsonCreator
    public NodeCredentials(String key, String secret, URI address) {
        this.key = key;
        this.secret = secret;
        this.address = address;
    }

    /**
     * The secret is printed masked, so text from this method shows at most its first six
     * characters.
     */
    @Override
    public String toString() {
        return "NodeParent_1{" +
            "key:" + key +
            ", address:" + address +
            ", secret:" + maskedSecret() +
            '}';
    }

    private String maskedSecret() {
        if (secret == null) {
            return "";
        } else {
            // For example "abcdefgh" becomes "abcdef..." and "abc" becomes "abc..."; a null secret
            // prints as empty.
            return secret.substring(0, Math.min(secret.length(), 6)) + "...";
        }
    }

}
