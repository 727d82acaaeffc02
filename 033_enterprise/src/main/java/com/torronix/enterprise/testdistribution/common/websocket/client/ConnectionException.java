/*
 * Unchecked error signalling that a connection could not be established.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

public class ConnectionException extends RuntimeException {
    ConnectionException(String message) {
        super(message);
    }
}
