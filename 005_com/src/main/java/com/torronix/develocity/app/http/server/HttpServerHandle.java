/*
 * Lifecycle for an HTTP server that reports its bound port and TLS state.
 */
package com.torronix.develocity.app.http.server;

import ratpack.exec.Operation;

public interface HttpServerHandle {

    boolean isStarted();

    Operation start();

    Operation stop();

    int getLocalPort();

    boolean hasTls();

}
