/*
 * Callback for failures. The default implementation ignores the cause.
 */
package com.torronix.enterprise.connection;

public interface FailureListener {
    default void onFailure(Throwable cause) {
    }
}
