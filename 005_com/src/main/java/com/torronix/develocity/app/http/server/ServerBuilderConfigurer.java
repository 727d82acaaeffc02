/*
 * Callback that receives the Armeria ServerBuilder to adjust server setup.
 */
package com.torronix.develocity.app.http.server;

import com.linecorp.armeria.server.ServerBuilder;

public interface ServerBuilderConfigurer {
    void configure(ServerBuilder serverBuilder);
}
