package com.torronix.enterprise.selecttests.api.protocol.model.inputs;

import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

import org.immutables.value.Value;

/**
 * The inputs of a test target as the server sees them: a fingerprint of all of them, and each
 * input file by the hash of its path.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableTargetInputs.class)
@JsonDeserialize(as = ImmutableTargetInputs.class)
public interface TargetInputs {

    @Value.Parameter
    byte[] getInputFingerprint();

    @Value.Parameter
    Map<FilePathHash, FileInput> getFileInputs();

    @Value.Immutable
    @JsonSerialize(as = ImmutableFileInput.class)
    @JsonDeserialize(as = ImmutableFileInput.class)
    interface FileInput {

        @Value.Parameter
        InputType getInputType();

        @Value.Parameter
        long getHash();
    }

    enum InputType {
        DEPENDENCY,
        SOURCE
    }
}
