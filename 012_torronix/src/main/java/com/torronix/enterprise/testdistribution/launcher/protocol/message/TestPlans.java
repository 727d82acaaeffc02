/*
 * Immutable set of TestPlan values, with views derived from it: plans filtered by test id, whether
 * any ids exist, a summed count, all ids merged, and the first recorded failure. Members marked
 * @Value.Lazy are computed once per instance by the Immutables implementation. Because plans are
 * held in a Set, equal plans collapse into one element.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPlans {
    Class<? extends TestPlans> TYPE = ImmutableTestPlans.class;

    static TestPlans create(Iterable<TestPlan> testPlans) {
        return ImmutableTestPlans.of(testPlans);
    }

    /**
     * A version of {@link #create(Iterable)} for a single test plan.
     */
    static TestPlans create(TestPlan testPlan) {
        // Wraps the single plan in a one-element set.
        return create(Collections.singleton(testPlan));
    }

    @Value.Parameter
    Set<TestPlan> getTestPlans();

    /**
     * Returns an instance of this class with the tests not matching the given predicate removed,
     * dropping test plans that are left without tests.
     */
    default TestPlans withFilteredTests(Predicate<TestId> testIdPredicate) {
        // Each plan is rebuilt with only the matching ids, keeping its requirements and retry
        // selectors; plans whose testCount() is then zero are dropped. Example: plans {a,b} and
        // {c} with a predicate keeping only a give one plan, {a}. Rebuilt plans that turn out
        // equal merge in the resulting set.
        return getTestPlans().stream()
            .map((Function<TestPlan, TestPlan> & Serializable) testPlan -> filter(testPlan, testIdPredicate))
            .filter((Predicate<TestPlan> & Serializable) testPlan -> testPlan.testCount() > 0)
            .collect(Collectors.collectingAndThen(Collectors.toSet(),
                (Function<Set<TestPlan>, TestPlans> & Serializable) TestPlans::create));
    }

    @Value.Lazy
    default boolean hasTests() {
        // Becomes true once any plan has a non-empty id set; no plans gives false.
        return getTestPlans().stream()
            .map((Function<TestPlan, Set<TestId>> & Serializable) TestPlan::getTestIds)
            .anyMatch((Predicate<Set<TestId>> & Serializable) set -> !set.isEmpty());
    }

    @Value.Lazy
    default int totalTestCount() {
        // Adds up testCount() per plan; unlike getMergedTestIds, nothing is deduplicated across
        // plans.
        return getTestPlans().stream()
            .mapToInt((ToIntFunction<TestPlan> & Serializable) TestPlan::testCount)
            .sum();
    }

    @Value.Lazy
    default Set<TestId> getMergedTestIds() {
        return getTestPlans().stream()
            .map((Function<TestPlan, Set<TestId>> & Serializable) TestPlan::getTestIds)
            .flatMap((Function<Set<TestId>, Stream<TestId>> & Serializable) Collection::stream)
            .collect(Collectors.toSet());
    }

    @Nullable
    default ThrowablePlaceholder getFailure() {
        // Gives null when no plan has a failure. When several do, the set's stream order decides
        // which one is returned.
        return getTestPlans().stream()
            .map((Function<TestPlan, ThrowablePlaceholder> & Serializable) TestPlan::getFailure)
            .filter((Predicate<ThrowablePlaceholder> & Serializable) Objects::nonNull)
            .findFirst()
            .orElse(null);
    }

    /**
     * Filtered ids may be empty; callers such as withFilteredTests drop such plans.
     */
    static TestPlan filter(TestPlan testPlan, Predicate<TestId> testIdPredicate) {
        Set<TestId> testIds = testPlan.getTestIds().stream()
            .filter(testIdPredicate)
            .collect(Collectors.toSet());
        return ImmutableTestPlan.of(testIds,
            testPlan.getTestRequirements(),
            testPlan.getRetryTestSelectors());
    }
}
