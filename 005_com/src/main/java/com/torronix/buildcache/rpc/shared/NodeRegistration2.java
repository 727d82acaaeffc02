/*
 * Groups a public address, key, secret and version, which Jackson binds through the constructor.
 * When validated, @NotEmpty rejects null or empty strings but, unlike @NotBlank in the credential
 * classes, accepts whitespace-only ones.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class NodeRegistration2 {
    @NotEmpty public final String publicAddress;
    @NotEmpty public final String key;
    @NotEmpty public final String secret;
    @NotNull public final NodeVersion version;

    @JsonCreator
    public NodeRegistration2(String publicAddress, String key, String secret, NodeVersion version) {
        this.publicAddress = publicAddress;
        this.key = key;
        this.secret = secret;
        this.version = version;
    }
}
