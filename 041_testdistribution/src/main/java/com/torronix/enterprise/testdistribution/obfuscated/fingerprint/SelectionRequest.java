/*
 * Describes one selection request: project coordinates, target path, input snapshot, candidate and
 * must-run test hashes, and a timeout. create fills the generated builder, and the check below
 * runs when an instance is built, so no built request holds a test in both sets.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;
import com.torronix.enterprise.testdistribution.obfuscated.validation.Checks;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectionRequest.class)
@JsonDeserialize(as = ImmutableSelectionRequest.class)
@Value.Immutable
public interface SelectionRequest {
    String getProjectCoordinates();
    String getTargetPath();
    InputSnapshot getTestTargetInputs();
    Set<ClassNameHash> getCandidateTests();
    Set<ClassNameHash> getMustRunTests();
    Duration getTimeout();

    static SelectionRequest create(String projectCoordinates,
                                   String targetPath,
                                   InputSnapshot testTargetInputs,
                                   Set<ClassNameHash> candidateTests,
                                   Set<ClassNameHash> mustRunTests,
                                   Duration timeout) {
        return ImmutableSelectionRequest.builder()
            .projectCoordinates(projectCoordinates)
            .targetPath(targetPath)
            .testTargetInputs(testTargetInputs)
            .candidateTests(candidateTests)
            .mustRunTests(mustRunTests)
            .timeout(timeout)
            .build();
    }

    @Value.Check
    default void check() {
        // Example: candidates {A, B} and must-run {B} share B, so disjoint returns false and the
        // state check rejects the instance.
        Checks.checkState(Collections.disjoint(getCandidateTests(), getMustRunTests()), () -> "Candidate and must run tests must not overlap");
    }
}
