package com.torronix.enterprise.testacceleration.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutorQueue.TypedReacquisitionToken", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableTypedReacquisitionToken
        implements TestExecutorQueue.ExecutorReacquisition {
    private final com.torronix.enterprise.testacceleration.client.model.ExecutorDescriptor.Type executorType;
    private final com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider.ReacquisitionToken reacquisitionToken;

    private ImmutableTypedReacquisitionToken() {
        executorType = null;
        reacquisitionToken = null;
    }

    private ImmutableTypedReacquisitionToken(
            com.torronix.enterprise.testacceleration.client.model.ExecutorDescriptor.Type executorType,
            com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider.ReacquisitionToken reacquisitionToken) {
        this.executorType = Objects.requireNonNull(executorType, "executorType");
        this.reacquisitionToken = Objects.requireNonNull(reacquisitionToken, "reacquisitionToken");
    }

    /**
     * @return The value of the {@code executorType} attribute
     */
    @Override
    public com.torronix.enterprise.testacceleration.client.model.ExecutorDescriptor.Type getExecutorType() {
        return executorType;
    }

    /**
     * @return The value of the {@code reacquisitionToken} attribute
     */
    @Override
    public com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider.ReacquisitionToken getToken() {
        return reacquisitionToken;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTypedReacquisitionToken} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTypedReacquisitionToken
                && fieldsEqual(0, (ImmutableTypedReacquisitionToken) another);
    }

    private boolean fieldsEqual(int synthetic, ImmutableTypedReacquisitionToken another) {
        return executorType.equals(another.executorType)
                && reacquisitionToken.equals(another.reacquisitionToken);
    }

    /**
     * Computes a hash code from attributes: {@code executorType}, {@code reacquisitionToken}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + executorType.hashCode();
        h += (h << 5) + reacquisitionToken.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TypedReacquisitionToken} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TypedReacquisitionToken{"
                + "executorType=" + executorType
                + ", reacquisitionToken=" + reacquisitionToken
                + "}";
    }

    /**
     * Construct a new immutable {@code TypedReacquisitionToken} instance.
     *
     * @param executorType        The value for the {@code executorType} attribute
     * @param reacquisitionToken The value for the {@code reacquisitionToken} attribute
     * @return An immutable TypedReacquisitionToken instance
     */
    public static TestExecutorQueue.ExecutorReacquisition of(com.torronix.enterprise.testacceleration.client.model.ExecutorDescriptor.Type executorType, com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider.ReacquisitionToken reacquisitionToken) {
        return new ImmutableTypedReacquisitionToken(executorType, reacquisitionToken);
    }
}
