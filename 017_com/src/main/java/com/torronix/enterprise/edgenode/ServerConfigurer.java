package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.ServerBuilder;

/**
 * Runs last against the server builder, after the ports and hosts are set. Called once per configurer
 * bound in the set, each adjusting the shared Armeria server builder (the build cache node's
 * ServerBuilderConfigurer is this interface).
 */
public interface ServerConfigurer {
    void configure(ServerBuilder serverBuilder);
}
