package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import java.util.Collections;
import java.util.Set;

import org.immutables.value.Value;

/**
 * The tests of a plan, the requirements on where they run, and for a retry the selectors of what
 * to run again.
 */
@Value.Immutable
public interface TestPlan {

    @Value.Parameter
    Set<TestId> getTestIds();

    @Value.Parameter
    Set<TestRequirement> getTestRequirements();

    @Value.Parameter
    Set<TestSelector> getRetryTestSelectors();

    default int testCount() {
        return getTestIds().size();
    }

    /**
     * A plan made here was discovered, so it carries no failure.
     */
    @Nullable
    default ThrowablePlaceholder getFailure() {
        return null;
    }

    static TestPlan valid(Set<TestId> testIds) {
        return ImmutableTestPlan.of(testIds, Collections.emptySet(), Collections.emptySet());
    }
}
