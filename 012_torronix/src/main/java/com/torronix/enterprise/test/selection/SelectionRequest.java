/*
 * Immutable request for test selection: project coordinates, target path, inputs, candidate and
 * must-run test sets, a timeout and selection options. The Immutables processor generates
 * ImmutableSelectionRequest, which Jackson uses for both serialization and deserialization; create
 * is a shortcut to its builder with every field supplied. Building runs check, which rejects a
 * request whose candidate and must-run sets share any test.
 */
package com.torronix.enterprise.test.selection;

import com.torronix.enterprise.model.jackson.SelectionOptions;
import com.torronix.enterprise.testselection.client.api.common.model.TestCase;
import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectionRequest.class)
@JsonDeserialize(as = ImmutableSelectionRequest.class)
@Value.Immutable
public interface SelectionRequest {
    String getProjectCoordinates();

    String getTargetPath();

    TestTargetInputs getTestTargetInputs();

    Set<TestCase> getCandidateTests();

    Set<TestCase> getMustRunTests();

    Duration getTimeout();

    /**
     * Applies only when a builder or deserialized JSON leaves options unset; create always passes
     * options explicitly, even if the caller supplies its own default.
     */
    @Value.Default
    default SelectionOptions getSelectionOptions() {
        return SelectionOptions.createDefault();
    }

    static SelectionRequest create(String projectCoordinates, String targetPath, TestTargetInputs testTargetInputs, Set<TestCase> candidateTests, Set<TestCase> mustRunTests, Duration timeout, SelectionOptions selectionOptions) {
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
        // Example: candidates {A, B} with must-run {B} fail because B is in both; an empty
        // must-run set always passes.
        Preconditions.checkArgument(Collections.disjoint(getCandidateTests(), getMustRunTests()), (Callable<Object> & Serializable) () -> "Candidate and must run tests must not overlap");
    }
}
