/*
 * Fallback retry settings for when no retry extension is present: every provider yields a fixed
 * constant, zero for both counts and false for the flag.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry;

import org.gradle.api.Project;
import org.gradle.api.provider.Provider;

final class DefaultRetrySettings implements RetrySettings {

    private final Provider<Integer> maxRetries;
    private final Provider<Integer> maxFailures;
    private final Provider<Boolean> failOnPassedAfterRetry;

    /**
     * Each provider is built once from a constant lambda and shared by every later getter call.
     */
    DefaultRetrySettings(Project project) {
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
