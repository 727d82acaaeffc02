package com.torronix.enterprise.testdistribution.obfuscated.agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "StopWorkerCommand",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class StopWorkerCommandImpl implements StopWorkerCommand {

    private StopWorkerCommandImpl() {}

    /**
     * This instance is equal to all instances of {@code StopWorkerCommand}.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof StopWorkerCommandImpl
            && equalTo((StopWorkerCommandImpl) another);
    }

    private boolean equalTo(StopWorkerCommandImpl another) {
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
     * Prints the immutable value {@code StopWorkerCommand}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "StopWorkerCommand{"
            + "}";
    }

    private static final StopWorkerCommandImpl INSTANCE = intern(new StopWorkerCommandImpl());

    private static StopWorkerCommandImpl intern(StopWorkerCommandImpl instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }
}
