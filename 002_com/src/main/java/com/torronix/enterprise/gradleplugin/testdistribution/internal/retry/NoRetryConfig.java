/*
 * Fixed retry settings used when the task has no "retry" extension: zero retries, zero allowed
 * failures and failOnPassedAfterRetry false, each wrapped in a project provider so it fits the
 * extension's flatMap-based conventions.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal.retry;

import org.gradle.api.Project;
import org.gradle.api.provider.Provider;

final class NoRetryConfig implements RetryConfig {

    private final Provider<Integer> maxRetries;

    private final Provider<Integer> maxFailures;

    private final Provider<Boolean> failOnPassedAfterRetry;

    NoRetryConfig(Project project) {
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
