package com.torronix.enterprise.gradleplugin.testretry;

import org.gradle.api.provider.Property;

/**
 * The "retry" extension of a Test task: how often failed tests are run again.
 */
public interface TestRetryExtension {

    /**
     * How many times a failed test is run again; 0 runs no retry.
     */
    Property<Integer> getMaxRetries();

    /**
     * When more tests than this fail in a run, none is retried; 0 means no limit.
     */
    Property<Integer> getMaxFailures();

    /**
     * Whether a test that passes only on a retry still fails the task.
     */
    Property<Boolean> getFailOnPassedAfterRetry();
}
