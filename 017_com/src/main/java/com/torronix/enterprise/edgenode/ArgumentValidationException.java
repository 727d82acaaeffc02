/*
 * Unchecked argument exception that carries only a message.
 */
package com.torronix.enterprise.edgenode;

final class ArgumentValidationException extends IllegalArgumentException {
    public ArgumentValidationException(String s) {
        super(s);
    }
}
