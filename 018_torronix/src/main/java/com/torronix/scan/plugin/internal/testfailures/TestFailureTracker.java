/*
 * Tracks test failures by class name and test name. handleOutcome reports only failures and the
 * first success after a failure as notable. State lives in a two-level map: each failure inserts
 * FAILED once, and later successes move the state on to first and then subsequent success after
 * failure. Skipped outcomes, and successes for tests never seen failing, return false without
 * touching the map.
 */
package com.torronix.scan.plugin.internal.testfailures;

import com.torronix.scan.plugin.internal.keys.IdStore;
import com.torronix.scan.plugin.internal.keys.KeyedLongStores;

import java.util.HashMap;
import java.util.Map;

public class TestFailureTracker<T extends TestDescriptor2> {
    protected final long producerId;

    public TestFailureTracker(long producerId) {
        this.producerId = producerId;
    }

    public enum Outcome {
        SUCCESS, FAILURE, SKIPPED
    }

    protected final IdStore<TestDescriptor2> testDescriptors = KeyedLongStores.create();

    /**
     * Maps class name to test name to state, and entries are never removed.
     */
    private final Map<String, Map<String, FailureState>> failureStates = new HashMap<>();

    private enum FailureState {
        FAILED, FIRST_SUCCESS_AFTER_FAILURE, SUBSEQUENT_SUCCESS_AFTER_FAILURE
    }

    /**
     * Handles the outcome of a test.
     * Returns true for a failure and for the first success after a failure.
     */
    protected boolean handleOutcome(T testDescriptor, Outcome outcome) {
        String testClassName = testDescriptor.getClassName();
        String testName = testDescriptor.getName();

        // A success needs both names for the lookup, while the failure branch accepts null names
        // because HashMap allows null keys.
        if (outcome == Outcome.SUCCESS && testClassName != null && testName != null) {
            // If there are no failures — don't bother
            if (failureStates.isEmpty()) {
                return false;
            }

            Map<String, FailureState> classFailureStates = failureStates.get(testClassName);

            if (classFailureStates == null) {
                return false;
            }

            // computeIfPresent leaves unknown tests absent and returns null, giving false. For
            // example, FAILED then SUCCESS yields FIRST_SUCCESS_AFTER_FAILURE (true), and a second
            // SUCCESS yields SUBSEQUENT_SUCCESS_AFTER_FAILURE (false).
            FailureState state = classFailureStates.computeIfPresent(testName, (key, prevState) ->
                    prevState == FailureState.FAILED
                            ? FailureState.FIRST_SUCCESS_AFTER_FAILURE
                            : FailureState.SUBSEQUENT_SUCCESS_AFTER_FAILURE
            );

            return state == FailureState.FIRST_SUCCESS_AFTER_FAILURE;
        }

        if (outcome == Outcome.FAILURE) {
            // A repeat failure keeps any existing state. After failed, passed and failed again,
            // the state stays FIRST_SUCCESS_AFTER_FAILURE, so the next success returns false.
            failureStates.computeIfAbsent(testClassName, key -> new HashMap<>())
                    .compute(testName, (key, state) -> state == null
                            ? FailureState.FAILED
                            : state
                    );

            return true;
        }

        return false;
    }
}
