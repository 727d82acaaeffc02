package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.net.URI;

@KeepProperties
public class NodeEnvelope<C> {

    /**
     * Token used to constrain the API operations a Build Cache Node can perform.
     */
    @NotEmpty
    public final String token;

    /**
     * The URL that may be used to access the Build Cache Node web interface.
     */
    @NotNull
    public final URI nodePageAddress;

    /**
     * Configuration of the Build Cache Node.
     */
    @NotNull
    @Valid
    public final C config;

    public NodeEnvelope(String token, URI nodePageAddress, C config) {
        this.token = token;
        this.nodePageAddress = nodePageAddress;
        this.config = config;
    }
}
