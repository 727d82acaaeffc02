package com.torronix.develocity.app.http.server;

/*
 * Marker for annotated HTTP services that are bound into the server.
 */
public interface HttpEndpoint {
}
