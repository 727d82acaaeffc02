/*
 * Result of test discovery in two immutable variants: a valid plan holding test ids and a failed
 * plan holding a failure description. valid and failed choose the variant, and each variant stubs
 * out the accessor that does not apply to it. A non-null getFailure therefore means the plan
 * failed.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.util.Set;

import javax.annotation.Nullable;

import org.immutables.value.Value;

public interface TestPlan {

    static final Class<? extends TestPlan> VALID_TYPE = ValidTestPlanImpl.class;
    static final Class<? extends TestPlan> FAILED_TYPE = FailedTestPlanImpl.class;

    static TestPlan valid(Set<TestId> testIds) {
        return ValidTestPlanImpl.of(testIds);
    }

    static TestPlan failed(ThrowableDescription failure) {
        return FailedTestPlanImpl.of(failure);
    }

    Set<TestId> getTestIds();

    @Nullable ThrowableDescription getFailure();

    @Value.Immutable
    interface ValidTestPlan extends TestPlan {

        @Override
        default ThrowableDescription getFailure() {
            return null;
        }
    }

    @Value.Immutable
    interface FailedTestPlan extends TestPlan {

        @Override
        default Set<TestId> getTestIds() {
            // Fails loudly, so a failed plan is not mistaken for one with no tests.
            throw new IllegalStateException("Test discovery failed, please see #getFailure for more details");
        }
    }
}
