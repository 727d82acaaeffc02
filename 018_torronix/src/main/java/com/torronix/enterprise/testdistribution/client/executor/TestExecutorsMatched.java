/*
 * Timestamped outcome of matching a request against local and remote executors, created through
 * localMatch or remoteMatch.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.time.Instant;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable(builder = true)
public interface TestExecutorsMatched {
    static TestExecutorsMatched localMatch(Instant instant) {
        return ImmutableTestExecutorsMatched.builder()
            .instant(instant)
            .hasMatchingLocalExecutors(true)
            .build();
    }

    static TestExecutorsMatched remoteMatch(Instant instant, boolean hasMatchingRemoteExecutors) {
        return ImmutableTestExecutorsMatched.builder()
            .instant(instant)
            .hasMatchingLocalExecutors(false)
            .hasMatchingRemoteExecutors(hasMatchingRemoteExecutors)
            .build();
    }

    Instant instant();

    boolean hasMatchingLocalExecutors();

    Optional<Boolean> hasMatchingRemoteExecutors();

    default boolean hasMatchingExecutors() {
        // A local match never carries a remote answer, so the local flag is checked first. With no
        // local match and no remote answer set, this throws IllegalStateException; remoteMatch
        // always sets an answer, which avoids that case.
        return hasMatchingLocalExecutors() || hasMatchingRemoteExecutors().orElseThrow(IllegalStateException::new);
    }
}
