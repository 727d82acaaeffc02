package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class NodeRegistration3 {

    /**
     * Public address at which the Build Cache Node will be available from the Build Cache Orchestrator.
     */
    @NotEmpty
    public final String publicAddress;

    /**
     * Key presented with the registration.
     */
    @NotEmpty
    public final String key;

    /**
     * Registration secret.
     */
    @NotEmpty
    public final String secret;

    /**
     * Version the Build Cache Node reports.
     */
    @NotNull
    public final NodeVersion version;

    /**
     * The annotations are enforced only when a validator runs; this constructor accepts null or
     * empty values unchanged. The secret is kept as given, not hashed.
     */
    @JsonCreator
    public NodeRegistration3(String publicAddress, String key, String secret, NodeVersion version) {
        this.publicAddress = publicAddress;
        this.key = key;
        this.secret = secret;
        this.version = version;
    }
}
