/*
 * Immutable record of one selection run. It holds two identifying strings, the time the selection
 * took, the model feature names, debug data for each class, and the SelectionDiff used as input.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = InferenceSelectionImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = InferenceSelectionImpl.class)
@Value.Immutable
public interface InferenceSelection {
    String getRequestId();

    String getInferenceDataHash();

    Duration getSelectionDuration();

    List<String> getModelFeatureNames();

    /**
     * The annotation names ClassNameHashKeyDeserializer, which parses each key string as a long to
     * get the ClassNameHash.
     */
    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = ClassNameHashKeyDeserializer.class)
    Map<ClassNameHash, SelectionDebugData> getSelectionDebugData();

    SelectionDiff getInputs();
}
