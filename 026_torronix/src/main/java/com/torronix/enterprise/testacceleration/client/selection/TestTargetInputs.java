/*
 * Pairs a target's inputs with a map from each FilePathHash to its path string; both are immutable
 * attributes of a generated value type.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.enterprise.selecttests.api.protocol.model.inputs.TargetInputs;

import java.util.Map;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface TestTargetInputs {

    TargetInputs testTargetInputs();

    Map<FilePathHash, String> filePathsByHash();

    /**
     * Passes both arguments to the generated factory, whose two-argument order comes from
     * allParameters.
     */
    static TestTargetInputs of(TargetInputs testTargetInputs, Map<FilePathHash, String> filePathsByHash) {
        return ImmutableTestTargetInputs.of(testTargetInputs, filePathsByHash);
    }
}
