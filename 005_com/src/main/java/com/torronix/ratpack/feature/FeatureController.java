/*
 * Decides a FeatureControl for a given feature type.
 */
package com.torronix.ratpack.feature;

public interface FeatureController {
    FeatureControl control(Class<? extends Feature> feature);
}
