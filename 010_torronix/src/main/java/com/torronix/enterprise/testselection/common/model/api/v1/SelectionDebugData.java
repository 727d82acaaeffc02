/*
 * Per-test debug values for a selection: a relevance score and the model feature vector.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableSelectionDebugData.class)
@JsonDeserialize(as = ImmutableSelectionDebugData.class)
public interface SelectionDebugData {

    float[] EMPTY_FEATURES = new float[0];

    float getRelevanceScore();

    /**
     * When features are not set, the built instance gets the shared zero-length array.
     */
    @Value.Default
    default float[] getModelFeatures() {
        return EMPTY_FEATURES;
    }
}
