/*
 * Callback that adjusts the default virtual host where AnnotatedService members are mounted.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.VirtualHostBuilder;

public interface VirtualHostConfigurer {
    void configure(VirtualHostBuilder vhostBuilder);
}
