package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestPlan.FailedTestPlan", generator = "Immutables")
@SuppressFBWarnings
final class FailedTestPlanImpl
    implements TestPlan.FailedTestPlan {
    private final @Nullable ThrowablePlaceholder failure;

    private FailedTestPlanImpl() {
        this.failure = null;
    }

    private FailedTestPlanImpl(@Nullable ThrowablePlaceholder failure) {
        this.failure = failure;
    }

    /**
     * @return The value of the {@code failure} attribute
     */
    @Override
    public @Nullable ThrowablePlaceholder getFailure() {
        return failure;
    }

    /**
     * This instance is equal to all instances of {@code FailedTestPlan} that have equal attribute values.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof FailedTestPlanImpl
            && equalTo((FailedTestPlanImpl) another);
    }

    private boolean equalTo(FailedTestPlanImpl another) {
        return Objects.equals(failure, another.failure);
    }

    /**
     * Computes a hash code from attributes: {@code failure}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(failure);
        return h;
    }

    /**
     * Prints the immutable value {@code FailedTestPlan} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FailedTestPlan{"
            + "failure=" + failure
            + "}";
    }

    /**
     * Construct a new immutable {@code FailedTestPlan} instance.
     *
     * @param failure The value for the {@code failure} attribute
     * @return An immutable FailedTestPlan instance
     */
    public static TestPlan.FailedTestPlan of(@Nullable ThrowablePlaceholder failure) {
        return new FailedTestPlanImpl(failure);
    }
}
