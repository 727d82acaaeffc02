package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestPlans", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestPlanSet implements TestPlans {
    private final Set<TestPlan> testPlans;

    private transient volatile long lazyInitBitmap;

    private static final long HAS_TESTS_LAZY_INIT_BIT = 0x1L;
    private transient boolean hasTests;
    private static final long TOTAL_TEST_COUNT_LAZY_INIT_BIT = 0x2L;
    private transient int totalTestCount;
    private static final long MERGED_TEST_IDS_LAZY_INIT_BIT = 0x4L;
    private transient Set<TestId> mergedTestIds;

    private TestPlanSet() {
        this.testPlans = null;
    }

    private TestPlanSet(Iterable<? extends TestPlan> testPlans) {
        this.testPlans = createUnmodifiableSet(createSafeList(testPlans, true, false));
    }

    /**
     * @return The value of the {@code testPlans} attribute
     */
    @Override
    public Set<TestPlan> getTestPlans() {
        return testPlans;
    }

    /**
     * This instance is equal to all instances of {@code TestPlanSet} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof TestPlanSet
            && equalsByValue((TestPlanSet) another);
    }

    private boolean equalsByValue(TestPlanSet another) {
        return testPlans.equals(another.testPlans);
    }

    /**
     * Computes a hash code from attributes: {@code testPlans}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + testPlans.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestPlans} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestPlans{"
            + "testPlans=" + testPlans
            + "}";
    }

    /**
     * @return whether the plan has tests, computed once
     */
    @Override
    public boolean hasTests() {
        if ((lazyInitBitmap & HAS_TESTS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & HAS_TESTS_LAZY_INIT_BIT)  == 0) {
                    hasTests = TestPlans.super.hasTests();
                    lazyInitBitmap |= HAS_TESTS_LAZY_INIT_BIT;
                }
            }
        }
        return hasTests;
    }

    /**
     * @return the total number of tests in the plan
     */
    @Override
    public int totalTestCount() {
        if ((lazyInitBitmap & TOTAL_TEST_COUNT_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & TOTAL_TEST_COUNT_LAZY_INIT_BIT)  == 0) {
                    totalTestCount = TestPlans.super.totalTestCount();
                    lazyInitBitmap |= TOTAL_TEST_COUNT_LAZY_INIT_BIT;
                }
            }
        }
        return totalTestCount;
    }

    /**
     * @return all test identifiers in a single set
     */
    @Override
    public Set<TestId> getMergedTestIds() {
        if ((lazyInitBitmap & MERGED_TEST_IDS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & MERGED_TEST_IDS_LAZY_INIT_BIT)  == 0) {
                    mergedTestIds = Objects.requireNonNull(TestPlans.super.getMergedTestIds(), "mergedTestIds");
                    lazyInitBitmap |= MERGED_TEST_IDS_LAZY_INIT_BIT;
                }
            }
        }
        return mergedTestIds;
    }

    /**
     * Construct a new immutable {@code TestPlanSet} instance.
     * @param testPlans The value for the {@code testPlans} attribute
     * @return An immutable TestPlanSet instance
     */
    public static TestPlans of(Set<TestPlan> testPlans) {
        return of((Iterable<? extends TestPlan>) testPlans);
    }

    /**
     * Construct a new immutable {@code TestPlanSet} instance.
     * @param testPlans The value for the {@code testPlans} attribute
     * @return An immutable TestPlanSet instance
     */
    public static TestPlans of(Iterable<? extends TestPlan> testPlans) {
        return new TestPlanSet(testPlans);
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>(size);
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> Set<T> createUnmodifiableSet(List<? extends T> list) {
        switch(list.size()) {
        case 0:
            return Collections.emptySet();
        case 1:
            return Collections.singleton(list.get(0));
        default:
            Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
            set.addAll(list);
            return Collections.unmodifiableSet(set);
        }
    }
}
