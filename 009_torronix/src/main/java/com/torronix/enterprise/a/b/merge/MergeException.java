/*
 * Unchecked error for merge failures; its package-private constructors mean only merge code
 * creates it.
 */
package com.torronix.enterprise.a.b.merge;

public class MergeException extends RuntimeException {
    MergeException(String message) {
        super(message);
    }

    MergeException(String message, Throwable cause) {
        super(message, cause);
    }
}
