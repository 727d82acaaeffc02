/*
 * Describes debug data with a required float relevance score and a feature array that defaults to
 * an empty array when not set.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectionDebugData.class)
@JsonDeserialize(as = ImmutableSelectionDebugData.class)
@Value.Immutable
public interface SelectionDebugData {
    /**
     * One shared array; ImmutableSelectionDebugData clones it before storing.
     */
    float[] EMPTY_FEATURES = new float[0];

    float getRelevanceScore();

    @Value.Default
    default float[] getModelFeatures() {
        return EMPTY_FEATURES;
    }
}
