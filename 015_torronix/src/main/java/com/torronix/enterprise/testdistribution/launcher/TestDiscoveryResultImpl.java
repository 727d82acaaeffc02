package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "TestDiscoveryResult", generator = "Immutables")
@SuppressFBWarnings
final class TestDiscoveryResultImpl implements TestDiscoveryResult {
    private final TestPlans testPlans;
    private final Set<TestId> mustRunTests;

    private TestDiscoveryResultImpl() {
        testPlans = null;
        mustRunTests = null;
    }

    private TestDiscoveryResultImpl(TestPlans testPlans, Iterable<? extends TestId> mustRunTests) {
        this.testPlans = Objects.requireNonNull(testPlans, "testPlans");
        this.mustRunTests = createUnmodifiableSet(createList(mustRunTests, true, false));
    }

    @Override
    public TestPlans getTestPlans() {
        return testPlans;
    }

    @Override
    public Set<TestId> getMustRunTests() {
        return mustRunTests;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestDiscoveryResultImpl && equalTo(0, (TestDiscoveryResultImpl) another);
    }

    private boolean equalTo(int synthetic, TestDiscoveryResultImpl another) {
        return testPlans.equals(another.testPlans) && mustRunTests.equals(another.mustRunTests);
    }

    @Override
    public int hashCode() {
        int seed = 5381;
        int hash = seed + ((seed << 5) + testPlans.hashCode());
        return hash + ((hash << 5) + mustRunTests.hashCode());
    }

    @Override
    public String toString() {
        return "TestDiscoveryResult{testPlans=" + testPlans + ", mustRunTests=" + mustRunTests + "}";
    }

    public static TestDiscoveryResult of(TestPlans testPlans, Set<TestId> mustRunTests) {
        return of(testPlans, (Iterable<? extends TestId>) mustRunTests);
    }

    public static TestDiscoveryResult of(TestPlans testPlans, Iterable<? extends TestId> mustRunTests) {
        return new TestDiscoveryResultImpl(testPlans, mustRunTests);
    }

    private static <T> List<T> createList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        List<T> list;
        if (iterable instanceof Collection) {
            if (((Collection<?>) iterable).size() == 0) {
                return Collections.emptyList();
            }
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) {
                continue;
            }
            if (checkNulls) {
                Objects.requireNonNull(element, "element");
            }
            list.add(element);
        }
        return list;
    }

    private static <T> Set<T> createUnmodifiableSet(List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(list.get(0));
            default:
                {
                    Set<T> set = new LinkedHashSet<>(list.size());
                    set.addAll(list);
                    return Collections.unmodifiableSet(set);
                }
        }
    }
}
