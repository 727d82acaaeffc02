/*
 * Unchecked failure to connect; ConnectionResult.start throws it with a null cause when the server
 * refused the upgrade.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.nullability.Nullable;

/**
 * A connection could not be established.
 */
public class ConnectionException extends RuntimeException {
    public ConnectionException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
