/*
 * Unchecked exception for failed launches, carrying either a message or the underlying cause.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

public class DistributedTestLauncherException extends RuntimeException {

    DistributedTestLauncherException(String message) {
        super(message);
    }

    DistributedTestLauncherException(Throwable cause) {
        super(cause);
    }
}
