package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.plugin.internal.util.ConcurrentUtils;
import com.torronix.scan.plugin.internal.util.ProjectIdStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks failures per class and method, so that a later success of the same method counts once as
 * a recovery.
 */
public class TestOutcomeTracker<T extends TestDescriptor2> {

    protected final ProjectIdStore<TestDescriptor2> descriptors = ConcurrentUtils.newStore();
    protected final Map<String, Map<String, FailureState>> failureStates = new HashMap<>();
    protected final long outputProducerId;

    public enum Outcome {
        SUCCESS, FAILURE, SKIPPED
    }

    public TestOutcomeTracker(long outputProducerId) {
        this.outputProducerId = outputProducerId;
    }

    // Returns true for a failure, and for the first success of a test method that failed before.
    protected boolean recordOutcome(T testDescriptor, Outcome outcome) {
        String className = testDescriptor.getClassName();
        String methodName = testDescriptor.getMethodName();
        // A success whose class or method name is null goes to the final branch and is not
        // tracked.
        if (outcome == Outcome.SUCCESS && className != null && methodName != null) {
            if (failureStates.isEmpty()) {
                // No failure has been recorded yet
                return false;
            } else {
                // This test may be a successful execution after a failure
                Map<String, FailureState> methodTestStates = failureStates.get(className);

                if (methodTestStates == null) {
                    // This class hasn't had any failures get recorded
                    return false;
                }

                // Only entries already marked FAILED or later are updated; the first success moves
                // FAILED to FIRST_SUCCESS_AFTER_FAILURE and returns true, and every later success
                // returns false.
                return methodTestStates.computeIfPresent(methodName, (k, v) -> v == FailureState.FAILED ? FailureState.FIRST_SUCCESS_AFTER_FAILURE : FailureState.SUBSEQUENT_SUCCESS_AFTER_FAILURE) == FailureState.FIRST_SUCCESS_AFTER_FAILURE;
            }
        } else if (outcome == Outcome.FAILURE) {
            failureStates
                .computeIfAbsent(className, k -> new HashMap<>())
                .compute(methodName, (k, v) -> v == null ? FailureState.FAILED : v);
            return true;
        } else {
            return false;
        }
    }

    private enum FailureState {
        FAILED, FIRST_SUCCESS_AFTER_FAILURE, SUBSEQUENT_SUCCESS_AFTER_FAILURE
    }
}
