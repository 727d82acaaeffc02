/*
 * Unchecked argument exception, built from either a cause or a message.
 */
package com.torronix.enterprise.edgenode;

final class ArgumentFailureException extends IllegalArgumentException {
    ArgumentFailureException(Throwable cause) {
        super(cause);
    }
    ArgumentFailureException(String message) {
        super(message);
    }
}
