/*
 * Unchecked exception carrying only a message about a failed test execution.
 */
package com.torronix.enterprise.distribution.executors;

public class TestExecutionException extends RuntimeException {
    public TestExecutionException(String message) {
        super(message);
    }
}
