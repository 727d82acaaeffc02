/*
 * Jackson builds one value through of from the six JSON fields. The style makes every attribute a
 * constructor parameter, so ImmutableDebugData.of takes them in declared order.
 */
package com.torronix.enterprise.selecttests;

import com.torronix.enterprise.selecttests.api.protocol.model.common.InputDebugData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

/**
 * What the debug endpoints add to an answer: the request's id, the model's scores per test class
 * and how the inputs changed.
 */
@Value.Style(jdkOnly = true, allParameters = true)
@Value.Immutable
public interface DebugData {

    String getRequestId();

    String getInferenceDataHash();

    Duration getSelectionDuration();

    /**
     * Keys are read through ClassNameHash's key reader from their decimal text.
     */
    Map<ClassNameHash, SelectionDebugData> getSelectionDebugData();

    List<String> getModelFeatureNames();

    InputDebugData getInputs();

    @JsonCreator
    static DebugData of(
        @JsonProperty("requestId") String requestId,
        @JsonProperty("inferenceDataHash") String inferenceDataHash,
        @JsonProperty("selectionDuration") Duration selectionDuration,
        @JsonProperty("selectionDebugData") Map<ClassNameHash, SelectionDebugData> selectionDebugData,
        @JsonProperty("modelFeatureNames") List<String> modelFeatureNames,
        @JsonProperty("inputs") InputDebugData inputs
    ) {
        // No attribute is nullable, so an answer lacking any field, e.g. inputs, fails to
        // deserialize with a NullPointerException.
        return ImmutableDebugData.of(requestId, inferenceDataHash, selectionDuration, selectionDebugData, modelFeatureNames, inputs);
    }
}
