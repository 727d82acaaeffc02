/*
 * Immutable, JSON-serializable inputs of one test target: a single input fingerprint plus a map
 * from file reference to file input.
 */
package com.torronix.enterprise.testselection.api;

import com.torronix.enterprise.testselection.client.protocol.model.common.FileReference;
import com.torronix.enterprise.testselection.client.protocol.model.common.FileReferenceKeyDeserializer;
import com.torronix.enterprise.testselection.client.protocol.model.common.InputFingerprint;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as=ImmutableTestTargetInputs.class)
@JsonDeserialize(as=ImmutableTestTargetInputs.class)
public interface TestTargetInputs {

    InputFingerprint getInputFingerprint();

    /**
     * JSON object keys are plain field names, so FileReferenceKeyDeserializer turns each name back
     * into a FileReference when reading.
     */
    @JsonDeserialize(keyUsing=FileReferenceKeyDeserializer.class)
    Map<FileReference, FileInput> getFileInputs();

}
