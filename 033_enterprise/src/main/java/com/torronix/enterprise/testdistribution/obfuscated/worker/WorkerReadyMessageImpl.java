package com.torronix.enterprise.testdistribution.obfuscated.worker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "WorkerReadyMessage",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class WorkerReadyMessageImpl implements WorkerReadyMessage {

    private WorkerReadyMessageImpl() {}

    /**
     * This instance is equal to all instances of {@code WorkerReadyMessage}.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof WorkerReadyMessageImpl
            && equalTo((WorkerReadyMessageImpl) another);
    }

    private boolean equalTo(WorkerReadyMessageImpl another) {
        return true;
    }

    /**
     * Returns a constant hash code value.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Prints the immutable value {@code WorkerReadyMessage}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "WorkerReadyMessage{"
            + "}";
    }

    private static final WorkerReadyMessageImpl INSTANCE = intern(new WorkerReadyMessageImpl());

    private static WorkerReadyMessageImpl intern(WorkerReadyMessageImpl instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }
}
