package com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.config;

/**
 * The retry settings as the retry executer reads them when the task runs.
 */
public interface TestRetryTaskExtensionAccessor {

    int getMaxRetries();

    int getMaxFailures();

    boolean getFailOnPassedAfterRetry();
}
