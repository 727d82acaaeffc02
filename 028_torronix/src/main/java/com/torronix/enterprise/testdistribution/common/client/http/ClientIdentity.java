package com.torronix.enterprise.testdistribution.common.client.http;

/**
 * The name and version a client identifies itself with to the server.
 */
public interface ClientIdentity {

    String getName();

    String getVersion();
}
