/*
 * Outcome of one test execution: either Completed, holding the completion message, or Failed,
 * holding a possibly null error; ofCompleted and ofFailed build the two concrete forms.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.obfuscated.model.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestError;
import com.torronix.nullability.Nullable;

import java.util.function.Function;

import org.immutables.value.Value;

public interface SessionResult {

    static SessionResult ofCompleted(AllTestsCompleted allTestsCompleted) {
        return CompletedResult.of(allTestsCompleted);
    }

    static SessionResult ofFailed(TestError failure) {
        return FailedResult.of(failure);
    }

    AllTestsCompleted getCompleted();

    @Nullable
    TestError getFailure();

    default <T> T fold(
        Function<AllTestsCompleted, T> onCompleted,
        Function<TestError, T> onFailed
    ) {
        // The branch is chosen only by whether getFailure returns null, not by which of the two
        // forms this is.
        if (getFailure() == null) {
            return onCompleted.apply(getCompleted());
        } else {
            return onFailed.apply(getFailure());
        }
    }

    @Value.Immutable
    interface Completed extends SessionResult {
        @Override
        default TestError getFailure() {
            return null;
        }
    }

    @Value.Immutable
    interface Failed extends SessionResult {
        @Override
        default AllTestsCompleted getCompleted() {
            // A failed run has no completion message, so reading one is a usage error; callers
            // check getFailure or use fold instead.
            throw new IllegalStateException(
                "Test execution failed, please see #getFailure for more details"
            );
        }
    }

}
