/*
 * Immutable, JSON-serializable request for choosing tests in one test target. It holds project
 * coordinates, target path, target inputs, candidate and must-run test sets, a timeout and
 * selection options. create fills every field through the generated builder. The @Value.Check hook
 * runs when an instance is built and rejects overlapping test sets.
 */
package com.torronix.enterprise.testselection.api;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.testselection.client.protocol.model.common.TestDescriptor2;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as=ImmutableSelectionRequest.class)
@JsonDeserialize(as=ImmutableSelectionRequest.class)
public interface SelectionRequest {

    String getProjectCoordinates();

    String getTargetPath();

    TestTargetInputs getTestTargetInputs();

    Set<TestDescriptor2> getCandidateTests();

    Set<TestDescriptor2> getMustRunTests();

    Duration getTimeout();

    /**
     * Used only when the builder never sets options, giving flaky tests always selected and
     * RELEVANT_TESTS mode.
     */
    @Value.Default
    default SelectionOptions getSelectionOptions() {
        return SelectionOptions.createDefault();
    }

    static SelectionRequest create(String projectCoordinates,
                                   String targetPath,
                                   TestTargetInputs testTargetInputs,
                                   Set<TestDescriptor2> candidateTests,
                                   Set<TestDescriptor2> mustRunTests,
                                   Duration timeout,
                                   SelectionOptions selectionOptions) {
        return ImmutableSelectionRequest.builder()
            .projectCoordinates(projectCoordinates)
            .targetPath(targetPath)
            .testTargetInputs(testTargetInputs)
            .candidateTests(candidateTests)
            .mustRunTests(mustRunTests)
            .timeout(timeout)
            .selectionOptions(selectionOptions)
            .build();
    }

    @Value.Check
    default void check() {
        // Example: candidates {A, B} and must-run {B} share B, so building fails via
        // checkArgument, while {A} and {B} pass. Two empty sets, or one empty set, are always
        // disjoint and pass.
        Preconditions.checkArgument(Collections.disjoint(getCandidateTests(), getMustRunTests()), () -> "Candidate and must run tests must not overlap");
    }
}
