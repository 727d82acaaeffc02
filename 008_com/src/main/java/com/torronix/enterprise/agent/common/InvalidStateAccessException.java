package com.torronix.enterprise.agent.common;

/**
 * Thrown when a value is read from a result in the state that doesn't hold it.
 */
public final class InvalidStateAccessException extends IllegalStateException {
}
