package com.torronix.enterprise.selecttests.api.protocol.model.inputs;

import com.torronix.enterprise.selecttests.FilePathHash;

import java.util.Map;

import org.immutables.value.Value;

/**
 * The inputs of a test target as the server sees them: a fingerprint of all of them, and each
 * input file by the hash of its path.
 */
@Value.Style(jdkOnly = true)
@Value.Immutable
public interface TargetInputs {

    @Value.Parameter
    byte[] getInputFingerprint();

    @Value.Parameter
    Map<FilePathHash, FileInput> getFileInputs();

    @Value.Immutable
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
