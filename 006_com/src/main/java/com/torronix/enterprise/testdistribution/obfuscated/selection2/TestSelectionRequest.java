/*
 * Immutable request naming a project, a target path, its input snapshot, the candidate and
 * must-run test hashes, and a timeout; create fills every field through the implementation
 * builder.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.ba.Preconditions;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = TestSelectionRequestImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = TestSelectionRequestImpl.class)
public interface TestSelectionRequest {
    String getProjectCoordinates();

    String getTargetPath();

    FileSnapshot getTestTargetInputs();

    Set<ClassNameHash> getCandidateTests();

    Set<ClassNameHash> getMustRunTests();

    Duration getTimeout();

    static TestSelectionRequest create(String projectCoordinates, String targetPath, FileSnapshot testTargetInputs,
            Set<ClassNameHash> candidateTests, Set<ClassNameHash> mustRunTests, Duration timeout) {
        return TestSelectionRequestImpl.builder()
                .projectCoordinates(projectCoordinates)
                .targetPath(targetPath)
                .testTargetInputs(testTargetInputs)
                .candidateTests(candidateTests)
                .mustRunTests(mustRunTests)
                .timeout(timeout)
                .build();
    }

    /**
     * Runs when an instance is built, so create cannot return a request whose two test sets share
     * a hash: candidates {A, B} with must-run {B} fail, while {A} with {B} pass.
     */
    @Value.Check
    default void check() {
        Preconditions.checkState(Collections.disjoint(getCandidateTests(), getMustRunTests()),
                () -> "Candidate and must run tests must not overlap");
    }
}
