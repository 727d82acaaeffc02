/*
 * Lifecycle control and bound-port queries for the node's HTTP server; start and stop are Ratpack
 * operations.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface HttpServer {

    boolean isStarted();

    Operation start();

    Operation stop();

    int httpPort();

    int grpcPort();

    int actuatorPort();

    boolean isHttpTlsEnabled();
}
