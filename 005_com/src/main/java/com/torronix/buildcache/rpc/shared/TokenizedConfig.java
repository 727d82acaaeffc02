/*
 * Pairs a token and a node page address with a config of any type C. @Valid makes validation
 * descend into the config's own constraints, and, unlike its neighbours, the constructor carries
 * no @JsonCreator.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.net.URI;

@KeepProperties
public class TokenizedConfig<C> {
    @NotEmpty public final String token;
    @NotNull public final URI nodePageAddress;
    @NotNull @Valid public final C config;

    public TokenizedConfig(String token, URI nodePageAddress, C config) {
        this.token = token;
        this.nodePageAddress = nodePageAddress;
        this.config = config;
    }
}
