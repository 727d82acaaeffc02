package com.torronix.enterprise.edgenode;

/**
 * A config field whose value could not be read, with the reason.
 */
public record ConfigFault(String fieldName, String message) {
}
