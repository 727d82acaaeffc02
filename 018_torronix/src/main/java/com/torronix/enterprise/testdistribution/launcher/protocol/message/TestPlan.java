package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Represents the test plan, which is either valid or failed.
 */
public interface TestPlan {

    Class<? extends TestPlan> VALID_TYPE = ValidTestPlanImpl.class;
    Class<? extends TestPlan> FAILED_TYPE = FailedTestPlanImpl.class;

    /**
     * Only a valid plan carries test IDs; its failure is always null.
     */
    static TestPlan valid(Set<TestId> testIds) {
        return ValidTestPlanImpl.of(testIds);
    }

    /**
     * A failed plan throws IllegalStateException from getTestIds, so callers must check getFailure
     * first.
     */
    static TestPlan failed(ThrowablePlaceholder failure) {
        return FailedTestPlanImpl.of(failure);
    }

    /**
     * Returns unique IDs for all tests included in the plan.
     *
     * @throws IllegalStateException if test discovery failed, see {@link #getFailure()}
     */
    Set<TestId> getTestIds();

    /**
     * Returns the failure encountered during test discovery.
     */
    @Nullable
    ThrowablePlaceholder getFailure();

    @Value.Immutable
    interface ValidTestPlan extends TestPlan {

        /**
         * A null failure is how callers tell a valid plan from a failed one.
         */
        @Override
        default ThrowablePlaceholder getFailure() {
            return null;
        }

    }

    @Value.Immutable
    interface FailedTestPlan extends TestPlan {

        @Override
        default Set<TestId> getTestIds() {
            throw new IllegalStateException("Test discovery failed, please see #getFailure for more details");
        }

    }

}
