package com.torronix.enterprise.distribution.executors;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "ExecutorEstimation", generator = "Immutables")
@SuppressFBWarnings
final class ExecutorEstimationImpl implements ExecutorEstimation {

    private final int estimatedExecutors;

    private ExecutorEstimationImpl() {
        this.estimatedExecutors = 0;
    }

    private ExecutorEstimationImpl(int estimatedExecutors) {
        this.estimatedExecutors = estimatedExecutors;
    }

    /**
     * @return The value of the {@code estimatedExecutors} attribute
     */
    @Override
    public int getEstimatedExecutors() {
        return estimatedExecutors;
    }

    /**
     * This instance is equal to all instances of {@code ExecutorEstimationImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ExecutorEstimationImpl
            && isEqualTo((ExecutorEstimationImpl) another);
    }

    private boolean isEqualTo(ExecutorEstimationImpl another) {
        return this.estimatedExecutors == another.estimatedExecutors;
    }

    /**
     * Computes a hash code from attributes: {@code estimatedExecutors}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.estimatedExecutors;
        return h;
    }

    /**
     * Prints the immutable value {@code ExecutorEstimation} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ExecutorEstimation{"
            + "estimatedExecutors=" + estimatedExecutors
            + "}";
    }

    public static ExecutorEstimation of(int estimatedExecutors) {
        return new ExecutorEstimationImpl(estimatedExecutors);
    }
}
