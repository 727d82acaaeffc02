/*
 * A three-way control value, where DEFAULTED defers to the next source in FeatureState's
 * resolution.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FeatureControlDeserializer.class)
public enum FeatureControl {
    DEFAULTED, ENABLED, DISABLED
}
