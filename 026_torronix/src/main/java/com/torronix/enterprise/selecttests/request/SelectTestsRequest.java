/*
 * Holds one select-tests request as an immutable value: where the target lives, its input
 * fingerprint with per-file hashes, the candidate and must-run test classes as class-name hashes,
 * a timeout and selection options. The static create method fills every attribute through the
 * generated builder, so callers never deal with ImmutableSelectTestsRequest directly.
 */
package com.torronix.enterprise.selecttests.request;

import com.torronix.enterprise.selecttests.ClassNameHash;
import com.torronix.enterprise.selecttests.SelectionOptions;
import com.torronix.enterprise.selecttests.api.protocol.model.inputs.TargetInputs;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

/**
 * One select-tests request: the test target, its inputs, the candidate and must-run test classes.
 */
@Value.Style(jdkOnly = true)
@Value.Immutable
public interface SelectTestsRequest {

    String getProjectCoordinates();

    String getTargetPath();

    TargetInputs getTestTargetInputs();

    Set<ClassNameHash> getCandidateTests();

    /**
     * A set of class-name hashes separate from the candidates; as a set, a repeated hash counts
     * once.
     */
    Set<ClassNameHash> getMustRunTests();

    Duration getTimeout();

    SelectionOptions getSelectionOptions();

    static SelectTestsRequest create(String projectCoordinates, String targetPath, TargetInputs testTargetInputs,
                                     Set<ClassNameHash> candidateTests, Set<ClassNameHash> mustRunTests,
                                     Duration timeout, SelectionOptions selectionOptions) {
        // Each attribute has no nullable marker, so the generated builder refuses a null argument
        // instead of producing a partial request.
        return ImmutableSelectTestsRequest.builder()
            .projectCoordinates(projectCoordinates)
            .targetPath(targetPath)
            .testTargetInputs(testTargetInputs)
            .candidateTests(candidateTests)
            .mustRunTests(mustRunTests)
            .timeout(timeout)
            .selectionOptions(selectionOptions)
            .build();
    }
}
