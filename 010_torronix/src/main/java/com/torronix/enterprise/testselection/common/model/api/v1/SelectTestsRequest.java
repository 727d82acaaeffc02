/*
 * Immutable request asking which tests to run for one test target. It names the project and the
 * target, carries the target's inputs, lists candidate and must-run test class hashes, and sets a
 * timeout and selection options. A create factory fills the builder, and a check runs on every
 * built instance.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.enterprise.b.Checks;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableSelectTestsRequest.class)
@JsonDeserialize(as = ImmutableSelectTestsRequest.class)
public interface SelectTestsRequest {

    String getProjectCoordinates();

    String getTargetPath();

    TestTargetInputs getTestTargetInputs();

    Set<ClassNameHash> getCandidateTests();

    Set<ClassNameHash> getMustRunTests();

    Duration getTimeout();

    /**
     * If the builder never sets options, Immutables uses createDefault, which turns flaky-test
     * selection on.
     */
    @Value.Default
    default SelectionOptions getSelectionOptions() {
        return SelectionOptions.createDefault();
    }

    static SelectTestsRequest create(
        String projectCoordinates,
        String targetPath,
        TestTargetInputs testTargetInputs,
        Set<ClassNameHash> candidateTests,
        Set<ClassNameHash> mustRunTests,
        Duration timeout,
        SelectionOptions selectionOptions
    ) {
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

    /**
     * Immutables calls this after building, so a class hash listed both as a candidate and as
     * must-run fails the check with the overlap message.
     */
    @Value.Check
    default void check() {
        Checks.ensure(Collections.disjoint(getCandidateTests(), getMustRunTests()), () -> "Candidate and must run tests must not overlap");
    }
}
