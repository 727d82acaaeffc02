package com.torronix.enterprise.check;

/**
 * Thrown when a {@link Check} fails.
 */
public class CheckFailedException extends RuntimeException {
}
