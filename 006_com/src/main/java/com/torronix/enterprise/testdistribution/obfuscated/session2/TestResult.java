/*
 * TestResult is either completed, carrying a CompletedMessage, or failed, carrying a
 * ThrowablePlaceholder. The two factories build the Immutables implementations of Completed and
 * Failed, and fold lets callers handle both without casts.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.CompletedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.nullability.Nullable;

import java.util.function.Function;

import org.immutables.value.Value;

public interface TestResult {

    static TestResult ofCompleted(CompletedMessage completed) {
        return ImmutableCompleted.of(completed);
    }

    static TestResult ofFailed(ThrowablePlaceholder failure) {
        return ImmutableFailed.of(failure);
    }

    CompletedMessage completed();

    @Nullable
    ThrowablePlaceholder failure();

    default <T> T fold(Function<CompletedMessage, T> onCompleted, Function<ThrowablePlaceholder, T> onFailed) {
        // A null failure selects the completed branch; Completed always returns null here, so it
        // always folds to onCompleted.
        if (failure() == null) {
            return onCompleted.apply(completed());
        } else {
            return onFailed.apply(failure());
        }
    }

    @Value.Immutable
    interface Completed extends TestResult {
        @Override
        default ThrowablePlaceholder failure() {
            return null;
        }
    }

    @Value.Immutable
    interface Failed extends TestResult {
        @Override
        default CompletedMessage completed() {
            // Failed has no completed message, so callers must check failure() or use fold before
            // calling this.
            throw new IllegalStateException("Test execution failed, please see #getFailure for more details");
        }
    }
}
