package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestRetryConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class RetryConfigValue implements RetryConfig {
    private final int maxRetries;
    private final int maxFailures;
    private final boolean retryInSameJvm;
    private final RetryConfig.RetryFilters filters;
    private final RetryConfig.ClassRetryCriteria classRetryCriteria;
    private final boolean isFailOnSkippedAfterRetry;

    private RetryConfigValue() {
        this.maxRetries = 0;
        this.maxFailures = 0;
        this.retryInSameJvm = false;
        this.filters = null;
        this.classRetryCriteria = null;
        this.isFailOnSkippedAfterRetry = false;
    }

    private RetryConfigValue(
        int maxRetries,
        int maxFailures,
        boolean retryInSameJvm,
        RetryConfig.RetryFilters filters,
        RetryConfig.ClassRetryCriteria classRetryCriteria,
        boolean isFailOnSkippedAfterRetry) {
        this.maxRetries = maxRetries;
        this.maxFailures = maxFailures;
        this.retryInSameJvm = retryInSameJvm;
        this.filters = Objects.requireNonNull(filters, "filters");
        this.classRetryCriteria = Objects.requireNonNull(classRetryCriteria, "classRetryCriteria");
        this.isFailOnSkippedAfterRetry = isFailOnSkippedAfterRetry;
    }

    /**
     * @return The value of the {@code maxRetries} attribute
     */
    @Override
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * @return The value of the {@code maxFailures} attribute
     */
    @Override
    public int getMaxFailures() {
        return maxFailures;
    }

    /**
     * @return The value of the {@code retryInSameJvm} attribute
     */
    @Override
    public boolean getRetryInSameJvm() {
        return retryInSameJvm;
    }

    /**
     * @return The value of the {@code filters} attribute
     */
    @Override
    public RetryConfig.RetryFilters getFilters() {
        return filters;
    }

    /**
     * @return The value of the {@code classRetryCriteria} attribute
     */
    @Override
    public RetryConfig.ClassRetryCriteria getClassRetryCriteria() {
        return classRetryCriteria;
    }

    /**
     * @return The value of the {@code isFailOnSkippedAfterRetry} attribute
     */
    @Override
    public boolean isFailOnSkippedAfterRetry() {
        return isFailOnSkippedAfterRetry;
    }

    /**
     * This instance is equal to all instances of {@code RetryConfigValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof RetryConfigValue
            && equalsByValue((RetryConfigValue) another);
    }

    private boolean equalsByValue(RetryConfigValue another) {
        return maxRetries == another.maxRetries
            && maxFailures == another.maxFailures
            && retryInSameJvm == another.retryInSameJvm
            && filters.equals(another.filters)
            && classRetryCriteria.equals(another.classRetryCriteria)
            && isFailOnSkippedAfterRetry == another.isFailOnSkippedAfterRetry;
    }

    /**
     * Computes a hash code from attributes: {@code maxRetries}, {@code maxFailures}, {@code retryInSameJvm}, {@code filters}, {@code classRetryCriteria}, {@code isFailOnSkippedAfterRetry}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + maxRetries;
        h += (h << 5) + maxFailures;
        h += (h << 5) + Boolean.hashCode(retryInSameJvm);
        h += (h << 5) + filters.hashCode();
        h += (h << 5) + classRetryCriteria.hashCode();
        h += (h << 5) + Boolean.hashCode(isFailOnSkippedAfterRetry);
        return h;
    }

    /**
     * Prints the immutable value {@code TestRetryConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestRetryConfig{"
            + "maxRetries=" + maxRetries
            + ", maxFailures=" + maxFailures
            + ", retryInSameJvm=" + retryInSameJvm
            + ", filters=" + filters
            + ", classRetryCriteria=" + classRetryCriteria
            + ", isFailOnSkippedAfterRetry=" + isFailOnSkippedAfterRetry
            + "}";
    }

    /**
     * Construct a new immutable {@code TestRetryConfig} instance.
     * @param maxRetries The value for the {@code maxRetries} attribute
     * @param maxFailures The value for the {@code maxFailures} attribute
     * @param retryInSameJvm The value for the {@code retryInSameJvm} attribute
     * @param filters The value for the {@code filters} attribute
     * @param classRetryCriteria The value for the {@code classRetryCriteria} attribute
     * @param isFailOnSkippedAfterRetry The value for the {@code isFailOnSkippedAfterRetry} attribute
     * @return An immutable TestRetryConfig instance
     */
    public static RetryConfig of(
        int maxRetries,
        int maxFailures,
        boolean retryInSameJvm,
        RetryConfig.RetryFilters filters,
        RetryConfig.ClassRetryCriteria classRetryCriteria,
        boolean isFailOnSkippedAfterRetry) {
        return new RetryConfigValue(
            maxRetries,
            maxFailures,
            retryInSameJvm,
            filters,
            classRetryCriteria,
            isFailOnSkippedAfterRetry);
    }
}
