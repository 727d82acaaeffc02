/*
 * Fallback retry options for test tasks without a retry extension: fixed project providers for
 * zero retries, a max-failures value of zero, and false for failing a test that passes after a
 * retry. The values are set at construction and never change.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry2;

import org.gradle.api.Project;
import org.gradle.api.provider.Provider;

final class DefaultRetryOptions implements RetryOptions {
    private final Provider<Integer> maxRetries;
    private final Provider<Integer> maxFailures;
    private final Provider<Boolean> failOnPassedAfterRetry;

    DefaultRetryOptions(Project project) {
        this.maxFailures = project.provider(() -> 0);
        this.maxRetries = project.provider(() -> 0);
        this.failOnPassedAfterRetry = project.provider(() -> false);
    }

    @Override
    public Provider<Integer> getMaxRetries() {
        return maxRetries;
    }

    @Override
    public Provider<Integer> getMaxFailures() {
        return maxFailures;
    }

    @Override
    public Provider<Boolean> getFailOnPassedAfterRetry() {
        return failOnPassedAfterRetry;
    }
}
