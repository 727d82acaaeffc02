/*
 * Declares an empty interface, so implementing it adds no methods to a type.
 */
package com.torronix.buildcache.node.config.file.model.model;

public interface NodeConfigurationMarker {
}
