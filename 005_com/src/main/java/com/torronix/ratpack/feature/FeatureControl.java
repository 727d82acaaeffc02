/*
 * Three-way result of a control; DEFAULTED means it made no decision.
 */
package com.torronix.ratpack.feature;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FeatureControlDeserializer.class)
public enum FeatureControl {
    DEFAULTED, ENABLED, DISABLED
}
