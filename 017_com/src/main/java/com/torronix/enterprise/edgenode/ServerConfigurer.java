package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.ServerBuilder;

/**
 * Runs last against the server builder, after the ports and hosts are set.
 */
public interface ServerConfigurer {
    void configure(ServerBuilder serverBuilder);
}
