/*
 * Binds controller and node URIs plus a key and secret from JSON through the annotated
 * constructor, and toSettings turns them into a node registration value. The constructor does no
 * checking of its own, so the non-null and non-empty constraints take effect only when a Bean
 * Validation validator is run on the instance.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.net.URI;

@KeepProperties
final class ControllerConfig {

    @NotNull
    final URI controllerAddress;

    @NotNull
    final URI address;

    @NotEmpty
    final String key;

    @NotEmpty
    final String secret;

    @JsonCreator
    ControllerConfig(
        URI controllerAddress,
        URI address,
        String key,
        String secret
    ) {
        this.controllerAddress = controllerAddress;
        this.address = address;
        this.key = key;
        this.secret = secret;
    }

    NodeRegistration2 toSettings() {
        // The cast requires the builder made for NodeRegistration2 to be a
        // BuildCacheNodeRegistration.Builder, or a ClassCastException follows. The URIs are
        // wrapped with HttpUri.ofUri and the key with ContextValue.of.
        BuildCacheNodeRegistration.Builder builder = (BuildCacheNodeRegistration.Builder) BuildableValue.newBuilder(NodeRegistration2.class);
        return builder.setController(HttpUri.ofUri(controllerAddress))
                .setSelf(HttpUri.ofUri(address))
                .setKey(ContextValue.of(key))
                .setSecret(secret)
                .build();
    }
}
