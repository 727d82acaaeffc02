/*
 * Holds the connection details that Jackson binds through the annotated constructor: the
 * controller's address, this node's own address, a key and a secret. The constraints let a
 * validator reject a null address or an empty key or secret. toSettings then turns these values
 * into a NodeConfig.
 */
package com.torronix.buildcache.node.ui;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeRegistration;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.net.URI;

@KeepProperties
final class ConnectionSettings {
    @NotNull
    final URI controllerAddress;

    @NotNull
    final URI address;

    @NotEmpty
    final String key;

    @NotEmpty
    final String secret;

    @JsonCreator
    ConnectionSettings(URI controllerAddress, URI address, String key, String secret) {
        this.controllerAddress = controllerAddress;
        this.address = address;
        this.key = key;
        this.secret = secret;
    }

    NodeConfig toSettings() {
        // Gets the generic NodeConfig builder and casts it to the registration builder to set each
        // field. Both addresses are wrapped as HttpUri values and the key as a CacheNodeType.
        return ((BuildCacheNodeRegistration.Builder) Buildable.builderFor(NodeConfig.class))
                .setController(HttpUri.ofUri(controllerAddress))
                .setSelf(HttpUri.ofUri(address))
                .setKey(CacheNodeType.of(key))
                .setSecret(secret)
                .build();

    }
}
