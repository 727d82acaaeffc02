/*
 * Callback that receives a VirtualHostBuilder so contributors can add decorators to a virtual
 * host.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.VirtualHostBuilder;

@FunctionalInterface
public interface VirtualHostCustomizer {
    void configureVirtualHost(VirtualHostBuilder builder);
}
