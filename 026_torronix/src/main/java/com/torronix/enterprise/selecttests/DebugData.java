package com.torronix.enterprise.selecttests;

import com.torronix.enterprise.selecttests.api.protocol.model.common.InputDebugData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

/**
 * What the debug endpoints add to an answer: the request's id, the model's scores per test class
 * and how the inputs changed.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableDebugData.class)
@JsonDeserialize(as = ImmutableDebugData.class)
public interface DebugData {

    String getRequestId();

    String getInferenceDataHash();

    Duration getSelectionDuration();

    @JsonDeserialize(keyUsing = ClassNameHashKeyReader.class)
    Map<ClassNameHash, SelectionDebugData> getSelectionDebugData();

    List<String> getModelFeatureNames();

    InputDebugData getInputs();

    class ClassNameHashKeyReader extends com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.KeyDeserializer {
        @Override
        public Object deserializeKey(String key, com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.DeserializationContext ctx) {
            return ImmutableClassNameHash.of(Long.parseLong(key));
        }
    }
}
