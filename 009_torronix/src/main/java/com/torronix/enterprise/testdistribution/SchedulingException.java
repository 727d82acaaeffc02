/*
 * Unchecked scheduling failure; its constructors are package-private, so only this package creates
 * it.
 */
package com.torronix.enterprise.testdistribution;

public class SchedulingException extends RuntimeException {
    SchedulingException(String message) {
        super(message);
    }

    SchedulingException(Throwable cause) {
        super(cause);
    }
}
