/*
 * Immutable holder of the server configuration a client connects with.
 */
package com.torronix.enterprise.connection;

import com.torronix.enterprise.testacceleration.client.selection.ServerConfig;

import org.immutables.value.Value;

@Value.Immutable
public interface ClientConfig {
    ServerConfig getServerConfig();
}
