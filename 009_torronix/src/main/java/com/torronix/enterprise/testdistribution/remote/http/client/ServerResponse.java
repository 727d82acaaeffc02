package com.torronix.enterprise.testdistribution.remote.http.client;

/**
 * The response of one attempt to reach the test distribution server.
 */
public interface ServerResponse {
}
