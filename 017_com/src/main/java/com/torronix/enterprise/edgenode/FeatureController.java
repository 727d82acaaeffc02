/*
 * Gives the control that a given source assigns to a feature type.
 */
package com.torronix.enterprise.edgenode;

public interface FeatureController {
    FeatureControl control(Class<? extends Feature3> feature);
}
