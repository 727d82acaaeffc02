/*
 * Unchecked exception with neither a message nor a cause.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

public class UndeliverableMessageException extends RuntimeException {
    UndeliverableMessageException() {
    }
}
