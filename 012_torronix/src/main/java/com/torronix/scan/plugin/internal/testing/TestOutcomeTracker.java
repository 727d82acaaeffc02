package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Base class for testing abstractions that maintains the failure state of tests
 * (per class name and test name) during execution.
 */
public class TestOutcomeTracker<T extends TestIdentity> {

    public enum Outcome {SUCCESS, FAILURE, SKIPPED}

    private enum FailureState {FAILED, FIRST_SUCCESS_AFTER_FAILURE, SUBSEQUENT_SUCCESS_AFTER_FAILURE}

    protected final long outputProducerId;
    protected final IdStore<TestIdentity> idStore = IdTable.createDefault();
    protected final Map<String, Map<String, FailureState>> failureStates = new HashMap<>();

    public TestOutcomeTracker(long outputProducerId) {
        this.outputProducerId = outputProducerId;
    }

    /**
     * Returns true when the caller should emit captured output: for every failure, and for only
     * the first success that follows a failure of the same class and test name.
     */
    protected boolean recordOutcome(T testDescriptor, Outcome outcome) {
        String className = testDescriptor.className();
        String name = testDescriptor.name();

        // Successes with a null class or test name are never tracked and fall through to return
        // false.
        if (outcome == Outcome.SUCCESS && className != null && name != null) {
            // always ignore successes when there are no failures
            if (this.failureStates.isEmpty()) {
                return false;
            }

            // always ignore successes for classes with no entry in the tracking map
            Map<String, FailureState> failureStates = this.failureStates.get(className);
            if (failureStates == null) {
                return false;
            }

            // computeIfPresent leaves names that never failed untouched and yields null for them,
            // so they return false.
            FailureState result = failureStates.computeIfPresent(name, (BiFunction<String, FailureState, FailureState> & Serializable) (key, previousResult) -> previousResult == FailureState.FAILED ?
                FailureState.FIRST_SUCCESS_AFTER_FAILURE :
                FailureState.SUBSEQUENT_SUCCESS_AFTER_FAILURE);

            // For example FAILED then SUCCESS returns true once; a later SUCCESS moves to
            // SUBSEQUENT_SUCCESS_AFTER_FAILURE and returns false.
            return result == FailureState.FIRST_SUCCESS_AFTER_FAILURE;
        } else if (outcome == Outcome.FAILURE) {
            // always emit failures and populate the tracking map
            failureStates.computeIfAbsent(className, (Function<String, Map<String, FailureState>> & Serializable) (key) -> new HashMap<>())
                .compute(name, (BiFunction<String, FailureState, FailureState> & Serializable) (key, previousResult) -> previousResult == null ? FailureState.FAILED : previousResult);

            return true;
        }

        // Skipped outcomes never change the tracking map.
        return false;
    }

}
