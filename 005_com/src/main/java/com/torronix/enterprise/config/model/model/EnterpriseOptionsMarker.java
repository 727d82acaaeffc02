package com.torronix.enterprise.config.model.model;

/**
 * Marker interface.
 */
public interface EnterpriseOptionsMarker {
}
