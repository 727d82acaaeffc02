/*
 * Names a FeatureController subtype that adds no methods of its own.
 */
package com.torronix.enterprise.edgenode;

public interface ConfigSource extends FeatureController {
}
