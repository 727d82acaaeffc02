/*
 * Unchecked exception that carries only a caller-supplied message.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

public class BrokerConnectionClosedException extends RuntimeException {
    BrokerConnectionClosedException(String message) {
        super(message);
    }
}
