package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "TestPlans", generator = "Immutables")
@SuppressFBWarnings
final class TestPlansValue implements TestPlans {
    private final Set<TestPlan> testPlans;
    private transient volatile long lazyInitBitmap;
    private static final long HAS_TESTS_LAZY_INIT_BIT = 1L;
    private transient boolean hasTests;
    private static final long TOTAL_TEST_COUNT_LAZY_INIT_BIT = 2L;
    private transient int totalTestCount;
    private static final long MERGED_TEST_IDS_LAZY_INIT_BIT = 4L;
    private transient Set<TestId> mergedTestIds;

    private TestPlansValue() {
        testPlans = null;
    }

    private TestPlansValue(Iterable<? extends TestPlan> testPlans) {
        this.testPlans = createUnmodifiableSet(createSafeList(testPlans, true, false));
    }

    @Override
    public Set<TestPlan> getTestPlans() {
        return testPlans;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestPlansValue && equalTo(0, (TestPlansValue) another);
    }

    private boolean equalTo(int synthetic, TestPlansValue another) {
        return testPlans.equals(another.testPlans);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + testPlans.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TestPlans{testPlans=" + testPlans + "}";
    }

    @Override
    public boolean hasTests() {
        if ((lazyInitBitmap & HAS_TESTS_LAZY_INIT_BIT) == 0L) {
            synchronized (this) {
                if ((lazyInitBitmap & HAS_TESTS_LAZY_INIT_BIT) == 0L) {
                    hasTests = TestPlans.super.hasTests();
                    lazyInitBitmap |= HAS_TESTS_LAZY_INIT_BIT;
                }
            }
        }
        return hasTests;
    }

    @Override
    public int totalTestCount() {
        if ((lazyInitBitmap & TOTAL_TEST_COUNT_LAZY_INIT_BIT) == 0L) {
            synchronized (this) {
                if ((lazyInitBitmap & TOTAL_TEST_COUNT_LAZY_INIT_BIT) == 0L) {
                    totalTestCount = TestPlans.super.totalTestCount();
                    lazyInitBitmap |= TOTAL_TEST_COUNT_LAZY_INIT_BIT;
                }
            }
        }
        return totalTestCount;
    }

    @Override
    public Set<TestId> getMergedTestIds() {
        if ((lazyInitBitmap & MERGED_TEST_IDS_LAZY_INIT_BIT) == 0L) {
            synchronized (this) {
                if ((lazyInitBitmap & MERGED_TEST_IDS_LAZY_INIT_BIT) == 0L) {
                    mergedTestIds = Objects.requireNonNull(TestPlans.super.getMergedTestIds(), "mergedTestIds");
                    lazyInitBitmap |= MERGED_TEST_IDS_LAZY_INIT_BIT;
                }
            }
        }
        return mergedTestIds;
    }

    public static TestPlans of(Set<TestPlan> testPlans) {
        return of((Iterable<? extends TestPlan>) testPlans);
    }

    public static TestPlans of(Iterable<? extends TestPlan> testPlans) {
        return new TestPlansValue(testPlans);
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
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
                Set<T> set = new LinkedHashSet<>(list.size());
                set.addAll(list);
                return Collections.unmodifiableSet(set);
        }
    }

}
