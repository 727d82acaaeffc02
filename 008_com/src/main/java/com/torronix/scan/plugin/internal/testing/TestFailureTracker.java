/*
 * Remembers, per test class and test name, whether a test has failed so callers can decide whether
 * to keep that test's buffered output. Subclasses call trackOutcome once per finished test, and
 * the state map persists across calls, so the order of outcomes matters. The tracker also carries
 * the producer id and an id store that the tracked tests share.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;

import java.util.HashMap;
import java.util.Map;

public class TestFailureTracker<T extends TestDescriptorInfo> {
    /**
     * Supplied by the constructor; the test listeners write it as the producer id of every event
     * they send.
     */
    protected final long producerId;
    protected final IdStore<TestDescriptorInfo> idStore = HashBasedIdStore.createDefault();

    /**
     * Maps class name to test name to state; a test gets an entry only at its first failure.
     */
    private final Map<String, Map<String, FailureState>> failureStates = new HashMap<>();

    public TestFailureTracker(long outputProducerId) {
        this.producerId = outputProducerId;
    }

    // Returns true for failures and for the first success after a failure of the same test.
    protected boolean trackOutcome(T testDescriptor, Outcome outcome) {
        String testClassName = testDescriptor.getClassName();
        String testName = testDescriptor.getName();

        // A success of a test without both names never touches the map; it falls through to the
        // final branch and returns false.
        if (outcome == Outcome.SUCCESS && testClassName != null && testName != null) {
            if (failureStates.isEmpty()) {
                return false;
            } else {
                Map<String, FailureState> classFailureStates = failureStates.get(testClassName);
                if (classFailureStates == null) {
                    return false;
                }
                // Example: a FAILURE stores FAILED and returns true; the next SUCCESS moves it to
                // FIRST_SUCCESS_AFTER_FAILURE and returns true; later successes give
                // SUBSEQUENT_SUCCESS_AFTER_FAILURE and false. A test with no entry leaves the map
                // unchanged, and the null state returns false.
                FailureState state = classFailureStates.computeIfPresent(testName
                    , (key, prevState) -> prevState == FailureState.FAILED
                        ? FailureState.FIRST_SUCCESS_AFTER_FAILURE
                        : FailureState.SUBSEQUENT_SUCCESS_AFTER_FAILURE
                );
                return state == FailureState.FIRST_SUCCESS_AFTER_FAILURE;
            }
        } else if (outcome == Outcome.FAILURE) {
            // Either name may be null here, which HashMap accepts as a key; an existing state is
            // kept, so only a test without an entry becomes FAILED.
            failureStates.computeIfAbsent(testClassName, key -> new HashMap<>())
                .compute(testName, (key, state) -> state == null ? FailureState.FAILED : state);
            return true;
        } else {
            return false;
        }
    }

    public enum Outcome {
        SUCCESS,
        FAILURE,
        SKIPPED,
    }

    private enum FailureState {
        FAILED,
        FIRST_SUCCESS_AFTER_FAILURE,
        SUBSEQUENT_SUCCESS_AFTER_FAILURE,
    }

}
